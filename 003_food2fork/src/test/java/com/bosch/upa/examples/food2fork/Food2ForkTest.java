package com.bosch.upa.examples.food2fork;

import static org.junit.Assert.assertTrue;

import com.bosch.upa.aip.Question;
import com.bosch.upa.uhu.UhuFactory;
import com.bosch.upa.uhu.api.Role;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.proxy.UhuSend;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import stubs.recipeapi.RecipeApiServer;

/** Food2Fork started as Food2ForkMain does, with the recipe API stand-in, asked through Uhu. */
public class Food2ForkTest {

	@Test
	public void recipeQuestionGetsDigestOfMatchingRecipes() throws Exception {
		System.setProperty("recipe.port", "18085");
		System.setProperty("food2fork.url", "http://localhost:18085");
		RecipeApiServer.main(new String[0]);
		Food2ForkMain.main(new String[0]);
		UhuAPI uhu = UhuFactory.getInstance();
		ServiceId me = uhu.registerService("asker");
		final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		uhu.subscribe(me, new Role(), new UhuSend() {
			@Override
			public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
				replies.add(topic + " " + event);
			}
		});
		Thread.sleep(300);
		Question q = new Question();
		q.setQuestion("What can I cook with chicken and rice?");
		uhu.sendEvent(me, new Address(new Location((String) null)), q);
		String digest = replies.poll(60, TimeUnit.SECONDS);
		assertTrue(digest, digest.startsWith("digest ") && digest.contains("Chicken Fried Rice")
				&& digest.contains("Chicken and Rice Casserole") && !digest.contains("Roast Chicken"));
	}
}
