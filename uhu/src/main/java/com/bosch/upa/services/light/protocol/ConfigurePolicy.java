/*
 * Event created with the "ConfigurePolicy" topic pairing a Location with one HueVocab Policy, FCFS
 * or KOH; both fields are objects and stay null until set.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.services.light.protocol.HueVocab.Policy;

public class ConfigurePolicy extends Event {
	private Location location;
	private Policy policy;

	public ConfigurePolicy() {
		super("ConfigurePolicy");
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}
}
