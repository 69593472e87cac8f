package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.Role;

/** The role of a service that asks user proxies for profiles and takes their answers. */
public class QueryUserProxyRole extends Role {
	public QueryUserProxyRole() {
		super("user-profile");
	}
}
