/*
 * Yields the name of the file being converted, read from the ConvertContext. It declares itself
 * constant per file, so compile has nothing to do and no per-cell work is needed.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class Filename implements Expression {

	public String getStringValue(int column, int row,
			ConvertContext ctx) throws IOException, ParseException {
		// Without a context there is no file name, so the value is null instead of an exception.
		return ctx != null ? ctx.getFilename() : null;
	}

	public String getOrigStringValue(int column, int row,
			ConvertContext ctx) throws IOException, ParseException {
		return getStringValue(column, row, ctx);
	}

	public String getDecl() {
		return "filename()";
	};

	public void compile(ConvertContext ctx, CONSTANT_LEVEL level)
			throws IOException, ParseException {
	}

	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public CONSTANT_LEVEL getConstantMode() {
		return CONSTANT_LEVEL.FILE;
	}

	@Override
	public CellValue getCellValue() {
		return null;
	}

	@Override
	public Expression setPosition(int column, boolean columnRelative, int row,
			boolean rowRelative) {
		return null;
	}

	@Override
	public boolean hasDecode() {
		return false;
	}
	
	@Override
	public boolean equals(Expression other) {
		// Takes no arguments, so any two Filename instances are equal.
		return other instanceof Filename;
	}

	public String toString() {
		return getDecl();
	}
}
