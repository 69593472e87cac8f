/*
 * Checked exception taking a message and a cause; Observation throws it for unparsable sampling
 * times.
 */
package com.bosch.upa.protocols.context.exception;

public class UserPreferenceException extends Exception {

	private static final long serialVersionUID = 1L;

	public UserPreferenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
