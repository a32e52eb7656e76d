/*
 * Shared base for the negate tokens: it reads a decimal from a numeric source and flips its sign
 * according to a VALUE_MODE chosen by the subclass constructor. Constant sources are evaluated
 * once in compile and the result is cached; until then a constant read returns null. String output
 * is the toString of the adjusted decimal, while the original string is the source's value without
 * any sign change.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

public abstract class NegateAbstract implements NumericExpression {

    protected final NumericExpression source;
    private final CONSTANT_LEVEL constantMode;

    /**
     * Selects which signs get flipped: ONLY_NEGATIVE makes negatives positive, ONLY_POSITIVE makes
     * zero and positives negative, and BOTH flips every value.
     */
    protected enum VALUE_MODE {

        ONLY_POSITIVE, ONLY_NEGATIVE, BOTH
    }
    private BigDecimal constantValue = null;
    private VALUE_MODE mode;

    public NegateAbstract(NumericExpression source) {
        // Without an explicit mode, every value is negated.
        this(source, VALUE_MODE.BOTH);
    }

    public NegateAbstract(NumericExpression source, VALUE_MODE mode) {
        this.source = source;
        if (source == null) {
            throw new NullPointerException("source was null");
        }
        constantMode = source.getConstantMode();
        this.mode = mode;
    }

    @Override
    public String getStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal v = getNumericValue(column, row, ctx);
        return v != null ? v.toString() : null;
    }

    @Override
    public String getOrigStringValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal v = source.getNumericValue(column, row, ctx);
        return v != null ? v.toString() : null;
    }

    @Override
    public BigDecimal getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        //TODO Nachkommastellen übernehmen ? - NumericExpression sollte Nachkommastellen liefern
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getNumericValue(column, row, ctx);
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return constantMode;
    }

    @Override
    public boolean isConstant() {
        return constantMode.level > CONSTANT_LEVEL.NONE.level;
    }

    private BigDecimal _getNumericValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal b = source.getNumericValue(column, row, ctx);
        // A missing source value stays null in every mode.
        if (b == null) {
            return null;
        }
        switch (mode) {
            case ONLY_NEGATIVE:
                // -3 becomes 3, while 5 is returned unchanged.
                if (isNegative(b)) {
                    return b.negate();
                }
                return b;
            case ONLY_POSITIVE:
                // Zero counts as not negative here, so 5 becomes -5 and 0 stays 0 after negation,
                // while -3 is returned as -3.
                if (!isNegative(b)) {
                    return b.negate();
                }
                return b;
            case BOTH:
            // default shares the BOTH branch and negates the value unconditionally.
            default:
                return b.negate();
        }
    }

    public boolean isNegative(BigDecimal b) {
        // A signum of -1 means strictly below zero; zero and positive values are not negative.
        return b.signum() == -1;
    }

    @Override
    public boolean hasDecode() {
        return source.hasDecode();
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        source.compile(ctx, level);
        if (constantMode.level == level.level) {
            // Caches the sign-adjusted value from position 1,1 after the source has compiled at
            // the same level.
            constantValue = _getNumericValue(1, 1, ctx);
        }
    }
}
