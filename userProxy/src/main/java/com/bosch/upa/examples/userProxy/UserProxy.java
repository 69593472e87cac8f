package com.bosch.upa.examples.userProxy;

import com.bosch.upa.protocols.penguin.v01.UserProxyRole;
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

/**
 * A Uhubasics sample receiving messages, sending profile, and user observations.
 *
 */
public class UserProxy implements UhuListenerAPI {
	
	private static Logger LOG = Logger.getLogger(UserProxy.class);

	private UhuAPI uhu = null;
	private ServiceId myId = null;
	private UserProxyEventProcessor eventProcessor = null;
	private String location = "Office/null/null";

	public UserProxy( String _user ) {
		/*
		 * Obtain a UhuFactory and through that the Uhu API Object
		 */
		uhu = UhuFactory.getInstance();
		/*
		 * Get a service id for your service. You can choose anything, but better
		 * take something that uniquely and easily identifies the service
		 */
		myId = uhu.registerService(UserProxy.class.getSimpleName()+"_"+_user);
		
		// started before subscribing, so an event delivered at once finds its processor
		eventProcessor = new UserProxyEventProcessor(uhu, myId, _user);
		eventProcessor.start();
		/*
		 * We define WHO you are (your role)
		 */
		uhu.subscribe(myId, new UserProxyRole(), this);
		
		//TODO: not hard-code location
		uhu.setLocation(myId, new Location(location));
	}

	@Override
	public void receiveEvent(String topic, String event, ServiceEndPoint sender) {
		LOG.info("Enqueuing Event [" + topic + "]: " + event);
		eventProcessor.enqueue(topic, event, sender);
	}

	@Override
	public void receiveStream(String topic, String stream, short streamId,
			InputStream inputStream, ServiceEndPoint sender) {
		// currently not being used
	}

	@Override
	public void receiveStream(String topic, String stream, short streamId,
			String filePath, ServiceEndPoint sender) {
		// currently not being used
	}

	@Override
	public void streamStatus(short streamId, StreamConditions status) {
		// currently not being used
	}

	@Override
	public void pipeGranted(Pipe pipe, PipePolicy allowedIn, PipePolicy allowedOut) {
		// currently not being used
	}

	@Override
	public void pipeStatus(Pipe pipe, PipeConditions status) {
		// currently not being used
	}

	@Override
	public void discovered(Set<DiscoveredService> serviceSet) {
		// currently not being used
	}

}
