// Stand-in for ksoap2-android's SoapFault (ksoap2-android is not served by any registry):
// a soap:Fault answer, found in SoapSerializationEnvelope.bodyIn.
package org.ksoap2;

public class SoapFault extends Exception {

	public String faultstring;

	public SoapFault(String faultstring) {
		super(faultstring);
		this.faultstring = faultstring;
	}
}
