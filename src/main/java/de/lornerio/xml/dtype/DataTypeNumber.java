/*
 * Holds a decimal attribute as a BigDecimal and keeps the scale of the parsed text.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.math.BigDecimal;

public class DataTypeNumber implements IDataTypeNumber, Serializable {
	private BigDecimal value = null;

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.NUMBER;
	}

	@Override
	public String getDatatype() {
		return "Number";
	}

	/**
	 * BigDecimal.toString may use exponent notation, so a value parsed from "1E+3" prints as
	 * "1E+3".
	 */
	@Override
	public String get() {
		return value == null ? null : value.toString();
	}

	/**
	 * Commas become dots, so "1,50" stores 1.50 with scale 2 and get returns "1.50"; null or empty
	 * clears the value.
	 */
	@Override
	public void set(String value) throws ElementFormatException {
		if ((value != null) && !value.isEmpty())
			try {
				this.value = new BigDecimal(value.replace(',', '.'));
			} catch (NumberFormatException nfe) {
				throw new ElementFormatException("'" + value + "' could not parse as number");
			}
		else
			this.value = null;
	}

	@Override
	public BigDecimal getBigDecimal() {
		return value;
	}
	
	

	@Override
	public void set(BigDecimal value) {
		this.value = value;		
	}

	@Override
	public boolean isSet() {
		return value != null;
	}
}
