/*
 * Negates every non-null value of a numeric expression, e.g. 5 becomes -5 and -3 becomes 3,
 * through the BOTH mode of NegateAbstract. This class adds repositioning, equality and the
 * negate(...) declaration.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

public class Negate extends NegateAbstract {

    public Negate(NumericExpression source) {
        super(source);
    }

    @Override
    public Expression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // The cast assumes that repositioning a numeric expression yields a numeric expression
        // again.
        NumericExpression newSource = (NumericExpression) source.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null) {
            return null;
        }
        if (newSource == source) {
            return this;
        }
        return new Negate(newSource);
    }

    @Override
    public boolean equals(Expression other) {
        if (!(other instanceof Negate)) {
            return false;
        }
        Negate otherAbs = (Negate) other;
        return ExpressionTool.compareExpressions(otherAbs.source, source);
    }

    @Override
    public String getDecl() {
        return "negate(" + source.getDecl() + ")";
    }
}
