/*
 * Request event created with the "get-user-profile" topic for one user and service, giving the
 * context as a list of ContextValue name and value pairs rather than a Context object.
 */
package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.messages.Event;

import java.util.List;

public class GetUserProfile extends Event {
	private String user;
	private String service;
	private List<ContextValue> context;

	public GetUserProfile() {
		super("get-user-profile");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public List<ContextValue> getContext() {
		return context;
	}

	public void setContext(List<ContextValue> context) {
		this.context = context;
	}

	/**
	 * Static, so GetUserProfileTest hides it with its own version rather than overriding it.
	 */
	public static GetUserProfile deserialize(String json) {
		return Event.deserialize(json, GetUserProfile.class);
	}
}
