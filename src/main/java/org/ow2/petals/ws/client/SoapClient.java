/*
 * Transport contract: send one body element, addressed with source, destination and action, and
 * return the reply envelope; SimpleSoapClient implements it over HTTP.
 */
package org.ow2.petals.ws.client;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.ow2.petals.ws.addressing.EndpointReference;

public interface SoapClient {

	/**
	 * Send a soap message to an EPR
	 */
	SOAPEnvelope send(EndpointReference sourceEPR,
			EndpointReference destinationEPR, String wsaAction,
			OMElement soapMessage, OMElement[] extraHeaders);
}
