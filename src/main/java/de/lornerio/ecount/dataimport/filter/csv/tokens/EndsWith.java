/*
 * Tests whether the source text ends with the search text. A null on either side gives false,
 * while an empty search on a non-null source gives true, as String.endsWith does.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import java.text.ParseException;

public class EndsWith extends BooleanExpressionOperation
{
	public EndsWith(Expression source, Expression search){
		super(source, search);
	}
	
	protected boolean _getBooleanValue(String p_Source, String p_Search) throws ParseException
	{
		if (p_Source == null || p_Search == null) 
			return false;
		
		return p_Source.endsWith(p_Search);
	}

	public String getDecl()
	{
		return "endsWith("+source.getDecl()+","+search.getDecl()+")";
	}

	public CellValue getCellValue(){
		return source.getCellValue();
	}

	public BooleanExpression setPosition(int start_column, boolean columnFixed,int start_row, boolean rowFixed) {
		// Only the source is repositioned; the search expression is kept as it is.
		Expression newSource = source.setPosition(start_column, columnFixed,start_row, rowFixed);
		if (newSource == null)
			return null;
		if (newSource == source)
			return this;
		else
			return new EndsWith(newSource, search);
	}

	@Override
	public String toString() { return getDecl(); }
}
