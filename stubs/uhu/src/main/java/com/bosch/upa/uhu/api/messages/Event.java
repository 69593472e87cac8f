/* Stand-in for the Uhu message middleware (not served by any registry): an event travels as its topic and its JSON form. */
package com.bosch.upa.uhu.api.messages;

import com.google.gson.Gson;

public class Event {

	private static final Gson GSON = new Gson();

	protected String topic;
	private String subTopic;

	public Event() {
	}

	public Event(String topic) {
		this.topic = topic;
	}

	public String getTopic() {
		return topic;
	}

	public String getSubTopic() {
		return subTopic;
	}

	public void setSubTopic(String subTopic) {
		this.subTopic = subTopic;
	}

	public String serialize() {
		return GSON.toJson(this);
	}

	public static <T> T deserialize(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	@Override
	public String toString() {
		return serialize();
	}
}
