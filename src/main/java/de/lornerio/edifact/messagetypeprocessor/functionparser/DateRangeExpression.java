/*
 * Expression that yields an array of dates for one of six input kinds, the same input overloads
 * offered by the other typed expression interfaces; this interface does not fix the array length.
 */
package de.lornerio.edifact.messagetypeprocessor.functionparser;

import de.lornerio.edifact.EdifactException;

import java.math.BigDecimal;
import java.util.Date;

public interface DateRangeExpression extends Expression {

	public Date[] evalDateRange(String stringValue) throws EdifactException;

	public Date[] evalDateRange(int intValue) throws EdifactException;
	
	public Date[] evalDateRange(Date dateValue) throws EdifactException;
	
	public Date[] evalDateRange(Date dateValue1, Date dateValue2) throws EdifactException;
	
	public Date[] evalDateRange(BigDecimal numberValue) throws EdifactException;
	
	public Date[] evalDateRange(boolean boolValue) throws EdifactException;

}
