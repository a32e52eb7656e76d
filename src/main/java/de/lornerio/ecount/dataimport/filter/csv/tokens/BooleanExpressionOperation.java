/*
 * Base for boolean tests between two general expressions, a source and a search value. Both
 * operands are turned into strings for the cell and passed to the subclass's _getBooleanValue. The
 * constant level is the lower of the two operands' levels. compile compiles both operands and, at
 * the matching level, computes the answer once from column 1, row 1 and stores it. Later reads
 * return the stored answer.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public abstract class BooleanExpressionOperation implements BooleanExpression {

	protected final Expression source;

	protected final Expression search;

	private final CONSTANT_LEVEL constantMode;

	/**
	 * Holds the answer computed by compile; it reads false if compile has not run at the matching
	 * level.
	 */
	private boolean constantValue = false;

	public BooleanExpressionOperation(final Expression source, final Expression search) {
		super();
		this.source = source;
		if (null == source) {
			throw new NullPointerException("source was null");
		}
		this.search = search;
		if (null == search) {
			throw new NullPointerException("search was null");
		}
		this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), search.getConstantMode());
	}

	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
		// On the non-constant path, both strings are recomputed on every call.
		return (this.constantMode.level > CONSTANT_LEVEL.NONE.level) ? this.constantValue : this._getBooleanValue(this.source.getStringValue(column, row, ctx), this.search.getStringValue(column, row, ctx));
	}

	protected abstract boolean _getBooleanValue(final String sourceValue, final String searchValue) throws ParseException;
				
	public void compile(final ConvertContext ctx, final CONSTANT_LEVEL level) throws IOException, ParseException {
		this.source.compile(ctx, level);
		this.search.compile(ctx, level);
		if (this.constantMode.level == level.level) {
			this.constantValue = this._getBooleanValue(this.source.getStringValue(1, 1, ctx), this.search.getStringValue(1, 1, ctx));
		}
	}

	public boolean isConstant() {
		return this.constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode() {
		return this.constantMode;
	}

	public boolean equals(final BooleanExpression other) {
		if (!(other instanceof BooleanExpressionOperation)) {
			return false;
		}
		final BooleanExpressionOperation otherBeo = (BooleanExpressionOperation)other;
		// Requires the other object to be of this class or a subclass, with its source and search
		// each matching by equals.
		return  this.getClass().isAssignableFrom(other.getClass())
						&& otherBeo.source.equals(this.source)
						&& otherBeo.search.equals(this.search);
	}

}
