/*
 * Contract for expressions that reduce the current field value to an int, with one overload per
 * kind of input; the two-date form takes a pair of dates, and an implementation may throw for
 * kinds it cannot handle.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Interface IntExpression.
 */
public interface IntExpression extends Expression {
    int evalInt(String stringValue) throws EdifactException;
    int evalInt(int intValue) throws EdifactException;
    int evalInt(Date dateValue) throws EdifactException;
    int evalInt(Date dateValue, Date dateValue2) throws EdifactException;
    int evalInt(BigDecimal numberValue) throws EdifactException;
    int evalInt(boolean boolValue) throws EdifactException;
}
