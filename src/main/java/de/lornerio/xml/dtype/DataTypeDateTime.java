/*
 * Holds a date-and-time attribute to the minute. It parses either year-first or day-first text and
 * always renders the day-first form.
 */
package de.lornerio.xml.dtype;

import de.lornerio.util.UtcDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DataTypeDateTime implements IDataTypeDate, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These static formatters are shared by every instance and every thread that uses this class.
	 */
	private static final DateFormat df = new UtcDateFormat("yyyy-MM-dd HH:mm");
	private static final DateFormat df2 = new UtcDateFormat("dd.MM.yyyy HH:mm");

	private Date value;

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.DATETIME;
	}

	@Override
	public String getDatatype() {
		return "DateTime";
	}

	@Override
	public String get() {
		if (value != null) {
			return df2.format(value);
		}
		return null;
	}

	/**
	 * The separator picks the pattern: '.' at index 2 means dd.MM.yyyy HH:mm, '-' at index 4 means
	 * yyyy-MM-dd HH:mm, and anything else is rejected. The length check keeps charAt(4) in range,
	 * and null or empty clears the value.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if (value != null && value.length() > 0) {
			try {
				if (value.length() < 5) {
					throw new ElementFormatException("Unparseable date: "
							+ value);
				} else {
					if (value.charAt(2) == '.') {
						this.value = df2.parse(value);
					} else if (value.charAt(4) == '-') {
						this.value = df.parse(value);
					} else {
						throw new ElementFormatException(
								"Unparseable date: " + value);
					}
				}
			} catch (ParseException pe) {
				// Only the ParseException message is carried into the ElementFormatException.
				throw new ElementFormatException(pe.getMessage());
			}
		} else {
			this.value = null;
		}
	}

	@Override
	public Date getDate() {
		return value;
	}

	@Override
	public void set(Date value) {
		this.value = value;
	}

	@Override
	public boolean isSet() {
		return value != null;
	}
}
