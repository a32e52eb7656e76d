/*
 * Holds a time of day as a Date and converts it to and from text with the hours:minutes pattern.
 * set(String) parses text into the Date and get() formats it back the same way. getDate and
 * set(Date) read and write the Date directly, without the text form.
 */
package de.lornerio.xml.dtype;

import de.lornerio.util.GermanDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class DataTypeTime implements IDataTypeDate, Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * One formatter instance is shared by every DataTypeTime object.
     */
    private static final DateFormat df = new GermanDateFormat("HH:mm");

    private Date value;

    public DataTypeTime() {}
    
    @Override
    public Element.DATATYPE getType() {
        return Element.DATATYPE.TIME;
    }

    @Override
    public String getDatatype() {
        return "Time";
    }
    
    @Override
    public String get() {
        if (value != null) {
            return df.format(value);
        }
        return null;
    }
    
    @Override
    public void set(String value) throws ElementFormatException {
        // Null or empty text clears the value instead of failing, so after set("") isSet() is
        // false.
        if (value != null && value.length() > 0) {
            try {
                this.value = df.parse(value);
            } catch (NumberFormatException pe) {
                throw new ElementFormatException("Error setting date value '" + value + "': " + pe.getMessage());
            } catch (ParseException pe) {
                // A parse failure becomes an ElementFormatException that carries the parser's
                // message.
                throw new ElementFormatException(pe.getMessage());
            }
        } else {
            this.value = null;
        }
    }
    
    @Override
    public Date getDate() {
        return value;
    }
    
    @Override
    public void set(Date value) {
        this.value = value;
    }
    
    @Override
    public boolean isSet() {
        return value!=null;
    }

}
