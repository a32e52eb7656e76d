/*
 * Parses the text of a source expression into an EdisKennzeichen, passing -1 for the four trailing
 * constructor arguments. The constant level is taken from the source. When compile runs at exactly
 * that level, the sign is parsed once at column 0, row 0 and cached. At any level above NONE,
 * getEdisSign and getStringValue return that cache, and other instances parse again on every call.
 * Repositioning, cell lookup, decode checks and equality all go through the source.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;

import java.io.IOException;
import java.text.ParseException;

public class EdisSign implements EdisSignExpression
{
	private final Expression source;
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Holds the cached parse result. It stays null until compile runs at this expression's own
	 * level, yet getEdisSign returns it for any level above NONE.
	 */
	private EdisKennzeichen constantValue = null;
	
	public EdisSign(Expression source){
		this.source = source;
		if (source == null)
			throw new NullPointerException("source was null");
		this.constantMode = source.getConstantMode();
	}

	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		EdisKennzeichen edis = getEdisSign(column, row, ctx);
		// A missing or empty source gives a null sign, so the string result is null as well.
		return edis == null ?null:edis.getEdis();
			
	}

	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	public EdisKennzeichen getEdisSign(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level?constantValue:_getEdisSign(column, row, ctx);
	}
	
	private EdisKennzeichen _getEdisSign(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		String edis = source.getStringValue(column, row, ctx);
		// Null or empty text yields null rather than a parse error.
		if (edis == null || edis.length() <= 0)
			return null;
		
		try{
			return new EdisKennzeichen(edis, -1, -1, -1, -1);
		}catch(EdisFormatException e){
			// Format errors are rethrown as ParseException at offset 0, so callers only handle the
			// exception types that the Expression methods declare.
			throw new ParseException(e.getMessage(), 0);
		}
	}

	public String getDecl()
	{
		return "edisSign("+source.getDecl()+")";
	}

	public void compile(ConvertContext ctx, CONSTANT_LEVEL constantMode) throws IOException, ParseException
	{
		source.compile(ctx, constantMode);
		
		// Compiling at any other level only compiles the source and leaves the cache as it is.
		if (this.constantMode.level == constantMode.level)
			constantValue = _getEdisSign(0,0, ctx);
	}
	
	public boolean isConstant()
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode()
	{
		return constantMode;
	}

	public CellValue getCellValue(){
		return source.getCellValue();
	}

	public Expression setPosition(int start_column, boolean columnFixed,int start_row, boolean rowFixed) {
		Expression newSource = source.setPosition(start_column, columnFixed, start_row, rowFixed);
		if (newSource == null)
			return null;
		// Returning this when the source is unchanged keeps the same instance and its cached
		// value.
		if (newSource == source)
			return this;
		else
			return new EdisSign(newSource);
	}

	public boolean hasDecode(){
		return source.hasDecode();
	}

	public boolean equals(Expression other) {
		if (!(other instanceof EdisSign))
			return false;
		return ExpressionTool.compareExpressions(((EdisSign)other).source,source);
	}

}
