/*
 * Event carrying only a location string, passing "RequestPolicy" as its name to the Event
 * constructor.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class RequestPolicy extends Event {
	private String location;

	public RequestPolicy() {
		super("RequestPolicy");
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
