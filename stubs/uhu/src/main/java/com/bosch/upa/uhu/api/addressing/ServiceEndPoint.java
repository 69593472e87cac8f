/* Stand-in for the Uhu message middleware (not served by any registry): the end point of one service, the sender of an event and the target of a reply. */
package com.bosch.upa.uhu.api.addressing;

public class ServiceEndPoint {

	private final ServiceId serviceId;

	public ServiceEndPoint(ServiceId serviceId) {
		this.serviceId = serviceId;
	}

	public ServiceId getServiceId() {
		return serviceId;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ServiceEndPoint && ((ServiceEndPoint) o).serviceId.equals(serviceId);
	}

	@Override
	public int hashCode() {
		return serviceId.hashCode();
	}

	@Override
	public String toString() {
		return serviceId.toString();
	}
}
