package com.bosch.upa.examples.userProxy.userPreference.engine;

import com.bosch.upa.protocols.penguin.v01.GetPreference;
import com.bosch.upa.protocols.penguin.v01.Preference;

/**
 * Learns a user's preferences from the observations of that user.
 */
public interface IUserPreferenceEngine {

	/**
	 * @return the preference of the request's user and type in the request's context, or null when
	 *         none is known
	 */
	Preference getPreference(GetPreference request);
}
