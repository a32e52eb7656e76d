/*
 * Turns negative values of a numeric expression positive and leaves zero and positive values as
 * they are, e.g. -7.5 becomes 7.5 and 4 stays 4. The sign logic lives in NegateAbstract; this
 * class supplies the ONLY_NEGATIVE mode, repositioning, equality and its declaration text.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

public class NegateOnlyNegative extends NegateAbstract {

    public NegateOnlyNegative(NumericExpression source) {
        super(source, VALUE_MODE.ONLY_NEGATIVE);
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        NumericExpression newSource = (NumericExpression) source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null) {
            return null;
        }
        if (newSource == source) {
            return this;
        }
        // Only a moved source leads to a new instance, which keeps the ONLY_NEGATIVE mode through
        // its constructor.
        return new NegateOnlyNegative(newSource);
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof NegateOnlyNegative)) {
            return false;
        }
        NegateOnlyNegative otherAbs = (NegateOnlyNegative) other;
        return ExpressionTool.compareExpressions(otherAbs.source, source);
    }

    @Override
    public String getDecl() {
        return "negateOnlyNegative(" + source.getDecl() + ")";
    }
}
