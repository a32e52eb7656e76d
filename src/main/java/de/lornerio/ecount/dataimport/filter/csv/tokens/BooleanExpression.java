/*
 * Contract for expressions that yield a boolean per cell, can be moved to another cell position,
 * and compare structurally through an equals overload that takes another boolean expression.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public interface BooleanExpression extends ParserToken {
	
	public boolean getBooleanValue(final int column, final int row, final ConvertContext ctx) throws IOException, ParseException;

	public CellValue getCellValue();

	public BooleanExpression setPosition(final int column, final boolean columnRelative, final int row, final boolean rowRelative);

	public boolean equals(final BooleanExpression other);

}
