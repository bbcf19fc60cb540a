package org.ow2.petals.ws.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.soap.SOAPBody;
import org.apache.axiom.soap.SOAPEnvelope;
import org.apache.axiom.soap.SOAPFactory;
import org.apache.axiom.soap.SOAPFault;
import org.apache.axiom.soap.SOAPFaultCode;
import org.apache.axiom.soap.SOAPFaultReason;
import org.apache.axiom.soap.SOAPHeader;
import org.apache.axiom.soap.impl.builder.StAXSOAPModelBuilder;
import org.ow2.petals.ws.SoapConstants;
import org.ow2.petals.ws.addressing.EndpointReference;
import org.ow2.petals.ws.addressing.WsaConstants;
import org.ow2.petals.ws.util.AxiomHelper;

/**
 * A soap client sending a soap message using HTTP
 * 
 */
public class SimpleSoapClient implements SoapClient {

	/**
	 * Failures in the HTTP exchange are not thrown to the caller: they are printed and replaced by
	 * a SOAP 1.2 fault envelope. dest supplies both the To header and the HTTP URL, so its address
	 * must be a URL that opens an HttpURLConnection.
	 */
	public SOAPEnvelope send(EndpointReference src, EndpointReference dest,
			String wsaAction, OMElement body, OMElement[] extraHeaders) {
		SOAPEnvelope soapResponse = null;
		SOAPEnvelope soapRequest = createSOAPMessage(src, dest, wsaAction,
				body, extraHeaders);

		OutputStream output = null;
		InputStream is = null;
		try {
			String soapString = soapRequest.toString();
			URL url = new URL(dest.getAddress().toString());
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-type", SoapConstants.CONTENT_TYPE_HEADER);
			connection.setDoOutput(true);
			connection.connect();
			output = connection.getOutputStream();
			// Encoded as UTF-8, which SOAP 1.2 over HTTP assumes when no charset is given.
			output.write(soapString.getBytes("UTF-8"));
			output.flush();
			// checking for error code
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
			} else {
				// TODO parse fault
				is = connection.getErrorStream();
			}
			// The whole response is buffered before parsing, read in 4096-byte chunks until end of
			// stream.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = is.read(b)) != -1;) {
				out.write(b, 0, n);
			}

			// parse response content from soap msg
			soapResponse = getSOAPResponse(new ByteArrayInputStream(out
					.toByteArray()));
			connection.disconnect();
		} catch (Throwable e) {
			e.printStackTrace();
			soapResponse = createSOAPFault(e.toString());
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					// ignored
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// ignored
				}
			}
		}
		return soapResponse;
	}

	/**
	 * Headers are added in the order To, From, MessageID (a new urn:uuid), Action, then the extra
	 * headers when there are any. Both EPRs must be non-null, since their addresses are
	 * dereferenced.
	 */
	protected SOAPEnvelope createSOAPMessage(EndpointReference sourceEPR,
			EndpointReference destinationEPR, String wsaAction, OMElement body,
			OMElement[] extraHeaders) {
		SOAPEnvelope soapEnvelope = AxiomHelper.createSOAPEnvelope();
		SOAPBody soapBody = AxiomHelper.createSOAPBody(soapEnvelope);
		SOAPHeader soapHeader = AxiomHelper.createSOAPHeader(soapEnvelope);

		// Adding to
		OMElement toElement = AxiomHelper.createOMElement(WsaConstants.TO_QNAME);
		toElement.setText(destinationEPR.getAddress().toString());

		// Adding from
		OMElement fromElement = AxiomHelper
				.createOMElement(WsaConstants.FROM_QNAME);
		fromElement.setText(sourceEPR.getAddress().toString());

		// Adding messageID
		OMElement messageIDElement = AxiomHelper
				.createOMElement(WsaConstants.MESSAGE_ID_QNAME);
		messageIDElement.setText("urn:uuid:" + UUID.randomUUID());

		// Adding action
		OMElement actionElement = AxiomHelper
				.createOMElement(WsaConstants.ACTION_QNAME);
		actionElement.setText(wsaAction);

		soapHeader.addChild(toElement);
		soapHeader.addChild(fromElement);
		soapHeader.addChild(messageIDElement);
		soapHeader.addChild(actionElement);
		if (extraHeaders != null) {
			for (OMElement extraHeader : extraHeaders) {
				soapHeader.addChild(extraHeader);
			}
		}
		soapBody.addChild(body);

		return soapEnvelope;
	}

	/**
	 * Returns null when the stream cannot be parsed or no StAX factory is available; no exception
	 * reaches the caller.
	 */
	protected SOAPEnvelope getSOAPResponse(InputStream is) {
		SOAPEnvelope result = null;
		try {
			XMLInputFactory inputFactory = XMLInputFactory.newInstance();
			// the response comes from the network: no DTDs or external entities
			inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			inputFactory.setProperty(
					XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES,
					Boolean.FALSE);
			XMLStreamReader parser = inputFactory.createXMLStreamReader(is);
			StAXSOAPModelBuilder builder = new StAXSOAPModelBuilder(parser,
					null);
			// The input is an in-memory buffer, so building the envelope on demand does not depend
			// on the closed connection.
			result = builder.getSOAPEnvelope();
		} catch (XMLStreamException e) {
			// TODO build soap fault
		} catch (FactoryConfigurationError e) {
			// TODO build soapfault
		}
		return result;
	}

	/**
	 * A SOAP 1.2 fault with the Receiver code, its Reason giving why the exchange failed.
	 */
	protected SOAPEnvelope createSOAPFault(String reason) {
		SOAPFactory factory = OMAbstractFactory.getSOAP12Factory();
		SOAPEnvelope envelope = factory.createSOAPEnvelope();
		factory.createSOAPHeader(envelope);
		SOAPBody body = factory.createSOAPBody(envelope);
		// Adding fault content
		SOAPFault fault = factory.createSOAPFault(body);
		SOAPFaultCode code = factory.createSOAPFaultCode(fault);
		factory.createSOAPFaultValue(code).setText(SoapConstants.RECEIVER_QNAME);
		SOAPFaultReason faultReason = factory.createSOAPFaultReason(fault);
		factory.createSOAPFaultText(faultReason).setText(reason);
		return envelope;
	}

}
