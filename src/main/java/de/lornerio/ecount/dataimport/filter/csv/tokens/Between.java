/*
 * Tests whether one number lies between two others, inclusive, without needing the bounds in
 * order. All three operands must be non-null. The constant level is the lowest of the three
 * operands' levels. compile first compiles each operand, then caches the answer once when that
 * level matches the level being compiled. Until that happens, the cached answer reads as false.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

// Macro: between(NumericExpression expr1, NumericExpression expr2, NumericExpression expr3)
public class Between implements BooleanExpression {

	private final NumericExpression expr1;

	private final NumericExpression expr2;

	private final NumericExpression expr3;

	private final CONSTANT_LEVEL constantMode;

	private boolean constantValue = false;

	public Between(final NumericExpression expr1, final NumericExpression expr2, final NumericExpression expr3) {
		super();
		this.expr1 = expr1;
		if (null == expr1) {
			throw new NullPointerException("expr1 was null");
		}
		this.expr2 = expr2;
		if (null == expr2) {
			throw new NullPointerException("expr2 was null");
		}
		this.expr3 = expr3;
		if (null == expr3) {
			throw new NullPointerException("expr3 was null");
		}
		// Applying min twice picks the least constant of the three operands.
		this.constantMode = CONSTANT_LEVEL.min(CONSTANT_LEVEL.min(expr1.getConstantMode(), expr2.getConstantMode()), expr3.getConstantMode());
	}

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getBooleanValue(column, row, ctx);
	}

	public boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		final BigDecimal v1 = expr1.getNumericValue(column, row, ctx);
		final BigDecimal v2 = expr2.getNumericValue(column, row, ctx);
		final BigDecimal v3 = expr3.getNumericValue(column, row, ctx);
		// Any missing number makes the test false rather than throwing.
		if (null == v1 || null == v2 || null == v3) {
			return false;
		}
		final int c1 = v1.compareTo(v2);
		final int c2 = v1.compareTo(v3);
		// Either order of bounds works. With v1=5, v2=10 and v3=1, c1 is negative and c2 positive,
		// so the second clause gives true. A value equal to a bound counts as inside.
		return (c1 >= 0 && c2 <= 0) || (c1 <= 0 && c2 >= 0);  
	}

	public String getDecl() {
		return "between(" + this.expr1.getDecl() + ", " + this.expr2.getDecl() + ", " + this.expr3.getDecl() + ")";
	}

	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.expr1.compile(ctx, level);
		this.expr2.compile(ctx, level);
		this.expr3.compile(ctx, level);
		if (this.constantMode.level == level.level) {
			// A constant answer is the same for every cell, so column 1, row 1 is used.
			this.constantValue = this._getBooleanValue(1, 1, ctx);  
		}
	}

	public boolean isConstant() {
		return this.constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode() {
		return this.constantMode;
	}

	public boolean equals(final BooleanExpression other) {
		if (!(other instanceof Between)) {
			return false;
		}
		final Between otherBetween = (Between)other;
		return otherBetween.expr1.equals(this.expr1) && otherBetween.expr2.equals(this.expr2) && otherBetween.expr3.equals(this.expr3);
	}

	public CellValue getCellValue() {
		return this.expr1.getCellValue();
	}

	/**
	 * Only expr1 is repositioned; both bounds carry over unchanged, and a changed copy needs
	 * compile before use.
	 */
	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative) {
		final NumericExpression newSource = (NumericExpression)this.expr1.setPosition(column, columnRelative, row, rowRelative);
		if (null == newSource) {
			return null;
		} else if (newSource == this.expr1) {
			return this;
		}
		return new Between(newSource, this.expr2, this.expr3);
	}

	public String toString() {
		return this.getDecl();
	}

}
