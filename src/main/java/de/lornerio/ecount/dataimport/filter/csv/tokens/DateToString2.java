/*
 * Formats a date expression with a fixed SimpleDateFormat pattern given at construction. The
 * formatter is built once in the constructor and reused for every cell. compile only compiles the
 * source and stores nothing, so getStringValue formats on every call even when the source is
 * constant.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateToString2 implements Expression {

	private final DateTimeExpression source;
	private final CONSTANT_LEVEL constantMode;
	protected final String pattern;
	private final SimpleDateFormat df;
	
	public DateToString2(DateTimeExpression source,String pattern) {
		
		if (source == null) {
			throw new NullPointerException("source was null");
		}
		// A pattern that StringTools.isNull flags is rejected with a NullPointerException; an
		// invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
		if (StringTools.isNull(pattern)) {
			throw new NullPointerException("pattern for date2String is missing");
		}
		this.pattern = pattern;
		this.source = source;
		this.constantMode = source.getConstantMode();
		this.df = new SimpleDateFormat(pattern);
		
	}
	
	public String getDecl() {
		// The pattern passes through StringLiteral.encodeString before it goes into the
		// declaration text.
		return "date2String(" + source.getDecl() + "," + StringLiteral.encodeString(pattern) + ")";
	}
	
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		source.compile(ctx, level);
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}
	
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ;
	}

	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		
		final Date date = source.getDateValue(column, row,ctx);
		if (date == null) {
			// A missing date becomes the empty string, not null.
			return "";
		}
		// Example: with pattern yyyy-MM-dd, 29 December 1999 gives 1999-12-29.
		return df.format(date);
		
	}
	
	/**
	 * get unconverted value.
	 */
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	public boolean hasDecode() {
		return true;
	}

	@Override
	public CellValue getCellValue() {
		return null;
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof DateToString2)) {
			return false;
		}
		DateToString2 otherLowerCase = (DateToString2) other;
		// Instances match when their sources are equal and their pattern strings are equal by
		// String.equals.
		return otherLowerCase.source.equals(source) && otherLowerCase.pattern.equals(pattern);
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		return null;
	}

}
