/*
 * Shared names for building and reading SOAP 1.2 messages with Axiom: the envelope namespace and
 * its prefix, header attribute names, the request content type, and qualified names for the
 * envelope parts and the fault structure. SimpleSoapClient uses the content type for its HTTP POST
 * and RECEIVER_QNAME as the code value of the faults it builds.
 */
package org.ow2.petals.ws;

import javax.xml.namespace.QName;

public class SoapConstants {

	// namespace
	public static final String NAMESPACE_URI = "http://www.w3.org/2003/05/soap-envelope";
	public static final String PREFIX = "soap";

	// Attributes
	public static final String ACTOR = "actor";
	public static final String MUST_UNDERSTAND = "mustUnderstand";

	// content types
	public static final String CONTENT_TYPE_HEADER = "application/soap+xml";

	// elements
	public static final QName ENVELOPE_QNAME = new QName(NAMESPACE_URI,
			"Envelope", PREFIX);
	/**
	 * Header and Body are the two children of Envelope.
	 */
	public static final QName HEADER_QNAME = new QName(NAMESPACE_URI, "Header",
			PREFIX);
	public static final QName BODY_QNAME = new QName(NAMESPACE_URI, "Body",
			PREFIX);

	/**
	 * Fault and the elements nested inside it: Code holds Value and optional Subcode, Reason holds
	 * Text, with optional Node, Role and Detail.
	 */
	public static final QName FAULT_QNAME = new QName(NAMESPACE_URI, "Fault",
			PREFIX);
	public static final QName CODE_QNAME = new QName(NAMESPACE_URI, "Code",
			PREFIX);
	public static final QName SUBCODE_QNAME = new QName(NAMESPACE_URI,
			"Subcode", PREFIX);
	public static final QName VALUE_QNAME = new QName(NAMESPACE_URI, "Value",
			PREFIX);
	public static final QName REASON_QNAME = new QName(NAMESPACE_URI, "Reason",
			PREFIX);
	public static final QName TEXT_QNAME = new QName(NAMESPACE_URI, "Text",
			PREFIX);
	public static final QName NODE_QNAME = new QName(NAMESPACE_URI, "Node",
			PREFIX);
	public static final QName ROLE_QNAME = new QName(NAMESPACE_URI, "Role",
			PREFIX);
	public static final QName DETAIL_QNAME = new QName(NAMESPACE_URI, "Detail",
			PREFIX);
	/**
	 * Standard fault code values for placing in a fault's Code/Value.
	 */
	public static final QName SENDER_QNAME = new QName(NAMESPACE_URI,
			"Sender", PREFIX);
	public static final QName RECEIVER_QNAME = new QName(NAMESPACE_URI,
			"Receiver", PREFIX);

}
