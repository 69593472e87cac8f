/*
 * Light-control event created with the "ActuateBulb" topic, one LightConfigCtrlRole subscribes to,
 * carrying a Commands value, a HueVocab Color (BLUE, for one, holds hue 46920 and saturation 254),
 * a Location and a set of light numbers.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.services.light.protocol.HueVocab.Color;
import com.bosch.upa.services.light.protocol.HueVocab.Commands;

import java.util.Set;

public class ActuateBulb extends Event {
	/**
	 * A Boolean object, so it can be null as well as true or false, and unboxing a null throws
	 * NullPointerException.
	 */
	private Boolean byId;
	private Set<Integer> lightNumber;
	private Location location;
	private Commands command;
	private Color color;

	public ActuateBulb() {
		super("ActuateBulb");
	}

	public Boolean getById() {
		return byId;
	}

	public void setById(Boolean byId) {
		this.byId = byId;
	}

	public Set<Integer> getLightNumber() {
		return lightNumber;
	}

	public void setLightNumber(Set<Integer> lightNumber) {
		this.lightNumber = lightNumber;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Commands getCommand() {
		return command;
	}

	public void setCommand(Commands command) {
		this.command = command;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
