/* Stand-in for the Uhu message middleware (not served by any registry): a role is the set of topics a service subscribes. */
package com.bosch.upa.uhu.api;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class Role {

	private final Set<String> topics;

	public Role(String... topics) {
		this.topics = new LinkedHashSet<String>(Arrays.asList(topics));
	}

	public Set<String> getTopics() {
		return topics;
	}
}
