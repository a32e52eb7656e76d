/*
 * Turns the value of a source expression into a rounded BigDecimal. A numeric source is asked for
 * its number first, and the string value is parsed only when that number is null. Parsing uses
 * either the own NumberFormat expression or the context's global format. When the combined
 * constant level is above NONE, compile must run at that level before any read, because reads then
 * return the cached constantValue.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * Konvertiert einen String in eine Zahl.
 * Verwendet wahlweise ein eigenes NumberFormat oder das globale.
 */
public class ToNumber implements NumericExpression {
    /**
     * String-Expression die zu konvertieren ist.
     */
    private final Expression source;
    /**
     * Number-Format oder null
     */
    private final NumberFormat numberFormat;
    /**
     * Constant-Level.
     */
    private final CONSTANT_LEVEL constantMode;
    /**
     * Constant-Value wenn constantMode=constant
     */
    private BigDecimal constantValue = null;

    /**
     * The constant level is the CONSTANT_LEVEL.min of the source level and the format level;
     * without an own format the global format counts as GLOBAL.
     */
    public ToNumber(final Expression source, final NumberFormat numberFormat) {
        this.source = source;
        if (source == null)
            throw new NullPointerException("source was null");
        this.numberFormat = numberFormat;
        this.constantMode = CONSTANT_LEVEL.min(source.getConstantMode(),  numberFormat != null ? numberFormat.getConstantMode() : CONSTANT_LEVEL.GLOBAL);
    }

    @Override
    public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // A constant expression returns constantValue unchanged, which stays null until compile
        // has run at the matching level.
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getNumericValue(column, row, ctx);
    }

    private BigDecimal _getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal ret = null;

        // für Formel-Zellen vom Typ numeric
        if (source instanceof NumericExpression) {
            // A numeric source that yields null falls through to string parsing below instead of
            // returning null.
            ret = ((NumericExpression) source).getNumericValue(column, row, ctx);
            if (ret != null)
                return ret;
        }

        // ermittle die Zellen-Daten als String
        String s = source.getStringValue(column, row, ctx);

        // NULL wird NULL
        if (StringTools.isNull(s))
            return null;

        // Umwandeln in number
        try {
            // The parsed Number goes through double, so the BigDecimal holds its exact binary
            // expansion; "0.1" becomes 0.1000000000000000055511151231257827021181583404541015625
            // before ctx.roundNumber.
            ret = new BigDecimal(getNumberFormat(column, row, ctx).parse(s).doubleValue());
        } catch (ParseException e) {
            if (ret == null) {
                // Rethrows with sheet name, row and column added to the message, keeping the
                // original error offset.
                throw new ParseException("Fehler beim Konvertieren von Text nach Zahl in Blatt "
                        + ctx.getDataReader().getCurrentSheetName()
                        + " Zeile " + row
                        + " Spalte " + column
                        + ": " + e.getMessage(), e.getErrorOffset());
            }
        }
        //Runden
        return ctx.roundNumber(ret);
    }

    /**
     * Unlike the main path, this skips the constant cache and the numeric shortcut, tests only for
     * null rather than StringTools.isNull, and lets parse errors through without sheet, row and
     * column.
     */
    public BigDecimal getOrigNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // ermittle die Zellen-Daten als String
        String s = source.getOrigStringValue(column, row, ctx);
        if (s == null)
            return null;

        // Umwandeln in number und runden
        return ctx.roundNumber(new BigDecimal(getNumberFormat(column, row, ctx).parse(s).doubleValue()));
    }

    /**
     * Ermittelt das NumberFormat für diese Expression.
     *
     * @return NumberFormat das anzuwenden ist.
     */
    private java.text.NumberFormat getNumberFormat(int column, int row, ConvertContext ctx) throws ParseException, IOException {
        // The own format is resolved per cell, so it may differ by column and row.
        return numberFormat == null ? ctx.getGlobalNumberFormat() : numberFormat.getNumberFormat(column, row, ctx);
    }

    @Override
    public String getDecl() {
        // For example toNumber(src) without an own format, or toNumber(src,fmt) with one.
        return "toNumber(" + source.getDecl() + (numberFormat != null ? "," + numberFormat.getDecl() : "") + ")";
    }

    /**
     * Liefert den numerischen Wert als String.
     */
    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // Goes through getNumericValue, so a constant yields the cached value as text.
        BigDecimal bdValue = getNumericValue(column, row, ctx);
        return bdValue == null ? null : bdValue.toString();
    }

    /**
     * Liefert den numerischen Originalwert als String.
     */
    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal bdValue = getOrigNumericValue(column, row, ctx);
        return bdValue == null ? null : bdValue.toString();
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
        // Children compile first so that their own constants exist before this value is computed
        // from them.
        source.compile(ctx, level);
        if (numberFormat != null)
            numberFormat.compile(ctx, level);
        // The value is cached only in the pass whose level equals this expression's level,
        // evaluated at column 1, row 1.
        if (constantMode.level == level.level)
            constantValue = _getNumericValue(1, 1, ctx);
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // hole column, row-Position der Quelle
        Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null)
            return null;
        // An unchanged source keeps this instance; a moved source gets a new ToNumber that shares
        // the same format expression.
        if (newSource == source)
            return this;
        return new ToNumber(newSource, numberFormat);
    }

    @Override
    public boolean hasDecode() {
        return source.hasDecode();
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof ToNumber))
            return false;
        ToNumber otherToNumber = (ToNumber) other;
        // Both source and format must match, compared via ExpressionTool.compareExpressions.
        return ExpressionTool.compareExpressions(otherToNumber.source, source) && ExpressionTool.compareExpressions(otherToNumber.numberFormat, numberFormat);
    }

    @Override
    public String toString() {
        return getDecl();
    }
}
