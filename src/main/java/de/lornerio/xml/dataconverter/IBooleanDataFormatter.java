/*
 * Extends a formatter with conversions to and from a primitive boolean, and lets the getter signal
 * an absent value by NullValueException.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.dtype.NullValueException;

import java.io.Serializable;

public interface IBooleanDataFormatter extends IDataFormatter {
	public boolean getBooleanValue(Serializable value) throws NullValueException ;
	public Serializable setBooleanValue(boolean value) throws ElementFormatException;
}
