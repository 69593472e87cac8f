package com.bosch.upa.protocols.penguin.v01;

/** One named value of a context, such as location or partOfDay. */
public class ContextValue {
	private String name;
	private String value;

	public ContextValue(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
