/*
 * Converts WS-Addressing data between the model classes and Axiom elements. messageHeaderFromOM
 * reads the named children of a header element into a MessageHeader, and MessageHeaderToOM writes
 * one child per non-null field into a new SOAP header. eprFromOM and eprToOM handle only a bare
 * Address element. Only address text is carried both ways, so an endpoint reference rebuilt from
 * XML holds just its URI.
 */
package org.ow2.petals.ws.addressing;

import java.net.URI;

import org.apache.axiom.om.OMElement;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.util.AxiomHelper;

public class WsaHelper {

	/**
	 * To is required; From, FaultTo, ReplyTo, Action and MessageID are optional and stay null when
	 * absent. Malformed address text makes URI.create throw IllegalArgumentException rather than
	 * WsnFault.
	 */
	public static MessageHeader messageHeaderFromOM(OMElement element)
			throws WsnFault {
		if (element == null) {
			throw new WsnFault("Message header element is null");
		}
		MessageHeader result = new MessageHeader();

		// To
		OMElement toElement = element
				.getFirstChildWithName(WsaConstants.TO_QNAME);
		if (toElement == null) {
			throw new WsnFault("");
		}
		// getFirstChildWithName returns the first matching child, so when To appears twice the
		// later copies are ignored.
		result.setToEPR(new EndpointReference(URI.create(toElement.getText())));

		// From
		OMElement fromElement = element
				.getFirstChildWithName(WsaConstants.FROM_QNAME);
		if (fromElement != null) {
			result.setFromEPR(new EndpointReference(URI.create(fromElement
					.getText())));
		}

		// Fault to
		OMElement faultElement = element
				.getFirstChildWithName(WsaConstants.FAULT_TO_QNAME);
		if (faultElement != null) {
			result.setFaultToEPR(new EndpointReference(URI.create(faultElement
					.getText())));
		}

		// Reply to
		OMElement replyElement = element
				.getFirstChildWithName(WsaConstants.REPLY_TO_QNAME);
		if (replyElement != null) {
			result.setReplyToEPR(new EndpointReference(URI.create(replyElement
					.getText())));
		}

		// Action
		OMElement actionElement = element
				.getFirstChildWithName(WsaConstants.ACTION_QNAME);
		if (actionElement != null) {
			result.setAction(actionElement.getText());
		}

		// MessageID
		OMElement messageIDElement = element
				.getFirstChildWithName(WsaConstants.MESSAGE_ID_QNAME);
		if (messageIDElement != null) {
			result.setMessageID(messageIDElement.getText());
		}

		// RelatesTo is looked up but not stored
		element.getFirstChildWithName(WsaConstants.RELATES_TO_QNAME);
		return result;
	}

	/**
	 * header must be non-null. Each null field is skipped, so a header with no values set gives an
	 * empty SOAP header.
	 */
	public static OMElement MessageHeaderToOM(MessageHeader header) {
		// The header is created on its own, without an envelope argument.
		OMElement result = AxiomHelper.createSOAPHeader();

		// action
		String action = header.getAction();
		if (action != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.ACTION_QNAME);
			element.setText(action);
			result.addChild(element);
		}

		// FaultTo EPR
		EndpointReference faultEPR = header.getFaultToEPR();
		if (faultEPR != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.FAULT_TO_QNAME);
			// The address can be dereferenced here without a check, because EndpointReference
			// refuses a null address.
			element.setText(faultEPR.getAddress().toString());
			result.addChild(element);
		}

		// From EPR
		EndpointReference fromEPR = header.getFromEPR();
		if (fromEPR != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.FROM_QNAME);
			element.setText(fromEPR.getAddress().toString());
			result.addChild(element);
		}

		// Message ID
		String messageID = header.getMessageID();
		if (messageID != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.MESSAGE_ID_QNAME);
			element.setText(messageID);
			result.addChild(element);
		}

		// Reply To EPR
		EndpointReference replyEPR = header.getReplyToEPR();
		if (replyEPR != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.REPLY_TO_QNAME);
			element.setText(replyEPR.getAddress().toString());
			result.addChild(element);
		}

		// To EPR
		EndpointReference toEPR = header.getToEPR();
		if (toEPR != null) {
			OMElement element = AxiomHelper
					.createOMElement(WsaConstants.TO_QNAME);
			element.setText(toEPR.getAddress().toString());
			result.addChild(element);
		}

		return result;
	}

	public static EndpointReference eprFromOM(OMElement element)
			throws WsnFault {

		if (element == null) {
			throw new WsnFault("");
		}

		// QName.equals compares the namespace and the local name and ignores the prefix, so any
		// prefix bound to the addressing namespace is accepted.
		if (!element.getQName().equals(WsaConstants.ADDRESS_QNAME)) {
			throw new WsnFault("Invalid element for EPR parsing");
		}

		// Text that is not a valid URI makes URI.create throw IllegalArgumentException, not
		// WsnFault.
		return new EndpointReference(URI.create(element.getText()));

	}

	/**
	 * epr must be non-null; the element holds only its address text.
	 */
	public static OMElement eprToOM(EndpointReference epr) {
		OMElement result = AxiomHelper
				.createOMElement(WsaConstants.ADDRESS_QNAME);
		result.setText(epr.getAddress().toString());
		return result;
	}

}
