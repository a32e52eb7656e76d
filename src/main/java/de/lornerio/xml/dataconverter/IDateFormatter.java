/*
 * Adds conversion between the stored value and a java.util.Date for date formatters.
 */
package de.lornerio.xml.dataconverter;

import java.io.Serializable;
import java.util.Date;

public interface IDateFormatter extends IDataFormatter {

	Date getDateValue(Serializable value);
	Serializable setDateValue(Date value);

}
