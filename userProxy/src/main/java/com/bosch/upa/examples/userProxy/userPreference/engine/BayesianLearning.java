/*
 * For one user, preference type and context, picks the observed value that occurs most often among
 * the matching observations and reports its share as the confidence, then records the result in
 * the preference store. When no observation matches, it reads back a stored preference instead.
 * getPreference filters the helper's observations and builds the Preference, then hands it to
 * store together with the operation to perform. store serialises all access to the shared
 * PreferencePersistence singleton.
 */
package com.bosch.upa.examples.userProxy.userPreference.engine;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.dao.PreferencePersistence;
import com.bosch.upa.examples.userProxy.entity.ClonePreference;
import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.util.CloneUtil;
import com.bosch.upa.examples.userProxy.util.UserProxyUtil;
import com.bosch.upa.protocols.context.exception.UserPreferenceException;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.protocols.penguin.v01.GetPreference;
import com.bosch.upa.protocols.penguin.v01.Preference;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Learns the most probable value of a preference type given the context (location and part of
 * day): P(value | context) = P(context | value) P(value) / P(context), estimated from the counts
 * of the user's observations, and taken as the confidence. Learned preferences are stored with
 * createOrUpdate; when no observation fits, the stored preference is fetched.
 */
public class BayesianLearning implements IUserPreferenceEngine {

	private static Logger log = Logger.getLogger(BayesianLearning.class);

	private IUserProxyDAOHelper helper;

	public BayesianLearning(IUserProxyDAOHelper helper) {
		this.helper = helper;
	}

	@Override
	public Preference getPreference(GetPreference request) {
		// A null request location lets observations from any location count; otherwise
		// Location.toString must equal the stored location string.
		String location = request.getContext().getLocation() == null ? null : request.getContext().getLocation().toString();
		String partOfDay = request.getContext().getPartOfDay();
		Map<String, Integer> counts = new HashMap<String, Integer>();
		int inContext = 0;
		for (Observation o : helper.getObservations(request.getType())) {
			// Observations of other users never count, and a null partOfDay in the request matches
			// every part of day.
			if (request.getUser().equals(o.getFeatureOfInterest()) && (location == null || location.equals(o.getLocation()))
					&& (partOfDay == null || partOfDay.equals(partOfDay(o)))) {
				// Keys are the raw result strings, so "ON" and "on" are counted separately.
				Integer n = counts.get(o.getObservationResult());
				counts.put(o.getObservationResult(), n == null ? 1 : n + 1);
				inContext++;
			}
		}
		Preference preference = new Preference();
		preference.setUser(request.getUser());
		preference.setType(request.getType());
		preference.setLocation(location);
		preference.setPartOfDay(partOfDay);
		preference.setSource(BayesianLearning.class.getSimpleName());
		// Timestamped with the current time, in the same format as observation sampling times.
		preference.setDateTime(new SimpleDateFormat(Observation.SAMPLING_TIME_FORMAT).format(new Date()));
		// No matching observation: value and confidence come from the store instead, and the
		// result is null when no stored row fits.
		if (inContext == 0) {
			return store(preference, BusinessConstants.PREFERENCE_DB_FETCH);
		}
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			// The share of matching observations that have this value; for example ON, ON, OFF
			// gives 2/3 ≈ 0.667 for ON and 1/3 for OFF, so ON is chosen.
			double confidence = (double) e.getValue() / inContext;
			// The comparison is strict, so on a tie the first entry met is kept, and HashMap
			// iteration order is unspecified.
			if (confidence > preference.getConfidence()) {
				preference.setValue(e.getKey());
				preference.setConfidence(confidence);
			}
		}
		return store(preference, BusinessConstants.PREFERENCE_DB_CREATE_OR_UPDATE);
	}

	/**
	 * An unparseable sampling time gives null, which never equals a requested partOfDay, so such
	 * observations count only when no part of day is asked for.
	 */
	private static String partOfDay(Observation o) {
		try {
			return UserProxyUtil.getPartOfDay(Observation.parseSamplingTime(o.getObservationSamplingTime()));
		} catch (UserPreferenceException e) {
			return null;
		}
	}

	/** Fetches the stored preference of this user, type and context, or stores the learned one. */
	private Preference store(Preference preference, String operation) {
		PreferencePersistence persistence = PreferencePersistence.getInstance();
		// All callers share one persistence instance, so the connect, use and close sequence runs
		// under its lock and concurrent calls cannot interleave.
		synchronized (persistence) {
			try {
				persistence.connect();
				try {
					if (BusinessConstants.PREFERENCE_DB_CREATE_OR_UPDATE.equals(operation)) {
						// A clone is written to the store; the Preference returned is the one that
						// getPreference built.
						persistence.createOrUpdate(CloneUtil.clonePreferenceToClonePreference(preference));
						return preference;
					}
					Map<String, Object> query = new HashMap<String, Object>();
					query.put("user", preference.getUser());
					query.put("type", preference.getType());
					List<ClonePreference> stored = persistence.query(query);
					// A null query result is treated as no rows.
					for (ClonePreference p : stored == null ? Collections.<ClonePreference>emptyList() : stored) {
						// A stored null location or partOfDay acts as a wildcard, and the first
						// row in query order that fits supplies the value and confidence.
						if ((p.getLocation() == null || p.getLocation().equals(preference.getLocation()))
								&& (p.getPartOfDay() == null || p.getPartOfDay().equals(preference.getPartOfDay()))) {
							preference.setValue(p.getValue());
							preference.setConfidence(p.getConfidence());
							return preference;
						}
					}
					return null;
				} finally {
					// Runs whenever connect succeeded, on both return paths and on exceptions.
					persistence.close();
				}
			} catch (SQLException e) {
				// Database failures are logged and returned as null, the same result as finding
				// nothing.
				log.info("SQLException occured", e);
				return null;
			}
		}
	}
}
