/*
 * Holds a decimal pattern supplied by an expression, together with decimal and grouping separator
 * characters, and turns them into a java.text.DecimalFormat. The separators are fixed at
 * construction in a symbol set based on Locale.GERMANY. The pattern is read from the source once
 * in compile when the source is constant, and otherwise on every getNumberFormat call.
 * NumberToString uses the result and falls back to a context-wide format when this token yields
 * null.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

/**
 * stellt ein Zahlenformat (Muster, Dezimal- und Gruppentrenner) als ParserToken dar
 *
 */
public class NumberFormat implements ParserToken {

    private Expression source = null;
    private char decSep = ',';
    private char grpSep = '.';
    // für die converterzeit
    private java.text.DecimalFormat myNumberFormat = null;
    /**
     * Symbol set shared by every DecimalFormat this token creates.
     */
    private DecimalFormatSymbols myDecimalSymbols;
    private final CONSTANT_LEVEL constantMode;

    public NumberFormat(Expression source, char decSep, char grpSep) {
        this.source = source;
        if (source == null) {
            throw new NullPointerException("source was null");
        }
        this.decSep = decSep;
        this.grpSep = grpSep;
        // German locale symbols form the base and only the two separators are overridden, e.g.
        // decSep '.' and grpSep ',' for English-style numbers.
        this.myDecimalSymbols = new DecimalFormatSymbols(Locale.GERMANY);
        this.myDecimalSymbols.setDecimalSeparator(decSep);
        this.myDecimalSymbols.setGroupingSeparator(grpSep);
        constantMode = source.getConstantMode();
    }

    public DecimalFormat getNumberFormat(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        if (constantMode.level > CONSTANT_LEVEL.NONE.level) {
            // For constant patterns this is the compiled instance, which stays null until compile
            // has run at the matching level.
            return myNumberFormat;
        }
        return _getNumberFormat(column, row, ctx);
    }

    private DecimalFormat _getNumberFormat(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        String nfValue = source.getStringValue(column, row, ctx);
        // A null pattern yields no format; an invalid pattern makes the DecimalFormat constructor
        // throw IllegalArgumentException.
        return nfValue == null ? null : new java.text.DecimalFormat(nfValue, this.myDecimalSymbols);
    }

    @Override
    public String getDecl() {
        // With separators ',' and '.', the text ends in ,',','.').
        return "numberFormat(" + source.getDecl() + ",'" + decSep + "','" + grpSep + "')";
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        source.compile(ctx, level);
        if (constantMode.level == level.level) {
            myNumberFormat = _getNumberFormat(0, 0, ctx);
        }
    }

    @Override
    public boolean isConstant() {
        return constantMode.level > CONSTANT_LEVEL.NONE.level;
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return constantMode;
    }

    public boolean equals(NumberFormat other) {
        // This overload takes a NumberFormat, not an Object, so it applies only where the static
        // type is NumberFormat, as in NumberToString.equals.
        return other.source.equals(source) && other.decSep == decSep && other.grpSep == grpSep;
    }

}
