/*
 * Ternary node of the filter expression tree: a boolean condition selects which of two expressions
 * supplies the text or number. The node is constant at the lowest constant level of its three
 * parts. compile compiles the parts first and then, at exactly that level, caches the text and
 * either the number or the ParseException raised while computing it. Later calls return that
 * number or rethrow that exception.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class ConditionalExpression implements NumericExpression {

	private final BooleanExpression condition;
	private final Expression expr1; 
	private final Expression expr2;
	private final CONSTANT_LEVEL constantMode;
	private String constantValue = null;
	private BigDecimal constantNumber = null;
	/**
	 * Holds a parse failure from compile so every later numeric read reproduces it rather than
	 * returning null.
	 */
	private ParseException constantNumberPE = null;
	
	public ConditionalExpression(BooleanExpression condition, Expression expr1, Expression expr2) {
		super();
		this.condition = condition;
		this.expr1 = expr1;
		this.expr2 = expr2;
		this.constantMode = CONSTANT_LEVEL.min(condition.getConstantMode(), CONSTANT_LEVEL.min(expr1.getConstantMode(), expr2.getConstantMode())); 
	}

	@Override
	public String getStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return (constantMode.level > CONSTANT_LEVEL.NONE.level? constantValue : _getStringValue(column, row, ctx));
	}

	private String _getStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return (condition.getBooleanValue(column, row, ctx)? expr1.getStringValue(column, row, ctx) : expr2.getStringValue(column, row, ctx));
	}

	/**
	 * Never served from the cache; the condition is evaluated on each call.
	 */
	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return (condition.getBooleanValue(column, row, ctx)? expr1.getOrigStringValue(column, row, ctx) : expr2.getOrigStringValue(column, row, ctx));
	}

	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		if (constantMode.level > CONSTANT_LEVEL.NONE.level) {
			if (constantNumberPE != null) throw constantNumberPE;
			else return constantNumber;
		} else return _getNumericValue(column, row, ctx);
	}

	private BigDecimal _getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		if (condition.getBooleanValue(column, row, ctx)) return _getNumber(column, row, ctx, expr1);
		else return _getNumber(column, row, ctx, expr2);
	}

	/**
	 * Numeric branches answer directly. Other branches are read as text and parsed with the global
	 * number format, and results that are not BigDecimal are converted through their string form;
	 * for example a Long 42 becomes 42 and a Double 2.5 becomes 2.5. Null or empty text gives
	 * null.
	 */
	private BigDecimal _getNumber(int column, int row, ConvertContext ctx, Expression expr) throws IOException, ParseException {
		if (expr instanceof NumericExpression) return ((NumericExpression) expr).getNumericValue(column, row, ctx);
		String s = expr.getStringValue(column, row, ctx);
		if (s != null && s.length() > 0) {
			Number n = ctx.getGlobalNumberFormat().parse(s);
			if (n instanceof BigDecimal) return (BigDecimal) n;
			else {
				return new BigDecimal(n.toString());
			}
		} else return null;
	}

	@Override
	public boolean hasDecode() {
		return false;
	}

	@Override
	public CellValue getCellValue() {
		CellValue ret = expr1.getCellValue();
		return (ret != null? ret : expr2.getCellValue());
	}

	/**
	 * Only one branch is repositioned: the first one, expr1 preferred, whose getCellValue is
	 * non-null; with no cell reference in either branch the node is returned unchanged.
	 */
	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		CellValue cellValue = expr1.getCellValue();
		if (cellValue == null) {
			cellValue = expr2.getCellValue();
			if (cellValue == null) return this;
			else return new ConditionalExpression(condition, expr1, expr2.setPosition(column, columnRelative, row, rowRelative));
		} else return new ConditionalExpression(condition, expr1.setPosition(column, columnRelative, row, rowRelative), expr2);
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof ConditionalExpression)) return false;
		else {
			ConditionalExpression otherCe = (ConditionalExpression) other;
			// Matches only instances of this class or a subclass whose condition and both branches
			// are equal.
			return (getClass().isAssignableFrom(other.getClass()) && otherCe.condition.equals(condition) && otherCe.expr1.equals(expr1) && otherCe.expr2.equals(expr2));
		}
	}

	@Override
	public String getDecl() {
		return "(" + condition.getDecl() + " ? " + expr1.getDecl() + " : " + expr2.getDecl() + ")";
	}

	@Override
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
		condition.compile(ctx, level);
		expr1.compile(ctx, level);
		expr2.compile(ctx, level);
		// The cache is evaluated at column 1, row 1 only when the level passed equals this node's
		// level; a ParseException from the number is kept instead of aborting compile, while one
		// from the text propagates.
		if (constantMode.level == level.level) {
			constantValue = _getStringValue(1, 1, ctx);
			try {
				constantNumber = _getNumericValue(1, 1, ctx);
				constantNumberPE = null;
			} catch (ParseException ex) {
				constantNumberPE = ex;
			}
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

	
}
