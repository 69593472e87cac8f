package com.bosch.upa.uhu;

import com.bosch.upa.uhu.api.Role;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.proxy.UhuSend;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The services' tests' side of the Uhu stand-in: sends events to every service, keeps "topic json" of each reply. */
public class UhuTestClient extends UhuSend {

	private final UhuAPI uhu = UhuFactory.getInstance();
	private final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
	private final ServiceId me;

	public UhuTestClient() throws InterruptedException {
		me = uhu.registerService("tester");
		uhu.subscribe(me, new Role(), this);
		Thread.sleep(300); // let the hub take the registration first
	}

	public void send(Event event) {
		uhu.sendEvent(me, new Address(new Location((String) null)), event);
	}

	/** The next reply, or null when none comes within the given seconds. */
	public String reply(int seconds) throws InterruptedException {
		return replies.poll(seconds, TimeUnit.SECONDS);
	}

	@Override
	public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
		replies.add(topic + " " + event);
	}
}
