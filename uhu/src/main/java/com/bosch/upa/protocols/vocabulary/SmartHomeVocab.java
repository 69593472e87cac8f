/*
 * Static table, filled once when the class loads, from a service key to the property names it
 * uses; every name is NS plus a suffix, so the LIGHT_SERVICE key maps to three names ending in
 * LIGHT, SET_LIGHT and SET_HUE.
 */
package com.bosch.upa.protocols.vocabulary;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The smart home vocabulary: the preference properties each service uses. */
public class SmartHomeVocab {

	public static final String NS = "http://upa.bosch.com/vocab/shv#";

	/**
	 * Keys carry the NS prefix except "UserProxyUI", whose list joins the thermostat, light and
	 * fan lists; each list comes from Arrays.asList and is fixed-size, so adding to it throws
	 * UnsupportedOperationException.
	 */
	public static final Map<String, List<String>> servicePropertyMap = new HashMap<String, List<String>>();

	static {
		servicePropertyMap.put(NS + "TEST_SERVICE", Arrays.asList(NS + "TESTPROPERTY", NS + "SET_TESTPROPERTY"));
		servicePropertyMap.put(NS + "THERMOSTAT_SERVICE", Arrays.asList(NS + "TEMPERATURE", NS + "SET_TEMPERATURE"));
		servicePropertyMap.put(NS + "LIGHT_SERVICE", Arrays.asList(NS + "LIGHT", NS + "SET_LIGHT", NS + "SET_HUE"));
		servicePropertyMap.put(NS + "FAN_SERVICE", Arrays.asList(NS + "FAN", NS + "SET_FAN"));
		// the user proxy's own UI shows every preference
		servicePropertyMap.put("UserProxyUI", Arrays.asList(NS + "TEMPERATURE", NS + "SET_TEMPERATURE", NS + "LIGHT",
				NS + "SET_LIGHT", NS + "SET_HUE", NS + "FAN", NS + "SET_FAN"));
	}
}
