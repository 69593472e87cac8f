/*
 * Event created with the "init-user-proxy-ui" topic, one that UserProxyRole subscribes to, naming
 * only a user; deserialize reads JSON into this class.
 */
package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.messages.Event;

public class InitUserProxyUI extends Event {
	private String user;

	public InitUserProxyUI() {
		super("init-user-proxy-ui");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public static InitUserProxyUI deserialize(String json) {
		return Event.deserialize(json, InitUserProxyUI.class);
	}
}
