/*
 * Concatenates the text of two expressions. The constant level is CONSTANT_LEVEL.min of both
 * parts' levels. Compile compiles both parts and, when called at exactly that level, stores the
 * concatenation evaluated at column 0, row 0. getStringValue returns that stored value for any
 * level above NONE. getOrigStringValue always recomputes from both parts, bypassing the stored
 * value. Cell lookup and repositioning try the first part and fall back to the second.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class ExpressionSequence implements Expression
{
	private final CONSTANT_LEVEL constantMode;
	/**
	 * Stays null until compile runs at this expression's own level.
	 */
	private String constantValue = null;
	private final Expression expr1;
	private final Expression expr2;
	
	public ExpressionSequence(Expression expr1, Expression expr2){
		this.expr1 = expr1;
		if (expr1 == null)
			throw new NullPointerException("expr1 was null");
		this.expr2 = expr2;
		if (expr2 == null)
			throw new NullPointerException("expr2 was null");
		this.constantMode = CONSTANT_LEVEL.min(expr1.getConstantMode(), 
											expr2.getConstantMode());
	}

	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return constantMode.level > CONSTANT_LEVEL.NONE.level?constantValue:_getStringValue(column, row, ctx, false);		
	}

	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException
	{
		return _getStringValue(column, row, ctx, true);		
	}

	private String _getStringValue(int column, int row, ConvertContext ctx, boolean origValue) throws IOException, ParseException
	{
		String s1 = origValue ? expr1.getOrigStringValue(column, row, ctx):expr1.getStringValue(column, row, ctx);
		String s2 = origValue ? expr2.getOrigStringValue(column, row, ctx):expr2.getStringValue(column, row, ctx);
		// A null part counts as empty, so a computed result is never null; for example, "AB" and
		// null give "AB".
		return (s1 == null?"":s1) + (s2 == null ?"":s2);
	}

	public String getDecl()
	{
		// The two declarations are joined by a single space.
		return expr1.getDecl() + " " + expr2.getDecl();
	}

	public void compile(ConvertContext ctx, CONSTANT_LEVEL constantMode) throws IOException, ParseException
	{
		expr1.compile(ctx, constantMode);
		expr2.compile(ctx, constantMode);
		
		if (this.constantMode.level == constantMode.level)
			constantValue = _getStringValue(0,0, ctx, false);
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
		CellValue ret = expr1.getCellValue();
		// The second part's cell is used only when the first part has none.
		return ret != null?ret:expr2.getCellValue();
	}

	public Expression setPosition(int start_column, boolean columnFixed,int start_row, boolean rowFixed) {
		// The second part is repositioned only when the first returns null, so at most one part is
		// replaced, and null is returned only when both return null.
		Expression newExpr = expr1.setPosition(start_column, columnFixed, start_row, rowFixed);
		if (newExpr == null){
			newExpr = expr2.setPosition(start_column, columnFixed, start_row, rowFixed);
			if (newExpr == null)
				return null;
			if (newExpr == expr2)
				return this;
			else
				return new ExpressionSequence(expr1,newExpr);
		}else{
			// An unchanged first part means this instance can be reused as it is.
			if (newExpr == expr1)
				return this;
			else
				return new ExpressionSequence(newExpr, expr2);
		}
	}

	public boolean hasDecode(){
		return expr1.hasDecode() || expr2.hasDecode();
	}

	public boolean equals(Expression other) {
		if (!(other instanceof ExpressionSequence))
			return false;

		ExpressionSequence otherExpressionSequence = (ExpressionSequence)other;

		// Both parts must match in order, so sequences with swapped parts are not equal.
		return ExpressionTool.compareExpressions(otherExpressionSequence.expr1,expr1) && ExpressionTool.compareExpressions(otherExpressionSequence.expr2,expr2);
	}

	@Override
	public String toString() { return getDecl(); }
}
