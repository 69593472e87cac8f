/* Stand-in for the Uhu message middleware: one line of the wire protocol between a proxy and the hub. */
package com.bosch.upa.uhu.proxy;

import java.util.Set;

class Message {
	String op;
	String id;
	Set<String> topics;
	String location;
	String to;
	String topic;
	String body;
	String from;
}
