/*
 * Stores text attributes as plain strings and turns an empty string into null, so it counts as
 * absent.
 */
package de.lornerio.xml.dataconverter;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dtype.IDataType;

import java.io.Serializable;

public class TextFormatter implements IDataFormatter {

	@Override
	public Element.DATATYPE getType() {
		return Element.DATATYPE.TEXT;
	}

	@Override
	public Serializable set(String value) throws ElementFormatException {
		return value == null || value.length() > 0 ? value : null;
	}

	/**
	 * Besides String, accepts a stored IDataType and returns its text; any other type throws
	 * XMLRuntimeException naming the class.
	 */
	@Override
	public String get(Serializable value) {
		if(value == null){
			return null;
		}
		else if(value instanceof String){
			return (String) value;
		}
		else if(value instanceof IDataType){
			return ((IDataType)value).get();
		}
		else{
			throw new XMLRuntimeException("Invalid attribute value: "+value.getClass().getName());
		}
	}	

}
