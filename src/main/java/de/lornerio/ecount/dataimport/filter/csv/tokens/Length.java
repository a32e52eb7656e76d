/*
 * Computes the char count of the string produced by a wrapped expression and offers it as an int,
 * a decimal and a string. When the source is constant, compile at the source's own level evaluates
 * the count once, and later reads return that cached number instead of asking the source again.
 * Before that compile call, the cache still holds 0. Repositioning, declaration text and cell
 * lookups are all forwarded to the wrapped expression.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * liefert die Länge des eingebetteten Strings (in tatsächlichen chars)
 *
 */
public class Length implements IntegerExpression {

    private final Expression source;
    private final CONSTANT_LEVEL constantMode;
    /**
     * Cached count for constant sources; it stays 0 until compile runs at the matching level.
     */
    private int constantValue = 0;

    public Length(Expression source) {
        this.source = source;
        if (source == null) {
            throw new NullPointerException("source was null");
        }
        // Takes the source's constant level, so a constant string yields a constant length.
        constantMode = source.getConstantMode();
    }

    @Override
    public int getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // Any level above NONE reads the cache, so compile must have run before this is called.
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getIntValue(column, row, ctx);
    }

    private int _getIntValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        String s = source.getStringValue(column, row, ctx);
        // A null source string is reported as -1 rather than 0: "" gives 0, while null gives -1.
        return s == null ? -1 : s.length();
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return String.valueOf(getIntValue(column, row, ctx));
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return String.valueOf(getIntValue(column, row, ctx));
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // A null from the source is passed on, and an unchanged source returns this object, so a
        // new Length is built only when the source really moved.
        Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null) {
            return null;
        }
        if (newSource == source) {
            return this;
        }
        return new Length(newSource);
    }

    @Override
    public String getDecl() {
        return "length(" + source.getDecl() + ")";
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        source.compile(ctx, level);
        // The source is compiled first so its own cache is filled; the count is then taken once at
        // position 1,1.
        if (constantMode.level == level.level) {
            constantValue = _getIntValue(1, 1, ctx);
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

    @Override
    public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        //TODO Nachkommastellen übernehmen ?
        return new BigDecimal(getIntValue(column, row, ctx));
    }

    @Override
    public boolean hasDecode() {
        return false;
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof Length)) {
            return false;
        }
        Length otherLength = (Length) other;
        return ExpressionTool.compareExpressions(otherLength.source, source);
    }

    @Override
    public String toString() {
        return getDecl();
    }
}
