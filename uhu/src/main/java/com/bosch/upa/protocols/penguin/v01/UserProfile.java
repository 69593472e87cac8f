/*
 * Reply event created with the "user-profile" topic, which both QueryUserProxyRole and
 * SmartServiceRole subscribe to; it has the user, service and ContextValue list of GetUserProfile
 * plus an id and a list of Preference objects, each an Event in its own right. Every field stays
 * null until set.
 */
package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.messages.Event;

import java.util.List;

public class UserProfile extends Event {
	private String id;
	private String user;
	private String service;
	private List<ContextValue> context;
	private List<Preference> preferences;

	public UserProfile() {
		super("user-profile");
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public List<Preference> getPreferences() {
		return preferences;
	}

	public void setPreferences(List<Preference> preferences) {
		this.preferences = preferences;
	}
}
