package com.bosch.upa.examples.taskstore;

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

/** TaskStore started as TaskStorePCStartUp does, asked through the Uhu stand-in. */
public class TaskStoreTest {

	@Test
	public void howToQuestionIsAnsweredFromTheBlueprints() throws Exception {
		new TaskStore(".");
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
		String[] questions = { "How do I repair a bicycle tyre?", "How do I knit a scarf?" };
		for (String text : questions) {
			Question q = new Question();
			q.setQuestion(text);
			uhu.sendEvent(me, new Address(new Location((String) null)), q);
		}
		String both = replies.poll(60, TimeUnit.SECONDS) + replies.poll(60, TimeUnit.SECONDS);
		assertTrue(both, both.contains("repair-bicycle-tyre.txt") && both.contains("how2doAnswers"));
		assertTrue(both, both.contains("\"answers\":[\"\"]"));
	}
}
