/*
 * Stand-in for the Uhu middleware: command-line sender. Puts one JSON event on a topic, to every
 * subscribed service (or only those in LOCATION), and prints each reply that comes back within
 * the wait (system property uhu.wait, seconds, default 10).
 * Usage: UhuSend TOPIC JSON [LOCATION]
 */
package com.bosch.upa.uhu.proxy;

import com.bosch.upa.uhu.api.Role;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

import java.io.InputStream;
import java.util.Set;

public class UhuSend implements UhuListenerAPI {

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: UhuSend TOPIC JSON [LOCATION]");
			System.exit(2);
		}
		UhuProxyforJava uhu = new UhuProxyforJava();
		ServiceId me = uhu.registerService("UhuSend");
		uhu.subscribe(me, new Role(), new UhuSend());
		Thread.sleep(300); // let the hub take the registration first
		uhu.send(me, null, args.length > 2 ? args[2] : null, args[0], args[1]);
		Thread.sleep(1000L * Integer.getInteger("uhu.wait", 10));
		System.exit(0);
	}

	@Override
	public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
		System.out.println("REPLY " + topic + " from " + sender + ": " + event);
	}

	@Override
	public void receiveStream(String topic, String stream, short streamId, InputStream inputStream, ServiceEndPoint sender) {
	}

	@Override
	public void receiveStream(String topic, String stream, short streamId, String filePath, ServiceEndPoint sender) {
	}

	@Override
	public void streamStatus(short streamId, StreamConditions status) {
	}

	@Override
	public void pipeGranted(Pipe pipe, PipePolicy allowedIn, PipePolicy allowedOut) {
	}

	@Override
	public void pipeStatus(Pipe pipe, PipeConditions status) {
	}

	@Override
	public void discovered(Set<DiscoveredService> serviceSet) {
	}
}
