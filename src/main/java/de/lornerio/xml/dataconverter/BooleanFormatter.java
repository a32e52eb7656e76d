/*
 * Converts boolean attribute text to a stored Boolean and back, and gives primitive access that
 * rejects a missing value.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.dtype.NullValueException;

import java.io.Serializable;

public class BooleanFormatter implements IBooleanDataFormatter {


	/**
	 * Boolean.valueOf yields true only for "true" in any case, so null, "1" or "yes" all give
	 * false and this never returns null.
	 */
	@Override
	public Serializable set(String value) throws ElementFormatException {
		return Boolean.valueOf(value);
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.BOOLEAN;
	}

	@Override
	public String get(Serializable value) {
		return value != null ? value.toString() : null;
	}

	@Override
	public Serializable setBooleanValue(boolean value)
			throws ElementFormatException {
		return value;
	}

	@Override
	public boolean getBooleanValue(Serializable value) throws NullValueException {
		if(value == null){
			throw new NullValueException();
		}
		return ((Boolean)value).booleanValue();
	}	

}
