/*
 * Base for the web service clients. It holds a sender EPR, a destination EPR and a SoapClient
 * transport. Subclasses build a request body and pass it to callWS with a WS-Addressing action,
 * and get the reply envelope back.
 */
package org.ow2.petals.ws.client;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPEnvelope;
import org.ow2.petals.ws.addressing.EndpointReference;

public abstract class AbstractWSClient {

	protected EndpointReference destinationEPR;
	protected EndpointReference sourceEPR;

	protected SoapClient soapClient;

	public AbstractWSClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR) {
		// Without an explicit transport, messages go over HTTP through SimpleSoapClient.
		this(sourceEPR, destinationEPR, new SimpleSoapClient());
		// destinationEPR : endPoint where to send the message
	}

	public AbstractWSClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR, SoapClient soapClient) {
		super();
		this.sourceEPR = sourceEPR;
		this.destinationEPR = destinationEPR;
		this.soapClient = soapClient;
	}

	/**
	 * The fields are read at call time, so a setter changes every later call. No extra headers are
	 * ever sent from here.
	 */
	protected SOAPEnvelope callWS(String wsaAction, OMElement soapMessage) {
		return soapClient.send(sourceEPR, destinationEPR, wsaAction,
				soapMessage, null);
	}

	public EndpointReference getDestinationEPR() {
		return destinationEPR;
	}

	public void setDestinationEPR(EndpointReference destinationEPR) {
		this.destinationEPR = destinationEPR;
	}

	public SoapClient getSoapClient() {
		return soapClient;
	}

	public void setSoapClient(SoapClient soapClient) {
		this.soapClient = soapClient;
	}

	public EndpointReference getSourceEPR() {
		return sourceEPR;
	}

	public void setSourceEPR(EndpointReference sourceEPR) {
		this.sourceEPR = sourceEPR;
	}
}
