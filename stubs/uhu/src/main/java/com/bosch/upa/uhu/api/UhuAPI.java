/* Stand-in for the Uhu message middleware (not served by any registry): the service-side API. */
package com.bosch.upa.uhu.api;

import com.bosch.upa.uhu.api.addressing.Address;
import com.bosch.upa.uhu.api.addressing.Location;
import com.bosch.upa.uhu.api.addressing.ServiceEndPoint;
import com.bosch.upa.uhu.api.addressing.ServiceId;
import com.bosch.upa.uhu.api.messages.Event;

public interface UhuAPI {

	ServiceId registerService(String name);

	/** The listener receives the events on the role's topics, and every event sent to the service itself. */
	void subscribe(ServiceId id, Role role, UhuListenerAPI listener);

	void setLocation(ServiceId id, Location location);

	void sendEvent(ServiceId from, ServiceEndPoint to, Event event);

	/** Sends to every service subscribed to the event's topic whose location the address's location subsumes. */
	void sendEvent(ServiceId from, Address to, Event event);
}
