/*
 * Plain holder for WS-Addressing header values, filled by WsaHelper.messageHeaderFromOM and
 * written back by MessageHeaderToOM. Every field starts null and no setter checks its argument, so
 * readers must test each one.
 */
package org.ow2.petals.ws.addressing;

public class MessageHeader {

	protected String action;
	protected EndpointReference faultToEPR;
	protected EndpointReference fromEPR;
	/**
	 * Action and message ID are kept as raw text, unlike the address fields, which are
	 * EndpointReference objects holding a URI.
	 */
	protected String messageID;
	protected EndpointReference replyToEPR;
	protected EndpointReference toEPR;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public EndpointReference getFaultToEPR() {
		return faultToEPR;
	}

	public void setFaultToEPR(EndpointReference faultTo) {
		this.faultToEPR = faultTo;
	}

	public EndpointReference getFromEPR() {
		return fromEPR;
	}

	public void setFromEPR(EndpointReference from) {
		this.fromEPR = from;
	}

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public EndpointReference getReplyToEPR() {
		return replyToEPR;
	}

	public void setReplyToEPR(EndpointReference replyTo) {
		this.replyToEPR = replyTo;
	}

	public EndpointReference getToEPR() {
		return toEPR;
	}

	public void setToEPR(EndpointReference to) {
		this.toEPR = to;
	}
}
