/*
 * Static helpers that turn optional attribute strings into a Date, a boolean or a BigDecimal. A
 * null string gives null, or false for booleans, and parse errors are wrapped in a
 * DataConversionException.
 */
package de.lornerio.ecount.dataimport.i2e_filter.impl;

import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

class ConvertUtil {
	private static final DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	static {
		dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // TODO: Does this match the correct semantics?
	}
	
	/**
	 * Expects day.month.year hour:minute in Berlin time; text that does not parse throws a
	 * DataConversionException carrying the ParseException text.
	 */
	static Date string2Date(String s) throws DataConversionException {
		if (s == null) return null;
		try {
			return dateFormat.parse(s);
		} catch (ParseException pe) {
			throw new DataConversionException(pe.toString());
		}
	}

	/**
	 * Case-insensitive: y, j and 1 give true, while null, empty and any other text such as n or
	 * true give false; no exception is raised.
	 */
	static boolean string2Bool(String s) throws DataConversionException {
			return (s != null && (
				s.equalsIgnoreCase("y") 
				|| s.equalsIgnoreCase("j") 
				|| s.equalsIgnoreCase("1")
				));
	}

	static BigDecimal string2Number(String s) throws DataConversionException {
		if (s == null) return null;
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException nfe) {
			throw new DataConversionException(nfe.toString());
		}
	}

}
