/*
 * Base for operators with a single boolean operand, handling constants the same way as the
 * two-operand base. The constant level is copied from the operand. compile compiles the operand
 * first and then, when that level equals the level being compiled, stores the subclass result
 * taken at column 1, row 1. getBooleanValue returns the stored result whenever the level is above
 * NONE, so it reads false if compile has not run at that level.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public abstract class BooleanUnaryOperation implements BooleanExpression {
	
	protected final BooleanExpression expr;

	private final CONSTANT_LEVEL constantMode;

	private boolean constantValue = false;

	public BooleanUnaryOperation(final BooleanExpression expr) {
		super();
		this.expr = expr;
		if (null == expr) {
			throw new NullPointerException("Parameter expr was null");
		}
		this.constantMode = expr.getConstantMode();
	}

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getBooleanValue(column, row, ctx);
	}

	public abstract boolean _getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException;

	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.expr.compile(ctx, level);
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
		if (!(other instanceof BooleanUnaryOperation)) {
			return false;
		}
		final BooleanUnaryOperation otherBuo = (BooleanUnaryOperation)other;
		// The class check keeps different unary operators apart. The operand comparison uses the
		// equals(BooleanExpression) overload because expr is declared as a BooleanExpression.
		return  this.getClass().isAssignableFrom(other.getClass())
						&& otherBuo.expr.equals(this.expr);
	}

	public String toString() {
		return this.getDecl();
	}

}
