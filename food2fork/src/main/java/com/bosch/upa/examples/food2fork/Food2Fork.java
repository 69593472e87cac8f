/*
 * Registers this object as a service with the Uhu platform, subscribes it to questions through a
 * QuestionProtocolRole and places it at a fixed location, all inside the constructor. Each event
 * that then arrives is handed, together with the data folder, to a new Food2ForkEventProcessor
 * that is started at once, so events are handled apart from the listener callback. All the other
 * listener callbacks ignore their input.
 */
package com.bosch.upa.examples.food2fork;

import com.bosch.upa.aip.QuestionProtocolRole;
import com.bosch.upa.uhu.UhuFactory;
import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;

import java.io.InputStream;
import java.util.Set;

import org.apache.log4j.Logger;

public class Food2Fork implements UhuListenerAPI {

	private static Logger LOG = Logger.getLogger(Food2Fork.class);

	private UhuAPI uhu = null;
	private ServiceId myId = null;
	private QuestionProtocolRole food2forkRole = new QuestionProtocolRole();

	// data folder, holds the tagger model
	private String dataPath;

	public Food2Fork(String dataPath) {
		 // The check runs before any platform call, so without a data folder no service is
		 // registered or subscribed.
		 if (dataPath == null) {
			 throw new RuntimeException("dataPath is not defined");
		 }
		 this.dataPath = dataPath;

		// registerService must come first: subscribe and setLocation both need the ServiceId it
		// returns.
		uhu = UhuFactory.getInstance();
		myId = uhu.registerService(Food2Fork.class.getSimpleName());
		uhu.subscribe(myId, food2forkRole, this);

		uhu.setLocation(myId, new Location("BobsHome"));

	}

	/**
	 * UhuListenerAPI implementation
	 * 
	 */
	@Override
	public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
		LOG.info("Received Event: <" + event + ">");

		// Process only one event
		new Food2ForkEventProcessor(uhu, myId, topic, event, sender, dataPath).start();
	}

	/**
	 * Streams, pipes and discovery results are not used by this service.
	 */
	@Override
	public void receiveStream(String topic, String stream, short streamId, InputStream inputStream,
			ServiceEndPoint sender) {
		// do nothing
	}

	@Override
	public void receiveStream(String topic, String stream, short streamId, String filePath, ServiceEndPoint sender) {
		// do nothing
	}

	@Override
	public void streamStatus(short streamId, StreamConditions status) {
		// do nothing
	}

	@Override
	public void pipeGranted(Pipe pipe, PipePolicy allowedIn, PipePolicy allowedOut) {
		// do nothing
	}

	@Override
	public void pipeStatus(Pipe pipe, PipeConditions status) {
		// do nothing
	}	

	@Override
	public void discovered(Set<DiscoveredService> serviceSet) {
		// do nothing
	}	
}
