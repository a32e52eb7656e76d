/*
 * Holds an attribute restricted to a list of allowed strings. Unlisted values are rejected unless
 * a shared collector is installed to record them.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

public class DataTypeEnum implements IDataType, Serializable {

	/**
	 * Static and mutable: while it is non-null, every instance adds unlisted values here as
	 * "element.attribute:value" and accepts them instead of throwing.
	 */
	public static Set<String> unknownValues = null;

	private String value = null;
	private final Set<String> lov;
	private final String elemName;
	private final String attribName;

	public DataTypeEnum(Set<String> lov, String elemName, String attribName) {
		super();
		this.lov = lov;
		this.elemName = elemName;
		this.attribName = attribName;
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.ENUM;
	}

	@Override
	public String getDatatype() {
		return "Enumeration";
	}

	@Override
	public String get() {
		return value;
	}

	/**
	 * Null and empty pass without checking the list, and empty still counts as set because isSet
	 * only tests for null.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if (value == null || value.length() <= 0 || lov.contains(value)) {
			this.value = value;
		} else if (unknownValues != null) {
			unknownValues.add(elemName + '.' + attribName + ':' + value);
			this.value = value;
		} else {
			// Builds the comma-separated list of allowed values for the error message, such as "a,
			// b, c".
			final StringBuilder buf = new StringBuilder();
			boolean first = true;
			for (final Iterator<String> it = lov.iterator(); it.hasNext();) {
				if (first) {
					buf.append(it.next());
					first = false;
				} else {
					buf.append(", " + it.next());
				}
			}
			throw new ElementFormatException("Invalid value: '" + value
					+ "', not in list of possible values: " + buf.toString());
		}
	}

	@Override
	public boolean isSet() {
		return value != null;
	}

}
