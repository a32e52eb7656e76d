/*
 * Turns the date from a date expression into text, using the format that a DateFormat token
 * supplies. If that token gives no format, the context's global date format is used. When both
 * operands share a constant mode, compile formats once at the matching level and stores the text.
 * getStringValue then returns the stored text. setPosition moves only the date operand and keeps
 * the format token.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class DateToString implements Expression {

	private DateTimeExpression dateTimeExpression;
	private DateFormat dateFormat;
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Null until compile runs at the matching level; a constant instance returns this value
	 * unchanged from getStringValue.
	 */
	private String constantValue = null;
	
	public DateToString(DateTimeExpression dateTimeExpression, DateFormat dateFormat) {
		this.dateTimeExpression = dateTimeExpression;
		if (dateTimeExpression == null) {
			throw new NullPointerException("dateTimeExpression was null");
		}
		this.dateFormat = dateFormat;
		if (dateFormat == null) {
			throw new NullPointerException("dateFormat was null");
		}		
		
		// Both operands are required non-null; the mode is CONSTANT_LEVEL.min of their modes.
		constantMode = CONSTANT_LEVEL.min(dateTimeExpression.getConstantMode(), dateFormat.getConstantMode());
	}
	
	public String getDecl() {
		return "toString(" + dateTimeExpression.getDecl() + "," + dateFormat.getDecl() + ")";
	}
	
	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return (constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column,row,ctx));
	}
	/**
	 * get unconverted value.
	 */
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}
	private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		// A missing date gives null, and the format token is not asked for a format.
		Date date = dateTimeExpression.getDateValue(column, row,ctx);
		if (date == null) {
			return null;
		}
		java.text.DateFormat df = dateFormat.getDateFormat(column,row ,ctx);
		// The token yields null when its pattern expression gives null, or when it is constant but
		// not yet compiled. In that case the context's global format is used; if there is none,
		// the result is null.
		if (df == null) {
			df = ctx.getGlobalDateFormat();
		}
		if (df == null) {
			return null;
		}
		
		// Example: 29 December 1999 with pattern dd.MM.yyyy gives 29.12.1999.
		return df.format(date);
	}
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}
	
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		dateTimeExpression.compile(ctx, level);
		dateFormat.compile(ctx, level);
		// The text is cached only when the compile level equals the mode's level. Both operands
		// are compiled first, so a constant format is already stored before formatting.
		if (constantMode.level == level.level) {
			constantValue = _getStringValue(0, 0,ctx);
		}
	}
	
	public CellValue getCellValue() {
		return dateTimeExpression.getCellValue();
	}
	
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		Expression newSource = dateTimeExpression.setPosition(column, columnRelative, row, rowRelative);
		// Besides null, a moved operand that is no longer a DateTimeExpression also yields null,
		// since the constructor needs one; the format token is reused as it is.
		if (newSource == null || ! (newSource instanceof DateTimeExpression)) {
			return null;
		}
		if (newSource == dateTimeExpression) {
			return this;
		}
		return new DateToString((DateTimeExpression) newSource, dateFormat);
	}
	
	public boolean hasDecode() {
		return dateTimeExpression.hasDecode();
	}
	
	public boolean equals(Expression other) {
		if (!(other instanceof DateToString)) {
			return false;
		}
		DateToString otherDateToString = (DateToString) other;
		// Both parts go through ExpressionTool.compareExpressions instead of calling equals
		// directly.
		return ExpressionTool.compareExpressions(otherDateToString.dateTimeExpression,dateTimeExpression ) &&
			   ExpressionTool.compareExpressions(otherDateToString.dateFormat,dateFormat);
	}
	
	public String toString() {
		return getDecl();
	}
	
}
