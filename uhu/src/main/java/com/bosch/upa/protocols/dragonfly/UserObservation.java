package com.bosch.upa.protocols.dragonfly;

import com.bosch.upa.uhu.api.messages.Event;

/** The user-observation event: an {@link Observation} of a user. */
public class UserObservation extends Observation {

	public static Observation deserialize(String json) {
		return Event.deserialize(json, Observation.class);
	}
}
