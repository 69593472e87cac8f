/*
 * Builds JSON light states with Gson and sends them through one shared Apache HttpClient to the
 * bridge's lights resource. Every request goes through call, which reads the whole response body
 * as JSON and then closes the response. Switching a light is a PUT to lights/ID/state. Toggling
 * first reads the light with a GET to learn its current on flag and then writes the opposite, so
 * it takes two round trips. The lights URL is fixed when the driver is built.
 */
package com.bosch.upa.uhu.hueLight.driver;

import com.bosch.upa.services.light.protocol.HueVocab.Color;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

/**
 * Drives the lights through the Hue bridge's REST API. The bridge's address is the system property
 * hue.bridge (host:port, this machine by default) and its user name hue.user.
 */
public class HueLightDriver {

	private static Logger LOG = Logger.getLogger(HueLightDriver.class);

	private final String lightsUrl;
	private final CloseableHttpClient client = HttpClients.createDefault();

	public HueLightDriver() {
		this(System.getProperty("hue.bridge", "localhost:8086"));
	}

	public HueLightDriver(String ip) {
		lightsUrl = "http://" + ip + "/api/" + System.getProperty("hue.user", "upa") + "/lights";
	}

	/** The ids of the lights the bridge knows. */
	public Set<Integer> getActiveLights() throws ClientProtocolException, IOException {
		// TreeSet returns the ids in ascending order. The bridge answers with an object keyed by
		// light id; an answer that is not an object, or a key that is not a number, makes this
		// throw.
		Set<Integer> ids = new TreeSet<Integer>();
		for (String id : call(new HttpGet(lightsUrl)).getAsJsonObject().keySet()) {
			ids.add(Integer.valueOf(id));
		}
		return ids;
	}

	/** Turns the light on in the colour. */
	public void hueColor(String lightId, Color color) throws ClientProtocolException, IOException, InterruptedException {
		JsonObject state = new JsonObject();
		state.addProperty("on", true);
		// A null colour sends only on:true, which leaves hue and sat as the bridge has them.
		if (color != null) {
			state.addProperty("hue", color.getHue());
			state.addProperty("sat", color.getSat());
		}
		setState(lightId, state);
	}

	public void hueOff(String lightId) throws ClientProtocolException, IOException, InterruptedException {
		JsonObject state = new JsonObject();
		state.addProperty("on", false);
		setState(lightId, state);
	}

	public void hueToggle(String lightId) throws ClientProtocolException, IOException, InterruptedException {
		// Reads the light's current state.on. An answer that is not a light object with a state
		// makes the lookup throw before anything is sent.
		JsonObject light = call(new HttpGet(lightsUrl + "/" + lightId)).getAsJsonObject();
		JsonObject state = new JsonObject();
		state.addProperty("on", !light.getAsJsonObject("state").get("on").getAsBoolean());
		setState(lightId, state);
	}

	private void setState(String lightId, JsonObject state) throws IOException {
		HttpPut put = new HttpPut(lightsUrl + "/" + lightId + "/state");
		put.setEntity(new StringEntity(state.toString(), ContentType.APPLICATION_JSON));
		// The bridge's answer, a list of success and error items, is only logged, so a rejected
		// change does not raise an exception here.
		LOG.info("Light " + lightId + " state " + state + ": " + call(put));
	}

	private JsonElement call(HttpUriRequest request) throws IOException {
		CloseableHttpResponse response = client.execute(request);
		try {
			// The body is read in full before the response is closed in finally.
			return JsonParser.parseString(EntityUtils.toString(response.getEntity()));
		} finally {
			response.close();
		}
	}
}
