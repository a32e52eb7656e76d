/*
 * Formats the value of a numeric expression as text, using the DecimalFormat from a NumberFormat
 * token or the context's global number format when that token yields none. The constant level
 * combines both inputs through CONSTANT_LEVEL.min. When that level is above NONE, compile computes
 * the string once and getStringValue returns it afterwards; before compile it returns null.
 * Repositioning moves only the numeric expression and keeps the same format token.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

/**
 * wandelt eine NumericExpression mit Hilfe eines NumberFormat in einen String um.
 *
 */
public class NumberToString implements Expression {

    final private NumericExpression numericExpression;
    final private NumberFormat numberFormat;
    private final CONSTANT_LEVEL constantMode;
    /**
     * Cached formatted text for constant inputs, filled only by compile.
     */
    private String constantValue = null;

    public NumberToString(NumericExpression numericExpression, NumberFormat numberFormat) {
        this.numericExpression = numericExpression;
        if (numericExpression == null) {
            throw new NullPointerException("numericExpression was null");
        }
        this.numberFormat = numberFormat;
        if (numberFormat == null) {
            throw new NullPointerException("numberFormat was null");
        }
        constantMode = CONSTANT_LEVEL.min(numericExpression.getConstantMode(), numberFormat.getConstantMode());
    }

    @Override
    public String getDecl() {
        return "toString(" + numericExpression.getDecl() + "," + numberFormat.getDecl() + ")";
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        throw new NoSuchMethodError("NYI");
    }

    private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // ohne eigenes Format wird das globale verwendet
        java.text.NumberFormat nf = numberFormat.getNumberFormat(column, row, ctx);
        if (nf == null) {
            // Fallback used when the pattern expression gave null.
            nf = ctx.getGlobalNumberFormat();
        }
        if (nf == null) {
            // With no format from either place, the result is null rather than an exception.
            return null;
        }
        Number n = numericExpression.getNumericValue(column, row, ctx);
        if (n == null) {
            return null;
        }
        // The decimal is converted to double before formatting, e.g. 1234.5 with pattern #,##0.00
        // and separators ',' and '.' gives 1.234,50.
        return nf.format(n.doubleValue());
    }

    @Override
    public boolean isConstant() {
        return constantMode.level > CONSTANT_LEVEL.NONE.level;
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return constantMode;
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        numericExpression.compile(ctx, level);
        // Both inputs compile before the cache is filled at position 0,0, because the format
        // token's own cache must be ready when getNumberFormat is called.
        numberFormat.compile(ctx, level);
        if (constantMode.level == level.level) {
            constantValue = _getStringValue(0, 0, ctx);
        }
    }
    
    @Override
    public CellValue getCellValue() {
        return numericExpression.getCellValue();
    }
    
    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        Expression newSource = numericExpression.setPosition(column, columnRelative, row, rowRelative);
        // A repositioned source that is no longer numeric cannot be wrapped, so null is returned,
        // just as for a missing one.
        if (newSource == null || !(newSource instanceof NumericExpression)) {
            return null;
        }
        if (newSource == numericExpression) {
            return this;
        }
        return new NumberToString((NumericExpression) newSource, numberFormat);
    }
    
    @Override
    public boolean hasDecode() {
        return numericExpression.hasDecode();
    }
    
    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof NumberToString)) {
            return false;
        }
        NumberToString otherNumberToString = (NumberToString) other;
        // numberFormat.equals resolves to the NumberFormat overload, which compares the pattern
        // source and both separators.
        return otherNumberToString.numericExpression.equals(numericExpression) && otherNumberToString.numberFormat.equals(numberFormat);
    }
    
}
