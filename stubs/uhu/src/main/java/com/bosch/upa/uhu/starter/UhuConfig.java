/* Stand-in for the Uhu message middleware (not served by any registry): where the middleware core listens: localhost and the port of the system property uhu.port. */
package com.bosch.upa.uhu.starter;

public class UhuConfig {

	private int port = Integer.getInteger("uhu.port", 4711);

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
