/*
 * Handles date-only attributes by delegating text parsing and formatting to ElementUtility, and
 * inherits the Date pass-through conversions.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;

import java.io.Serializable;
import java.util.Date;

public class DateFormatter extends AbstractDateFormatter {

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.DATE;
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		return ElementUtility.string2Date(value);
	}

	/**
	 * Casts to Date, so a stored value of any other type fails with ClassCastException.
	 */
	@Override
	public String get(Serializable value) {
		return ElementUtility.date2String((Date) value);
	}

}
