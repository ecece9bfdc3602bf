// Stand-in for ksoap2-android's SoapSerializationEnvelope (ksoap2-android is not served by any registry):
// writes the request as a SOAP 1.1 envelope and reads the answer (or a soap:Fault) into bodyIn.
package org.ksoap2.serialization;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	public boolean dotNet;
	public Object bodyOut;
	public Object bodyIn;
	public String encodingStyle;

	/**
	 * The version is ignored here, and the stub always writes SOAP 1.1; ksoap2's envelope picks
	 * its namespaces from the version.
	 */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public String writeRequest() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>");
		sb.append("<").append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
		for (PropertyInfo property : request.properties) {
			sb.append("<").append(property.name).append(">");
			if (property.value != null) {
				sb.append(escape(property.value.toString()));
			}
			sb.append("</").append(property.name).append(">");
		}
		sb.append("</").append(request.name).append(">");
		return sb.append("</soap:Body></soap:Envelope>").toString();
	}

	public void parseResponse(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in)
				.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
		Element answer = firstElement(body);
		if (SOAP_NS.equals(answer.getNamespaceURI()) && "Fault".equals(answer.getLocalName())) {
			Node faultstring = answer.getElementsByTagName("faultstring").item(0);
			bodyIn = new SoapFault(faultstring == null ? null : faultstring.getTextContent());
		} else {
			bodyIn = toSoapObject(answer);
		}
	}

	static SoapObject toSoapObject(Element element) {
		SoapObject soapObject = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				PropertyInfo property = new PropertyInfo();
				property.name = child.getLocalName();
				// Leaf values become plain Strings in this stub, where ksoap2 gives SoapPrimitive
				// objects.
				property.value = firstElement(child) != null
						? toSoapObject((Element) child) : child.getTextContent();
				soapObject.addProperty(property);
			}
		}
		return soapObject;
	}

	static Element firstElement(Node node) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				return (Element) child;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
