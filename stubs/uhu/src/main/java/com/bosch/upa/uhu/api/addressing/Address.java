/* Stand-in for the Uhu message middleware (not served by any registry): an address that reaches every service in a location. */
package com.bosch.upa.uhu.api.addressing;

public class Address {

	private final Location location;

	public Address(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
