/*
 * Turns zero and positive values of a numeric expression negative and leaves negatives as they
 * are, e.g. 4 becomes -4 and -2 stays -2. The sign logic lives in NegateAbstract; this class
 * supplies the ONLY_POSITIVE mode, repositioning, equality and its declaration text.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

public class NegateOnlyPositive extends NegateAbstract {

    public NegateOnlyPositive(NumericExpression source) {
        super(source, VALUE_MODE.ONLY_POSITIVE);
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
        // Only a moved source leads to a new instance, which keeps the ONLY_POSITIVE mode through
        // its constructor.
        return new NegateOnlyPositive(newSource);
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof NegateOnlyPositive)) {
            return false;
        }
        NegateOnlyPositive otherAbs = (NegateOnlyPositive) other;
        return ExpressionTool.compareExpressions(otherAbs.source, source);
    }

    @Override
    public String getDecl() {
        return "negateOnlyPositive(" + source.getDecl() + ")";
    }
}
