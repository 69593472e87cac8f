/*
 * Stand-in for the Uhu middleware's Java proxy: keeps this process's services and listeners and
 * talks to the hub (UhuHub) on localhost; starts the hub itself when none answers.
 */
package com.bosch.upa.uhu.proxy;

import com.bosch.upa.uhu.api.Role;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.starter.UhuConfig;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UhuProxyforJava implements UhuAPI {

	private static final Gson GSON = new Gson();

	private final PrintWriter out;
	/** service id -> listener -> the topics it subscribed */
	private final Map<String, Map<UhuListenerAPI, Set<String>>> listeners = new ConcurrentHashMap<String, Map<UhuListenerAPI, Set<String>>>();

	public UhuProxyforJava() {
		this(new UhuConfig());
	}

	public UhuProxyforJava(UhuConfig config) {
		try {
			final Socket socket = connect(config.getPort());
			out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			Thread reader = new Thread(new Runnable() {
				public void run() {
					read(socket);
				}
			}, "uhu-proxy");
			reader.start();
		} catch (IOException e) {
			throw new IllegalStateException("Uhu hub not reachable on localhost:" + config.getPort(), e);
		}
	}

	private static Socket connect(int port) throws IOException {
		InetAddress host = InetAddress.getLoopbackAddress();
		try {
			return new Socket(host, port);
		} catch (IOException none) {
			try {
				UhuHub.start(port);
			} catch (IOException startedElsewhere) {
				// another process bound the port first
			}
			return new Socket(host, port);
		}
	}

	private void read(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String line;
			while ((line = in.readLine()) != null) {
				Message m = GSON.fromJson(line, Message.class);
				Map<UhuListenerAPI, Set<String>> own = listeners.get(m.to);
				if (own == null) {
					continue;
				}
				// the listeners of the topic get it; an event on no subscribed topic goes to all of them
				Set<UhuListenerAPI> targets = new LinkedHashSet<UhuListenerAPI>();
				for (Map.Entry<UhuListenerAPI, Set<String>> e : own.entrySet()) {
					if (e.getValue().contains(m.topic)) {
						targets.add(e.getKey());
					}
				}
				if (targets.isEmpty()) {
					targets.addAll(own.keySet());
				}
				for (UhuListenerAPI listener : targets) {
					try {
						listener.receiveEvent(m.topic, m.body, new ServiceEndPoint(new ServiceId(m.from)));
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			System.err.println("Uhu hub connection lost: " + e.getMessage());
		}
	}

	private void send(Message m) {
		synchronized (out) {
			out.println(GSON.toJson(m));
		}
	}

	@Override
	public ServiceId registerService(String name) {
		Message m = new Message();
		m.op = "register";
		m.id = name + "@" + UUID.randomUUID().toString().substring(0, 8);
		listeners.put(m.id, new LinkedHashMap<UhuListenerAPI, Set<String>>());
		send(m);
		return new ServiceId(m.id);
	}

	@Override
	public void subscribe(ServiceId id, Role role, UhuListenerAPI listener) {
		Map<UhuListenerAPI, Set<String>> own = listeners.get(id.toString());
		synchronized (own) {
			if (!own.containsKey(listener)) {
				own.put(listener, new LinkedHashSet<String>());
			}
			own.get(listener).addAll(role.getTopics());
		}
		Message m = new Message();
		m.op = "subscribe";
		m.id = id.toString();
		m.topics = role.getTopics();
		send(m);
	}

	@Override
	public void setLocation(ServiceId id, Location location) {
		Message m = new Message();
		m.op = "location";
		m.id = id.toString();
		m.location = location.toString();
		send(m);
	}

	@Override
	public void sendEvent(ServiceId from, ServiceEndPoint to, Event event) {
		if (to == null) {
			System.err.println("Uhu: no end point for event " + event.getTopic() + ", not sent");
			return;
		}
		send(from, to.getServiceId().toString(), null, event.getTopic(), event.serialize());
	}

	@Override
	public void sendEvent(ServiceId from, Address to, Event event) {
		send(from, null, to.getLocation().toString(), event.getTopic(), event.serialize());
	}

	void send(ServiceId from, String to, String location, String topic, String body) {
		Message m = new Message();
		m.op = "send";
		m.from = from.toString();
		m.to = to;
		m.location = location;
		m.topic = topic;
		m.body = body;
		send(m);
	}
}
