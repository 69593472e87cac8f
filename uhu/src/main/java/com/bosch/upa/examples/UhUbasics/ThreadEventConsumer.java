/*
 * enqueue may be called from any thread: it wraps topic, serialized text and sender in an
 * IncomingEvent with final fields, and the LinkedBlockingQueue, the only state it shares with run,
 * does all the locking. The UhU handle is kept for the subclass.
 */
package com.bosch.upa.examples.UhUbasics;

import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues received events; the subclass's {@link #run()} takes them one by one in its own thread,
 * once started.
 */
public abstract class ThreadEventConsumer extends Thread {

	protected UhuAPI UhU;
	protected BlockingQueue<IncomingEvent> queue = new LinkedBlockingQueue<IncomingEvent>();

	protected ThreadEventConsumer(UhuAPI uhu) {
		this.UhU = uhu;
	}

	public void enqueue(String topic, String serializedEvent, ServiceEndPoint sender) {
		// With the default capacity of Integer.MAX_VALUE, add does not block, so events pile up if
		// run falls behind.
		queue.add(new IncomingEvent(topic, serializedEvent, sender));
	}

	public static class IncomingEvent {
		private final String topic;
		private final String serializedEvent;
		private final ServiceEndPoint sender;

		public IncomingEvent(String topic, String serializedEvent, ServiceEndPoint sender) {
			this.topic = topic;
			this.serializedEvent = serializedEvent;
			this.sender = sender;
		}

		public String getTopic() {
			return topic;
		}

		public String getSerializedEvent() {
			return serializedEvent;
		}

		public ServiceEndPoint getSender() {
			return sender;
		}
	}
}
