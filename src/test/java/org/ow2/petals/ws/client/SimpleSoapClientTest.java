/*
 * Exercises SimpleSoapClient without a live service. One test sends to a port where nothing
 * listens and expects the failure to come back as a SOAP Receiver fault inside the returned
 * envelope. The other builds two messages locally and inspects their headers.
 */
package org.ow2.petals.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.URI;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFault;
import org.apache.axiom.soap.SOAPHeader;
import org.junit.Test;
import org.ow2.petals.ws.SoapConstants;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.addressing.WsaConstants;
import org.ow2.petals.ws.util.AxiomHelper;

public class SimpleSoapClientTest {

	private static final EndpointReference FROM = new EndpointReference(URI
			.create("http://localhost/from"));

	private static OMElement element(String name) {
		return AxiomHelper.createOMElement(new QName("urn:test", name));
	}

	@Test
	public void failedExchangeGivesReceiverFault() throws Exception {
		// Binding port 0 lets the system choose a free port; the socket is closed at once, so a
		// connection to that port is expected to be refused.
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		EndpointReference closed = new EndpointReference(URI
				.create("http://localhost:" + port + "/"));
		SOAPEnvelope response = new SimpleSoapClient().send(FROM, closed,
				"urn:action", element("ping"), null);

		// The refused connection must surface inside the envelope, so send is expected to return
		// rather than throw.
		assertTrue(response.getBody().hasFault());
		SOAPFault fault = response.getBody().getFault();
		assertEquals(SoapConstants.RECEIVER_QNAME, fault.getCode().getValue()
				.getTextAsQName());
		// The fault reason must name the exception class, here ConnectException.
		assertTrue(fault.getReason().getFirstSOAPText().getText().contains(
				"ConnectException"));
	}

	@Test
	public void messageCarriesIdAndExtraHeaders() {
		SimpleSoapClient client = new SimpleSoapClient();
		OMElement extra = element("extra");
		// createSOAPMessage builds the envelope without sending it; the second message has no
		// extra headers and serves only to compare MessageIDs.
		SOAPHeader header = client.createSOAPMessage(FROM, FROM, "urn:action",
				element("ping"), new OMElement[] { extra }).getHeader();
		SOAPHeader other = client.createSOAPMessage(FROM, FROM, "urn:action",
				element("ping"), null).getHeader();

		String id = header.getFirstChildWithName(WsaConstants.MESSAGE_ID_QNAME)
				.getText();
		// The id must be urn:uuid: followed by 36 hex digits and hyphens, the length of a textual
		// UUID.
		assertTrue(id.matches("urn:uuid:[-0-9a-f]{36}"));
		// Two messages built one after the other must carry different MessageIDs, so an id is
		// produced per message.
		assertNotEquals(id, other.getFirstChildWithName(
				WsaConstants.MESSAGE_ID_QNAME).getText());
		// Each element in the extra array must end up as a child of the SOAP header.
		assertNotNull(header.getFirstChildWithName(extra.getQName()));
	}
}
