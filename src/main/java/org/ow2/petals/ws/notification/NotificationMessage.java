package org.ow2.petals.ws.notification;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMElement;
import org.ow2.petals.ws.addressing.EndpointReference;

/**
 * Plain holder for one notification: its topic, the producer that sends it and its payload.
 */
public class NotificationMessage {

	protected QName topic;
	/**
	 * Null leaves ProducerReference out of the written message.
	 */
	protected EndpointReference producerEPR;
	/**
	 * Writing the message adds this element under a new Message element, where it then stays.
	 */
	protected OMElement message;

	public QName getTopic() {
		return topic;
	}

	public void setTopic(QName topic) {
		this.topic = topic;
	}

	public EndpointReference getProducerEPR() {
		return producerEPR;
	}

	public void setProducerEPR(EndpointReference producer) {
		this.producerEPR = producer;
	}

	public OMElement getMessage() {
		return message;
	}

	public void setMessage(OMElement message) {
		this.message = message;
	}
}
