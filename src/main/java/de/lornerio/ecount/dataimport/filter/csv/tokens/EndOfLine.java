/*
 * A boolean expression that is true when the wrapped cell reports end of line for a column and
 * row, asked through CellValue.isEOL. Its constant level is copied from the cell. When compile
 * runs at exactly that level, the flag is evaluated once at column 1, row 1 and stored. For any
 * level above NONE, getBooleanValue returns that stored flag, which is false until then.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class EndOfLine implements BooleanExpression
{
	private final CellValue cellValue;
	private final CONSTANT_LEVEL constantMode;
	private boolean constantValue = false;

	public EndOfLine(CellValue cellValue){
		this.cellValue = cellValue;
		if (cellValue == null)
			throw new NullPointerException("cellValue was null");
		this.constantMode = cellValue.getConstantMode();
	}
	
	public boolean getBooleanValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level?constantValue:_getBooleanValue(column, row, ctx);		
	}
	
	private boolean _getBooleanValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return cellValue.isEOL(column, row, ctx);
	}

	public String getDecl()
	{
		return "endOfLine("+cellValue.getDecl()+")";
	}

	public void compile(ConvertContext ctx, CONSTANT_LEVEL constantMode) throws IOException, ParseException
	{
		cellValue.compile(ctx, constantMode);
		
		// Compiling at any other level only compiles the cell and leaves the stored flag
		// unchanged.
		if (this.constantMode.level == constantMode.level)
			constantValue = _getBooleanValue(1, 1, ctx);
	}
	
	public boolean isConstant()
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode()
	{
		return constantMode;
	}

	public boolean equals(BooleanExpression other) {
		// Any two EndOfLine instances compare equal, whatever cell each one wraps.
		return other instanceof EndOfLine;
	}

	public CellValue getCellValue() {
		return null;
	}

	public BooleanExpression setPosition(int start_column, boolean columnFixed,int start_row, boolean rowFixed) {
		// Returned unchanged, so repositioning never moves the wrapped cell.
		return this;
	}

	@Override
	public String toString() { return getDecl(); }
}
