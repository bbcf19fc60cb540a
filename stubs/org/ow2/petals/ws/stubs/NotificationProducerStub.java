// Stand-in for a WS-Notification producer / subscription manager, used by the example and the tests.
package org.ow2.petals.ws.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMXMLBuilderFactory;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.ow2.petals.ws.SoapConstants;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.addressing.WsaConstants;
import org.ow2.petals.ws.addressing.WsaHelper;
import org.ow2.petals.ws.fault.WsnFault;
import org.ow2.petals.ws.notification.WsnConstants;
import org.ow2.petals.ws.util.AxiomHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A SOAP 1.2 endpoint on localhost. Notify, Subscribe and GetCurrentMessage are served at any
 * path; PauseSubscription, ResumeSubscription and Unsubscribe at /subscriptions/N.
 */
public class NotificationProducerStub {

	/**
	 * InitialTerminationTime is kept only as received text; unlike a WS-BaseNotification
	 * subscription manager, nothing here ends a subscription when that time passes.
	 */
	public static class Subscription {
		public URI consumer;
		public QName topic;
		public String termination;
		public volatile boolean paused;
	}

	private final HttpServer server;
	private final String url;
	private final Map<QName, OMElement> currentMessages = new ConcurrentHashMap<>();
	private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
	private final AtomicInteger lastNumber = new AtomicInteger();

	public NotificationProducerStub(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::serve);
		server.start();
		url = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public static void main(String[] args) throws Exception {
		NotificationProducerStub stub = new NotificationProducerStub(
				args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("WS-Notification stand-in at " + stub.getURL());
		Thread.currentThread().join();
	}

	public String getURL() {
		return url;
	}

	/** Current payload of each topic. */
	public Map<QName, OMElement> getCurrentMessages() {
		return currentMessages;
	}

	/** Live subscriptions by their number N. */
	public Map<String, Subscription> getSubscriptions() {
		return subscriptions;
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		SOAPEnvelope request = OMXMLBuilderFactory.createSOAPModelBuilder(
				exchange.getRequestBody(), null).getSOAPEnvelope();
		OMElement action = request.getHeader().getFirstChildWithName(
				WsaConstants.ACTION_QNAME);
		OMElement element = request.getBody().getFirstElement();
		SOAPEnvelope response = AxiomHelper.createSOAPEnvelope();
		AxiomHelper.createSOAPHeader(response);
		SOAPBody body = AxiomHelper.createSOAPBody(response);
		String done;
		int status = HttpURLConnection.HTTP_OK;
		try {
			done = handle(path, element, body);
		} catch (WsnFault e) {
			done = "fault: " + e.getMessage();
			status = HttpURLConnection.HTTP_BAD_REQUEST;
			addFault(body, e.getMessage());
		}
		System.out.println(path + " " + (action == null ? "-" : action.getText())
				+ ": " + done);
		byte[] bytes = response.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type",
				SoapConstants.CONTENT_TYPE_HEADER);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Serves one request, fills the response Body and tells what it did. */
	private String handle(String path, OMElement element, OMElement body)
			throws WsnFault {
		QName name = element == null ? null : element.getQName();
		// Notify only keeps the latest payload per topic; unlike a WS-Notification broker, nothing
		// is forwarded to subscribers, so the paused flag affects no delivery.
		if (WsnConstants.NOTIFY_QNAME.equals(name)) {
			StringBuilder done = new StringBuilder("stored");
			for (Iterator<?> messages = element.getChildrenWithName(
					WsnConstants.NOTIFICATION_MESSAGE_QNAME); messages.hasNext();) {
				OMElement message = (OMElement) messages.next();
				QName topic = topic(message, WsnConstants.TOPIC_QNAME);
				OMElement payload = message
						.getFirstChildWithName(WsnConstants.MESSAGE_QNAME);
				if (payload == null || payload.getFirstElement() == null) {
					throw new WsnFault("no Message on " + topic);
				}
				currentMessages.put(topic, payload.getFirstElement()
						.cloneOMElement());
				done.append(" ").append(topic);
			}
			return done.toString();
		}
		if (WsnConstants.SUBSCRIBE_QNAME.equals(name)) {
			Subscription subscription = new Subscription();
			OMElement consumer = element.getFirstChildWithName(
					WsnConstants.CONSUMER_REFERENCE_QNAME);
			subscription.consumer = WsaHelper.eprFromOM(
					consumer == null ? null : consumer.getFirstElement())
					.getAddress();
			OMElement filter = element
					.getFirstChildWithName(WsnConstants.FILTER_QNAME);
			subscription.topic = filter == null ? null : topic(filter,
					WsnConstants.TOPIC_EXPRESSION_QNAME);
			OMElement termination = element.getFirstChildWithName(
					WsnConstants.INITIAL_TERMINATION_TIME_QNAME);
			subscription.termination = termination == null ? null
					: termination.getText();
			String number = String.valueOf(lastNumber.incrementAndGet());
			subscriptions.put(number, subscription);
			OMElement reference = child(child(body,
					WsnConstants.SUBSCRIBE_RESPONSE_QNAME),
					WsnConstants.SUBSCRIPTION_REFERENCE_QNAME);
			reference.addChild(WsaHelper.eprToOM(new EndpointReference(URI
					.create(url + "subscriptions/" + number))));
			return "subscription " + number + " for "
					+ subscription.consumer + " on " + subscription.topic
					+ " until " + subscription.termination;
		}
		if (WsnConstants.GET_CURRENT_MESSAGE_QNAME.equals(name)) {
			QName topic = topic(element, WsnConstants.TOPIC_QNAME);
			OMElement payload = currentMessages.get(topic);
			if (payload == null) {
				// A topic with no message gives a generic Sender fault with HTTP 400, not the
				// NoCurrentMessageOnTopicFault that WS-BaseNotification defines.
				throw new WsnFault("no current message on " + topic);
			}
			child(body, WsnConstants.GET_CURRENT_MESSAGE_RESPONSE_QNAME)
					.addChild(payload.cloneOMElement());
			return "current message of " + topic;
		}
		if (WsnConstants.PAUSE_QNAME.equals(name)
				|| WsnConstants.RESUME_QNAME.equals(name)
				|| WsnConstants.UNSUBSCRIBE_QNAME.equals(name)) {
			String number = path.startsWith("/subscriptions/") ? path
					.substring("/subscriptions/".length()) : "";
			Subscription subscription = subscriptions.get(number);
			if (subscription == null) {
				throw new WsnFault("unknown subscription " + path);
			}
			if (WsnConstants.UNSUBSCRIBE_QNAME.equals(name)) {
				subscriptions.remove(number);
			} else {
				subscription.paused = WsnConstants.PAUSE_QNAME.equals(name);
			}
			child(body, new QName(WsnConstants.NAMESPACE_URI, name
					.getLocalPart() + "Response", WsnConstants.PREFIX));
			return name.getLocalPart() + " of subscription " + number;
		}
		// Any other request, including Renew, is refused with a fault.
		throw new WsnFault("unsupported request " + name);
	}

	/** The topic written as prefixed QName text in the named child. */
	private static QName topic(OMElement parent, QName name) throws WsnFault {
		OMElement element = parent.getFirstChildWithName(name);
		if (element == null) {
			throw new WsnFault("no " + name.getLocalPart());
		}
		return element.getTextAsQName();
	}

	private static OMElement child(OMElement parent, QName name) {
		OMElement child = AxiomHelper.createOMElement(name);
		parent.addChild(child);
		return child;
	}

	/** A SOAP 1.2 Sender fault whose Reason tells why the request was refused. */
	private static void addFault(SOAPBody body, String reason) {
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		SOAPFault fault = factory.createSOAPFault(body);
		factory.createSOAPFaultValue(factory.createSOAPFaultCode(fault))
				.setText(SoapConstants.SENDER_QNAME);
		factory.createSOAPFaultText(factory.createSOAPFaultReason(fault))
				.setText(reason);
	}
}
