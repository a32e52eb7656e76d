package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

/**
 * Trimmt die Source-Expression.
 */
public class Trim implements Expression {
	/** Source-Expression */
	private final Expression source;
	/** Constant-Level */
	private final CONSTANT_LEVEL constantMode;
	/** Constant-Value wenn constantMode=constant */
	private String constantValue = null;

	public Trim(Expression source) {
		if ((this.source = source) == null) {
			throw new NullPointerException("source was null");
		}
		this.constantMode = source.getConstantMode();
	}


	@Override
	public String getDecl() {
		return "trim(" + source.getDecl() + ")";
	}

	@Override
	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx, false);
	}

	@Override
	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		return _getStringValue(column, row, ctx, true);
	}

	private String _getStringValue(int column, int row, ConvertContext ctx, boolean origValue) throws IOException, ParseException {
		String s_value = origValue ? source.getOrigStringValue(column, row, ctx) : source.getStringValue(column, row, ctx);
		if (s_value == null) {
			return null;
		}
		String val = s_value.replace('\u0000', ' ').replace('\u00A0', ' ');
		val = val.trim();
		return val;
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
	public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
		source.compile(ctx, level);
		if (constantMode.level == level.level)
			constantValue = _getStringValue(0, 0, ctx, false);
	}

	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
		// hole column, row-Position der Quelle
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null)
			return null;
		if (newSource == source)
			return this;
		return new Trim(newSource);
	}

	@Override
	public boolean hasDecode() {
		return source.hasDecode();
	}

	@Override
	public boolean equals(Expression other) {
		if (!(other instanceof Trim)) {
			return false;
		}
		return this.source.equals(((Trim) other).source);
	}

	@Override
	public String toString() {
		return getDecl();
	}

}
