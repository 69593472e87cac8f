/*
 * Stand-in for the food2fork recipe web API, which cannot be had: answers GET /api/search?key=..&q=..
 * with {"count": n, "recipes": [...]}, the recipes from recipes.json whose title or ingredients hold
 * every word of q. The key is not checked. Port: system property recipe.port (default 8085).
 */
package stubs.recipeapi;

import com.google.gson.Gson;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class RecipeApiServer {

	public static void main(String[] args) throws IOException {
		final JsonArray recipes = JsonParser.parseReader(new InputStreamReader(
				RecipeApiServer.class.getResourceAsStream("/recipes.json"), StandardCharsets.UTF_8)).getAsJsonArray();
		int port = Integer.getInteger("recipe.port", 8085);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/api/search", (HttpExchange exchange) -> {
			JsonObject answer = search(recipes, param(exchange.getRequestURI().getRawQuery(), "q"));
			byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Recipe API stand-in listening on localhost:" + port);
	}

	static String param(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv[0].equals(name) && kv.length == 2) {
					return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
				}
			}
		}
		return "";
	}

	static JsonObject search(JsonArray recipes, String q) {
		JsonArray found = new JsonArray();
		String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
		for (JsonElement e : recipes) {
			JsonObject recipe = e.getAsJsonObject();
			String text = (recipe.get("title").getAsString() + " " + recipe.get("ingredients").getAsString()).toLowerCase(Locale.ROOT);
			// Here an empty or blank q finds no recipe. The food2fork search, when q was omitted,
			// returned its top-rated recipes.
			boolean all = !words[0].isEmpty();
			for (String w : words) {
				all &= text.contains(w);
			}
			if (all) {
				found.add(recipe);
			}
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("count", found.size());
		answer.add("recipes", found);
		return answer;
	}
}
