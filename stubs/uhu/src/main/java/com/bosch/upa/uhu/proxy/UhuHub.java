/*
 * Stand-in for the Uhu middleware core: routes events between the proxies of all processes on this
 * machine over TCP on localhost, one JSON message a line. Start it alone with main, or the first
 * proxy starts it inside its own process.
 */
package com.bosch.upa.uhu.proxy;

import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.starter.UhuConfig;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UhuHub {

	private static final Gson GSON = new Gson();

	private final Map<String, PrintWriter> connections = new ConcurrentHashMap<String, PrintWriter>();
	private final Map<String, Set<String>> topics = new ConcurrentHashMap<String, Set<String>>();
	private final Map<String, Location> locations = new ConcurrentHashMap<String, Location>();

	/** Binds the port and serves in a background thread; throws when the port is taken. */
	public static void start(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		final UhuHub hub = new UhuHub();
		daemon(new Runnable() {
			public void run() {
				while (true) {
					try {
						hub.serve(server.accept());
					} catch (IOException e) {
						return;
					}
				}
			}
		});
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	private void serve(final Socket socket) throws IOException {
		final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		daemon(new Runnable() {
			public void run() {
				Set<String> ids = new HashSet<String>();
				try {
					String line;
					while ((line = in.readLine()) != null) {
						Message m = GSON.fromJson(line, Message.class);
						if ("register".equals(m.op)) {
							ids.add(m.id);
							connections.put(m.id, out);
							topics.put(m.id, ConcurrentHashMap.<String>newKeySet());
						} else if ("subscribe".equals(m.op)) {
							topics.get(m.id).addAll(m.topics);
						} else if ("location".equals(m.op)) {
							locations.put(m.id, new Location(m.location));
						} else if ("send".equals(m.op)) {
							route(m);
						}
					}
				} catch (IOException e) {
					// the process is gone
				} finally {
					for (String id : ids) {
						connections.remove(id);
						topics.remove(id);
						locations.remove(id);
					}
				}
			}
		});
	}

	private void route(Message m) {
		if (m.to != null) {
			deliver(m.to, m);
			return;
		}
		Location address = new Location(m.location);
		for (Map.Entry<String, Set<String>> e : topics.entrySet()) {
			Location at = locations.get(e.getKey());
			if (e.getValue().contains(m.topic) && address.subsumes(at == null ? new Location((String) null) : at)) {
				deliver(e.getKey(), m);
			}
		}
	}

	private void deliver(String id, Message m) {
		PrintWriter out = connections.get(id);
		if (out != null) {
			Message d = new Message();
			d.op = "deliver";
			d.to = id;
			d.topic = m.topic;
			d.body = m.body;
			d.from = m.from;
			synchronized (out) {
				out.println(GSON.toJson(d));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = new UhuConfig().getPort();
		start(port);
		System.out.println("Uhu hub listening on localhost:" + port);
		Thread.currentThread().join();
	}
}
