/*
 * Expression for the row() function: it returns the row position it is evaluated at as an int, a
 * BigDecimal or text, original text included, without reading the data source. It is never
 * constant, so compile does nothing.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Funktion row()
 */
public class CurrentRow implements IntegerExpression {

	@Override
	public int getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return row;
	}
	

	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return new BigDecimal(row);
	}

	@Override
	public String getDecl() {
		return "row()";
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
	}

	@Override
	public boolean isConstant() {
		return false;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return CONSTANT_LEVEL.NONE;
	}

	@Override
	public String getStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return String.valueOf(row);
	}

	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return String.valueOf(row);
	}

	/**
	 * Null here makes a ConditionalExpression fall through to its other branch when it looks for a
	 * cell reference.
	 */
	@Override
	public CellValue getCellValue() {
		return null;
	}

	/**
	 * There is no cell to move, so null is returned; a Contains whose source is this node then
	 * returns null from its own setPosition too.
	 */
	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		return null;
	}

	@Override
	public boolean hasDecode() {
		return false;
	}

	/**
	 * All row() nodes compare equal because they hold no fields.
	 */
	@Override
	public boolean equals(Expression other) {
		return (other instanceof CurrentRow);
	}

	@Override
	public String toString() {
		return getDecl();
	}
	
}
