/*
 * Wraps one address URI; both the constructor and setAddress reject null with a
 * NullPointerException, so the address can be read without checking.
 */
package org.ow2.petals.ws.addressing;

import java.net.URI;

public class EndpointReference {

	protected URI address = null;

	public EndpointReference(URI address) {
		super();
		setAddress(address);
	}

	public URI getAddress() {
		return address;
	}

	public void setAddress(URI address) {
		if (address == null) {
			throw new NullPointerException("EPR address can not be null");
		}
		this.address = address;
	}

	@Override
	public String toString() {
		return "EPR : " + address.toString();
	}
}
