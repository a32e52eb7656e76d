/*
 * Formats BigDecimal values with at least scale and at most maxScale fraction digits, zero-padding
 * up to scale and showing further digits only when they are nonzero. A DecimalFormat is built
 * lazily for each (maxScale, scale) pair and cached in a 10x10 array. The cache is thrown away
 * when the decimal separator changes, so that formats built afterwards use the new symbols.
 */
package de.lornerio.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class DynamicNumberFormat {

	private int scale;
	private int maxScale;
	private NumberFormat[][] decimalFormats = new NumberFormat[10][10]; // seperate format for each combination of maxScale and scale, enables dynamic number format
	private DecimalFormatSymbols myDecFormatSymbols;

	public DynamicNumberFormat(int scale, int maxScale) {
		this(scale, maxScale, Locale.GERMANY);
	}
	
	public DynamicNumberFormat(int scale, int maxScale, Locale local) {
		this.scale = scale;
		this.maxScale = maxScale;
		myDecFormatSymbols = new DecimalFormatSymbols(local);
	}

	public void setDecimalSeparator(char decimalSeparator) {
		char currentDecSep = myDecFormatSymbols.getDecimalSeparator();
		if (currentDecSep != decimalSeparator) {
			myDecFormatSymbols.setDecimalSeparator(decimalSeparator);
			decimalFormats = new NumberFormat[10][10];
		}
	}

	public String formatNumber(BigDecimal value) throws IllegalArgumentException {
		return formatNumber(value, maxScale, scale);
	}

	public String formatNumber(BigDecimal value, int maxScale, int scale) throws IllegalArgumentException {
		if (value == null) {
			throw new NullPointerException("Empty number");
		}
		if (maxScale < 0 || maxScale > 9) {
			throw new IllegalArgumentException("invalid scale: " + maxScale);
		}
		if (maxScale < scale) {
			throw new IllegalArgumentException("invalid max scale " + maxScale + " < " + scale);
		}
		
		// With maxScale 0, the only value that can reach this point, the number is rounded half up
		// to a whole long with no separator, e.g. 2.5 gives "3".
		if (maxScale <= 0) {
			return String.valueOf(value.setScale(0, BigDecimal.ROUND_HALF_UP).longValue());
		}
		
		// Pattern example: maxScale 4 and scale 2 give "0.00##", so 1.5 prints as "1,50" with the
		// default German symbols.
		if (decimalFormats[maxScale][scale] == null) {
			StringBuilder sb = new StringBuilder("0.");
			for (int i=0; i<maxScale; i++) {
				if (i<scale) {
					sb.append('0');
				} else {
					sb.append('#');
				}
			}
			decimalFormats[maxScale][scale] = new DecimalFormat(sb.toString(), myDecFormatSymbols);
		}
		return decimalFormats[maxScale][scale].format(value.doubleValue());
	}
}
