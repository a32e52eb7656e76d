/*
 * Holds the EDIFACT service characters and uses them to escape data values, format and parse
 * numbers, and write the UNA service string. A decimal separator of '\000' counts as unset: output
 * then uses '.', while parsing and isNumeric accept both ',' and '.'.
 */
package de.lornerio.edifact.structure.data;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *	Standardcodierung der EDIFACT-Trennzeichen
 * */
public class SegmentCodec implements ISegmentCodec {
	
	public final char elementSeparator;
	public final char groupSeparator;
	public final char segmentSeparator;
	public final char escapeChar;
	
	public final char decimalSeparator;
	
	public final char reservedChar;

	/**
	 * Erzeuge Segmenttrenner mit Standard-optionen
	 * @param decimalSeparator
	 * 		Option der decimal separator
	 * 		(paramater character ',' is rendered to a decimal '.' )
	 */
	public SegmentCodec(char decimalSeparator) {
		// Defaults are ':' element, '+' group, apostrophe segment, '?' escape and a space as
		// reserved character.
		this(':', '+', '\'', '?', ' ', decimalSeparator);
	}
	
	/**
	 * Standard codierungstrenner konfigurieren.
	 * @param elementSeparator
	 * @param groupSeparator
	 * @param segmentSeparator
	 * @param escapeChar
	 * @param reservedChar
	 * @param decimalSeparator
	 * 		Option der decimal separator
	 * 		(paramater character ',' is rendered to a decimal '.' )
	 */
	public SegmentCodec(char elementSeparator, char groupSeparator,
			char segmentSeparator, char escapeChar, char reservedChar, char decimalSeparator) {
		this.elementSeparator = elementSeparator;
		this.groupSeparator = groupSeparator;
		this.segmentSeparator = segmentSeparator;
		this.escapeChar =  escapeChar;
		this.decimalSeparator = decimalSeparator;
		this.reservedChar = reservedChar;
	}
	
	/**
	 * A null value becomes the empty string.
	 */
	public String encodeData(String data) {
		if (data == null)
			return "";
		
		int newIdx;
		// nach dem Einfügen hinter dem maskierten Zeichen weitersuchen
		for (int currentIdx=0; currentIdx >= 0 && currentIdx < data.length(); currentIdx = newIdx + 2) {
			int
				idxES = data.indexOf(this.elementSeparator, currentIdx),
				idxGS = data.indexOf(this.groupSeparator, currentIdx),
				idxSS = data.indexOf(this.segmentSeparator, currentIdx),
				idxEC = data.indexOf(this.escapeChar, currentIdx);
			
			newIdx = -1;
			if (idxES >= 0 && (newIdx < 0 || idxES < newIdx)) newIdx = idxES;
			if (idxGS >= 0 && (newIdx < 0 || idxGS < newIdx)) newIdx = idxGS;
			if (idxSS >= 0 && (newIdx < 0 || idxSS < newIdx)) newIdx = idxSS;
			if (idxEC >= 0 && (newIdx < 0 || idxEC < newIdx)) newIdx = idxEC;
			
			if (newIdx == 0)
				data = this.escapeChar + data;
			else if (newIdx > 0)
				data = data.substring(0, newIdx) + this.escapeChar + data.substring(newIdx);
			else
				return data;
		}
		return data;
	}
	
	/**
	 * One format per maxDigits, built once and reused. Both the build and the format call stay
	 * inside the lock because DecimalFormat instances are not thread-safe.
	 */
	private final Map<Integer, NumberFormat> nf = new HashMap<Integer, NumberFormat>(); 
	private DecimalFormatSymbols dfs;
	public String formatNumber(Number number, int maxDigits) {
		NumberFormat lNf = null; 
		 // prepare Number's format
		synchronized (nf) {
			lNf = nf.get(maxDigits);
			if (lNf == null) {
				// The pattern is "#" plus "." and maxDigits '#' signs. With maxDigits 2 and
				// separator ',', 1.5 prints as "1,5" and 2.0 as "2".
				StringBuilder sb = new StringBuilder(2 + maxDigits);
				sb.append('#');
				if (maxDigits > 0) {
					sb.append(".");
					for (int i = 0; i < maxDigits; ++i)
						sb.append('#');
				}
				// Built once from the German symbols with the decimal separator replaced; when
				// that is '.', grouping becomes ',' so the two symbols differ.
				if (dfs == null) {
					dfs = new DecimalFormatSymbols(Locale.GERMANY);
					dfs.setDecimalSeparator(getDecimalSeparator());
					if (getDecimalSeparator() == '.')
						dfs.setGroupingSeparator(',');
				}
				lNf = new DecimalFormat(sb.toString(), dfs);
				nf.put(maxDigits, lNf);
			}
			// return formatted Number
			return lNf.format(number);
		}
	}

	
	/**
	 * Empty or null input gives null. The separator is mapped to '.' and a trailing minus moves to
	 * the front, so "12,5-" with ',' parses as -12.5. Other bad text makes BigDecimal throw
	 * NumberFormatException.
	 */
	public BigDecimal parseNumber(String dataElemValue) throws NumberFormatException {
		if (dataElemValue != null && dataElemValue.length() > 0) {
			switch (decimalSeparator) {
			case '\000':
				dataElemValue = dataElemValue.replace(',', '.');
	            break;
			case '.': break;
			default:
				dataElemValue = dataElemValue.replace(decimalSeparator, '.');
			}
			if(dataElemValue.endsWith("-")) {
				return new BigDecimal(
						"-" + dataElemValue.substring(0,dataElemValue.length()-1));
			} else {
				return new BigDecimal(dataElemValue);
			}
		}
		return null;
	}

	
	/**
	 * Digits and '-' always count; unset separator allows both '.' and ','.
	 */
	public boolean isNumeric(char character) {
		if ((character >= '0' && character <= '9') || character == '-')
			return true;
		else if (decimalSeparator == '\000'){
			if(character=='.'||character==',') return true;
			else return false;
		} else if (character == decimalSeparator)
			return true;
		else
			return false;
	}
	
	public char getGroupSeparator() {
		return groupSeparator;
	}
	
	public char getElementSeparator() {
		return elementSeparator;
	}
	
	public char getSegmentSeparator() {
		return segmentSeparator;
	}
	
	public char getDecimalSeparator() {
		return decimalSeparator == '\000' ? '.' : decimalSeparator;
	}
	
	/**
	 * Order is element, group, decimal, escape, reserved, segment; defaults with ',' write
	 * "UNA:+,? '".
	 */
	public void writeUNA(Writer out) throws IOException {
	  out.write("UNA" + elementSeparator + groupSeparator
				+ (decimalSeparator == '\000' ? '.' : decimalSeparator)
		  + escapeChar + reservedChar + segmentSeparator);
	}

}
