/*
 * Converts between the observation and preference classes by calling each getter on the source and
 * passing its result to the matching setter on a new target. The directions covered are
 * Observation or ObservationTest into CloneUserObservation, ObservationTest or
 * CloneUserObservation into Observation, GetPreferenceTest into GetPreference, and Preference into
 * ClonePreference. The methods are static and share only the logger. In the four observation
 * copies, only the sampling-time step is wrapped in a try block, so a failure there leaves that
 * one field unset while the other seven are still copied.
 */
package com.bosch.upa.examples.userProxy.util;

import com.bosch.upa.examples.userProxy.entity.ClonePreference;
import com.bosch.upa.examples.userProxy.entity.CloneUserObservation;
import com.bosch.upa.protocols.context.exception.UserPreferenceException;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.protocols.dragonfly.test.ObservationTest;
import com.bosch.upa.protocols.penguin.v01.GetPreference;
import com.bosch.upa.protocols.penguin.v01.Preference;
import com.bosch.upa.protocols.penguin.v01.test.GetPreferenceTest;

import org.apache.log4j.Logger;

/**
 * The Class CloneUtil.
 */
public class CloneUtil {


    /** The logger. */
    private static Logger LOG = Logger.getLogger(CloneUtil.class);


    /**
     * Clone user observation.
     * 
     * @param o
     *            the observation to copy
     * @return the clone user observation
     */
    public static CloneUserObservation cloneUserObservation(Observation o) {
        // The source is dereferenced without a null check, so a null argument throws
        // NullPointerException.
        CloneUserObservation cloneObservation = new CloneUserObservation();
        cloneObservation.setFeatureOfInterest(o.getFeatureOfInterest());
        cloneObservation.setLocation(o.getLocation());
        cloneObservation.setObservationResult(o.getObservationResult());
        // If reading or setting the sampling time throws UserPreferenceException, the copy goes on
        // and the returned object has no sampling time.
        try {
            cloneObservation.setObservationSamplingTime(o.getObservationSamplingTime());
        } catch (UserPreferenceException e) {
            // The exception is only logged at info level and not rethrown, so callers get a partly
            // filled object with no signal.
            LOG.info("UserPreference Exception occured ", e);
        }
        cloneObservation.setObservedBy(o.getObservedBy());
        cloneObservation.setObservedProperty(o.getObservedProperty());
        cloneObservation.setQualityOfObservation(o.getQualityOfObservation());
        cloneObservation.setUnitOfMeasure(o.getUnitOfMeasure());

        return cloneObservation;
    }

    /**
     * Clone user observation.
     * 
     * @param o
     *            the observation to copy
     * @return the clone user observation
     */
    public static CloneUserObservation cloneUserObservation(ObservationTest o) {
        // Same eight-field mapping as the Observation overload; which overload runs depends on the
        // compile-time type of the argument.
        CloneUserObservation cloneObservation = new CloneUserObservation();
        cloneObservation.setFeatureOfInterest(o.getFeatureOfInterest());
        cloneObservation.setLocation(o.getLocation());
        cloneObservation.setObservationResult(o.getObservationResult());
        try {
            cloneObservation.setObservationSamplingTime(o.getObservationSamplingTime());
        } catch (UserPreferenceException e) {
            LOG.info("UserPreference Exception occured ", e);
        }
        cloneObservation.setObservedBy(o.getObservedBy());
        cloneObservation.setObservedProperty(o.getObservedProperty());
        cloneObservation.setQualityOfObservation(o.getQualityOfObservation());
        cloneObservation.setUnitOfMeasure(o.getUnitOfMeasure());

        return cloneObservation;
    }

    /**
     * Clone user observation test to user observation.
     * 
     * @param o
     *            the observation to copy
     * @return the observation
     */
    public static Observation cloneUserObservationTestToUserObservation(ObservationTest o) {
        // Copies in the other direction, building a plain Observation from the test variant with
        // the same eight fields and the same guarded sampling-time step.
        Observation cloneObservation = new Observation();
        cloneObservation.setFeatureOfInterest(o.getFeatureOfInterest());
        cloneObservation.setLocation(o.getLocation());
        cloneObservation.setObservationResult(o.getObservationResult());
        try {
            cloneObservation.setObservationSamplingTime(o.getObservationSamplingTime());
        } catch (UserPreferenceException e) {
            LOG.info("UserPreference Exception occured ", e);
        }
        cloneObservation.setObservedBy(o.getObservedBy());
        cloneObservation.setObservedProperty(o.getObservedProperty());
        cloneObservation.setQualityOfObservation(o.getQualityOfObservation());
        cloneObservation.setUnitOfMeasure(o.getUnitOfMeasure());

        return cloneObservation;
    }

    /**
     * Clone observation to user observation.
     * 
     * @param o
     *            the observation to copy
     * @return the observation
     */
    public static Observation cloneObservationToUserObservation(CloneUserObservation o) {
        // Converts a CloneUserObservation back to an Observation. It copies the same eight fields
        // that cloneUserObservation(Observation) copies out, so a round trip keeps every field
        // except a sampling time lost to a caught exception.
        Observation observation = new Observation();
        observation.setFeatureOfInterest(o.getFeatureOfInterest());
        observation.setLocation(o.getLocation());
        observation.setObservationResult(o.getObservationResult());
        try {
            observation.setObservationSamplingTime(o.getObservationSamplingTime());
        } catch (UserPreferenceException e) {
            LOG.info("UserPreference Exception occured ", e);
        }
        observation.setObservedBy(o.getObservedBy());
        observation.setObservedProperty(o.getObservedProperty());
        observation.setQualityOfObservation(o.getQualityOfObservation());
        observation.setUnitOfMeasure(o.getUnitOfMeasure());
        return observation;
    }


    /**
     * Copies only context, type and user. The argument is dereferenced without a null check, so
     * null input throws NullPointerException.
     */
    public static GetPreference cloneGetPreferenceTestToGetPreference(GetPreferenceTest preferenceTest) {
        GetPreference preference = new GetPreference();
        preference.setContext(preferenceTest.getContext());
        preference.setType(preferenceTest.getType());
        preference.setUser(preferenceTest.getUser());

        return preference;
    }


    public static ClonePreference clonePreferenceToClonePreference(Preference preference) {
        // Stays null when the input is null, so callers must handle a null result instead of an
        // exception.
        ClonePreference clonePreference = null;

        // For example, a null Preference skips this block and the method returns null; any
        // non-null Preference yields a new ClonePreference.
        if (preference != null) {
            clonePreference = new ClonePreference();
            // Nine fields are copied: user, value, type, format, confidence, location, partOfDay,
            // dateTime and source.
            clonePreference.setUser(preference.getUser());
            clonePreference.setValue(preference.getValue());
            clonePreference.setType(preference.getType());
            clonePreference.setFormat(preference.getFormat());
            clonePreference.setConfidence(preference.getConfidence());
            clonePreference.setLocation(preference.getLocation());
            clonePreference.setPartOfDay(preference.getPartOfDay());
            clonePreference.setDateTime(preference.getDateTime());
            clonePreference.setSource(preference.getSource());
        }
        return clonePreference;
    }

}
