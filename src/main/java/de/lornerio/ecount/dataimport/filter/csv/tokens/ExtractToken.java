package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.FixedStringTokenizer;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Extracts one token from the source text, split at any character of the separators text. The
 * position counts from zero at the start, or from the end when negative. When fixedTokens is set,
 * splitting uses FixedStringTokenizer and the declaration reads tokenFix; otherwise it uses
 * java.util.StringTokenizer, which treats adjacent separators as one. The constant level is the
 * minimum over source, separators and position. When compile runs at exactly that level, the
 * result at column 0, row 0 is cached, and getStringValue returns the cache for any level above
 * NONE.
 */
public class ExtractToken implements Expression {
	/**
	 * The constructor always overwrites this initial value with the combined level of the three
	 * operands.
	 */
	private CONSTANT_LEVEL constantMode = CONSTANT_LEVEL.GLOBAL;
	/**
	 * Stays null until compile runs at this expression's own level.
	 */
	private String constantValue = null;
	private final Expression source;
	private final Expression separators;
	private final IntegerExpression position;
	private final boolean fixedTokens;
	
	public ExtractToken(Expression source, Expression separators,
			IntegerExpression position, boolean fixedTokens){
		this.source = source;
		if (source == null) 
			throw new NullPointerException("source was null");
		
		this.separators = separators;
		if (separators == null) 
			throw new NullPointerException("separators was null");
		
		this.position = position;
		if (position == null)
			throw new NullPointerException("position was null");
		
		this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(),
				CONSTANT_LEVEL.min(separators.getConstantMode(), position.getConstantMode()));
		this.fixedTokens = fixedTokens;
	}
	
	public String getDecl()
	{ 
		return (fixedTokens?"tokenFix(":"token(") + source.getDecl()+ "," + separators.getDecl() + ","  + position.getDecl() +")"; 
	}

	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return  constantMode.level > CONSTANT_LEVEL.NONE.level?constantValue:_getStringValue(column, row, ctx);		
	}

	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
		throw new NoSuchMethodError("NYI");
	}

	private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		String l_sourceValue = source.getStringValue(column, row, ctx);
		// No source text means no token.
		if (l_sourceValue == null)
			return null;

		String l_separators = separators.getStringValue(column, row, ctx);
		// Without separators, the whole source text is returned unsplit.
		if (l_separators == null)
			return l_sourceValue;

		String l_retval = null;
		// Zero selects the first token, and -1 selects the last.
		int iPosition = position.getIntValue(column, row, ctx);
		
		if(fixedTokens){
		    FixedStringTokenizer fTok = new FixedStringTokenizer(l_sourceValue,l_separators);
			if (iPosition<0) {
				// A negative position needs the token count, so every token is collected first.
				List<String> v = new ArrayList<String>();
				while (fTok.hasMoreElements())  {
					v.add(fTok.nextToken());
				}
				
				// For example, with tokens a, b, c, a position of -1 reads index 3-1=2, which is
				// c, while -4 needs four tokens and leaves the result null.
				if (v.size() >= (-iPosition))
					l_retval = v.get(v.size()+iPosition);
			} else {			
				// Skips iPosition tokens, or fewer if the tokens run out, before reading the next
				// one.
				for (int i=0; i<iPosition && fTok.hasMoreElements(); i++)
					fTok.nextToken();

				l_retval = fTok.nextToken();
			}
		}else{
			if (iPosition<0) {
				List<String> v = new ArrayList<String>();
				// With StringTokenizer, "a;;b" split at ";" gives only the two tokens a and b.
				StringTokenizer tok = new StringTokenizer(l_sourceValue,l_separators,false);
				while (tok.hasMoreTokens())  {
					v.add(tok.nextToken());
				}
				
				if (v.size() >= (-iPosition))
					l_retval = v.get(v.size()+iPosition);
			} else {
				StringTokenizer tok = new StringTokenizer(l_sourceValue,l_separators,false);
				for (int i=0; i<iPosition && tok.hasMoreTokens(); i++)
					tok.nextToken();

				// A position past the last token yields null, so with "a;;b" a position of 1 gives
				// b and a position of 5 gives null.
				if (tok.hasMoreTokens())
					l_retval = tok.nextToken();
			}
		}

		return l_retval;
	}

	public boolean isConstant()
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level;
	}

	public CONSTANT_LEVEL getConstantMode()
	{
		return constantMode;
	}

	public void compile(ConvertContext ctx, CONSTANT_LEVEL constantMode) throws IOException, ParseException
	{
		source.compile(ctx, constantMode);
		separators.compile(ctx, constantMode);
		position.compile(ctx, constantMode);
		
		// Compiling at any other level only compiles the operands and leaves the cache unchanged.
		if (this.constantMode.level == constantMode.level)
			constantValue = _getStringValue(0, 0, ctx);
	}

	public CellValue getCellValue(){
		return source.getCellValue();
	}

	public Expression setPosition(int start_column, boolean columnFixed,int start_row, boolean rowFixed) {
		// Only the source is repositioned; the separators and the position are kept as they are.
		Expression newSource = source.setPosition(start_column, columnFixed, start_row, rowFixed);
		if (newSource == null)
			return null;
		if (newSource == source)
			return this;
		else
			return new ExtractToken(newSource, separators,position,fixedTokens);
	}

	public boolean hasDecode(){
		// Reports false whatever the source reports.
		return false;
	}

	public boolean equals(Expression other) {
		if (!(other instanceof ExtractToken))
			return false;

		ExtractToken otherExtractToken = (ExtractToken)other;

		// All three operands and the tokenizer mode must match for equality.
		return ExpressionTool.compareExpressions(otherExtractToken.source,source)
				&& ExpressionTool.compareExpressions(otherExtractToken.separators,separators)
				&& ExpressionTool.compareExpressions(otherExtractToken.position,position)
				&& (otherExtractToken.fixedTokens == fixedTokens);
	}

	 @Override
	public String toString() { return getDecl(); }
}
