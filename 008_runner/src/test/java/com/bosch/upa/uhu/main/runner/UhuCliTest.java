package com.bosch.upa.uhu.main.runner;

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

/** UhuCli starting the services of a Spring context file, asked through the Uhu stand-in. */
public class UhuCliTest {

	@Test
	public void contextFileStartsItsServices() throws Exception {
		UhuCli.main(new String[] { "-file", "src/test/resources/taskstore-only.xml" });
		UhuAPI uhu = UhuFactory.getInstance();
		ServiceId me = uhu.registerService("asker");
		final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		uhu.subscribe(me, new Role(), new UhuSend() {
			@Override
			public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
				replies.add(event);
			}
		});
		Thread.sleep(300);
		Question q = new Question();
		q.setQuestion("How do I change a light bulb?");
		uhu.sendEvent(me, new Address(new Location((String) null)), q);
		String answer = replies.poll(60, TimeUnit.SECONDS);
		assertTrue(answer, answer.contains("change-light-bulb.txt"));
		assertTrue(replies.poll(3, TimeUnit.SECONDS) == null); // Food2Fork was not started
	}

	@Test(expected = IllegalArgumentException.class)
	public void missingContextFileIsRefused() throws Exception {
		UhuCli.main(new String[] { "-file", "no-such-context.xml" });
	}
}
