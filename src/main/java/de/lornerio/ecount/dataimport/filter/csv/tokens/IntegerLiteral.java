/*
 * A fixed int value written in a filter expression. It is constant at GLOBAL level, so compile
 * does nothing and every value method returns the stored int in the requested form, whatever the
 * cell or context.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class IntegerLiteral implements IntegerExpression {
	
	private final int intValue;
	
	/**
	 * Optional source text for getDecl. When it is null, the decimal form of the value is used
	 * instead.
	 */
	private String decl;
	
	public IntegerLiteral(int value) {
		this(value, null);
	}
	
	public IntegerLiteral(int value, String decl) {
		this.intValue = value;
		this.decl = decl;
	}
	
	public String getDecl() {
		// With new IntegerLiteral(7, "007"), the declaration reads "007" while getStringValue
		// returns "7".
		return decl != null ? decl : String.valueOf(intValue);
	};
	
	public String getStringValue(int column, int row,
			ConvertContext ctx) throws IOException, ParseException {
		return String.valueOf(intValue);
	}
	
	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return String.valueOf(intValue);
	}

	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return new BigDecimal(intValue);
	}
	
	@Override
	public int getIntValue(int column, int row, ConvertContext ctx) {
		return intValue;
	}

	public boolean isConstant() {
		return true;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return CONSTANT_LEVEL.GLOBAL;
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException {
	}

	@Override
	public CellValue getCellValue() {
		return null;
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row,
			boolean rowRelative) {
		return null;
	}

	@Override
	public boolean hasDecode() {
		return false;
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof IntegerLiteral)) {
			return false;
		}
		// Only the value counts, so literals declared as "7" and "007" are equal.
		return ((IntegerLiteral)other).intValue == this.intValue;
	}

	public String toString() {
		return getDecl();
	}
}
