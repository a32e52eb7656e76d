/*
 * Negates one boolean expression; caching and compilation come from the unary base class.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class BooleanNot extends BooleanUnaryOperation {
	
	public BooleanNot(final BooleanExpression expr) {
		super(expr);
	}

	public boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return !this.expr.getBooleanValue(column, row, ctx);
	}

	public String getDecl() {
		// Any binary operand is put in parentheses so the negation covers all of it; for example,
		// Not(And(a,b)) prints "!(a&&b)".
		return "!" + ((this.expr instanceof BooleanOr || this.expr instanceof BooleanXor || this.expr instanceof BooleanAnd) ? "(" + this.expr.getDecl() + ")" : this.expr.getDecl());
	}

	public CellValue getCellValue() {
		return this.expr.getCellValue();
	}

	/**
	 * Returns this when the operand is unchanged, null when the operand cannot be moved, and
	 * otherwise a new, uncompiled negation.
	 */
	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		final BooleanExpression newSource = this.expr.setPosition(column, columnRelative, row, rowRelative);
		if (null == newSource) {
			return null;
		} else if (newSource == this.expr) {
			return this;
		}
		return new BooleanNot(newSource);
	}

}
