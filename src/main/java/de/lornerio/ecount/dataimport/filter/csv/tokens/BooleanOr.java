/*
 * Logical OR of two boolean expressions, built on the binary base class.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class BooleanOr extends BooleanBinaryOperation {
	
	public BooleanOr(final BooleanExpression expr1, final BooleanExpression expr2) {
		super(expr1, expr2);
	}

	public boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		// Short-circuits: expr2 is skipped once expr1 is true.
		return this.expr1.getBooleanValue(column, row, ctx) || this.expr2.getBooleanValue(column, row, ctx);
	}

	public String getDecl() {
		// Operands are printed without added parentheses.
		return this.expr1.getDecl() + "||" + this.expr2.getDecl();
	}

	public CellValue getCellValue() {
		return this.expr1.getCellValue();
	}

	/**
	 * Only the left operand is moved; the right one is shared with the new instance, which is
	 * built uncompiled.
	 */
	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		final BooleanExpression newSource = this.expr1.setPosition(column, columnRelative, row, rowRelative);
		if (null == newSource) {
			return null;
		} else if (newSource == this.expr1) {
			return this;
		}
		return new BooleanOr(newSource, this.expr2);
	}

}
