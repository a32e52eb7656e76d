/*
 * Wraps an expression and returns its string in lower case, caching the result when the wrapped
 * expression is constant. compile must be called at the source's constant level before reads,
 * because getStringValue then returns the cache, which starts as null. The original string, cell,
 * position and declaration all come from the wrapped expression.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

/**
 * liefert den eingebetteten String in Kleinbuchstaben
 *
 */
public class LowerCase implements Expression {

    private final Expression source;
    private final CONSTANT_LEVEL constantMode;
    private String constantValue = null;

    public LowerCase(Expression source) {
        this.source = source;
        if (source == null) {
            throw new NullPointerException("source was null");
        }
        constantMode = source.getConstantMode();
    }

    @Override
    public String getDecl() {
        return "lowerCase(" + source.getDecl() + ")";
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // For constant sources this is the value cached by compile; otherwise the source is
        // evaluated on each call.
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        // Returns the source's original text unchanged, not lower-cased.
        return source.getOrigStringValue(column, row, ctx);
    }

    private String _getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        String s_source = source.getStringValue(column, row, ctx);
        // Null passes through as null instead of failing on toLowerCase.
        if (s_source == null) {
            return s_source;
        }
        // Uses the default locale's case rules, e.g. "ABC" becomes "abc".
        return s_source.toLowerCase();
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
        if (constantMode.level == level.level) {
            // Fills the cache at position 0,0 after the source has compiled at the same level.
            constantValue = _getStringValue(0, 0, ctx);
        }
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // A new instance is built only when the source returns a different one; a null from the
        // source is passed on.
        Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null) {
            return null;
        }
        if (newSource == source) {
            return this;
        }
        return new LowerCase(newSource);
    }

    @Override
    public boolean hasDecode() {
        return true;
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof LowerCase)) {
            return false;
        }
        LowerCase otherLowerCase = (LowerCase) other;
        return otherLowerCase.source.equals(source);
    }

    @Override
    public String toString() {
        return getDecl();
    }

}
