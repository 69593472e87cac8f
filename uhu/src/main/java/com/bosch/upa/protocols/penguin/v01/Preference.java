/*
 * One preference of a user: a typed value with its format, a location and part of day, a date-time
 * and source string, and a confidence. UserProfile carries a list of these, and each still holds
 * its own "preference" topic as an Event.
 */
package com.bosch.upa.protocols.penguin.v01;

import com.bosch.upa.uhu.api.messages.Event;

public class Preference extends Event {
	private String user;
	private String value;
	private String type;
	private String format;
	/**
	 * A primitive double, so an unset confidence reads as 0.0 and cannot be told apart from a
	 * stated zero.
	 */
	private double confidence;
	private String location;
	private String partOfDay;
	private String dateTime;
	private String source;

	public Preference() {
		super("preference");
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public double getConfidence() {
		return confidence;
	}

	public void setConfidence(double confidence) {
		this.confidence = confidence;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPartOfDay() {
		return partOfDay;
	}

	public void setPartOfDay(String partOfDay) {
		this.partOfDay = partOfDay;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}
}
