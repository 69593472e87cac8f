package com.bosch.upa.uhu.hueLight;

import com.bosch.upa.protocols.penguin.v01.QueryUserProxyRole;
import com.bosch.upa.protocols.smartservice.SmartServiceRole;
import com.bosch.upa.services.light.protocol.LightConfigCtrlRole;
import com.bosch.upa.uhu.UhuFactory;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.hueLight.driver.HueLightDriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.client.ClientProtocolException;
import org.apache.log4j.Logger;

/**
 * This service allows controlling assets enabled by Philips Hue. 
 */
public class HueLight implements UhuListenerAPI { 

	private static Logger LOG = Logger.getLogger(HueLight.class);
	
	@SuppressWarnings("static-access")
	private final static UhuAPI UhU = UhuFactory.getInstance();
	
	private static final ServiceId myId = UhU.registerService(HueLight.class.getSimpleName());

	//Location on the service based on Cyber-Physical boundary
	private static final Location serviceLocation = new Location("Office", null, null);
	private final String defaultLocation = "Office/null/null";
	
	private HueLightDriver driver;
	
	private HueRegistry registry;	//Handles all registry facilities
	
	private HueLightEventProcessor lightEvtProcessor;
	
	/**
	 * Creates services that realize the role specified by the Ids registered
	 * with the constructor.
	 */
	
	public HueLight(String dataPath) throws Exception  {
	
		registry = new HueRegistry(dataPath);
		registry.loadLightLocations();
		
		driver = new HueLightDriver();
		
		
		lightEvtProcessor = new HueLightEventProcessor(driver, registry, UhU, myId);
		lightEvtProcessor.start();
		
		loadLights();
		
		UhU.setLocation(myId, serviceLocation); //Only set after lights are loaded
		
		//Register Callback for Light Control
		UhU.subscribe(myId, new LightConfigCtrlRole(), new HueControlListener(UhU, myId, registry, driver));
				
		//Register in the middleware
		UhU.subscribe(myId, new SmartServiceRole(), this);
		UhU.subscribe(myId, new QueryUserProxyRole(), this);
	}
	
	public HueLight(String dataPath, String ip) throws Exception  {
		
		
		registry = new HueRegistry(dataPath);
		registry.loadLightLocations();
		
		//Handle all interactions with Hue Bridge here
		driver = new HueLightDriver(ip);
		
		
		lightEvtProcessor = new HueLightEventProcessor(driver, registry, UhU, myId);
		lightEvtProcessor.start();
		
		loadLights();
		
		UhU.setLocation(myId, serviceLocation); //Only set after lights are loaded
		
		//Register Callback for Light Control
		UhU.subscribe(myId, new LightConfigCtrlRole(), new HueControlListener(UhU, myId, registry, driver));
				
		//Register in the middleware
		UhU.subscribe(myId, new SmartServiceRole(), this);
		UhU.subscribe(myId, new QueryUserProxyRole(), this);
	}
	/*
	 * Loads all the Hue lights connected to the Hue Administrator
	 * and resolves them one-by-one.
	 *  
	 */
	public void loadLights() throws ClientProtocolException, IOException{
		Set<Integer> lightIds = driver.getActiveLights();
		Iterator<Integer> lids = lightIds.iterator();
		Integer lid = null;
		Location defLoc = new Location(defaultLocation);
		
		while(lids.hasNext()){
			lid = lids.next();
			if(!registry.getIdToLocation().containsKey(lid)){
				registry.getIdToLocation().put(lid, defLoc.toString());
				if(registry.getLocToIds().containsKey(defLoc.toString())){
					registry.getLocToIds().get(defLoc.toString()).add(lid);
				}
				else{
					HashSet<Integer> ids = new HashSet<Integer>();
					ids.add(lid);
					registry.getLocToIds().put(defLoc.toString(), ids);
				}
			}
		}
	}
	
	public static void main(String[] args) {
		try {
			if(args.length>=1) {   
				/* Assuming path to data files given */
				new HueLight(args[0]);   
			}
			else {
				new HueLight(".");
			}
		} catch (Exception e) {
			LOG.info("Exception occured",e);
		}
	}


	
	@Override
	public void receiveEvent(String topic, String payload, ServiceEndPoint sender) {
		//Queue up request in a queue based processor and service
		lightEvtProcessor.enqueue(topic, payload, sender);
	}


	@Override
	public void receiveStream(String topic, String description, short streamId,
			InputStream inputStream, ServiceEndPoint sender) {
		// NOT IMPLEMENTED
	}

	@Override
	public void receiveStream(String topic, String description, short streamId,
			String fileName, ServiceEndPoint sender) {
		// NOT IMPLEMENTED
	}

	@Override
	public void streamStatus(short streamId, StreamConditions condition) {
		// NOT IMPLEMENTED
	}



	@Override
	public void pipeGranted(Pipe p, PipePolicy allowedIn, PipePolicy allowedOut) {
		// NOT IMPLEMENTED
	}

	@Override
	public void pipeStatus(Pipe p, PipeConditions condition) {
		// NOT IMPLEMENTED
	}

	@Override
	public void discovered(Set<DiscoveredService> serviceSet) {
		// NOT IMPLEMENTED
	}

}
