/*
 * Number formatter that stores int values. Longs are cast and BigDecimals truncated through
 * intValue, which keeps the low 32 bits.
 */
package de.lornerio.xml.dataconverter;

import java.io.Serializable;
import java.math.BigDecimal;

public class IntegerFormatter extends NumberFormatter {

	@Override
	public Serializable setLongValue(long value) {
		return (int)value;
	}

	@Override
	public Serializable setNumberValue(BigDecimal value) {
		return value != null ? value.intValue() : null;
	}
	
}
