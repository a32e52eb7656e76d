/*
 * Number formatter that stores long values. Ints are widened and BigDecimals truncated through
 * longValue, so 7.9 becomes 7.
 */
package de.lornerio.xml.dataconverter;

import java.io.Serializable;
import java.math.BigDecimal;

public class LongFormatter extends NumberFormatter {

	@Override
	public Serializable setIntValue(int value) {
		return new Long(value);
	}

	@Override
	public Serializable setNumberValue(BigDecimal value) {		
		return value != null ? new Long(value.longValue()) : null;
	}

	
	
}
