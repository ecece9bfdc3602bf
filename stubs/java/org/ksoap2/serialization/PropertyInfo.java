// Stand-in for ksoap2-android's PropertyInfo (ksoap2-android is not served by any registry):
// one named value of a SoapObject.
package org.ksoap2.serialization;

public class PropertyInfo {

	public String namespace;
	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Ignores the type, which ksoap2 keeps.
	 */
	public void setType(Object type) {
	}
}
