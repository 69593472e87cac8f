/*
 * Event created with the "digest" topic, carrying a list of summaries of any type that stays null
 * until set.
 */
package com.bosch.upa.aip;

import com.bosch.upa.uhu.api.messages.Event;

import java.util.List;

public class Digest<T> extends Event {
	private List<T> summaries;

	public Digest() {
		super("digest");
	}

	public List<T> getSummaries() {
		return summaries;
	}

	public void setSummaries(List<T> summaries) {
		this.summaries = summaries;
	}
}
