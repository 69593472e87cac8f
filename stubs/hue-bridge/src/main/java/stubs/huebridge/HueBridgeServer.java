/*
 * Stand-in for the Hue bridge (a device): keeps the state of a few lights in memory (system property
 * hue.lights, default 3) and answers GET /api/USER/lights, GET /api/USER/lights/ID and
 * PUT /api/USER/lights/ID/state. Any user name is accepted. Port: system property hue.port
 * (default 8086), on localhost.
 */
package stubs.huebridge;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HueBridgeServer {

	private final JsonObject lights = new JsonObject();

	public HueBridgeServer(int count) {
		for (int i = 1; i <= count; i++) {
			JsonObject state = new JsonObject();
			state.addProperty("on", false);
			state.addProperty("hue", 0);
			state.addProperty("sat", 0);
			JsonObject light = new JsonObject();
			light.add("state", state);
			light.addProperty("name", "Hue bulb " + i);
			lights.add(String.valueOf(i), light);
		}
	}

	public static void main(String[] args) throws IOException {
		HueBridgeServer bridge = new HueBridgeServer(Integer.getInteger("hue.lights", 3));
		int port = Integer.getInteger("hue.port", 8086);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api/", bridge::handle);
		server.start();
		System.out.println("Hue bridge stand-in listening on localhost:" + port);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		// /api/USER/lights[/ID[/state]]
		String[] path = exchange.getRequestURI().getPath().split("/");
		JsonElement answer;
		if (path.length == 4 && path[3].equals("lights")) {
			answer = lights;
		} else if (path.length >= 5 && path[3].equals("lights") && lights.has(path[4])) {
			JsonObject light = lights.getAsJsonObject(path[4]);
			if (path.length == 6 && path[5].equals("state") && exchange.getRequestMethod().equals("PUT")) {
				answer = setState(path[4], light.getAsJsonObject("state"), JsonParser.parseReader(
						new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject());
			} else {
				answer = light;
			}
		} else {
			answer = error(3, exchange.getRequestURI().getPath(), "resource not available");
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonArray setState(String id, JsonObject state, JsonObject change) {
		JsonArray result = new JsonArray();
		for (Map.Entry<String, JsonElement> e : change.entrySet()) {
			// In this server a state attribute other than on, hue and sat, such as bri, gives
			// error 6. The real bridge accepts the other attributes its lights have.
			if (!state.has(e.getKey())) {
				result.addAll(error(6, e.getKey(), "parameter not available"));
				continue;
			}
			state.add(e.getKey(), e.getValue());
			JsonObject success = new JsonObject();
			success.add("/lights/" + id + "/state/" + e.getKey(), e.getValue());
			JsonObject item = new JsonObject();
			item.add("success", success);
			result.add(item);
		}
		return result;
	}

	private static JsonArray error(int type, String address, String description) {
		JsonObject error = new JsonObject();
		error.addProperty("type", type);
		error.addProperty("address", address);
		error.addProperty("description", description);
		JsonObject item = new JsonObject();
		item.add("error", error);
		JsonArray result = new JsonArray();
		result.add(item);
		return result;
	}
}
