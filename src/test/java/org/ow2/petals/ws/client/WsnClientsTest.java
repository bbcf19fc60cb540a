/*
 * Runs the WS-Notification clients over HTTP against one NotificationProducerStub, started once
 * for the whole class on a free port, and then checks the stub's recorded state directly. The stub
 * and its maps are shared by all tests, so each test uses its own topics (a, b, c, s, d, none),
 * keeping results apart whatever order the tests run in.
 */
package org.ow2.petals.ws.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URI;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.notification.Filter;
import org.ow2.petals.ws.notification.NotificationMessage;
import org.ow2.petals.ws.notification.WsnConstants;
import org.ow2.petals.ws.stubs.NotificationProducerStub;
import org.ow2.petals.ws.stubs.NotificationProducerStub.Subscription;
import org.ow2.petals.ws.util.AxiomHelper;

public class WsnClientsTest {

	private static final EndpointReference SELF = new EndpointReference(URI
			.create("http://localhost/self"));

	/**
	 * Set by start before the first test and stopped after the last; every test talks to this one
	 * instance.
	 */
	private static NotificationProducerStub stub;
	private static EndpointReference service;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server pick a free port; getURL reports the port actually bound.
		stub = new NotificationProducerStub(0);
		service = new EndpointReference(URI.create(stub.getURL()));
	}

	@AfterClass
	public static void stop() {
		stub.stop();
	}

	/**
	 * The stub's maps are keyed by QName, whose equality ignores the t prefix and compares
	 * namespace and local name.
	 */
	private static QName topic(String name) {
		return new QName("urn:test", name, "t");
	}

	private static NotificationMessage message(QName topic, String text) {
		OMElement payload = AxiomHelper.createOMElement(topic("payload"));
		payload.setText(text);
		NotificationMessage message = new NotificationMessage();
		message.setTopic(topic);
		message.setMessage(payload);
		return message;
	}

	@Test
	public void notifyStoresEachPayloadUnderItsTopic() throws Exception {
		WsnConsumerClient client = new WsnConsumerClient(SELF, service);
		NotificationMessage one = message(topic("a"), "one");
		NotificationMessage two = message(topic("b"), "two");
		NotificationMessage three = message(topic("c"), "three");

		// A Body without a fault means the stub accepted and stored every message in the request.
		assertFalse(client.notify(one).getBody().hasFault());
		assertFalse(client.notify(new NotificationMessage[] { two, three })
				.getBody().hasFault());

		// The stub keeps a copy of each payload, so comparing text checks what actually crossed
		// the wire.
		assertEquals("one", stub.getCurrentMessages().get(topic("a")).getText());
		assertEquals("two", stub.getCurrentMessages().get(topic("b")).getText());
		assertEquals("three", stub.getCurrentMessages().get(topic("c"))
				.getText());
		// Besides sending, notify must set each passed message's producer EPR to the very EPR
		// object the client was built with.
		for (NotificationMessage message : new NotificationMessage[] { one,
				two, three }) {
			assertSame(SELF, message.getProducerEPR());
		}
	}

	@Test
	public void subscribeThenPauseResumeUnsubscribe() throws Exception {
		SoapClient transport = new SimpleSoapClient();
		// A fixed instant, so the text the stub receives can be compared with
		// toInstant().toString().
		Date termination = new Date(1800000000000L);
		SubscriptionClient subscription = new WsnProducerClient(SELF,
				service, transport).subscribe(SELF, new Filter(topic("s")),
				termination);

		String address = subscription.getDestinationEPR().getAddress()
				.toString();
		// The manager address has the form of the stub URL plus subscriptions/N, and N is the key
		// in the stub's subscription map.
		assertTrue(address, address.startsWith(stub.getURL()
				+ "subscriptions/"));
		// The subscription client must reuse the transport that was given to the producer client.
		assertSame(transport, subscription.getSoapClient());
		String number = address.substring(address.lastIndexOf('/') + 1);
		Subscription recorded = stub.getSubscriptions().get(number);
		assertEquals(SELF.getAddress(), recorded.consumer);
		assertEquals(topic("s"), recorded.topic);
		// InitialTerminationTime must arrive as Instant.toString text, the form
		// WsnHelper.subscribeToOM writes.
		assertEquals(termination.toInstant().toString(), recorded.termination);
		assertFalse(recorded.paused);

		// Pause, resume and unsubscribe reach the manager address; the first two flip the same
		// Subscription object held in the stub's map, so the reference taken earlier sees each
		// change.
		subscription.pause();
		assertTrue(recorded.paused);
		subscription.resume();
		assertFalse(recorded.paused);
		subscription.unsubscribe();
		assertFalse(stub.getSubscriptions().containsKey(number));
	}

	@Test
	public void subscribeWithoutAnswerOrReferenceFails() {
		// A SubscribeResponse with no SubscriptionReference inside.
		final SOAPEnvelope empty = AxiomHelper.createSOAPEnvelope();
		AxiomHelper.createSOAPBody(empty).addChild(
				AxiomHelper.createOMElement(WsnConstants.SUBSCRIBE_RESPONSE_QNAME));
		// A null answer and a reference-less response must both end in a WsnFault starting with
		// "No ", matching the texts WsnHelper raises for a missing envelope and a missing
		// SubscriptionReference.
		for (final SOAPEnvelope answer : new SOAPEnvelope[] { null, empty }) {
			try {
				// The lambda implements SoapClient and returns the canned answer for every call,
				// so no HTTP is involved.
				new WsnProducerClient(SELF, service, (src, dest, action, body,
						headers) -> answer).subscribe(SELF, null, null);
				fail("no subscription manager");
			} catch (WsnFault e) {
				assertTrue(e.getMessage().startsWith("No "));
			}
		}
	}

	@Test
	public void currentMessageIsTheLastNotifiedOrAFault() throws Exception {
		// Both messages share topic d and the stub keeps only the latest, so "last" must be the
		// current message.
		new WsnConsumerClient(SELF, service).notify(new NotificationMessage[] {
				message(topic("d"), "first"), message(topic("d"), "last") });
		WsnProducerClient producer = new WsnProducerClient(SELF, service);

		assertEquals("last", producer.getCurrentMessage(topic("d"))
				.getMessage().getText());
		try {
			producer.getCurrentMessage(topic("none"));
			fail("no current message");
		} catch (WsnFault e) {
			// The stub answers an unknown topic with a SOAP fault; the WsnFault text must include
			// "Fault", which the serialized soap:Fault element in WsnHelper's message supplies.
			assertTrue(e.getMessage(), e.getMessage().contains("Fault"));
		}
	}
}
