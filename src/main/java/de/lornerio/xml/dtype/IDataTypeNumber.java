package de.lornerio.xml.dtype;

import de.lornerio.xml.ElementFormatException;

import java.math.BigDecimal;

/**
 * Adds a BigDecimal view of the value; setting one can be rejected when its scale does not fit.
 */
public interface IDataTypeNumber extends IDataType {
    /** 
     * get element data, as BigDecimal
     * @return {@link BigDecimal}
     */
    public BigDecimal getBigDecimal();
    /** 
     * set element data, as BigDecimal
     * @param value {@link BigDecimal} data
     * 
     * @throws ElementFormatException data scale mismatch
     */
    public void set(BigDecimal value) throws ElementFormatException;
}
