/*
 * Sends two notifications as a consumer, then subscribes as a producer client and pauses, resumes,
 * queries and removes that subscription, printing one line per call. Every client gets the same
 * two endpoint references, this program's own address and the service address from the first
 * argument. With no argument, args[0] throws before anything is sent. A WsnFault from a
 * current-message lookup is caught per topic so the loop goes on; any other failure ends main.
 */
package org.ow2.petals.ws.example;

import java.net.URI;
import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.client.SubscriptionClient;
import org.ow2.petals.ws.client.WsnConsumerClient;
import org.ow2.petals.ws.client.WsnProducerClient;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.notification.Filter;
import org.ow2.petals.ws.notification.NotificationMessage;
import org.ow2.petals.ws.util.AxiomHelper;

/**
 * Runs every client job against the WS-Notification service whose URL is the first argument.
 */
public class Example {

	private static final String NAMESPACE_URI = "urn:example";

	public static void main(String[] args) throws Exception {
		// Nothing listens at this address here; it is only handed to the clients as this side's
		// reference and as the subscription's consumer.
		EndpointReference self = new EndpointReference(URI
				.create("http://localhost/example"));
		EndpointReference service = new EndpointReference(URI.create(args[0]));
		QName news = new QName(NAMESPACE_URI, "news", "ex");
		QName weather = new QName(NAMESPACE_URI, "weather", "ex");
		QName sports = new QName(NAMESPACE_URI, "sports", "ex");

		WsnConsumerClient consumer = new WsnConsumerClient(self, service);
		System.out.println("notify one: "
				+ consumer.notify(message(news, "Hello")));
		System.out.println("notify array: "
				+ consumer.notify(new NotificationMessage[] { message(weather,
						"Sunny") }));

		WsnProducerClient producer = new WsnProducerClient(self, service);
		// The filter selects only the news topic, and the termination time is now plus 3,600,000
		// ms, one hour.
		SubscriptionClient subscription = producer.subscribe(self,
				new Filter(news), new Date(System.currentTimeMillis() + 3600000));
		System.out.println("subscribe: manager at "
				+ subscription.getDestinationEPR().getAddress());
		subscription.pause();
		System.out.println("pause: sent");
		subscription.resume();
		System.out.println("resume: sent");

		// sports is never notified by this program, so its lookup ends in the catch branch unless
		// the service already holds a message for it.
		for (QName topic : new QName[] { news, weather, sports }) {
			try {
				System.out.println("current message of " + topic + ": "
						+ producer.getCurrentMessage(topic).getMessage());
			} catch (WsnFault e) {
				System.out.println("current message of " + topic + ": " + e);
			}
		}
		subscription.unsubscribe();
		System.out.println("unsubscribe: sent");
	}

	/**
	 * Builds one notification whose payload is a single ex:text element holding the text; the
	 * producer EPR is left unset.
	 */
	private static NotificationMessage message(QName topic, String text) {
		OMElement payload = AxiomHelper.createOMElement(new QName(
				NAMESPACE_URI, "text", "ex"));
		payload.setText(text);
		NotificationMessage message = new NotificationMessage();
		message.setTopic(topic);
		message.setMessage(payload);
		return message;
	}
}
