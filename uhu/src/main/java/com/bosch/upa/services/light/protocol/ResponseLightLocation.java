/*
 * Event named "ResponseLightLocation" that pairs an integer light id with a Location object; the
 * no-argument constructor leaves both null.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.api.addressing.Location;

public class ResponseLightLocation extends Event {
	private Integer lightId;
	private Location location;

	public ResponseLightLocation() {
		super("ResponseLightLocation");
	}

	public Integer getLightId() {
		return lightId;
	}

	public void setLightId(Integer lightId) {
		this.lightId = lightId;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	/**
	 * this() runs first so the event name reaches Event before the id and location are assigned.
	 */
	public ResponseLightLocation(Integer lightId, Location location) {
		this();
		this.lightId = lightId;
		this.location = location;
	}
}
