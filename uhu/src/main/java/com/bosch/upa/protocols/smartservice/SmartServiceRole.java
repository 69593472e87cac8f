package com.bosch.upa.protocols.smartservice;

import com.bosch.upa.uhu.api.Role;

/** The role of a smart service that is sent user profiles. */
public class SmartServiceRole extends Role {
	public SmartServiceRole() {
		super("user-profile");
	}
}
