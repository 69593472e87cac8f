/*
 * Event created with the "RequestLightLocation" topic naming one bulb by an Integer id, which
 * stays null until set.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class RequestLightLocation extends Event {
	private Integer lightId;

	public RequestLightLocation() {
		super("RequestLightLocation");
	}

	public Integer getLightId() {
		return lightId;
	}

	public void setLightId(Integer lightId) {
		this.lightId = lightId;
	}
}
