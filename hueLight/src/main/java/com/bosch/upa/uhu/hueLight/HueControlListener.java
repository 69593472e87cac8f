/*
 * Receives control-role events from the middleware and hands them to a HueControlProcessor thread,
 * so the callback returns without waiting on registry updates or bulb calls. The constructor
 * builds and starts that processor with the shared registry, driver, UhuAPI handle and service id.
 * receiveEvent only enqueues, and every other callback does nothing.
 */
package com.bosch.upa.uhu.hueLight;

import com.bosch.upa.uhu.api.UhuAPI;
import com.bosch.upa.uhu.api.UhuListenerAPI;
import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.hueLight.driver.HueLightDriver;

import java.io.InputStream;
import java.util.Set;

public class HueControlListener implements UhuListenerAPI {

	
	
	/**
	 * The same registry instance is passed to the processor, so getRegistry exposes the state that
	 * the processor thread changes.
	 */
	private HueRegistry registry;
	private UhuAPI UhU;
	private ServiceId myId;
	private HueControlProcessor processor;
	

	
	
	public HueControlListener(UhuAPI uhu, ServiceId id, HueRegistry registry, HueLightDriver driver){
		UhU = uhu;
		myId = id;
		this.registry = registry;
		
		//Create and start the ControlProcessor
		processor = new HueControlProcessor(this.registry, driver, UhU, myId);
		// The processor is started inside the constructor, before the listener can be subscribed,
		// so it is already consuming by the time receiveEvent can deliver events.
		processor.start();
	}
	
	@Override
	public void receiveEvent(String topic, String payload, ServiceEndPoint sender) {
		//Queue up events for processing in HueControlProcessor
		processor.enqueue(topic, payload, sender);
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
	
	public HueRegistry getRegistry(){
		return this.registry;
	}
	
	public UhuAPI getUhU(){
		return this.UhU;
	}
	
	public ServiceId getMyId(){
		return this.myId;
	}

}
