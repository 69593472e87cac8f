package com.bosch.upa.uhu.main.runner;

import static org.junit.Assert.assertTrue;

import com.bosch.upa.aip.Question;
import com.bosch.upa.uhu.UhuTestClient;

import org.junit.Test;

/** UhuCli starting the services of a Spring context file, asked through the Uhu stand-in. */
public class UhuCliTest {

	@Test
	public void contextFileStartsItsServices() throws Exception {
		UhuCli.main(new String[] { "-file", "src/test/resources/taskstore-only.xml" });
		UhuTestClient uhu = new UhuTestClient();
		Question q = new Question();
		q.setQuestion("How do I change a light bulb?");
		uhu.send(q);
		String answer = uhu.reply(60);
		assertTrue(answer, answer.contains("change-light-bulb.txt"));
		assertTrue(uhu.reply(3) == null); // Food2Fork was not started
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingContextFileIsRefused() throws Exception {
		UhuCli.main(new String[] { "-file", "no-such-context.xml" });
	}
}
