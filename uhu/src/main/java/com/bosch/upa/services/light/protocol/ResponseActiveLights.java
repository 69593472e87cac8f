/*
 * Event named "ResponseActiveLights" that carries a set of integer light ids; the setter keeps the
 * given set itself, not a copy.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

import java.util.Set;

public class ResponseActiveLights extends Event {
	private Set<Integer> lightIds;

	public ResponseActiveLights() {
		super("ResponseActiveLights");
	}

	public Set<Integer> getLightIds() {
		return lightIds;
	}

	public void setLightIds(Set<Integer> lightIds) {
		this.lightIds = lightIds;
	}
}
