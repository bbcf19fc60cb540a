package org.ow2.petals.ws.notification;

/**
 * Plain holder for the message a producer answers to GetCurrentMessage.
 */
public class GetCurrentMessageResponse {

	/**
	 * When WsnHelper reads a response, only the payload is set; topic and producer stay null.
	 */
	protected NotificationMessage currentMessage;

	public GetCurrentMessageResponse(NotificationMessage currentMessage) {
		this.currentMessage = currentMessage;
	}

	public NotificationMessage getCurrentMessage() {
		return currentMessage;
	}
}
