/*
 * Negates an integer child expression. Its constant level is taken straight from the child. When
 * that level is above NONE, compile stores the negated value and getIntValue returns it.
 * getNumericValue and getStringValue build on getIntValue, so they share that cache.
 * getOrigStringValue instead reports the child's own value, before the sign change.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class IntegerNeg implements IntegerExpression {
	
	private final IntegerExpression source;
	
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Cached negated value. It stays 0 until compile runs at the matching level.
	 */
	private int constantValue = 0;
	
	public IntegerNeg(IntegerExpression source) {
		this.source = source;
		if (source == null) {throw new NullPointerException("source was null");}
		
		constantMode = source.getConstantMode();
	}
	
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return new BigDecimal(getIntValue(column, row, ctx));
	}
	
	@Override
	public int getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getIntValue(column, row, ctx);
	}
	
	private int _getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		// Plain int negation: 5 gives -5. Integer.MIN_VALUE stays Integer.MIN_VALUE, since it has
		// no positive int counterpart.
		return -source.getIntValue(column, row, ctx);
	}

	public String getDecl() {
		return "-" + source.getDecl();
	};

	@Override
	public String getStringValue(int column, int row,
			ConvertContext ctx) throws IOException, ParseException {
		BigDecimal bdValue = getNumericValue(column, row, ctx);
		return bdValue == null ? null : bdValue.toString();
	}
	
	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		BigDecimal bdValue = source.getNumericValue(column, row, ctx);
		return bdValue == null ? null : bdValue.toString();
	}

	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
		source.compile(ctx, level);
		if (constantMode.level == level.level ) {
			// The child is compiled first so a constant child already holds its cached value. The
			// cell position does not affect a constant result.
			constantValue = _getIntValue(1, 1, ctx);
		}
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// The moved child must be a NumericExpression. If it is still an IntegerExpression, the
		// integer negation is rebuilt, otherwise the general Negate wraps it. A null child gives
		// null, and an unchanged child gives this instance.
		NumericExpression newSource = (NumericExpression)source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		if (newSource instanceof IntegerExpression) {
			return new IntegerNeg((IntegerExpression)newSource);
		}
		return new Negate(newSource);
	}
	
	@Override
	public boolean hasDecode() {
		return source.hasDecode();
	}
	
	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof IntegerNeg)) {
			return false;
		}
		IntegerNeg otherNeg = (IntegerNeg)other;
		return ExpressionTool.compareExpressions(otherNeg.source, source);
	}

	public String toString() {
		return getDecl();
	}
}
