/*
 * Runs one consumer thread that takes queued control events, deserializes each by topic, and
 * applies it to the shared HueRegistry or to bulbs through HueLightDriver. Configuration topics
 * update the id, location, policy and king maps. Request topics answer the sender with a response
 * event built from those maps. ActuateBulb drives bulbs by id, or by every registered location the
 * target subsumes. A policy change re-evaluates that location's lights: with no users they are
 * switched off; otherwise one user is chosen and a GetUserProfile request is sent for them, and
 * then the new policy is broadcast.
 */
package com.bosch.upa.uhu.hueLight;

import com.bosch.upa.examples.UhUbasics.ThreadEventConsumer;
import com.bosch.upa.protocols.penguin.v01.ContextValue;
import com.bosch.upa.protocols.penguin.v01.GetUserProfile;
import com.bosch.upa.services.light.protocol.ActuateBulb;
import com.bosch.upa.services.light.protocol.ConfigureBulbLocation;
import com.bosch.upa.services.light.protocol.ConfigurePolicy;
import com.bosch.upa.services.light.protocol.HueVocab.Color;
import com.bosch.upa.services.light.protocol.HueVocab.Commands;
import com.bosch.upa.services.light.protocol.HueVocab.Policy;
import com.bosch.upa.services.light.protocol.MakeKing;
import com.bosch.upa.services.light.protocol.RequestActiveLights;
import com.bosch.upa.services.light.protocol.RequestKing;
import com.bosch.upa.services.light.protocol.RequestLightLocation;
import com.bosch.upa.services.light.protocol.RequestPolicy;
import com.bosch.upa.services.light.protocol.ResponseActiveLights;
import com.bosch.upa.services.light.protocol.ResponseKing;
import com.bosch.upa.services.light.protocol.ResponseLightLocation;
import com.bosch.upa.services.light.protocol.ResponsePolicy;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;
import com.bosch.upa.uhu.hueLight.driver.HueLightDriver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.log4j.Logger;

public class HueControlProcessor extends ThreadEventConsumer{
	
	private static Logger log = Logger.getLogger(HueControlProcessor.class);
	private ServiceId myId = null;
	private HueRegistry registry;
	private HueLightDriver driver;
	/**
	 * Reported as the king whenever the registry holds no king for a location, in both RequestKing
	 * answers and KOH policy messages.
	 */
	private final String defaultKingVal = "No-King";
	/**
	 * Destination used for policy broadcasts and for profile queries about users with no known
	 * endpoint, instead of a specific service end point.
	 */
	private final Address noLocation = new Address(new Location("null/null/null"));
	
	/**
	 * Only stores its collaborators; event handling begins once the caller invokes start, as
	 * HueControlListener does.
	 */
	protected HueControlProcessor(HueRegistry registry,
			HueLightDriver driver, UhuAPI uhu, ServiceId myId) {
		// super receives the UhuAPI handle, and every sendEvent call in this class goes through
		// the inherited UhU field.
		super(uhu);
		this.myId = myId;
		this.registry = registry;
		this.driver = driver;
	}
	
	
	@SuppressWarnings("incomplete-switch")
	@Override
	public void run(){
		log.info("Started Hue Control Processor");
		// Loops forever. Any Exception thrown while deserializing or handling one event is logged
		// by the outer catch, and the loop moves on to the next event, so one bad payload does not
		// end the thread.
		while(true){
			try {
				// Takes the next event that enqueue placed on the inherited queue.
				IncomingEvent event = queue.take();
				Set<Integer> lightNumbers = null;
				log.info("Received topic:" + event.getTopic());
				// Dispatches on the topic string. Each case deserializes the payload into its
				// matching protocol class before handling it, and an unknown topic is only logged.
				switch(event.getTopic()){
				case "ConfigureBulbLocation":
					ConfigureBulbLocation configLocation = Event.deserialize(event.getSerializedEvent(), ConfigureBulbLocation.class);
					processLocationConfig(configLocation);
					break;
				case "ConfigurePolicy":
					ConfigurePolicy configPolicy = Event.deserialize(event.getSerializedEvent(), ConfigurePolicy.class);
					processPolicyConfig(configPolicy);
					break;
				case "RequestActiveLights":
					RequestActiveLights request = Event.deserialize(event.getSerializedEvent(), RequestActiveLights.class);
					processRequestForLights(request, event.getSender());
					break;
				case "RequestLightLocation":
					RequestLightLocation	locReq = Event.deserialize(event.getSerializedEvent(), RequestLightLocation.class);
					processRequestForLocation(locReq, event.getSender());
					break;
				case "RequestKing":
					RequestKing reqKing = Event.deserialize(event.getSerializedEvent(), RequestKing.class);
					processReqKing(reqKing, event.getSender());
					break;
				case "MakeKing":
					MakeKing mKing = Event.deserialize(event.getSerializedEvent(), MakeKing.class);
					processMakeKing(mKing);
					break;
				case "RequestPolicy":
					RequestPolicy policy = Event.deserialize(event.getSerializedEvent(), RequestPolicy.class);
					processRequestPolicy(policy, event.getSender());
					break;
				case "ActuateBulb":
					ActuateBulb actuate = Event.deserialize(event.getSerializedEvent(), ActuateBulb.class);
					log.info("About to Actuate byId: "+ actuate.getById() + " Command: "+ actuate.getCommand()  + " Color: " + actuate.getColor());
					try {
						// getById chooses between actuating each listed light number in turn and
						// resolving a location to a set of lights. Because the catch sits outside
						// the loop, a driver failure on one id skips the remaining ids of that
						// event.
						if (actuate.getById()){
							log.info("Actuating lightId: " + actuate.getLightNumber());
							lightNumbers = actuate.getLightNumber();
							for(Integer lightNumber: lightNumbers){
								processActuateById(lightNumber, actuate.getCommand(), actuate.getColor());
							}
						}
						else{
							log.info("Actuating location: " + actuate.getLocation());
							processActuateByLocation(actuate.getLocation(), actuate.getCommand(), actuate.getColor());
						}
					} catch (ClientProtocolException e) {
						log.info("ClientProtocolException occured", e);
					} catch (IOException e) {
						log.info("IO Exception occured",e);
					} catch (InterruptedException e) {
						log.info("Interrupted Exception occured",e);
					}
					
					break;
				default:
					log.info("Case default:");
				}
			} catch (Exception e) {
				log.info("Exception occured",e);
			}
		}
		
	}
	
	/**
	 * Answers the sender with the policy stored for the requested location, and treats a missing
	 * entry as FCFS. Under KOH the response also carries the location's king, or defaultKingVal if
	 * none is stored.
	 */
	private void processRequestPolicy(RequestPolicy reqPolicy, ServiceEndPoint sender) {
		log.info("Requesting Policy for Location: " + reqPolicy.getLocation());
		String location = reqPolicy.getLocation();
		Policy policy = registry.getLocToPolicy().get(location);
		
		//Default being set to FCFS in case there is no initial policy mentioned
		if(policy == null){
			log.info("No policy defined - setting Default FCFS for location:"+location);
			policy = Policy.FCFS;
		}
		
		ResponsePolicy responsePolicy= null;
		if (policy.equals(Policy.KOH)){
			String king = registry.getLocToKing().get(location) == null ? defaultKingVal : registry.getLocToKing().get(location);
			responsePolicy = new ResponsePolicy(location, policy, king);
			log.info("About to send the policy: " + responsePolicy.getPolicy() + " with king: "+ king + " at location: "+ responsePolicy.getLocation());
		}
		else if(policy.equals(Policy.FCFS)){
			responsePolicy = new ResponsePolicy(location, policy);
			log.info("About to send the policy: " + responsePolicy.getPolicy() + " at location: "+ responsePolicy.getLocation());
		}
		
		UhU.sendEvent(myId, sender, responsePolicy);
	}


	/**
	 * Records the king for a location and replaces any previous one. Nothing is sent back and no
	 * lights change; this class reads the king again only when a king or policy is requested or a
	 * ConfigurePolicy arrives.
	 */
	private void processMakeKing(MakeKing mKing) {
		log.info("Making "+ mKing.getKing() + " king at location: "+ mKing.getLocation());
		registry.getLocToKing().put(mKing.getLocation(), mKing.getKing());
		
		
	}

	private void processReqKing(RequestKing reqKing, ServiceEndPoint sender) {
		log.info("Processing King request for location " + reqKing.getLocation());
		String reqLoc = reqKing.getLocation();
		
		// Example: if no MakeKing has arrived yet for a location, the response carries
		// defaultKingVal as its king.
		String king = registry.getLocToKing().containsKey(reqLoc) ? registry.getLocToKing().get(reqLoc) : defaultKingVal;
		ResponseKing resKing = new ResponseKing(reqLoc, king);
		
		UhU.sendEvent(myId, sender, resKing);
		log.info("King Response -- King:" + resKing.getKing() + "for location: " + reqLoc + " is Sent");
	}

	private void processRequestForLocation(RequestLightLocation request, ServiceEndPoint sender) {
		// The stored location string for the light id is rebuilt into a Location object for the
		// response.
		String requestedLocation = registry.getIdToLocation().get(request.getLightId());
		ResponseLightLocation resp = new ResponseLightLocation(request.getLightId(), new Location(requestedLocation));
		UhU.sendEvent(myId, sender, resp);
	}

	private void processRequestForLights(RequestActiveLights request, ServiceEndPoint sender) {
		// The response carries the keys of the id-to-location map, meaning every light id that has
		// a registered location, rather than a fresh query to the bridge.
		Set<Integer> idSet = registry.getIdToLocation().keySet();
		ResponseActiveLights response = new ResponseActiveLights();
		response.setLightIds(idSet);
		UhU.sendEvent(myId, sender, response);
	}

	public HueRegistry getRegistry(){
		return registry;
	}
	
	public HueLightDriver getDriver(){
		return driver;
	}
	
	/**
	 * Converts the Integer light number into the string id the driver expects. Only ON uses color;
	 * OFF and TOGGLE ignore it, and any other command does nothing.
	 */
	private void processActuateById(Integer number, Commands command,
			Color color) throws ClientProtocolException, IOException, InterruptedException {
		
		switch(command){
		case ON: 
			driver.hueColor(number.toString(), color);
			break;
		case OFF:
			driver.hueOff(number.toString());
			break;
		case TOGGLE:
			driver.hueToggle(number.toString());
			break;
		}
		
	}
	
	/**
	 * Actuates every light whose registered location the target subsumes. If no location matches,
	 * the id set is empty and no driver call is made.
	 */
	private void processActuateByLocation(Location location, Commands command,
			Color color) throws ClientProtocolException, IOException, InterruptedException {
		log.debug("Actuaute by Location:");
		log.debug("Location: " + location + " Command: " + command + 
				" Color: " + color);
		
		Set<Integer> lightIds = resolveIds(location);
		Iterator<Integer>iterator = lightIds.iterator();
		
		switch(command){
		case ON:
			while(iterator.hasNext()){
				Integer lightId = iterator.next();
				log.info("About to turn on lightId: " + lightId + " with color: " + color);
				driver.hueColor(lightId.toString(), color);
			}
			break;
		case OFF:
			while(iterator.hasNext()){
				driver.hueOff(iterator.next().toString());
			}
			break;
		case TOGGLE:
			while(iterator.hasNext()){
				driver.hueToggle(iterator.next().toString());
			}
			break;
		}	
	}

	/*
	 * We need to handle hierarchical locations (eg: actuate/em/contextObj/test)
	 *       In-order to do this we need to consider the parent-children notion of locations
	 *       We are essentially doing a subtree match below, the amount to which a subsumes node also subsumes b, that many children of b are returned 
	 */
	private Set<Integer> resolveIds(Location incomingLocation){
		// Walks every registered location string, rebuilds it as a Location, and keeps its ids
		// when the incoming location subsumes it.
		Iterator<String> locations = registry.getLocToIds().keySet().iterator();
		String registeredLocation = null;
		Set<Integer> lightIds = new HashSet<Integer>();
		Location registeredLocObj = null;
		
		while(locations.hasNext()){
			registeredLocation = locations.next();
			registeredLocObj = new Location(registeredLocation);
			if(incomingLocation.subsumes(registeredLocObj)){
				// The ids are merged into one HashSet, so a bulb listed under two matching
				// locations is actuated only once.
				lightIds.addAll(registry.getLocToIds().get(registeredLocation));
			}
		}
		
		return lightIds;
	}

	
	/**
	 * Moves a bulb id to a new location by updating both maps. The id is dropped from its old
	 * location's id set, the id-to-location entry is overwritten, and the id is added to the new
	 * location's set, which is created if absent. The two maps must stay inverse to each other so
	 * that resolveIds and the request handlers agree.
	 */
	private void processLocationConfig(ConfigureBulbLocation config){
		
		//First check if the Id has been registered with some location before
		if(registry.getIdToLocation().containsKey(config.getId())){
			String previousLocation = registry.getIdToLocation().get(config.getId());
			//Remove the bulb-id from the registry
			registry.getLocToIds().get(previousLocation).remove(config.getId());
		}
		
		// Keys are the Location's toString form, the same form that resolveIds parses back with
		// new Location.
		registry.getIdToLocation().put(config.getId(), config.getLocation().toString());
		log.info("Incoming location:"+ config.getLocation().toString());
		
		if(registry.getLocToIds().containsKey(config.getLocation().toString())){
			registry.getLocToIds().get(config.getLocation().toString()).add(config.getId());
		}
		else{
			HashSet<Integer> ids = new HashSet<Integer>();
			ids.add(config.getId());
			registry.getLocToIds().put(config.getLocation().toString(), ids);
		}
		// The maps are persisted after each change. A save failure is only logged, so the
		// in-memory maps keep the update even when the file does not.
		try {
			registry.saveLightLocations();
		} catch (Exception e) {
			log.info("Exception in Saving Light Location:",e);
		}
		
	}
	
	/**
	 * Stores the new policy first, then re-evaluates that location's lights and broadcasts the
	 * change. The order matters because actuateAtLocation reads the policy back from the registry
	 * rather than taking it as a parameter.
	 */
	private void processPolicyConfig(ConfigurePolicy config){
		String location = config.getLocation().toString();
		Policy policy = config.getPolicy();
		
		//Now that the location and the policy are retrieved
		registry.getLocToPolicy().put(location, policy);
		log.info("updated policy:" + policy + " at location: " + location);
		
		actuateAtLocation(location);
		broadcastPolicyChange(location, policy);
	}

	/**
	 * Sends to noLocation rather than to a specific endpoint. A policy other than FCFS or KOH
	 * builds no message, and nothing is sent.
	 */
	private void broadcastPolicyChange(String location, Policy policy) {
		ResponsePolicy responsePolicy = null;
		if(policy.equals(Policy.FCFS)){
			responsePolicy = new ResponsePolicy(location, policy);
			log.info("About to broadcast policy FCFS at location: " + location);
		}
		else if(policy.equals(Policy.KOH)){
			String king = registry.getLocToKing().get(location) == null ? defaultKingVal : registry.getLocToKing().get(location);
			responsePolicy = new ResponsePolicy(location, policy, king);
			log.info("About to broadcast policy KOH: " + king + " at location: " + location);
		}
		if(responsePolicy != null){
			UhU.sendEvent(myId, noLocation, responsePolicy);
			log.info("Sent Policy Change " + policy + " at location: "+ location);
		}
		
	}
	/*
	 * Assumes a scenario where there is a policy and location has changed to the location.
	 */
	private void actuateAtLocation(String location) {
		
		log.info("actuateAtLocation current location: " + location);

		// This class only reads locToUsers; it never fills that map.
		Set<String> usersAtLoc = registry.getLocToUsers().get(location);
		Policy policyAtLoc = registry.getLocToPolicy().get(location);
		
		if(policyAtLoc == null){
			//Default Case: if there is no policy available then it is FCFS
			policyAtLoc = Policy.FCFS;
		}
		
		// Example: a location with no user entry, or with an empty user set, has all its lights
		// switched off, whatever its policy is.
		if(usersAtLoc == null || usersAtLoc.isEmpty()){
			//Default Case: No users are at the location, switch its lights off
			setDefaultLightState(location);
		}
		else{
			// Under KOH, the king's preference is used only when the king is currently among the
			// location's users; otherwise the choice falls back to the same FCFS pick.
			if(policyAtLoc.equals(Policy.FCFS)){
				processFCFS(usersAtLoc, location);
			}
			else if(policyAtLoc.equals(Policy.KOH)){
				//Check if the current King is there at this location
				String kingAtLoc = registry.getLocToKing().get(location);
				if(kingAtLoc != null && usersAtLoc.contains(kingAtLoc)){
					log.info("Getting profile for user: " + kingAtLoc+ " at Location: " + location);
					sendUserLightPreference(kingAtLoc, location);
				}
				else{
					//King is not at current location
					processFCFS(usersAtLoc, location);
				}
			}
		}
		
	}

	/**
	 * Picks whichever user the set's iterator yields first. Which user that is depends on the
	 * set's iteration order, not necessarily on who arrived first.
	 */
	private void processFCFS(Set<String> usersAtPrevLoc, String prevLoc) {
		//Assumption: Iterator floats to the first entry in the Hash-set:
		String firstUser = usersAtPrevLoc.iterator().next();
		log.info("Getting profile for user: " + firstUser+ " at Location: " + prevLoc);
		sendUserLightPreference(firstUser, prevLoc);
	}

	/**
	 * Asks for the user's light-service profile, with the location and the current part of day as
	 * context. The request goes directly to the user's endpoint when epMap has one, and otherwise
	 * to noLocation as a general query.
	 */
	private void sendUserLightPreference(String user, String location) {
		
		//First create an event to send request to Penguin
		GetUserProfile request = new GetUserProfile();
		//Set user and service name
		request.setUser(user);
		request.setService("http://upa.bosch.com/vocab/shv#LIGHT_SERVICE");
		List<ContextValue> cvList = new ArrayList<ContextValue>();
		cvList.add(new ContextValue("location", location));
		cvList.add(new ContextValue("partOfDay", timeOfDay()));
		
		request.setContext(cvList);
		if(!registry.getEpMap().containsKey(user)){
			//Send General query for the user
			UhU.sendEvent(myId, noLocation, request);
		}
		else{
			UhU.sendEvent(myId, registry.getEpMap().get(user), request);
		}
		
	}

	
	/**
	 * Maps the hour in the JVM's default time zone to a label: 0-11 gives Morning, 12-16
	 * AfterNoon, 17-21 Evening, and 22-23 Night. For example, 14:00 gives AfterNoon and 22:30
	 * gives Night.
	 */
	private String timeOfDay(){
		GregorianCalendar todaysDate = new GregorianCalendar();
		int hour_of_day = todaysDate.get(Calendar.HOUR_OF_DAY);
		if(hour_of_day<12)
			return "Morning";
		else if(hour_of_day>11 && hour_of_day<17)
			return "AfterNoon";
		else if(hour_of_day >= 17 && hour_of_day <22)
			return "Evening";
		else if(hour_of_day >= 22)
			return "Night";
		
		
		return "";
	}
	
	/*
	 * No users present in the location,
	 * hence switch off all lights of that location
	 */
	private void setDefaultLightState(String prevLoc) {
		// A location missing from locToIds is treated as having no lights, so the method returns
		// without making any driver call.
		Set<Integer> lightsInPrevLoc = registry.getLocToIds().containsKey(prevLoc) ? registry.getLocToIds().get(prevLoc):new HashSet<Integer>();
		
		if(lightsInPrevLoc.isEmpty()){
			return;
		}
		
		Iterator<Integer> iterator = lightsInPrevLoc.iterator();
		while(iterator.hasNext()){
			// The try sits inside the loop, so a failure to switch off one bulb is logged and the
			// remaining bulbs are still tried.
			try {
				
				driver.hueOff(String.valueOf(iterator.next()));
			} catch (ClientProtocolException e) {
				log.info("ClientProtocolException occured",e);
			} catch (IOException e) {
				log.info("IOException occured",e);
			} catch (InterruptedException e) {
				log.info("InterruptedException occured",e);
			}
		}
		
	}

}
