/*
 * Returns the source's string value in upper case, with a null value passed through as null. If
 * the source's constant level is above NONE, compile computes the value once and getStringValue
 * then returns that cached result. The original value is passed on from the source without case
 * conversion.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

/**
 * Konvertiert die Eingabe in Großbuchstaben.
 */
public class UpperCase implements Expression {
    /** Source-Expression */
    private final Expression source;
    /** Constant-Level */
    private final CONSTANT_LEVEL constantMode;
    /** Constant-Value wenn constantMode=constant */
    private String constantValue = null;

    public UpperCase(final Expression source) {
        this.source = source;
        if (source == null)
            throw new NullPointerException("source was null");
        // The level comes straight from the source, since the conversion adds no dependency of its
        // own.
        this.constantMode = source.getConstantMode();
    }


    @Override
    public String getDecl() {
        return "upperCase(" + source.getDecl() + ")";
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // Before compile has run at the matching level, a constant expression yields null here.
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // The original value is returned exactly as the source gives it, not upper-cased.
        return source.getOrigStringValue(column, row, ctx);
    }

    private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        //ermittle data
        String s_source = source.getStringValue(column, row, ctx);
        if (s_source == null)
            return s_source;
        // toUpperCase() without arguments follows the default locale.
        return s_source.toUpperCase();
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
        source.compile(ctx, level);
        // The constant is evaluated once at column 0, row 0, after the source has compiled.
        if (constantMode.level == level.level)
            constantValue = _getStringValue(0, 0, ctx);
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // hole Position der Quelle
        Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null)
            return null;
        // A new instance is built only when the source position actually changed.
        if (newSource == source)
            return this;
        return new UpperCase(newSource);
    }

    @Override
    public boolean hasDecode() {
        // Reports true whatever the source reports.
        return true;
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof UpperCase)) {
            return false;
        }
        UpperCase otherUpperCase = (UpperCase) other;
        // Uses the source's equals(Expression) overload.
        return otherUpperCase.source.equals(this.source);
    }

    @Override
    public String toString() {
        return getDecl();
    }
}
