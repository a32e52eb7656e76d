/*
 * Adds typed numeric access to a formatter. The int, long and double getters declare
 * NullValueException for an absent value, while the BigDecimal pair works with objects and can
 * pass null.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.dtype.NullValueException;

import java.io.Serializable;
import java.math.BigDecimal;

public interface INumericDataFormatter extends IDataFormatter {
	public int getIntValue(Serializable value) throws NullValueException;
	public Serializable setIntValue(int value);
	
	public long getLongValue(Serializable value) throws NullValueException;
	public Serializable setLongValue(long value);
	
	public double getDoubleValue(Serializable value) throws NullValueException;
	public Serializable setDoubleValue(double value);
	
	public BigDecimal getNumberValue(Serializable value);
	public Serializable setNumberValue(BigDecimal bigDecimal);	
	
}
