/*
 * Parses numeric attribute text into BigDecimal, formats any stored Number back, and converts
 * stored values to and from int, long, double and BigDecimal. Parsing and formatting share one
 * DecimalFormat per thread. The primitive getters throw NullValueException on null, while
 * getNumberValue returns null.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.dtype.NullValueException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

public class NumberFormatter implements INumericDataFormatter {

	/**
	 * Each thread gets its own DecimalFormat, since DecimalFormat is not thread-safe and this
	 * formatter is shared. Up to 20 fraction digits print without trailing zeros, English symbols
	 * fix '.' as the separator, and parse returns BigDecimal.
	 */
	private final ThreadLocal<DecimalFormat> nf = new ThreadLocal<DecimalFormat>() {
		@Override
		protected DecimalFormat initialValue() {			
			DecimalFormat df = new DecimalFormat("0.####################", new DecimalFormatSymbols(Locale.ENGLISH));
			df.setParseBigDecimal(true);
			return df;
		}	
	};
	
	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.NUMBER;
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		if(value!=null && value.length() > 0){
			try {
				// Commas become dots first, so "3,5" parses as 3.5; parse reads from the start and
				// may stop before the end of the text.
				return nf.get().parse(value.replace(',', '.'));
			}
			catch (ParseException e) {
				throw new ElementFormatException(e);
			}
		}
		else{
			return null;
		}
	}

	@Override
	public String get(Serializable value) {
		if(value == null){
			return null;
		}
		else{		
			return nf.get().format(value);
		}
	}

	@Override
	public int getIntValue(Serializable value) throws NullValueException {
		if(value == null){
			throw new NullValueException();
		}
		return ((Number)value).intValue();
	}

	@Override
	public Serializable setIntValue(int value) {		
		return Integer.valueOf(value);
	}

	@Override
	public long getLongValue(Serializable value) throws NullValueException {
		if(value == null){
			throw new NullValueException();
		}
		return ((Number)value).longValue();
	}
	

	@Override
	public Serializable setLongValue(long value) {
		return Long.valueOf(value);
	}

	@Override
	public BigDecimal getNumberValue(Serializable value) {
		if(value == null){
			return null;
		}
		else if(value instanceof BigDecimal){
			return  (BigDecimal)value;
		}
		else if(value instanceof Double){
			return new BigDecimal( ((Number) value).doubleValue() );
		}
		else{
			// Every other Number, such as Integer or Long, converts through longValue.
			return new BigDecimal( ((Number) value).longValue() );
		}
	}

	@Override
	public Serializable setNumberValue(BigDecimal value) {		
		return value;
	}

	@Override
	public double getDoubleValue(Serializable value) throws NullValueException {
		if(value == null){
			throw new NullValueException();
		}
		return ((Number)value).doubleValue();
	}
	

	@Override
	public Serializable setDoubleValue(double value) {
		return Double.valueOf(value);
	}
	
	

}
