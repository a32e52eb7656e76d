/*
 * Base for date formatters that store the Date itself, so both conversions just cast or pass the
 * value through.
 */
package de.lornerio.xml.dataconverter;

import java.io.Serializable;
import java.util.Date;

abstract class AbstractDateFormatter implements IDateFormatter {

	@Override
	public Date getDateValue(Serializable value) {		
		return (Date) value;
	}

	@Override
	public Serializable setDateValue(Date value) {		
		return value;
	}

}
