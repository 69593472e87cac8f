/*
 * Pair of a Location and a part-of-day string, both null until set; GetPreference carries one as
 * its context.
 */
package com.bosch.upa.protocols.context;

import com.bosch.upa.uhu.api.addressing.Location;

public class Context {
	private Location location;
	private String partOfDay;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getPartOfDay() {
		return partOfDay;
	}

	public void setPartOfDay(String partOfDay) {
		this.partOfDay = partOfDay;
	}
}
