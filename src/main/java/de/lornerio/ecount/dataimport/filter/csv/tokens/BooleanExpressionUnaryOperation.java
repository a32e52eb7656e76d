/*
 * Base for boolean tests on one general expression: the operand's string for the cell is passed to
 * the subclass's _getBooleanValue. The constant level is copied from the operand. compile compiles
 * the operand and, when that level matches the level being compiled, stores the answer once. Reads
 * above NONE return that stored answer, which is false before compile.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public abstract class BooleanExpressionUnaryOperation implements BooleanExpression {

	protected final Expression source;

	private final CONSTANT_LEVEL constantMode;

	private boolean constantValue = false;

	public BooleanExpressionUnaryOperation(final Expression source) {
		super();
		this.source = source;
		if (null == source) {
			throw new NullPointerException("source was null");
		}
		this.constantMode = source.getConstantMode();
	}

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		// On the non-constant path, the string is fetched again on every read.
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getBooleanValue(this.source.getStringValue(column, row, ctx));
	}

	protected abstract boolean _getBooleanValue(final String sourceValue) throws ParseException;
				
	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.source.compile(ctx, level);
		if (this.constantMode.level == level.level) {
			this.constantValue = this._getBooleanValue(this.source.getStringValue(1, 1, ctx));
		}
	}

	public boolean isConstant() {
		return this.constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode() {
		return this.constantMode;
	}

	public boolean equals(final BooleanExpression other) {
		if (!(other instanceof BooleanExpressionUnaryOperation)) {
			return false;
		}
		final BooleanExpressionUnaryOperation otherBeo = (BooleanExpressionUnaryOperation)other;
		// Only objects of this class or a subclass with an equal source match, so two different
		// tests on the same source are not equal.
		return  this.getClass().isAssignableFrom(other.getClass())
						&& otherBeo.source.equals(this.source);
	}

}
