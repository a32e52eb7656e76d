/*
 * Base for functions that take an EdisKennzeichen from a source expression and return the result
 * of applying an integer from a second expression to it. Subclasses supply apply, the declared
 * name and newInstance. The constant level is fixed at construction as the minimum of both
 * children. compile compiles both children and, when that level is above NONE, caches the result,
 * which getEdisSign then returns instead of evaluating. getStringValue renders the sign through
 * getEdis.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.util.EdisKennzeichen;

import java.io.IOException;
import java.text.ParseException;

/**
 * Abstrakte Implementierung für Edis-Manipulationsfunktionen.
 */
public abstract class EdisChangeValue implements EdisSignExpression {
	private final EdisSignExpression source;
	private final IntegerExpression newValue;
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Filled only by compile; getEdisSign returns it whenever constantMode is above NONE, so
	 * compile must run before evaluation.
	 */
	private EdisKennzeichen constantValue = null;


	public EdisChangeValue(IntegerExpression newValue, EdisSignExpression source) {
		this.source = source;
		if (source == null) {
			throw new NullPointerException("source was null");
		}
		this.newValue = newValue;
		if (newValue == null) {
			throw new NullPointerException("newValue was null");
		}
		this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), newValue.getConstantMode());
	}

	@Override
	public EdisKennzeichen getEdisSign(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getEdisSign(column, row, ctx);
	}

	private EdisKennzeichen _getEdisSign(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		final EdisKennzeichen ret = source.getEdisSign(column, row, ctx); 
		// A null sign is passed on as null without evaluating newValue.
		if (ret == null) {
			return null;
		}
		return apply(ret, newValue.getIntValue(column, row, ctx));
	}

	protected abstract EdisKennzeichen apply(EdisKennzeichen edis, int newValue);

	@Override
	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		EdisKennzeichen edis = getEdisSign(column, row, ctx);
		return edis == null ? null : edis.getEdis();
	}

	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	@Override
	public String getDecl() {
		// The integer argument is written before the source, for example edisKK(3, src).
		return getMethodName() + "(" + newValue.getDecl() + ", " + source.getDecl() + ")";
	}

	protected abstract String getMethodName();

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		source.compile(ctx, level);
		newValue.compile(ctx, level);
		// Unlike Decode, the cache is refreshed at every compile level once the expression is
		// constant.
		if (this.constantMode.level > CONSTANT_LEVEL.NONE.level) {
			constantValue = _getEdisSign(0, 0, ctx);
		}
	}

	@Override
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// Only the source is repositioned; newValue is reused, and newInstance keeps the concrete
		// subclass.
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) return null;
		if (!(source instanceof EdisSignExpression)) return null;
		if (newSource == this.source) {
			return this;
		}
		return this.newInstance(newValue, (EdisSignExpression)newSource);
	}

	protected abstract EdisChangeValue newInstance(IntegerExpression newValue, EdisSignExpression source);

	@Override
	public boolean hasDecode() {
		return source.hasDecode();
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof EdisChangeValue)) return false;
		EdisChangeValue otherEcv = (EdisChangeValue)other;
		// other must be of this object's class or one of its subclasses, so two different change
		// functions never compare equal.
		return 	this.getClass().isAssignableFrom(other.getClass())
				&& ExpressionTool.compareExpressions(otherEcv.source, this.source)
				&& ExpressionTool.compareExpressions(otherEcv.newValue, this.newValue);
	}

	@Override
	public String toString() {
		return getDecl();
	}
}
