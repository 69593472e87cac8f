/*
 * Event created with the "ConfigureBulbLocation" topic pairing one bulb id with a Location; the id
 * is an Integer, so it reads null, not 0, until set.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.api.addressing.Location;

public class ConfigureBulbLocation extends Event {
	private Integer id;
	private Location location;

	public ConfigureBulbLocation() {
		super("ConfigureBulbLocation");
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
}
