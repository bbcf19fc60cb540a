package org.ow2.petals.ws.fault;

/**
 * Raised when a WS-Addressing or WS-Notification message is missing or can not be read.
 */
public class WsnFault extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Tests match on this text, for example on a leading "No ".
	 */
	public WsnFault(String message) {
		super(message);
	}
}
