/*
 * Event named "ResponsePolicy" that carries a location string, a HueVocab Policy and an optional
 * king string; the constructors chain so each one builds on the one with fewer arguments.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.services.light.protocol.HueVocab.Policy;

public class ResponsePolicy extends Event {
	private String location;
	private Policy policy;
	private String king;

	public ResponsePolicy() {
		super("ResponsePolicy");
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	public String getKing() {
		return king;
	}

	public void setKing(String king) {
		this.king = king;
	}

	public ResponsePolicy(String location, Policy policy) {
		this();
		this.location = location;
		this.policy = policy;
	}
	/**
	 * Delegates to the two-argument constructor, which itself calls this(), so only king is set
	 * here.
	 */
	public ResponsePolicy(String location, Policy policy, String king) {
		this(location, policy);
		this.king = king;
	}
}
