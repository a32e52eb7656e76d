/*
 * Keeps the rightmost characters of a string: the source expression gives the text and the integer
 * expression gives how many characters stay. Both operands are evaluated for each cell unless the
 * combined constant mode lets compile store the result once. In that case getStringValue returns
 * the stored value instead. setPosition moves only the source and shares the length expression
 * with the moved copy.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class CutLeft implements Expression {

	private final Expression source;
	private final IntegerExpression cutLength;
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Filled by compile while the mode is above NONE; until compile has run, getStringValue
	 * returns null for such an instance.
	 */
	private String constantValue = null;
	
	public CutLeft(Expression source, IntegerExpression cutLength) {
		this.source = source;
		if (source == null) {
			throw new NullPointerException("source was null");
		}
		this.cutLength = cutLength;
		if (cutLength == null) {
			throw new NullPointerException("cutLength was null");
		}
		// The mode is CONSTANT_LEVEL.min of both operands' modes, and this single value decides
		// isConstant and whether the cached result is used.
		constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), cutLength.getConstantMode());
}

	public String getDecl() {
		return "cutLeft(" + source.getDecl() + "," +  cutLength.getDecl() + ")";
	}
	
	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return (constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row,ctx));
	}
	/**
	 * get unconverted value.
	 */
	public String getOrigStringValue(int column, int row, ConvertContext ctx)
			throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}
	private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {		
		final String s_source = source.getStringValue(column, row, ctx);
		// A null or empty source is returned unchanged, and the length expression is then not
		// evaluated at all.
		if (s_source == null || s_source.length() <= 0) {
			return s_source;
		}
		
		final int i_cutLength = cutLength.getIntValue(column, row, ctx);
		// Zero or a negative count yields the empty string.
		if (i_cutLength <= 0) {
			return "";
		}
		final int sourceLength = s_source.length();
		// Example: source "ABCDEF" with count 2 gives "EF"; source "ABC" with count 5 comes back
		// whole.
		if (sourceLength <= i_cutLength) {
			return s_source;
		}
		// keeps the last i_cutLength characters
		return s_source.substring(sourceLength - i_cutLength);
		
	}
	
	public boolean isConstant() {
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}
	
	public CONSTANT_LEVEL getConstantMode() {
		return constantMode;
	}
	
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		source.compile(ctx, level);
		cutLength.compile(ctx, level);
		if (constantMode.level > CONSTANT_LEVEL.NONE.level) {
			// Evaluated at column 0, row 0, since a constant result takes no cell position; it is
			// recomputed on every compile call while the mode is above NONE, whatever level is
			// passed.
			constantValue = _getStringValue(0, 0,ctx);
		}
	}
	
	public CellValue getCellValue() {
		return source.getCellValue();  
	}
	
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		// A null from the source's setPosition is passed on as null; an unchanged source returns
		// this instance rather than a copy.
		if (newSource == null) {
			return null;
		}
		if (newSource == source) {
			return this;
		}
		return new CutLeft(newSource, cutLength);
	}
	
	public boolean hasDecode() {
		return true;
	}
	
	public boolean equals(Expression other) {
		if (!(other instanceof CutLeft)) {
			return false;
		}
		CutLeft otherCutLeft = (CutLeft) other;
		return otherCutLeft.source.equals(source) && otherCutLeft.cutLength.equals(cutLength);
	}

	public String toString() {
		return getDecl();
	}
}
