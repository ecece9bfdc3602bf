// Stand-in for ksoap2-android's SoapObject (ksoap2-android is not served by any registry):
// an element with its child properties in order.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	String namespace;
	String name;
	List<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
	}

	/**
	 * Gives null for an unknown name; ksoap2 throws instead.
	 */
	public Object getProperty(String name) {
		for (PropertyInfo property : properties) {
			if (property.name.equals(name)) {
				return property.value;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append("{");
		for (PropertyInfo property : properties) {
			sb.append(property.name).append("=").append(property.value).append("; ");
		}
		return sb.append("}").toString();
	}
}
