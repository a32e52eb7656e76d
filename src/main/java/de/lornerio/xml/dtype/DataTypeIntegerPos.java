/*
 * Holds a non-negative long attribute and uses -1 in value to mean absent instead of a separate
 * flag.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Position element - may not be negative, not even -1 is allowed but may be <code>null</code>
 */
public class DataTypeIntegerPos implements IDataTypeNumber, Serializable {

	/**
	 * Any negative number reads as absent: get and getBigDecimal return null and isSet returns
	 * false.
	 */
	private long value;

	public DataTypeIntegerPos() {
		this.value = -1;
	}

	/**
	 * Stores the default unchecked, so a negative default leaves the value absent.
	 */
	public DataTypeIntegerPos(long defaultValue) {
		this.value = defaultValue;
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.INTEGERPOS;
	}

	@Override
	public String getDatatype() {
		return "IntegerPos";
	}

	@Override
	public String get() {
		return this.value >= 0 ? String.valueOf(this.value) : null;
	}

	/**
	 * Null or "*" clears the value to -1. Parsed numbers go through set(long), so "-5" fails with
	 * ElementFormatException just as non-numeric text does.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if (value == null || value.equals("*")) {
			this.value = -1;
		} else {
			try {
				this.set(Long.parseLong(value));
			} catch (NumberFormatException nfe) {
				throw new ElementFormatException(nfe.getMessage());
			}
		}
	}

	/**
	 * Returns the raw field, which is -1 when absent, without throwing an exception.
	 */
	public long getValue() {
		return this.value;
	}

	public void set(long value) throws ElementFormatException {
		if (value < 0) {
			throw new ElementFormatException("Value may not be negative, was: " + String.valueOf(value));
		}
		this.value = value;
	}

	@Override
	public boolean isSet() {
		return this.value >= 0;
	}


	@Override
	public BigDecimal getBigDecimal() {
		return this.value >= 0 ? new BigDecimal(this.value) : null;
	}

	@Override
	public void set(BigDecimal value) throws ElementFormatException {
		// Null clears the value to -1, matching the text setter.
		if (value == null) {
			this.value = -1;
		} else {
			// Values with a nonzero fractional part are rejected rather than truncated.
			try {
				this.set(value.longValueExact());
			} catch (ArithmeticException ae) {
				throw new ElementFormatException(ae.getMessage());
			}
		}
	}

}
