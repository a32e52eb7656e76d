/*
 * Pads a string on the left with a repeated fill text up to a target length. The source, the fill
 * text and the length are child expressions, and the constructor combines their constant levels
 * once. When that level is above NONE, compile stores the padded result and getStringValue returns
 * it. Otherwise each call evaluates the children for the given cell. Until compile runs at that
 * level, a constant instance returns null.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class FillLeft implements Expression {

	private final Expression source;
	
	private final Expression fillString;
	private final IntegerExpression fillLength;
	
	private final CONSTANT_LEVEL constantMode;
	private String constantValue = null;
	
	public FillLeft(Expression source, Expression fillString, IntegerExpression fillLength) {
		this.source = source;
		if (source == null) {throw new NullPointerException("source was null");}
		
		this.fillString = fillString;
		if (fillString == null) {throw new NullPointerException("fillString was null");}
		
		this.fillLength = fillLength;
		if (fillLength == null) {throw new NullPointerException("fillLength was null");}
		
		constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), CONSTANT_LEVEL.min(fillString.getConstantMode(), fillLength.getConstantMode()));
	}
	
	public String getDecl() {
		return "fillLeft("+source.getDecl()+","+fillString.getDecl()+"," + fillLength.getDecl() + ")";
	};

	@Override
	public String getStringValue(int column, int row,
			ConvertContext ctx) throws IOException, ParseException {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
	}
	
	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}
	
	private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		final String s_source = source.getStringValue(column, row, ctx);
		
		// A null or empty source is passed through unpadded, and the fill and length children are
		// then not evaluated.
		if (s_source == null || s_source.length() <= 0) {
			return s_source;
		}
		
		String s_fillString = fillString.getStringValue(column, row, ctx);
		// A missing or empty fill text falls back to a single space, because an empty fill would
		// never grow in the doubling loop below.
		if (s_fillString == null || s_fillString.length() <= 0) {
			s_fillString = " ";
		}
		
		final int i_fillLength = fillLength.getIntValue(column, row, ctx);
		// A target length of zero or below gives an empty string, even for a non-empty source.
		if (i_fillLength <= 0) {
			return "";
		}
		
		final int fillStringLength = i_fillLength - s_source.length();
		// A source already longer than the target is returned whole, not cut.
		if (fillStringLength < 0) {
			return s_source;
		}
		
		String fillString_help = s_fillString;
		// The fill text is doubled until it covers the gap, then cut to size. For source "42",
		// fill "0" and length 5, the gap is 3, "0" grows to "0000", and "000" is prepended, giving
		// "00042". A fill of "ab" with a gap of 3 yields "aba".
		while (fillString_help.length() < fillStringLength) {
			fillString_help += fillString_help;
		}
		
		return fillString_help.substring(0, fillStringLength) + s_source;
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
		fillString.compile(ctx, level);
		fillLength.compile(ctx, level);
		// Caching happens only when compile is asked for exactly this expression's constant level.
		// The children are compiled first so their own constant values exist. The cell passed is
		// 0,0, which a constant result does not depend on.
		if (constantMode.level == level.level ) {
			constantValue = _getStringValue(0, 0, ctx);
		}
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// Only the source is moved, and the fill text and length are kept. A null from the source
		// means it cannot be moved and makes this null too. An unchanged source returns this
		// instance.
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		return new FillLeft(newSource, fillString, fillLength);
	}

	@Override
	public boolean hasDecode() {
		return true;
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof FillLeft)) {
			return false;
		}
		FillLeft otherFillLeft = (FillLeft)other;
		return otherFillLeft.source.equals(this.source) &&
			otherFillLeft.fillString.equals(this.fillString) &&
			otherFillLeft.fillLength.equals(this.fillLength);
	}
	
	public String toString() {
		return this.getDecl();
	}
}
