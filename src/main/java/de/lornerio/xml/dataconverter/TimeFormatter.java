/*
 * Handles time-of-day attributes by delegating text parsing and formatting to ElementUtility, and
 * inherits the Date pass-through conversions.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;

import java.io.Serializable;
import java.util.Date;

public class TimeFormatter extends AbstractDateFormatter {
	
	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.TIME;
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		return ElementUtility.string2Time(value);		
	}

	/**
	 * Casts to Date, so a stored value of another type raises ClassCastException.
	 */
	@Override
	public String get(Serializable value) {
		return ElementUtility.time2String((Date) value);
	}
}
