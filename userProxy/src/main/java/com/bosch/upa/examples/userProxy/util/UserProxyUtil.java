package com.bosch.upa.examples.userProxy.util;

import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.userPreference.engine.IUserPreferenceEngine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class UserProxyUtil.
 */
public class UserProxyUtil {

    /**
     * Mapping between the preference types and their corresponding services.
     */
    public static final Map<String, String> preferenceTypeToServiceMapping = new HashMap<String, String>();


    /**
     * Keyed by service URIs, the values of preferenceTypeToServiceMapping. Only two services have
     * entries, so get returns null for the fan and test services.
     */
    public static final Map<String, String> uiPreferredNames = new HashMap<String, String>();

    /**
     * Static initializing of the mapping list.
     */
    static {
        // Each plain type and its SET_ form map to the same service, so reading and setting one
        // property resolve to one service. A repeated key would overwrite the earlier entry.
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#TESTPROPERTY",
                "http://upa.bosch.com/vocab/shv#TEST_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#SET_TESTPROPERTY",
                "http://upa.bosch.com/vocab/shv#TEST_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#SET_TEMPERATURE",
                "http://upa.bosch.com/vocab/shv#THERMOSTAT_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#TEMPERATURE",
                "http://upa.bosch.com/vocab/shv#THERMOSTAT_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#LIGHT",
                "http://upa.bosch.com/vocab/shv#LIGHT_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#SET_LIGHT",
                "http://upa.bosch.com/vocab/shv#LIGHT_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#SET_HUE",
                "http://upa.bosch.com/vocab/shv#LIGHT_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#SET_FAN",
                "http://upa.bosch.com/vocab/shv#FAN_SERVICE");
        preferenceTypeToServiceMapping.put("http://upa.bosch.com/vocab/shv#FAN",
                "http://upa.bosch.com/vocab/shv#FAN_SERVICE");

    }

    static {
        uiPreferredNames.put("http://upa.bosch.com/vocab/shv#THERMOSTAT_SERVICE", "Temperature");
        uiPreferredNames.put("http://upa.bosch.com/vocab/shv#LIGHT_SERVICE", "Light Hue");
    }

    /** The i default user preference engine. */
    private static IUserPreferenceEngine iUserPreferenceEngine;

    /** The i user proxy dao helper. */
    private static IUserProxyDAOHelper iUserProxyDAOHelper;

    /**
     * Gets the i default user preference engine.
     * 
     * @return the i default user preference engine
     */
    public static IUserPreferenceEngine getIDefaultUserPreferenceEngine() {
        // Null until setIDefaultUserPreferenceEngine has been called.
        return iUserPreferenceEngine;
    }

    /**
     * Sets the i default user preference engine.
     * 
     * @param iUserPreferenceEngine
     *            the new i default user preference engine
     */
    public static void setIDefaultUserPreferenceEngine(IUserPreferenceEngine iUserPreferenceEngine) {
        // Held in a static field, so one engine is shared by every caller in the class loader.
        UserProxyUtil.iUserPreferenceEngine = iUserPreferenceEngine;
    }

    /**
     * Gets the i user proxy dao helper.
     * 
     * @return the i user proxy dao helper
     */
    public static IUserProxyDAOHelper getiUserProxyDAOHelper() {
        // Null until setiUserProxyDAOHelper has been called.
        return iUserProxyDAOHelper;
    }

    /**
     * Sets the i user proxy dao helper.
     * 
     * @param iUserProxyDAOHelper
     *            the new i user proxy dao helper
     */
    public static void setiUserProxyDAOHelper(IUserProxyDAOHelper iUserProxyDAOHelper) {
        UserProxyUtil.iUserProxyDAOHelper = iUserProxyDAOHelper;
    }

    /**
     * Gets the Part of day from dateTime.
     * 
     * @param when
     *            the date and time
     * @return the part of day
     */
    @SuppressWarnings("deprecation")
    public static String getPartOfDay(Date when) {
        // Uses the hour in the default time zone. Hours 6 to 11 give Morning, 12 to 18 give Day,
        // and 19 to 23 and 0 to 5 give Night. For example, 05:59 is Night, 06:00 is Morning, 18:59
        // is Day and 19:00 is Night. A null when throws NullPointerException.
        return when.getHours() < 12 && when.getHours() > 5 ? "Morning"
                : when.getHours() < 19 && when.getHours() >= 12 ? "Day"
                        : "Night";
    }

}
