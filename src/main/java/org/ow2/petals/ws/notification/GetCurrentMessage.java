package org.ow2.petals.ws.notification;

import javax.xml.namespace.QName;

/**
 * Plain holder for a GetCurrentMessage request on one topic.
 */
public class GetCurrentMessage {

	/**
	 * Null writes a GetCurrentMessage element with no Topic child.
	 */
	protected QName topic;

	public GetCurrentMessage(QName topic) {
		this.topic = topic;
	}

	public QName getTopic() {
		return topic;
	}
}
