/*
 * An Expression whose value can also be read as a parsed EdisKennzeichen for a given column and
 * row.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.util.EdisKennzeichen;

import java.io.IOException;
import java.text.ParseException;

public interface EdisSignExpression extends Expression
{
	public EdisKennzeichen getEdisSign(int column, int row, ConvertContext ctx) throws IOException, ParseException;

}
