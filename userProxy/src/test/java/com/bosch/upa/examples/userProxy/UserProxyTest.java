/*
 * Tests user proxies end to end: starts them through UserProxyLauncher, sends observations,
 * profile requests and clear requests through UhuTestClient, and checks the SQLite observation
 * table directly with JDBC. The last test skips messaging and calls two DAO helper implementations
 * with the same data.
 */
package com.bosch.upa.examples.userProxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bosch.upa.examples.userProxy.business.constants.BusinessConstants;
import com.bosch.upa.examples.userProxy.helper.IUserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.helper.UserProxyDAOHelper;
import com.bosch.upa.examples.userProxy.helper.UserProxyDAOHelperTest;
import com.bosch.upa.protocols.dragonfly.Observation;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.protocols.specific.userproxy.ClearData;
import com.bosch.upa.protocols.vocabulary.SmartHomeVocab;
import com.bosch.upa.uhu.UhuTestClient;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

import org.junit.Test;

/** User proxies started as UserProxyLauncher does, fed and asked through the Uhu stand-in. */
public class UserProxyTest {

	private static final String KITCHEN = "Home/Kitchen/null";
	/**
	 * Directory that holds observation.sqlite, shared by all tests.
	 */
	private static final String DATA = "target/userproxy-data";

	@Test
	public void observedValueBecomesProfilePreferenceAndClearRemovesIt() throws Exception {
		// Starts from an empty observation table so the counts below reflect only this test's
		// sends.
		new File(DATA + "/observation.sqlite").delete();
		UserProxyLauncher.startUp(Arrays.asList("alice", "bob"), DATA);
		UhuTestClient uhu = new UhuTestClient();
		// alice gets ON at 08 and 09 and OFF at 10; no proxy is started for carol, so her
		// observation is expected not to be stored.
		uhu.send(observation("alice", "ON", "08"));
		uhu.send(observation("alice", "ON", "09"));
		uhu.send(observation("alice", "OFF", "10"));
		uhu.send(observation("carol", "OFF", "11"));
		// Events are handled asynchronously, so the test waits before reading the table.
		Thread.sleep(2000);
		assertEquals(3, count("alice"));
		assertEquals(0, count("carol"));

		GetUserProfile ask = new GetUserProfile();
		ask.setUser("alice");
		ask.setService(SmartHomeVocab.NS + "LIGHT_SERVICE");
		// The expected confidence is 2/3, printed as 0.666…, and assumes that hours 08 to 10 fall
		// in Morning.
		ask.setContext(Arrays.asList(new ContextValue("location", KITCHEN), new ContextValue("partOfDay", "Morning")));
		uhu.send(ask);
		String profile = uhu.reply(30);
		assertTrue(profile, profile.contains("\"value\":\"ON\"") && profile.contains("\"confidence\":0.666"));
		// Day matches none of the observations and not the preference stored for Morning, so the
		// engine returns null and the preference list is empty.
		ask.setContext(Arrays.asList(new ContextValue("location", KITCHEN), new ContextValue("partOfDay", "Day")));
		uhu.send(ask);
		profile = uhu.reply(30);
		assertTrue(profile, profile.contains("\"preferences\":[]"));

		ClearData clear = new ClearData();
		clear.setUser("alice");
		clear.setClearObservation(true);
		uhu.send(clear);
		Thread.sleep(2000);
		assertEquals(0, count("alice"));
	}

	@Test
	public void twoNameStartUpStartsBothProxies() throws Exception {
		// This startUp overload takes no path, so the data path is set globally first.
		BusinessConstants.setDATAPATH(DATA);
		UserProxyLauncher.startUp("dave", "erin");
		UhuTestClient uhu = new UhuTestClient();
		for (String user : new String[] { "dave", "erin" }) {
			GetUserProfile ask = new GetUserProfile();
			ask.setUser(user);
			ask.setService(SmartHomeVocab.NS + "LIGHT_SERVICE");
			ask.setContext(Arrays.asList(new ContextValue("location", KITCHEN)));
			uhu.send(ask);
			// Replies are read in the order the requests were sent, one per user, with up to 30
			// seconds for each.
			String profile = uhu.reply(30);
			assertTrue(profile, profile.contains("\"user\":\"" + user + "\""));
		}
	}

	@Test
	public void observationQueryStopsAtTripCount() throws Exception {
		BusinessConstants.setDATAPATH(DATA);
		IUserProxyDAOHelper[] helpers = { new UserProxyDAOHelper(), new UserProxyDAOHelperTest("trips") };
		for (IUserProxyDAOHelper helper : helpers) {
			// Each helper is given the same three observations for frank.
			for (String hour : new String[] { "08", "09", "10" }) {
				helper.updateObservationSet(observation("frank", "ON", hour));
			}
			// Expects the final limit argument of 2 to cap the three stored rows at two, for both
			// helpers.
			assertEquals(2, helper.getObservations(SmartHomeVocab.NS + "SET_LIGHT", "frank", null, null, null, 0, 2).size());
		}
	}

	private static Observation observation(String user, String value, String hour) throws Exception {
		Observation o = new Observation();
		o.setFeatureOfInterest(user);
		o.setLocation(KITCHEN);
		o.setObservedProperty(SmartHomeVocab.NS + "SET_LIGHT");
		o.setObservationResult(value);
		// The offset comes from the local time zone through the Z pattern, and the day is fixed so
		// only the hour varies.
		o.setObservationSamplingTime("2026-12-25 " + hour + ":00:00.000" + new java.text.SimpleDateFormat("Z").format(new java.util.Date()));
		return o;
	}

	/**
	 * Counts a user's rows straight from the SQLite file, using the featureOfInterest column.
	 */
	private static int count(String user) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + DATA + "/observation.sqlite");
				PreparedStatement p = c.prepareStatement("select count(*) from observation where featureOfInterest = ?")) {
			p.setString(1, user);
			ResultSet rs = p.executeQuery();
			return rs.getInt(1);
		}
	}
}
