/*
 * Numeric expression that can also yield a plain int, as FillLeft and FillRight need for the fill
 * length.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public interface IntegerExpression extends NumericExpression {

	public int getIntValue(int column, int row, ConvertContext ctx) throws IOException,
			ParseException;

}
