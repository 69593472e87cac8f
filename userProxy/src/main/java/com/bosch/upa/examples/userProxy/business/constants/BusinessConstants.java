package com.bosch.upa.examples.userProxy.business.constants;

/**
 * DATAPATH must be set before either persistence class loads, because their DB_FILE constants read
 * it only once.
 */
public class BusinessConstants {

	/** constant for a fetch only */
	public static final String PREFERENCE_DB_FETCH = "fetch";
	/** constant to a create or update of a preference */
	public static final String PREFERENCE_DB_CREATE_OR_UPDATE = "createOrUpdate";
	
	private static String DATAPATH = "data";

	public static String getDATAPATH() {
		return DATAPATH;
	}

	public static void setDATAPATH(String dATAPATH) {
		DATAPATH = dATAPATH;
	}

}
