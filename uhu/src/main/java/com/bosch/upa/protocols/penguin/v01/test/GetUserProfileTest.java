/*
 * Test form of GetUserProfile whose constructor, running after the parent's, overwrites the topic
 * with "get-user-profile-test", a topic UserProxyRole also subscribes to; it adds three test
 * identifiers, null until set.
 */
package com.bosch.upa.protocols.penguin.v01.test;

import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.uhu.api.messages.Event;

public class GetUserProfileTest extends GetUserProfile {

	public GetUserProfileTest() {
		topic = "get-user-profile-test";
	}
	private String testID;
	private String testSampleBatchID;
	private String testSampleID;

	public String getTestID() {
		return testID;
	}

	public void setTestID(String testID) {
		this.testID = testID;
	}

	public String getTestSampleBatchID() {
		return testSampleBatchID;
	}

	public void setTestSampleBatchID(String testSampleBatchID) {
		this.testSampleBatchID = testSampleBatchID;
	}

	public String getTestSampleID() {
		return testSampleID;
	}

	public void setTestSampleID(String testSampleID) {
		this.testSampleID = testSampleID;
	}

	/**
	 * Hides the parent's static deserialize, so the class named in the call decides whether a
	 * GetUserProfileTest comes back.
	 */
	public static GetUserProfileTest deserialize(String json) {
		return Event.deserialize(json, GetUserProfileTest.class);
	}
}
