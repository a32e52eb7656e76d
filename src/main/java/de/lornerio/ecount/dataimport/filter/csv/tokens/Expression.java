/*
 * The contract for a parsed expression that is evaluated per column and row: its string value and
 * getOrigStringValue, a decode check, the underlying cell, repositioning, and structural equality.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public interface Expression extends ParserToken{

	public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException;
	public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException;
	public boolean hasDecode();
	CellValue getCellValue();
	Expression setPosition(int start_column, boolean columnFixed, int start_row, boolean rowFixed);
	boolean equals(Expression other);
}
