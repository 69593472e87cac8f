/*
 * Event created with the "RequestKing" topic naming one location as a plain string, as MakeKing
 * also does.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class RequestKing extends Event {
	private String location;

	public RequestKing() {
		super("RequestKing");
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
