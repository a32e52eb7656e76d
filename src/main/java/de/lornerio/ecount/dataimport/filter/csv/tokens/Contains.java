/*
 * Boolean test that is true when the source text contains the search text as a substring; its cell
 * reference and repositioning come from the source expression alone.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import java.text.ParseException;

public class Contains extends BooleanExpressionOperation implements BooleanExpression {


	public Contains(Expression source, Expression search) {
		super(source, search);
	}

	@Override
	protected boolean _getBooleanValue(String p_Source, String p_Search)
			throws ParseException {
		// Null on either side gives false, while an empty search string matches any non-null
		// source because indexOf returns 0.
		if (p_Source != null && p_Search != null) {
			return (p_Source.indexOf(p_Search) >= 0);
		} else return false;
	}

	@Override
	public String getDecl() {
		return "contains(" + source.getDecl() + "," + search.getDecl() + ")";
	}
	
	
	@Override
	public CellValue getCellValue() {
		return source.getCellValue();
	}


	@Override
	public BooleanExpression setPosition(int column, boolean columnRelative,
			int row, boolean rowRelative) {
		Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
		if (newSource == null) return null;
		if (newSource == source) return this;
		return new Contains(newSource, search);
	}

	@Override
	public String toString() {
		return getDecl();
	}
}
