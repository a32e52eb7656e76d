/*
 * Holds an element's value as a plain string, with no check on its format.
 */
package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;

public class DataTypeText implements IDataType, Serializable {
    private String value = null;
    @Override
    public Element.DATATYPE getType() {
        return Element.DATATYPE.TEXT;
    }
    @Override
    public String getDatatype() {
        return "Text";
    }
    @Override
    public String get() {
        return value;
    }
    @Override
    public void set(String value) throws ElementFormatException {
        // An empty string is stored as null, so for both "" and null get() returns null and
        // isSet() reports false.
        if (value!=null && value.isEmpty()) {
            this.value = null;
        } else {
            this.value = value;
        }
    }
    
    @Override
    public boolean isSet() {
        return value!=null;
    }
}
