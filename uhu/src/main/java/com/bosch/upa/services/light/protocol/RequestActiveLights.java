/*
 * Event created with the "RequestActiveLights" topic and no fields of its own.
 */
package com.bosch.upa.services.light.protocol;

import com.bosch.upa.uhu.api.messages.Event;

public class RequestActiveLights extends Event {

	public RequestActiveLights() {
		super("RequestActiveLights");
	}
}
