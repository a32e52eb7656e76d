/*
 * Contract for expressions that turn the current field value into a BigDecimal. Each overload
 * takes one kind of input, the two-date form takes a pair of dates, and an implementation may
 * throw for kinds it does not handle.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Interface NumberExpression.
 */
public interface NumberExpression extends Expression {
    BigDecimal evalNumber(String stringValue) throws EdifactException;
    BigDecimal evalNumber(int intValue) throws EdifactException;
    BigDecimal evalNumber(Date dateValue) throws EdifactException;
    BigDecimal evalNumber(Date dateValue, Date dateValue2) throws EdifactException;
    BigDecimal evalNumber(BigDecimal numberValue) throws EdifactException;
    BigDecimal evalNumber(boolean boolValue) throws EdifactException;
}
