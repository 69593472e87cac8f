/*
 * The constructor stores the Uhu handle, a service id and the event's topic, text and sender for
 * the subclass's run to read; since a Thread can be started only once, each event needs a new
 * instance.
 */
package com.bosch.upa.examples.UhUbasics;

import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

/**
 * Processes one received event in a thread of its own, once started.
 */
public abstract class ThreadProcessOneEvent extends Thread {

	protected UhuAPI UhU;
	protected ServiceId myId;
	protected String topic;
	protected String event;
	protected ServiceEndPoint sender;

	protected ThreadProcessOneEvent(UhuAPI uhu, ServiceId myId, String topic, String event, ServiceEndPoint sender) {
		this.UhU = uhu;
		this.myId = myId;
		this.topic = topic;
		this.event = event;
		this.sender = sender;
	}

	@Override
	public abstract void run();
}
