package org.ow2.petals.ws.notification;

import javax.xml.namespace.QName;

/**
 * A subscription filter reduced to the topic it selects.
 */
public class Filter {

	/**
	 * Null writes a Filter element with no TopicExpression inside.
	 */
	protected QName topic;

	public Filter(QName topic) {
		this.topic = topic;
	}

	public QName getTopic() {
		return topic;
	}
}
