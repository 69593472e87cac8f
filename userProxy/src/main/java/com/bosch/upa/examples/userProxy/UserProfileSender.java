/*
 * Sends one already-built UserProfile as an event from the given service id to the given endpoint.
 * Because it is a Runnable, the event processor can hand off that send to a new thread instead of
 * waiting for it.
 */
package com.bosch.upa.examples.userProxy;

import com.bosch.upa.protocols.penguin.v01.UserProfile;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

public class UserProfileSender implements Runnable {

	private ServiceId myId;
	private UhuAPI uhU;
	private UserProfile currentUserProfile;
	private ServiceEndPoint serviceEndPoint;
	
	public UserProfileSender( ServiceId myId,
	UhuAPI uhU,
	UserProfile currentUserProfile, ServiceEndPoint serviceEndPoint ) {
		this.myId = myId;
		this.uhU = uhU;
		this.currentUserProfile = currentUserProfile;
		this.serviceEndPoint = serviceEndPoint;
	}

	@Override
	public void run() {
		uhU.sendEvent(myId, this.serviceEndPoint, currentUserProfile);
	}

}
