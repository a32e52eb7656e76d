/*
 * A value that is set from text, rendered back to text, and tracks whether it holds one.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.ElementFormatException;

public interface DataType {
	void set(String value) throws ElementFormatException;

	String get();

	String getDatatype();

	boolean isSet();

}
