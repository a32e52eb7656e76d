/*
 * Holds a long attribute with a default and a presence flag, parsed from plain integer text or
 * from an exact BigDecimal.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.math.BigDecimal;

public class DataTypeInteger implements IDataTypeNumber, Serializable {

	/**
	 * Meaningful only while wasSet is true, and get, getLong and getBigDecimal check that flag
	 * first.
	 */
	protected long value;
	private final long defaultValue;
	private boolean wasSet = false;

	public DataTypeInteger() {
		defaultValue = 0L;
		value = 0L;
	}

	public DataTypeInteger(long defaultValue) {
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.INTEGER;
	}

	@Override
	public String getDatatype() {
		return "Integer";
	}

	@Override
	public String get() {
		return wasSet ? String.valueOf(value) : null;
	}

	/**
	 * Null or "*" restores the default and marks the value absent. Long.parseLong rejects
	 * decimals, so "12.0" fails, and a failure marks the value absent but leaves the previous
	 * number in value.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if (value == null || value.equals("*")) {
			this.value = defaultValue;
			wasSet = false;
		} else {
			try {
				this.value = Long.parseLong(value);
				wasSet = true;
			} catch (NumberFormatException nfe) {
				wasSet = false;
				throw new ElementFormatException(nfe.getMessage());
			}
		}
	}

	@Override
	public BigDecimal getBigDecimal() {
		return wasSet ? new BigDecimal(this.value) : null;
	}

	/**
	 * Null only marks the value absent and keeps the number. longValueExact throws for a fraction
	 * such as 1.5 or for a number beyond the long range, and this is reported as
	 * ElementFormatException.
	 */
	@Override
	public void set(BigDecimal value) throws ElementFormatException {
		if (value == null) {
			wasSet = false;
		} else {
			try {
				set(value.longValueExact());
			} catch (ArithmeticException ae) {
				throw new ElementFormatException(ae.getMessage());
			}
		}
	}

	public long getLong() throws NullValueException {
		if (!wasSet) {
			throw new NullValueException();
		}
		return value;
	}

	public void set(long value) {
		this.value = value;
		wasSet = true;
	}

	@Override
	public boolean isSet() {
		return wasSet;
	}

}
