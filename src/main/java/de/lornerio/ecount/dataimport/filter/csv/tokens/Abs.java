/*
 * Builds the abs(x) expression on NegateAbstract's ONLY_NEGATIVE mode; moving, comparing and
 * declaring it all delegate to the wrapped source.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

/**
 * Absolute value: abs(x). Only negative values are flipped, like negateOnlyNegative.
 */
public class Abs extends NegateAbstract {

    public Abs(NumericExpression source) {
        super(source, VALUE_MODE.ONLY_NEGATIVE);
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        NumericExpression newSource = (NumericExpression) source.setPosition(column, columnRelative, row, rowRelative);
        // A null from the moved source is returned as null rather than wrapped.
        if (newSource == null) {
            return null;
        }
        // An unchanged source keeps this instance, so no new Abs is built.
        if (newSource == source) {
            return this;
        }
        return new Abs(newSource);
    }

    @Override
    public boolean equals(Expression other) {
        return other instanceof Abs && ExpressionTool.compareExpressions(((Abs) other).source, source);
    }

    @Override
    public String getDecl() {
        return "abs(" + source.getDecl() + ")";
    }
}
