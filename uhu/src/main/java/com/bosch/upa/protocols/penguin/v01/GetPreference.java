/*
 * Request event created with the "get-preference" topic, naming a user, a preference type and a
 * Context of location and part of day; GetPreferenceTest adds nothing, so its instances carry this
 * same topic.
 */
package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.protocols.context.Context;

public class GetPreference extends Event {
	private Context context;
	private String type;
	private String user;

	public GetPreference() {
		super("get-preference");
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
