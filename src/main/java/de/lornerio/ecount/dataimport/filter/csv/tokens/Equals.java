/*
 * Tests exact, case-sensitive equality of the source and search texts, treating null and empty as
 * the same value.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import java.text.ParseException;

public class Equals extends BooleanExpressionOperation implements BooleanExpression
{
	public Equals(Expression source, Expression search){
		super(source, search);
	}
	
	protected boolean _getBooleanValue(String p_Source, String p_Search) throws ParseException
	{
		// For example, a null source with an empty search gives true, and an empty source with
		// search "a" gives false.
		if (p_Source == null || p_Source.length() <= 0)
			return (p_Search != null && p_Search.length() > 0)?false:true;
		
		// Reaching this point means the source is non-empty, so an empty search cannot match.
		if (p_Search == null || p_Search.length() <= 0)
			return false;

		return (p_Source.compareTo(p_Search) == 0); 
	}

	public String getDecl()
	{
		return "equals("+source.getDecl()+","+search.getDecl()+")";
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
			return new Equals(newSource, search);
	}

	@Override
	public String toString() { return getDecl(); }
}
