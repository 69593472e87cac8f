/* Stand-in for the Uhu message middleware (not served by any registry): the callbacks a service implements. */
package com.bosch.upa.uhu.api;

import com.bosch.upa.uhu.api.addressing.DiscoveredService;
import com.bosch.upa.uhu.api.addressing.Pipe;
import com.bosch.upa.uhu.api.addressing.PipePolicy;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;

import java.io.InputStream;
import java.util.Set;

public interface UhuListenerAPI {

	enum StreamConditions { OPEN, CLOSED, FAILED }

	enum PipeConditions { OPEN, CLOSED, FAILED }

	void receiveEvent(String topic, String event, ServiceEndPoint sender);

	void receiveStream(String topic, String stream, short streamId, InputStream inputStream, ServiceEndPoint sender);

	void receiveStream(String topic, String stream, short streamId, String filePath, ServiceEndPoint sender);

	void streamStatus(short streamId, StreamConditions status);

	void pipeGranted(Pipe pipe, PipePolicy allowedIn, PipePolicy allowedOut);

	void pipeStatus(Pipe pipe, PipeConditions status);

	void discovered(Set<DiscoveredService> serviceSet);
}
