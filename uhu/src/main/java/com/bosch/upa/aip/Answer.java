/*
 * Event created with the "answer" topic, carrying a list of answers of any type that stays null
 * until set.
 */
package com.bosch.upa.aip;

import com.bosch.upa.uhu.api.messages.Event;

import java.util.List;

public class Answer<T> extends Event {
	private List<T> answers;

	public Answer() {
		super("answer");
	}

	public List<T> getAnswers() {
		return answers;
	}

	public void setAnswers(List<T> answers) {
		this.answers = answers;
	}
}
