/*
 * Presents one slot of an attribute value array as a data type. Every read and write goes through
 * a formatter that converts between text and the stored value.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.dtype.IDataType;

import java.io.Serializable;

public class DataTypeWrapper implements IDataType {

	private final IDataFormatter dataFormatter;

	/**
	 * The constructor keeps the caller's array reference without copying it. Writes through set
	 * therefore land in that array, and anyone else holding it sees them.
	 */
	private final Serializable[] attributeValues;

	private final int attId;

	public DataTypeWrapper(IDataFormatter dataFormatter,
			Serializable[] attributeValues, int attId) {
		this.dataFormatter = dataFormatter;
		this.attributeValues = attributeValues;
		this.attId = attId;
	}

	@Override
	public Element.DATATYPE getType() {
		return this.dataFormatter.getType();
	}

	@Override
	public void set(String value) throws ElementFormatException {
		this.attributeValues[this.attId] = this.dataFormatter.set(value);
	}

	@Override
	public String get() {
		return this.dataFormatter.get(this.attributeValues[this.attId]);
	}

	@Override
	public String getDatatype() {
		return this.dataFormatter.getType().name();
	}

	@Override
	public boolean isSet() {
		return this.attributeValues[this.attId] != null;
	}

}
