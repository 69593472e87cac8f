/*
 * Test form of Observation: its constructor runs after Observation's and overwrites the topic with
 * "observation-test", and it adds a batch count that is 0 unless set; deserialize reads JSON as
 * this subclass.
 */
package com.bosch.upa.protocols.dragonfly.test;

import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.uhu.api.messages.Event;

public class ObservationTest extends Observation {

	public ObservationTest() {
		topic = "observation-test";
	}
	private int observationsNumberInThisBatch;

	public int getObservationsNumberInThisBatch() {
		return observationsNumberInThisBatch;
	}

	public void setObservationsNumberInThisBatch(int observationsNumberInThisBatch) {
		this.observationsNumberInThisBatch = observationsNumberInThisBatch;
	}

	public static ObservationTest deserialize(String json) {
		return Event.deserialize(json, ObservationTest.class);
	}
}
