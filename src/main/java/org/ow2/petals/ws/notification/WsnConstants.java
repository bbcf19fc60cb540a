/*
 * Holds the names the WS-Notification request builders write and the response readers look up:
 * Notify, Subscribe, GetCurrentMessage and the subscription management messages with their
 * children, plus the Dialect attribute and its Simple value. All QNames share one namespace and
 * the wsnt prefix. Lookups by QName compare namespace and local name only, so the prefix matters
 * only in written XML.
 */
package org.ow2.petals.ws.notification;

import javax.xml.namespace.QName;

/**
 * WS-BaseNotification 1.3 names of the messages the clients send and read.
 */
public class WsnConstants {

	// namespace
	public static final String NAMESPACE_URI = "http://docs.oasis-open.org/wsn/b-2";
	public static final String PREFIX = "wsnt";

	// Attributes
	public static final String DIALECT = "Dialect";
	/**
	 * Written as the Dialect attribute on each Topic and TopicExpression element, marking the
	 * element text as one prefixed topic QName.
	 */
	public static final String SIMPLE_DIALECT = "http://docs.oasis-open.org/wsn/t-1/TopicExpression/Simple";

	// elements
	public static final QName NOTIFY_QNAME = new QName(NAMESPACE_URI,
			"Notify", PREFIX);
	/**
	 * A Notify carries one of these per notification; the stub iterates over all of them.
	 */
	public static final QName NOTIFICATION_MESSAGE_QNAME = new QName(
			NAMESPACE_URI, "NotificationMessage", PREFIX);
	public static final QName TOPIC_QNAME = new QName(NAMESPACE_URI, "Topic",
			PREFIX);
	public static final QName PRODUCER_REFERENCE_QNAME = new QName(
			NAMESPACE_URI, "ProducerReference", PREFIX);
	public static final QName MESSAGE_QNAME = new QName(NAMESPACE_URI,
			"Message", PREFIX);

	/**
	 * WsnHelper writes its children in the order ConsumerReference, Filter,
	 * InitialTerminationTime.
	 */
	public static final QName SUBSCRIBE_QNAME = new QName(NAMESPACE_URI,
			"Subscribe", PREFIX);
	public static final QName SUBSCRIBE_RESPONSE_QNAME = new QName(
			NAMESPACE_URI, "SubscribeResponse", PREFIX);
	/**
	 * The subscription manager's address comes back inside this element of a SubscribeResponse.
	 */
	public static final QName SUBSCRIPTION_REFERENCE_QNAME = new QName(
			NAMESPACE_URI, "SubscriptionReference", PREFIX);
	public static final QName CONSUMER_REFERENCE_QNAME = new QName(
			NAMESPACE_URI, "ConsumerReference", PREFIX);
	public static final QName FILTER_QNAME = new QName(NAMESPACE_URI,
			"Filter", PREFIX);
	public static final QName TOPIC_EXPRESSION_QNAME = new QName(
			NAMESPACE_URI, "TopicExpression", PREFIX);
	public static final QName INITIAL_TERMINATION_TIME_QNAME = new QName(
			NAMESPACE_URI, "InitialTerminationTime", PREFIX);

	/**
	 * Its request carries only a Topic child, and the matching response holds the payload as its
	 * first element.
	 */
	public static final QName GET_CURRENT_MESSAGE_QNAME = new QName(
			NAMESPACE_URI, "GetCurrentMessage", PREFIX);
	public static final QName GET_CURRENT_MESSAGE_RESPONSE_QNAME = new QName(
			NAMESPACE_URI, "GetCurrentMessageResponse", PREFIX);

	public static final QName UNSUBSCRIBE_QNAME = new QName(NAMESPACE_URI,
			"Unsubscribe", PREFIX);
	/**
	 * The local names are PauseSubscription and ResumeSubscription; the stub forms each response
	 * name by appending Response to the local name it received.
	 */
	public static final QName PAUSE_QNAME = new QName(NAMESPACE_URI,
			"PauseSubscription", PREFIX);
	public static final QName RESUME_QNAME = new QName(NAMESPACE_URI,
			"ResumeSubscription", PREFIX);

}
