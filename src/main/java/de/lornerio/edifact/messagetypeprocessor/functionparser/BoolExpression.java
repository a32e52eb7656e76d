/*
 * Expression that yields a boolean for one of six input kinds: number, boolean, single date, date
 * pair, int or string. Which overloads work depends on the implementation, and unsupported ones
 * throw EdifactException.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public interface BoolExpression extends Expression {

	public boolean evalBool(BigDecimal numberValue) throws EdifactException;
	
	public boolean evalBool(boolean boolValue) throws EdifactException;

	public boolean evalBool(Date dateValue) throws EdifactException;
	
	public boolean evalBool(Date dateValue1, Date dateValue2) throws EdifactException;
	
	public boolean evalBool(int intValue) throws EdifactException;
	
	public boolean evalBool(String stringValue) throws EdifactException;
}
