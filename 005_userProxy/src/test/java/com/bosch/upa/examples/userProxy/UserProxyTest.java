package com.bosch.upa.examples.userProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.protocols.specific.userproxy.ClearData;
import com.bosch.upa.protocols.vocabulary.SmartHomeVocab;
import com.bosch.upa.uhu.UhuFactory;
import com.bosch.upa.uhu.api.Role;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.proxy.UhuSend;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** User proxies started as UserProxyLauncher does, fed and asked through the Uhu stand-in. */
public class UserProxyTest {

	private static final String KITCHEN = "Home/Kitchen/null";
	private static final String DATA = "target/userproxy-data";

	@Test
	public void observedValueBecomesProfilePreferenceAndClearRemovesIt() throws Exception {
		new File(DATA + "/observation.sqlite").delete();
		UserProxyLauncher.startUp(Arrays.asList("alice", "bob"), DATA);
		UhuAPI uhu = UhuFactory.getInstance();
		ServiceId me = uhu.registerService("tester");
		final BlockingQueue<String> replies = new LinkedBlockingQueue<String>();
		uhu.subscribe(me, new Role(), new UhuSend() {
			@Override
			public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
				replies.add(event);
			}
		});
		Thread.sleep(300);
		send(uhu, me, observation("alice", "ON", "08"));
		send(uhu, me, observation("alice", "ON", "09"));
		send(uhu, me, observation("alice", "OFF", "10"));
		send(uhu, me, observation("carol", "OFF", "11"));
		Thread.sleep(2000);
		assertEquals(3, count("alice"));
		assertEquals(0, count("carol"));

		GetUserProfile ask = new GetUserProfile();
		ask.setUser("alice");
		ask.setService(SmartHomeVocab.NS + "LIGHT_SERVICE");
		ask.setContext(Arrays.asList(new ContextValue("location", KITCHEN), new ContextValue("partOfDay", "Morning")));
		send(uhu, me, ask);
		String profile = replies.poll(30, TimeUnit.SECONDS);
		assertTrue(profile, profile.contains("\"value\":\"ON\"") && profile.contains("\"confidence\":0.666"));

		ClearData clear = new ClearData();
		clear.setUser("alice");
		clear.setClearObservation(true);
		send(uhu, me, clear);
		Thread.sleep(2000);
		assertEquals(0, count("alice"));
	}

	private static Observation observation(String user, String value, String hour) throws Exception {
		Observation o = new Observation();
		o.setFeatureOfInterest(user);
		o.setLocation(KITCHEN);
		o.setObservedProperty(SmartHomeVocab.NS + "SET_LIGHT");
		o.setObservationResult(value);
		o.setObservationSamplingTime("2026-12-25 " + hour + ":00:00.000" + new java.text.SimpleDateFormat("Z").format(new java.util.Date()));
		return o;
	}

	private static void send(UhuAPI uhu, ServiceId me, Event event) {
		uhu.sendEvent(me, new Address(new Location((String) null)), event);
	}

	private static int count(String user) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DATA + "/observation.sqlite");
				PreparedStatement p = c.prepareStatement("select count(*) from observation where featureOfInterest = ?")) {
			p.setString(1, user);
			ResultSet rs = p.executeQuery();
			return rs.getInt(1);
		}
	}
}
