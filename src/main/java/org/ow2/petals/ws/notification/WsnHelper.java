package org.ow2.petals.ws.notification;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.ow2.petals.ws.SoapConstants;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.addressing.WsaConstants;
import org.ow2.petals.ws.addressing.WsaHelper;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.util.AxiomHelper;

/**
 * Converts the WS-Notification holders to and from Axiom elements. Writers leave out null parts;
 * readers throw WsnFault when an expected element is absent.
 */
public class WsnHelper {

	/**
	 * Children are written in the order Topic, ProducerReference, Message; null parts are
	 * omitted. The payload is moved into the Message element.
	 */
	public static OMElement notificationMessageToOM(NotificationMessage message) {
		OMElement result = AxiomHelper
				.createOMElement(WsnConstants.NOTIFICATION_MESSAGE_QNAME);
		addTopic(result, WsnConstants.TOPIC_QNAME, message.getTopic());
		addEPR(result, WsnConstants.PRODUCER_REFERENCE_QNAME, message
				.getProducerEPR());
		if (message.getMessage() != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsnConstants.MESSAGE_QNAME);
			element.addChild(message.getMessage());
			result.addChild(element);
		}
		return result;
	}

	/**
	 * Children are written in the order ConsumerReference, Filter, InitialTerminationTime (an
	 * xsd:dateTime in UTC); null parts are omitted.
	 */
	public static OMElement subscribeToOM(Subscribe subscribe) {
		OMElement result = AxiomHelper
				.createOMElement(WsnConstants.SUBSCRIBE_QNAME);
		addEPR(result, WsnConstants.CONSUMER_REFERENCE_QNAME, subscribe
				.getConsumerEPR());
		Filter filter = subscribe.getFilter();
		if (filter != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsnConstants.FILTER_QNAME);
			addTopic(element, WsnConstants.TOPIC_EXPRESSION_QNAME, filter
					.getTopic());
			result.addChild(element);
		}
		if (subscribe.getInitialTerminationTime() != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsnConstants.INITIAL_TERMINATION_TIME_QNAME);
			// Instant.toString gives UTC. The fraction digits appear only when the Date has
			// milliseconds.
			element.setText(subscribe.getInitialTerminationTime().toInstant()
					.toString());
			result.addChild(element);
		}
		return result;
	}

	public static OMElement getCurrentMessageToOM(GetCurrentMessage current) {
		OMElement result = AxiomHelper
				.createOMElement(WsnConstants.GET_CURRENT_MESSAGE_QNAME);
		addTopic(result, WsnConstants.TOPIC_QNAME, current.getTopic());
		return result;
	}

	/**
	 * The element is the response envelope. Its current message holds the first element inside
	 * GetCurrentMessageResponse; the topic is not part of the response and stays null.
	 */
	public static GetCurrentMessageResponse getCurrentMessageResponseFromOM(
			OMElement envelope) throws WsnFault {
		// Throws on a null envelope or a missing GetCurrentMessageResponse, so response is never
		// null below.
		OMElement response = getBodyChild(envelope,
				WsnConstants.GET_CURRENT_MESSAGE_RESPONSE_QNAME);
		NotificationMessage message = new NotificationMessage();
		// An empty response element gives a null payload here, not a fault.
		message.setMessage(response.getFirstElement());
		return new GetCurrentMessageResponse(message);
	}

	/**
	 * The element is the response envelope. The subscription manager's EPR is the address inside
	 * SubscribeResponse/SubscriptionReference.
	 */
	public static EndpointReference subscribeResponseFromOM(OMElement envelope)
			throws WsnFault {
		OMElement reference = getBodyChild(envelope,
				WsnConstants.SUBSCRIBE_RESPONSE_QNAME).getFirstChildWithName(
				WsnConstants.SUBSCRIPTION_REFERENCE_QNAME);
		// Reached only when SubscribeResponse exists; a missing SubscribeResponse has already
		// thrown in getBodyChild.
		if (reference == null) {
			throw new WsnFault("No SubscriptionReference in response");
		}
		return WsaHelper.eprFromOM(reference
				.getFirstChildWithName(WsaConstants.ADDRESS_QNAME));
	}

	/**
	 * A null envelope, a fault in the Body, or a Body without the named element is rejected.
	 */
	protected static OMElement getBodyChild(OMElement envelope, QName name)
			throws WsnFault {
		if (envelope == null) {
			throw new WsnFault("No response envelope");
		}
		OMElement body = envelope
				.getFirstChildWithName(SoapConstants.BODY_QNAME);
		OMElement child = body == null ? null : body
				.getFirstChildWithName(name);
		if (child == null) {
			// The fault is looked for only when the expected child is missing. Its text makes the
			// message contain "Fault", which WsnClientsTest checks.
			OMElement fault = body == null ? null : body
					.getFirstChildWithName(SoapConstants.FAULT_QNAME);
			throw new WsnFault(fault != null ? "SOAP fault in response: "
					+ fault : "No " + name.getLocalPart() + " in response");
		}
		return child;
	}

	/**
	 * Writes the topic as prefixed QName text, in the Simple topic dialect.
	 */
	private static void addTopic(OMElement parent, QName name, QName topic) {
		if (topic != null) {
			OMElement element = AxiomHelper.createOMElement(name);
			// The null namespace makes Dialect an unqualified attribute.
			element.addAttribute(WsnConstants.DIALECT,
					WsnConstants.SIMPLE_DIALECT, null);
			// setText(QName) writes prefix:localPart and declares the prefix, which the reader
			// needs for getTextAsQName.
			element.setText(topic);
			parent.addChild(element);
		}
	}

	private static void addEPR(OMElement parent, QName name,
			EndpointReference epr) {
		if (epr != null) {
			OMElement element = AxiomHelper.createOMElement(name);
			element.addChild(WsaHelper.eprToOM(epr));
			parent.addChild(element);
		}
	}
}
