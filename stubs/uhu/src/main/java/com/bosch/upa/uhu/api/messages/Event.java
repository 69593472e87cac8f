/* Stand-in for the Uhu message middleware (not served by any registry): an event travels as its topic and its JSON form. */
package com.bosch.upa.uhu.api.messages;

import com.bosch.upa.uhu.api.addressing.Location;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

public class Event {

	/** A Location travels as its path text, such as "Office/Room1/null". */
	private static final Gson GSON = new GsonBuilder()
			.registerTypeAdapter(Location.class, (JsonSerializer<Location>) (l, t, c) -> new JsonPrimitive(l.toString()))
			.registerTypeAdapter(Location.class, (JsonDeserializer<Location>) (j, t, c) -> new Location(j.getAsString()))
			.create();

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
