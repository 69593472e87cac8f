/*
 * Runs as a consumer thread: it takes the events that ThreadEventConsumer queues, turns
 * user-profile events into UserProfile objects and applies them to the shared HueRegistry,
 * switching bulbs through HueLightDriver. For each profile it first records the sender as the
 * user's endpoint and moves the user to the profile's location, and it does so even when the
 * profile is then held back. Next the king-of-the-hill check may stop the profile. Otherwise every
 * light preference is applied to each light whose location the profile's location subsumes. A
 * failure in one event is logged and the loop goes on; only an interrupt ends it.
 */
package com.bosch.upa.uhu.hueLight;

import com.bosch.upa.examples.UhUbasics.ThreadEventConsumer;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.Preference;
import com.bosch.upa.protocols.penguin.v01.UserProfile;
import com.bosch.upa.protocols.vocabulary.SmartHomeVocab;
import com.bosch.upa.services.light.protocol.HueVocab.Color;
import com.bosch.upa.services.light.protocol.HueVocab.Commands;
import com.bosch.upa.services.light.protocol.HueVocab.Policy;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.hueLight.driver.HueLightDriver;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Takes the user profiles that reach the light service: notes where the user is and the user's
 * proxy, and sets the lights of that location as the profile's light preferences say, unless a
 * king of the hill other than the user is there.
 */
public class HueLightEventProcessor extends ThreadEventConsumer {

	private static Logger log = Logger.getLogger(HueLightEventProcessor.class);
	/**
	 * The preference types that count as light settings, read once when the class loads, from
	 * SmartHomeVocab's property map under the light service key.
	 */
	private static final List<String> LIGHT_PROPERTIES = SmartHomeVocab.servicePropertyMap.get(SmartHomeVocab.NS + "LIGHT_SERVICE");

	private HueLightDriver driver;
	private HueRegistry registry;
	private ServiceId myId;

	public HueLightEventProcessor(HueLightDriver driver, HueRegistry registry, UhuAPI uhu, ServiceId myId) {
		super(uhu);
		this.driver = driver;
		this.registry = registry;
		this.myId = myId;
	}

	@Override
	public void run() {
		while (true) {
			try {
				// take blocks until an event is queued; an interrupt while waiting is the only way
				// out of the loop.
				IncomingEvent event = queue.take();
				if (event.getTopic().equals("user-profile")) {
					processProfile(Event.deserialize(event.getSerializedEvent(), UserProfile.class), event);
				} else {
					log.info("Received event on unknown topic: " + event.getTopic());
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				// Any other failure, such as profile JSON that does not parse or a driver call
				// that fails, is logged and the next event is taken.
				log.info("Exception occured", e);
			}
		}
	}

	private void processProfile(UserProfile profile, IncomingEvent event) throws Exception {
		String user = profile.getUser();
		// The user's proxy endpoint is stored before the location check, overwriting any earlier
		// one, so a profile without a location still updates it.
		registry.getEpMap().put(user, event.getSender());
		String location = null;
		// If the profile has several location values, the last one wins. Parsing normalises the
		// text: for example "Office/Kitchen" becomes "Office/Kitchen/null".
		for (ContextValue cv : profile.getContext()) {
			if (cv.getName().equals("location")) {
				location = new Location(cv.getValue()).toString();
			}
		}
		if (location == null) {
			log.info("Profile of " + user + " names no location");
			return;
		}
		// The user is removed from every location set first, so the user is listed in at most one
		// location and not in an old one. Sets left empty stay in the map.
		for (Set<String> users : registry.getLocToUsers().values()) {
			users.remove(user);
		}
		Set<String> here = registry.getLocToUsers().get(location);
		if (here == null) {
			here = new HashSet<String>();
			registry.getLocToUsers().put(location, here);
		}
		here.add(user);

		// The profile is held back only when all four hold: the location's policy is KOH, a king
		// is set, the king is another user, and the king is listed at the location now. A king who
		// has moved away no longer blocks anyone.
		String king = registry.getLocToKing().get(location);
		if (Policy.KOH.equals(registry.getLocToPolicy().get(location)) && king != null && !king.equals(user)
				&& registry.getLocToUsers().get(location).contains(king)) {
			log.info("King " + king + " rules " + location + "; profile of " + user + " not applied");
			return;
		}
		// Preferences are applied in list order, each to all matching lights, so a later one
		// overrides an earlier one. Upper-casing lets "blue" be handled as BLUE.
		for (Preference preference : profile.getPreferences()) {
			if (LIGHT_PROPERTIES.contains(preference.getType()) && preference.getValue() != null) {
				actuate(new Location(location), preference.getValue().toUpperCase());
			}
		}
	}

	/** The value is a command (ON, OFF, TOGGLE) or a colour, which turns the lights on in it. */
	private void actuate(Location location, String value) throws Exception {
		for (Map.Entry<Integer, String> light : registry.getIdToLocation().entrySet()) {
			// The target location must subsume the light's location. For example, Office/null/null
			// reaches lights at Office/Kitchen/null and at Office/Hall/null, while
			// Office/Kitchen/null reaches only the kitchen lights.
			if (!location.subsumes(new Location(light.getValue()))) {
				continue;
			}
			String id = light.getKey().toString();
			log.info("Setting light " + id + " to " + value);
			if (value.equals(Commands.OFF.name())) {
				driver.hueOff(id);
			} else if (value.equals(Commands.TOGGLE.name())) {
				driver.hueToggle(id);
			} else if (value.equals(Commands.ON.name())) {
				// ON passes no colour, so the driver only switches the light on and leaves its hue
				// and saturation as they were.
				driver.hueColor(id, null);
			} else {
				// Any other value is taken as a colour name. A name that Color does not know makes
				// valueOf fail, and run logs the failure.
				driver.hueColor(id, Color.valueOf(value));
			}
		}
	}
}
