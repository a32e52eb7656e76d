/*
 * Finds the zero-based position of one string inside another and serves it as an int, a decimal or
 * text. Both operands are child expressions. If their combined constant level is above NONE,
 * compile stores the result once. getIntValue, getNumericValue and getStringValue then all return
 * that cached int, so compile must run at that level before values are read.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class IndexOf implements IntegerExpression {

	private final Expression source;
	private final Expression search;
	
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Cached position. It stays 0 until compile fills it, so a constant read before compile gives
	 * 0.
	 */
	private int constantValue = 0;
	
	public IndexOf(Expression source, Expression search) {
		this.source = source;
		if (source == null) {throw new NullPointerException("source is null");}
		this.search = search;
		if (search == null) {throw new NullPointerException("search is null");}
		
		constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), search.getConstantMode());
	}
	
	@Override
	public String getDecl() {
		return "indexOf(" + source.getDecl() + ", " + search.getDecl() + ")";
	}

	@Override
	public BigDecimal getNumericValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return new BigDecimal(getIntValue(column, row, ctx));
	}

	@Override
	public String getStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return String.valueOf(getIntValue(column, row, ctx));
	}

	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	@Override
	public int getIntValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getIntValue(column, row, ctx);
	}
	
	private int _getIntValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		
		final String s_source = source.getStringValue(column, row, ctx);
		
		// A null or empty source yields -1, the same as not found, and the search text is not
		// evaluated.
		if (s_source == null || s_source.length() <= 0) {
			return -1;
		}
		
		final String s_search = search.getStringValue(column, row, ctx);
		
		// A null or empty search text matches at the start and gives 0. For a non-empty source
		// this agrees with String.indexOf on "".
		if (s_search == null || s_search.length() <= 0) {
			return 0;
		}
		// For source "abcabc" and search "c" this is 2, the first match, while "x" gives -1.
		return s_source.indexOf(s_search);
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
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
		source.compile(ctx, level);
		search.compile(ctx, level);
		if (constantMode.level == level.level ) {
			constantValue = _getIntValue(0, 0, ctx);
		}
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row,
			boolean rowRelative) {
		// Only the source is repositioned, and the search expression is reused unchanged.
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		return new IndexOf(newSource, search);
	}

	@Override
	public boolean hasDecode() {
		return true;
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof IndexOf)) {
			return false;
		}
		IndexOf otherIndexOf = (IndexOf)other;
		return otherIndexOf.source.equals(this.source) &&
			otherIndexOf.search.equals(this.search);
	}

	public String toString() {
		return getDecl();
	}
}
