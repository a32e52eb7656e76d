/*
 * Converts strings to numbers and tests the sign, returning null or false for null input instead
 * of throwing.
 */
package de.lornerio.util;

import java.math.BigDecimal;

public class NumberTools {
	public static boolean isNegativ(BigDecimal value) {
		return (value != null && value.signum() == -1);
	}
	
	public static Integer toInteger(String value) {
		return value != null ? Integer.valueOf(value) : null;
	}
	
	public static BigDecimal toBigDecimal(String value) {
		// A comma is read as the decimal point, so "12,5" becomes 12.5. An empty string gives
		// null, and other malformed text throws NumberFormatException.
		return value != null && !value.isEmpty() ? new BigDecimal(value.replace(',', '.')) : null;
	}
	
	public static BigDecimal toBigDecimal(String value, boolean trim) {
		return value != null ? toBigDecimal(trim ? value.trim() : value) : null;
	}
}
