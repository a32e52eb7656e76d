/*
 * Expression that yields a Date for one of six input kinds. AbstractDateExpression supplies
 * throwing defaults, so an implementation need only override the overloads it supports.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public interface DateExpression extends Expression {
	
	public Date evalDate(String stringValue) throws EdifactException;

	public Date evalDate(int intValue) throws EdifactException;
	
	public Date evalDate(Date dateValue) throws EdifactException;
	
	public Date evalDate(Date dateValue1, Date dateValue2) throws EdifactException;
	
	public Date evalDate(BigDecimal numberValue) throws EdifactException;
	
	public Date evalDate(boolean boolValue) throws EdifactException;

}
