package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

/**
 * An Expression whose value is a Date. getDateValue truncates to midnight, so callers using it
 * compare and format the date part only.
 */
public interface DateTimeExpression extends Expression {

	/**
	 * returns a date without time. In a format 1999-12-29 01:02:03 is 
	 * 1999-12-29 00:00:00 returned
	 */
	public Date getDateValue(int column, int row, ConvertContext ctx) throws IOException, ParseException;
	
	public Date getDateTimeValue(int column, int row, ConvertContext ctx) throws IOException, ParseException;

	/**
	 * same as getDateTimeValue but for static expressions the given source is used 
	 * instead of the standard source.
	 */
	public Date getDateTimeValue(int column, int row, ConvertContext ctx, Expression source) throws IOException, ParseException;


}
