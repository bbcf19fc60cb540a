/*
 * Client for a notification producer. subscribe turns its arguments into a Subscribe request,
 * sends it, reads the subscription manager's EPR from the reply, and returns a SubscriptionClient
 * aimed at that manager. getCurrentMessage follows the same build, send and parse path for the
 * latest message on one topic.
 */
package org.ow2.petals.ws.client;

import java.util.Date;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.notification.Filter;
import org.ow2.petals.ws.notification.GetCurrentMessage;
import org.ow2.petals.ws.notification.GetCurrentMessageResponse;
import org.ow2.petals.ws.notification.NotificationMessage;
import org.ow2.petals.ws.notification.Subscribe;
import org.ow2.petals.ws.notification.WsnHelper;

public class WsnProducerClient extends AbstractWSClient {
	
	protected static Log logger = LogFactory.getLog(WsnProducerClient.class);

	public WsnProducerClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR) {
		super(sourceEPR, destinationEPR);
	}

	public WsnProducerClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR, SoapClient soapClient) {
		super(sourceEPR, destinationEPR, soapClient);
	}

	/**
	 * The returned SubscriptionClient targets the subscription manager named in the
	 * SubscribeResponse and shares this client's transport. A missing or faulty response throws
	 * WsnFault.
	 */
	public SubscriptionClient subscribe(EndpointReference consumer,
			Filter filter, Date termination) throws WsnFault {
		// Adding subscribe request
		Subscribe sub = new Subscribe(consumer, filter, termination);
		OMElement subElement = WsnHelper.subscribeToOM(sub);
		// The whole reply envelope, not just its body, is passed to WsnHelper for parsing.
		OMElement responseElement = callWS("http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/SubscribeRequest", subElement);
		EndpointReference managerEPR = WsnHelper
				.subscribeResponseFromOM(responseElement);
		// The new client keeps this client's source EPR as sender and shares the same SoapClient
		// instance, so both clients use one transport.
		return new SubscriptionClient(getSourceEPR(), managerEPR, getSoapClient());
	}

	/**
	 * topicPath is wrapped in a GetCurrentMessage request. The message returned is whatever
	 * WsnHelper parses from the reply envelope.
	 */
	public NotificationMessage getCurrentMessage(QName topicPath)
			throws WsnFault {
		GetCurrentMessage current = new GetCurrentMessage(topicPath);
		OMElement currentElement = WsnHelper.getCurrentMessageToOM(current);
		OMElement responseElement = callWS(
				"http://docs.oasis-open.org/wsn/bw-2/NotificationProducer/GetCurrentMessageRequest",
				currentElement);
		GetCurrentMessageResponse response = WsnHelper
				.getCurrentMessageResponseFromOM(responseElement);
		return response.getCurrentMessage();
	}
}
