/*
 * Every QName here pairs the one WS-Addressing namespace with the wsa prefix, so elements built
 * from them are written with that prefix. QName equality ignores the prefix, so lookups still
 * match a message that uses another one.
 */
package org.ow2.petals.ws.addressing;

import javax.xml.namespace.QName;

/**
 * WS-Addressing 1.0 names used in SOAP headers and endpoint references.
 */
public class WsaConstants {

	// namespace
	public static final String NAMESPACE_URI = "http://www.w3.org/2005/08/addressing";
	public static final String PREFIX = "wsa";

	// elements
	public static final QName TO_QNAME = new QName(NAMESPACE_URI, "To", PREFIX);
	public static final QName FROM_QNAME = new QName(NAMESPACE_URI, "From",
			PREFIX);
	public static final QName FAULT_TO_QNAME = new QName(NAMESPACE_URI,
			"FaultTo", PREFIX);
	public static final QName REPLY_TO_QNAME = new QName(NAMESPACE_URI,
			"ReplyTo", PREFIX);
	public static final QName ACTION_QNAME = new QName(NAMESPACE_URI,
			"Action", PREFIX);
	public static final QName MESSAGE_ID_QNAME = new QName(NAMESPACE_URI,
			"MessageID", PREFIX);
	public static final QName RELATES_TO_QNAME = new QName(NAMESPACE_URI,
			"RelatesTo", PREFIX);
	/**
	 * WsnHelper looks up this child inside SubscriptionReference to read the subscription
	 * manager's address.
	 */
	public static final QName ADDRESS_QNAME = new QName(NAMESPACE_URI,
			"Address", PREFIX);

}
