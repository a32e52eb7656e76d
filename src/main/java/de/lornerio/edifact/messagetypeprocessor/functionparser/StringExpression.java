/*
 * Contract for expressions that produce a string from the current field value. There is one
 * overload per kind of input, the two-date form takes a pair of dates, and an implementation may
 * throw for kinds it cannot handle.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Interface StringExpression.
 */
public interface StringExpression extends Expression {
    String evalString(String stringValue) throws EdifactException;
    String evalString(int intValue) throws EdifactException;
    String evalString(Date dateValue) throws EdifactException;
    String evalString(Date dateValue, Date dateValue2) throws EdifactException;
    String evalString(BigDecimal numberValue) throws EdifactException;
    String evalString(boolean boolValue) throws EdifactException;
}
