package org.ow2.petals.ws.util;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPHeader;
import org.ow2.petals.ws.SoapConstants;

/**
 * Creates SOAP 1.2 envelopes and elements through one Axiom factory. Envelopes carry the "soap"
 * prefix of SoapConstants.
 */
public class AxiomHelper {

	/**
	 * One SOAP 1.2 factory serves every envelope and element made here.
	 */
	private static final SOAPFactory factory = OMAbstractFactory
			.getSOAP12Factory();

	public static SOAPEnvelope createSOAPEnvelope() {
		return factory.createSOAPEnvelope(factory.createOMNamespace(
				SoapConstants.NAMESPACE_URI, SoapConstants.PREFIX));
	}

	/**
	 * Callers here add the Header before the Body, the order SOAP requires.
	 */
	public static SOAPHeader createSOAPHeader(SOAPEnvelope envelope) {
		return factory.createSOAPHeader(envelope);
	}

	/**
	 * A header element on its own, not attached to an envelope.
	 */
	public static SOAPHeader createSOAPHeader() {
		return factory.createSOAPHeader();
	}

	public static SOAPBody createSOAPBody(SOAPEnvelope envelope) {
		return factory.createSOAPBody(envelope);
	}

	/**
	 * The element has no parent until a caller adds it to one.
	 */
	public static OMElement createOMElement(QName name) {
		return factory.createOMElement(name);
	}
}
