/*
 * Sends subscription manager requests (unsubscribe, pause, resume) to the destination EPR, which
 * is the manager of an existing subscription. Each request body is a single empty element. The
 * reply envelope is not returned, so the caller never sees what the manager answered.
 */
package org.ow2.petals.ws.client;

import org.apache.axiom.om.OMElement;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.notification.WsnConstants;
import org.ow2.petals.ws.util.AxiomHelper;

public class SubscriptionClient extends AbstractWSClient {

	public SubscriptionClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR, SoapClient soapClient) {
		super(sourceEPR, destinationEPR, soapClient);
	}

	public SubscriptionClient(EndpointReference sourceEPR,
			EndpointReference destinationEPR) {
		super(sourceEPR, destinationEPR);
	}

	public void unsubscribe() {
		OMElement body = AxiomHelper
				.createOMElement(WsnConstants.UNSUBSCRIBE_QNAME);
		// The action URI names the operation to the manager, so it must match the body element
		// sent with it.
		callWS("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/UnsubscribeRequest", body);
	}

	public void pause() {
		OMElement body = AxiomHelper.createOMElement(WsnConstants.PAUSE_QNAME);
		callWS("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/PauseSubscriptionRequest", body);
	}

	public void resume() {
		OMElement body = AxiomHelper.createOMElement(WsnConstants.RESUME_QNAME);
		callWS("http://docs.oasis-open.org/wsn/bw-2/SubscriptionManager/ResumeSubscriptionRequest", body);
	}

}
