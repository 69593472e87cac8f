/*
 * Event created with the "MakeKing" topic naming a king and a location, both plain strings,
 * whereas ConfigurePolicy uses a Location object.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class MakeKing extends Event {
	private String location;
	private String king;

	public MakeKing() {
		super("MakeKing");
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
}
