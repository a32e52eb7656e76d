/*
 * Logical AND of two boolean expressions; evaluation, constant caching and equality come from the
 * binary base class.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class BooleanAnd extends BooleanBinaryOperation {
	
	public BooleanAnd(final BooleanExpression expr1, final BooleanExpression expr2) {
		super(expr1, expr2);
	}

	public boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		// Short-circuits: expr2 is not evaluated when expr1 is false.
		return this.expr1.getBooleanValue(column, row, ctx) && this.expr2.getBooleanValue(column, row, ctx);
	}

	public String getDecl() {
		// OR and XOR operands are wrapped in parentheses so the text keeps the tree's grouping;
		// for example, And(Or(a,b),c) prints "(a||b)&&c".
		return ((this.expr1 instanceof BooleanOr || this.expr1 instanceof BooleanXor) ? "(" + this.expr1.getDecl() + ")" : this.expr1.getDecl())
						+ "&&"
						+ ((this.expr2 instanceof BooleanOr || this.expr2 instanceof BooleanXor) ? "(" + this.expr2.getDecl() + ")" : this.expr2.getDecl());
	}

	public CellValue getCellValue() {
		return this.expr1.getCellValue();
	}

	/**
	 * Only the left operand is repositioned; the right one is reused as is.
	 */
	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		final BooleanExpression newSource = this.expr1.setPosition(column, columnRelative, row, rowRelative);
		if (null == newSource) {
			return null;
		} else if (newSource == this.expr1) {
			return this;
		}
		return new BooleanAnd(newSource, this.expr2);
	}

}
