package org.ow2.petals.ws.notification;

import java.util.Date;

import org.ow2.petals.ws.addressing.EndpointReference;

/**
 * Plain holder for a Subscribe request. Any part may be null and is then left out.
 */
public class Subscribe {

	protected EndpointReference consumerEPR;
	protected Filter filter;
	protected Date initialTerminationTime;

	/**
	 * The termination is written with Instant.toString, an ISO-8601 UTC time ending in Z.
	 */
	public Subscribe(EndpointReference consumer, Filter filter,
			Date termination) {
		this.consumerEPR = consumer;
		this.filter = filter;
		this.initialTerminationTime = termination;
	}

	public EndpointReference getConsumerEPR() {
		return consumerEPR;
	}

	public Filter getFilter() {
		return filter;
	}

	public Date getInitialTerminationTime() {
		return initialTerminationTime;
	}
}
