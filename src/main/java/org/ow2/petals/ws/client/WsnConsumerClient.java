package org.ow2.petals.ws.client;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.notification.NotificationMessage;
import org.ow2.petals.ws.notification.WsnConstants;
import org.ow2.petals.ws.notification.WsnHelper;
import org.ow2.petals.ws.util.AxiomHelper;

/**
 * Client for pushing notifications: the source EPR plays the producer and the destination EPR
 * plays the consumer.
 */
public class WsnConsumerClient extends AbstractWSClient {

	public WsnConsumerClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR) {
		super(sourceEPR, destinationEPR);
	}

	public WsnConsumerClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR, SoapClient soapClient) {
		super(sourceEPR, destinationEPR, soapClient);
	}

	/**
	 * Alias for the source EPR, since this client speaks as the producer.
	 */
	public EndpointReference getProducerEPR() {
		return getSourceEPR();
	}

	public EndpointReference getConsumerEPR() {
		return getDestinationEPR();
	}

	/**
	 * To call the Notify operation (Wsn) of the WS Consumer
	 * 
	 * @param message
	 *            the notification message to notify to the consumer
	 * @return the response from the consumer
	 * @throws WsnFault
	 */
	public SOAPEnvelope notify(NotificationMessage message) throws WsnFault {
		// A single message is wrapped in a one-element array, so it gets the same handling as the
		// batch form.
		return notify(new NotificationMessage[] { message });
	}

	/**
	 * To call the Notify operation (Wsn) of the WS Consumer
	 * 
	 * @param messages
	 *            the notification messages to notify to the consumer
	 * @return the response from the consumer
	 * @throws WsnFault
	 */
	public SOAPEnvelope notify(NotificationMessage[] messages) throws WsnFault {
		// Setting the producer EPR on each message
		EndpointReference epr = getProducerEPR();
		// The caller's messages are modified in place; any producer EPR already set on them is
		// overwritten. This runs before serialization so each NotificationMessage element carries
		// the producer. A null array throws NullPointerException; an empty one sends a Notify with
		// no children.
		for (final NotificationMessage message : messages) {
			message.setProducerEPR(epr);
		}

		OMElement notifyElement = AxiomHelper
				.createOMElement(WsnConstants.NOTIFY_QNAME);
		for (final NotificationMessage message : messages) {
			final OMElement messageElement = WsnHelper
					.notificationMessageToOM(message);
			notifyElement.addChild(messageElement);
		}

		return callWS("http://docs.oasis-open.org/wsn/bw-2/NotificationConsumer/NotifyRequest",
				notifyElement);
	}

}
