/*
 * Event created with the "user-observation" topic, one that UserProxyRole subscribes to. The
 * sampling time is kept as the given string, checked against SAMPLING_TIME_FORMAT when set through
 * the setter, and that string is what sorting compares.
 */
package com.bosch.upa.protocols.dragonfly;

import com.bosch.upa.protocols.context.exception.UserPreferenceException;
import com.bosch.upa.uhu.api.messages.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An observation of a user: who (featureOfInterest), what (observedProperty), the result, where and
 * when (samplingTime as "yyyy-MM-dd HH:mm:ss.SSSZ"). Ordered by sampling time.
 */
public class Observation extends Event implements Comparable<Observation> {

	public static final String SAMPLING_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSZ";

	private String featureOfInterest;
	private String location;
	private String observationResult;
	private String observationSamplingTime;
	private String observedBy;
	private String observedProperty;
	private double qualityOfObservation;
	private String unitOfMeasure;

	public Observation() {
		super("user-observation");
	}

	/**
	 * Builds a new SimpleDateFormat on each call, so no instance of that non-thread-safe class is
	 * shared between threads. A null argument makes parse throw NullPointerException, so null and
	 * unparsable text both end as UserPreferenceException with the bad value in its message.
	 */
	public static Date parseSamplingTime(String samplingTime) throws UserPreferenceException {
		try {
			return new SimpleDateFormat(SAMPLING_TIME_FORMAT).parse(samplingTime);
		} catch (ParseException | NullPointerException e) {
			throw new UserPreferenceException("Sampling time not in format " + SAMPLING_TIME_FORMAT + ": " + samplingTime, e);
		}
	}

	/**
	 * Compares the raw strings, not parsed instants: String.valueOf turns a null time into the
	 * text "null", which sorts after any time starting with a digit, and the order matches real
	 * time only while offsets agree, e.g. 09:30:00.000-0200 sorts before 10:00:00.000+0000
	 * although it is 11:30 UTC.
	 */
	@Override
	public int compareTo(Observation o) {
		return String.valueOf(observationSamplingTime).compareTo(String.valueOf(o.observationSamplingTime));
	}

	public String getFeatureOfInterest() {
		return featureOfInterest;
	}

	public void setFeatureOfInterest(String featureOfInterest) {
		this.featureOfInterest = featureOfInterest;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getObservationResult() {
		return observationResult;
	}

	public void setObservationResult(String observationResult) {
		this.observationResult = observationResult;
	}

	public String getObservationSamplingTime() {
		return observationSamplingTime;
	}

	public void setObservationSamplingTime(String observationSamplingTime) throws UserPreferenceException {
		// The check runs before the assignment, so a rejected value throws and leaves the previous
		// time in place.
		parseSamplingTime(observationSamplingTime);
		this.observationSamplingTime = observationSamplingTime;
	}

	public String getObservedBy() {
		return observedBy;
	}

	public void setObservedBy(String observedBy) {
		this.observedBy = observedBy;
	}

	public String getObservedProperty() {
		return observedProperty;
	}

	public void setObservedProperty(String observedProperty) {
		this.observedProperty = observedProperty;
	}

	public double getQualityOfObservation() {
		return qualityOfObservation;
	}

	public void setQualityOfObservation(double qualityOfObservation) {
		this.qualityOfObservation = qualityOfObservation;
	}

	public String getUnitOfMeasure() {
		return unitOfMeasure;
	}

	public void setUnitOfMeasure(String unitOfMeasure) {
		this.unitOfMeasure = unitOfMeasure;
	}
}
