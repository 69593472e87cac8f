/*
 * Starts the recipe API server on port 18085 and points Food2Fork at it through system properties,
 * then asks a chicken-and-rice question through the Uhu test client and expects a digest that
 * names the two matching recipes but not Roast Chicken.
 */
package com.bosch.upa.examples.food2fork;

import static org.junit.Assert.assertTrue;

import com.bosch.upa.aip.Question;
import com.bosch.upa.uhu.UhuTestClient;

import org.junit.Test;

import stubs.recipeapi.RecipeApiServer;

/** Food2Fork started as Food2ForkMain does, with the recipe API stand-in, asked through Uhu. */
public class Food2ForkTest {

	@Test
	public void recipeQuestionGetsDigestOfMatchingRecipes() throws Exception {
		// Set before RecipeApiServer.main, which reads recipe.port when it binds its socket.
		System.setProperty("recipe.port", "18085");
		System.setProperty("food2fork.url", "http://localhost:18085");
		RecipeApiServer.main(new String[0]);
		Food2ForkMain.main(new String[0]);
		UhuTestClient uhu = new UhuTestClient();
		Question q = new Question();
		q.setQuestion("What can I cook with chicken and rice?");
		uhu.send(q);
		String digest = uhu.reply(60);
		assertTrue(digest, digest.startsWith("digest ") && digest.contains("Chicken Fried Rice")
				&& digest.contains("Chicken and Rice Casserole") && !digest.contains("Roast Chicken"));
	}
}
