/*
 * Event created with the "clear-user-details" topic, one UserProxyRole subscribes to, naming a
 * user and two flags, for observations and for preferences; being primitive booleans, both read
 * false unless set. deserialize reads JSON into this class.
 */
package com.bosch.upa.protocols.specific.userproxy;

import com.bosch.upa.uhu.api.messages.Event;

public class ClearData extends Event {
	private String user;
	private boolean clearObservation;
	private boolean clearPreference;

	public ClearData() {
		super("clear-user-details");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public boolean isClearObservation() {
		return clearObservation;
	}

	public void setClearObservation(boolean clearObservation) {
		this.clearObservation = clearObservation;
	}

	public boolean isClearPreference() {
		return clearPreference;
	}

	public void setClearPreference(boolean clearPreference) {
		this.clearPreference = clearPreference;
	}

	public static ClearData deserialize(String json) {
		return Event.deserialize(json, ClearData.class);
	}
}
