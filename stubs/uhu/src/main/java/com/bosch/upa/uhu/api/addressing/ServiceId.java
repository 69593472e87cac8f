/* Stand-in for the Uhu message middleware (not served by any registry): the id a registered service gets: its name and a unique suffix. */
package com.bosch.upa.uhu.api.addressing;

public class ServiceId {

	private final String id;

	public ServiceId(String id) {
		this.id = id;
	}

	public String getName() {
		return id.substring(0, id.lastIndexOf('@') < 0 ? id.length() : id.lastIndexOf('@'));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ServiceId && ((ServiceId) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return id;
	}
}
