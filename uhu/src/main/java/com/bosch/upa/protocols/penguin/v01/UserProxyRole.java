package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.Role;

/** The role of a user proxy: the events it takes. */
public class UserProxyRole extends Role {
	public UserProxyRole() {
		super("init-user-proxy-ui", "get-user-profile-test", "get-user-profile", "user-observation", "observation-test",
				"clear-user-details");
	}
}
