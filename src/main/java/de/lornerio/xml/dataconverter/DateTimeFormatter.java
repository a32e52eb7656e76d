/*
 * Handles combined date and time attributes by delegating text parsing and formatting to
 * ElementUtility, and inherits the Date pass-through conversions.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;

import java.io.Serializable;
import java.util.Date;

public class DateTimeFormatter extends AbstractDateFormatter {


	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.DATETIME;
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		return ElementUtility.string2DateTime(value);
	}

	/**
	 * Casts to Date, so a stored value of another type raises ClassCastException.
	 */
	@Override
	public String get(Serializable value) {
		return ElementUtility.dateTime2String((Date) value);
	}


	

}
