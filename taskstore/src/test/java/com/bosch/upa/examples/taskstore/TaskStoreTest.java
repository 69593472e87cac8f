/*
 * Starts a TaskStore on the current directory, sends two how-to questions through UhuTestClient
 * and checks both replies at once.
 */
package com.bosch.upa.examples.taskstore;

import static org.junit.Assert.assertTrue;

import com.bosch.upa.aip.Question;
import com.bosch.upa.uhu.UhuTestClient;

import org.junit.Test;

/** TaskStore started as TaskStorePCStartUp does, asked through the Uhu stand-in. */
public class TaskStoreTest {

	@Test
	public void howToQuestionIsAnsweredFromTheBlueprints() throws Exception {
		new TaskStore(".");
		UhuTestClient uhu = new UhuTestClient();
		String[] questions = { "How do I repair a bicycle tyre?", "How do I knit a scarf?" };
		for (String text : questions) {
			Question q = new Question();
			q.setQuestion(text);
			uhu.send(q);
		}
		// Joining the two replies keeps the checks independent of which question is answered
		// first.
		String both = uhu.reply(60) + uhu.reply(60);
		assertTrue(both, both.contains("repair-bicycle-tyre.txt") && both.contains("how2doAnswers"));
		assertTrue(both, both.contains("\"answers\":[\"\"]"));
	}
}
