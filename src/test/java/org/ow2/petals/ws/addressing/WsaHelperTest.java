/*
 * Checks WsaHelper's conversions in both directions: a fully populated MessageHeader and a lone
 * endpoint reference are written to Axiom and read back, and two malformed inputs must raise
 * WsnFault. Only what the reader returns is compared, so the tests fix how writing and reading
 * pair up, not the exact XML.
 */
package org.ow2.petals.ws.addressing;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import org.junit.Test;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.util.AxiomHelper;

public class WsaHelperTest {

	private static EndpointReference epr(String address) {
		return new EndpointReference(URI.create(address));
	}

	@Test
	public void messageHeaderSurvivesRoundTrip() throws WsnFault {
		MessageHeader header = new MessageHeader();
		header.setAction("urn:action");
		header.setFaultToEPR(epr("http://localhost/fault"));
		header.setFromEPR(epr("http://localhost/from"));
		header.setMessageID("urn:uuid:1");
		header.setReplyToEPR(epr("http://localhost/reply"));
		header.setToEPR(epr("http://localhost/to"));

		// Addresses are compared as URI values, so reading must restore an equal URI for each of
		// the four endpoint references.
		MessageHeader read = WsaHelper.messageHeaderFromOM(WsaHelper
				.MessageHeaderToOM(header));
		assertEquals("urn:action", read.getAction());
		assertEquals(URI.create("http://localhost/fault"), read
				.getFaultToEPR().getAddress());
		assertEquals(URI.create("http://localhost/from"), read.getFromEPR()
				.getAddress());
		assertEquals("urn:uuid:1", read.getMessageID());
		assertEquals(URI.create("http://localhost/reply"), read
				.getReplyToEPR().getAddress());
		assertEquals(URI.create("http://localhost/to"), read.getToEPR()
				.getAddress());
	}

	/**
	 * A header with an Action but no To must be refused when read, so To is required while the
	 * other parts may be absent.
	 */
	@Test(expected = WsnFault.class)
	public void headerWithoutToIsRejected() throws WsnFault {
		MessageHeader header = new MessageHeader();
		header.setAction("urn:action");
		WsaHelper.messageHeaderFromOM(WsaHelper.MessageHeaderToOM(header));
	}

	@Test
	public void eprSurvivesRoundTrip() throws WsnFault {
		assertEquals(URI.create("http://localhost/consumer"), WsaHelper
				.eprFromOM(WsaHelper.eprToOM(epr("http://localhost/consumer")))
				.getAddress());
	}

	@Test(expected = WsnFault.class)
	public void eprFromAnotherElementIsRejected() throws WsnFault {
		// An empty wsa:To element is not an endpoint reference, and reading one must fail rather
		// than return an address.
		WsaHelper.eprFromOM(AxiomHelper.createOMElement(WsaConstants.TO_QNAME));
	}
}
