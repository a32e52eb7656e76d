/*
 * Represents a fixed decimal number written in the expression text, and it is always constant at
 * GLOBAL level. Its value, string and declaration all come from the same BigDecimal, and it
 * returns null for both its cell and its repositioned copy.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public class NumberLiteral implements NumericExpression {
    final private BigDecimal value;

    public NumberLiteral(String value) {
        // Throws NumberFormatException when the text is not a valid decimal, e.g. "1,5".
        this.value = new BigDecimal(value);
    }

    @Override
    public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return this.value;
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // toString can use exponent notation, e.g. new BigDecimal("1E+3") prints as 1E+3.
        return value.toString();
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return value.toString();
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return CONSTANT_LEVEL.GLOBAL;
    }

    @Override
    public String getDecl() {
        return value.toString();
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        // NOP
    }

    @Override
    public CellValue getCellValue() {
        return null;
    }
    
    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // Returns null instead of a moved copy; wrapping tokens pass this null on from their own
        // setPosition.
        return null;
    }
    
    @Override
    public boolean hasDecode() {
        return false;
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof NumberLiteral)) {
            return false;
        }
        // compareTo ignores scale, so the literals 1.0 and 1.00 are equal.
        return ((NumberLiteral) other).value.compareTo(value) == 0;
    }
}
