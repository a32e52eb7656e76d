package de.lornerio.xml.dtype;

import java.util.Date;

/**
 * Adds a Date view of the same value that the text form holds.
 */
public interface IDataTypeDate extends IDataType {

    /** set element data
     * @param date
     */
    public void set(Date date);
    public Date getDate();

}
