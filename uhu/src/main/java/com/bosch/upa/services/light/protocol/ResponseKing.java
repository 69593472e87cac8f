/*
 * Event named "ResponseKing" that pairs a location string with a king string.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class ResponseKing extends Event {
	private String location;
	private String king;

	public ResponseKing() {
		super("ResponseKing");
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getKing() {
		return king;
	}

	public void setKing(String king) {
		this.king = king;
	}

	/**
	 * Calls this() first so the Event name is set before both fields are filled.
	 */
	public ResponseKing(String location, String king) {
		this();
		this.location = location;
		this.king = king;
	}
}
