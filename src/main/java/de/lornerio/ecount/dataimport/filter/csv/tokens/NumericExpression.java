/*
 * Expression that can also yield its value as a BigDecimal for a given column, row and conversion
 * context.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public interface NumericExpression extends Expression {

    public BigDecimal getNumericValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException;
    
}
