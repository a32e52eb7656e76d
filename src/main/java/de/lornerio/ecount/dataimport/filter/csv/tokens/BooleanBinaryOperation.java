/*
 * Shared base for boolean operators with two boolean operands; subclasses supply _getBooleanValue.
 * getBooleanValue returns a value cached by compile when the combined constant level is above
 * NONE, and computes it otherwise. compile first compiles both operands, so their own caches are
 * ready before the combined value is taken at column 1, row 1.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public abstract class BooleanBinaryOperation implements BooleanExpression {
	
	protected final BooleanExpression expr1;

	protected final BooleanExpression expr2;

	private final CONSTANT_LEVEL constantMode;

	/**
	 * Stays false until compile runs at the matching level.
	 */
	private boolean constantValue = false;

	public BooleanBinaryOperation(final BooleanExpression expr1, final BooleanExpression expr2) {
		super();
		this.expr1 = expr1;
		if (null == expr1) {
			throw new NullPointerException("Parameter expr1 was null");
		}
		this.expr2 = expr2;
		if (null == expr2) {
			throw new NullPointerException("Parameter expr2 was null");
		}
		// Uses the less constant of the two operand levels.
		this.constantMode = CONSTANT_LEVEL.min(expr1.getConstantMode(), expr2.getConstantMode());
	}

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getBooleanValue(column, row, ctx);
	}

	public abstract boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException;

	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.expr1.compile(ctx, level);
		this.expr2.compile(ctx, level);
		if (this.constantMode.level == level.level) {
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
		if (!(other instanceof BooleanBinaryOperation)) {
			return false;
		}
		final BooleanBinaryOperation otherBbo = (BooleanBinaryOperation)other;
		// The class check means an AND never equals an OR with the same operands. The operand
		// comparisons resolve to the equals(BooleanExpression) overload because the fields are
		// declared as BooleanExpression.
		return  this.getClass().isAssignableFrom(other.getClass())
						&& otherBbo.expr1.equals(this.expr1)
						&& otherBbo.expr2.equals(this.expr2);
	}

	public String toString() {
		return this.getDecl();
	}

}
