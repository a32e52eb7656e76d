/*
 * Defines conversion between an attribute's text form and its stored Serializable value, with get
 * reversing set. It also exposes one shared instance for each built-in type.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;

public interface IDataFormatter {

	IDataFormatter TEXT_FORMATTER = new TextFormatter();
	IDateFormatter DATETIME_FORMATTER = new DateTimeFormatter();
	IDateFormatter DATE_FORMATTER = new DateFormatter();
	IDateFormatter TIME_FORMATTER = new TimeFormatter();
    INumericDataFormatter NUMBER_FORMATTER = new NumberFormatter();	
	INumericDataFormatter INT_FORMATTER = new IntegerFormatter();
	INumericDataFormatter LONG_FORMATTER = new LongFormatter();
	/**
	 * Typed as IDataFormatter, so callers need a cast to IBooleanDataFormatter to reach the
	 * boolean accessors.
	 */
	IDataFormatter BOOLEAN_FORMATTER = new BooleanFormatter();
	
	
	Element.DATATYPE getType();
	
	Serializable set(String value) throws ElementFormatException;
	
	String get(final Serializable value);
}
