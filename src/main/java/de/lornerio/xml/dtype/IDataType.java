package de.lornerio.xml.dtype;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;

/**
 * Common contract for element values: text goes in through set() and comes out through get(), and
 * isSet() tells whether a value is held.
 */
public interface IDataType extends Serializable {
    public Element.DATATYPE getType();
    /** 
     * set element data
     * 
     * @param value data
     * 
     * @throws ElementFormatException data type mismatch
     */
    public void set(String value) throws ElementFormatException;
    /** 
     * get element data
     * 
     * @return element data, as string
     */
    public String get();

    /**
     * get Textual represantation of the data type
     */
    public String getDatatype();
    
    /**
     * True when a value is held; the implementations here treat empty text as unset.
     */
    public boolean isSet();
}
