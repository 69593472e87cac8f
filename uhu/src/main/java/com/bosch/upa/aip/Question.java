/*
 * Event created with the "question" topic, holding one question text that TaskStoreTest sets
 * before sending.
 */
package com.bosch.upa.aip;

import com.bosch.upa.uhu.api.messages.Event;

public class Question extends Event {
	private String question;

	public Question() {
		super("question");
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}
}
