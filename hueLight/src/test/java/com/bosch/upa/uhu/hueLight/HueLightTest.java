/*
 * Starts HueBridgeServer on port 18086 with its default three lights, then starts HueLight with
 * target/hue-data as its data path, and drives it through the Uhu test client. Bulb 2 is placed in
 * the kitchen, the kitchen lights are switched on in blue, and asking for bulb 2's location must
 * answer Kitchen. The bridge is then read directly: light 2 must be on with the expected hue,
 * light 1 must still be off, and the saved file must name Kitchen.
 */
package com.bosch.upa.uhu.hueLight;

import static org.junit.Assert.assertTrue;

import com.bosch.upa.services.light.protocol.ActuateBulb;
import com.bosch.upa.services.light.protocol.ConfigureBulbLocation;
import com.bosch.upa.services.light.protocol.HueVocab.Color;
import com.bosch.upa.services.light.protocol.HueVocab.Commands;
import com.bosch.upa.services.light.protocol.RequestLightLocation;
import com.bosch.upa.uhu.UhuTestClient;
import com.bosch.upa.uhu.api.addressing.Location;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Test;

import stubs.huebridge.HueBridgeServer;

/** HueLight started as its main does, with the bridge stand-in, driven through the Uhu stand-in. */
public class HueLightTest {

	/**
	 * Three levels with the last one null, in the form Location prints.
	 */
	private static final String KITCHEN = "Office/Kitchen/null";

	@Test
	public void bulbGetsLocationAndIsSwitchedByLocation() throws Exception {
		System.setProperty("hue.port", "18086");
		// hue.bridge must name the same port as hue.port so that the driver reaches the server
		// just started.
		System.setProperty("hue.bridge", "localhost:18086");
		HueBridgeServer.main(new String[0]);
		File data = new File("target/hue-data");
		data.mkdirs();
		HueLight.main(new String[] { data.getPath() });
		UhuTestClient uhu = new UhuTestClient();
		ConfigureBulbLocation configure = new ConfigureBulbLocation();
		configure.setId(2);
		configure.setLocation(new Location(KITCHEN));
		uhu.send(configure);
		ActuateBulb actuate = new ActuateBulb();
		// With setById false the command goes by location, so only bulb 2, which was just placed
		// there, is expected to change.
		actuate.setById(false);
		actuate.setLocation(new Location(KITCHEN));
		actuate.setCommand(Commands.ON);
		actuate.setColor(Color.BLUE);
		uhu.send(actuate);
		RequestLightLocation ask = new RequestLightLocation();
		ask.setLightId(2);
		uhu.send(ask);
		String location = uhu.reply(30);
		assertTrue(location, location.contains("Kitchen"));

		String light2 = new Scanner(new URL("http://localhost:18086/api/upa/lights/2").openStream()).useDelimiter("\\A").next();
		String light1 = new Scanner(new URL("http://localhost:18086/api/upa/lights/1").openStream()).useDelimiter("\\A").next();
		assertTrue(light2, light2.contains("\"on\":true") && light2.contains("\"hue\":46920"));
		assertTrue(light1, light1.contains("\"on\":false"));
		// Expects the data folder's first entry to be the saved light-location file.
		File saved = data.listFiles()[0];
		assertTrue(new String(Files.readAllBytes(saved.toPath())).contains("Kitchen"));
	}

}
