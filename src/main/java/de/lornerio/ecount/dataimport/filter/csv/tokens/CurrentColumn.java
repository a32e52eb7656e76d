/*
 * Expression for the column() function: it returns the column position it is evaluated at as an
 * int, a BigDecimal or text. It never touches the data source and is never constant, so compile
 * has nothing to cache.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Funktion column
 */
public class CurrentColumn implements IntegerExpression {

	@Override
	public int getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return column;
	}

	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return new BigDecimal(column);
	}

	@Override
	public String getDecl() {
		return "column()";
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
		return String.valueOf(column);
	}

	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	/**
	 * No cell reference exists, so callers looking for one get null.
	 */
	@Override
	public CellValue getCellValue() {
		return null;
	}

	/**
	 * Returns null because there is no cell to move; a Contains whose source is this node passes
	 * that null on from its own setPosition.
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
	 * Any two column() nodes are equal, since they carry no state.
	 */
	@Override
	public boolean equals(Expression other) {
		return (other instanceof CurrentColumn);
	}

	@Override
	public String toString() {
		return getDecl();
	}
	
	
}
