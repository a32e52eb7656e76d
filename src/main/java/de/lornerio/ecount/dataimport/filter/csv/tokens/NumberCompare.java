/*
 * Compares two numeric expressions and returns a boolean; the operator is one of six int codes
 * that the constructor checks. The constant level of the pair is combined with CONSTANT_LEVEL.min.
 * When that level is above NONE, compile evaluates the comparison once and getBooleanValue returns
 * the cached result, which is false until compile has run. getDecl renders the same comparison as
 * infix text such as a<=b.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * vergleicht 2 NumericExpressions
 *
 */
public class NumberCompare implements BooleanExpression {

    /**
     * Operator codes accepted by the constructor; any other int is rejected with a
     * RuntimeException.
     */
    public static final int LT = 1;
    public static final int GT = 2;
    public static final int LE = 3;
    public static final int GE = 4;
    public static final int EQ = 5;
    public static final int NE = 6;
    private final NumericExpression expr1;
    private final NumericExpression expr2;
    private final int operator;
    private final CONSTANT_LEVEL constantMode;
    private boolean constantValue = false;

    public NumberCompare(NumericExpression  expr1, NumericExpression expr2, int operator) {
        this.expr1 = expr1;
        if (expr1 == null) {
            throw new NullPointerException("expr1 was null");
        }
        this.expr2 = expr2;
        if (expr2 == null) {
            throw new NullPointerException("expr2 was null");
        }
        switch (operator) {
            case LT:
            case GT:
            case LE:
            case GE:
            case EQ:
            case NE:
                this.operator = operator;
                break;
            default:
                // Rejecting unknown codes here means the switches in evaluation and getDecl only
                // ever see the six valid codes.
                throw new RuntimeException("Invalid operator id: " + operator);
        }
        // Combined level of both operands, taken from CONSTANT_LEVEL.min.
        constantMode = CONSTANT_LEVEL.min(expr1.getConstantMode(), expr2.getConstantMode());
    }

    @Override
    public boolean getBooleanValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getBooleanValue(column, row, ctx);
    }

    public boolean _getBooleanValue(int column, int row, ConvertContext ctx) throws IOException, ParseException {
        BigDecimal v1 = expr1.getNumericValue(column, row, ctx);
        BigDecimal v2 = expr2.getNumericValue(column, row, ctx);
        // A missing value on either side makes every comparison false, including NE.
        if (v1 == null || v2 == null) {
            return false;
        }
        // Both decimals are converted to double first, so scale plays no part: 1.0 EQ 1.00 is
        // true.
        switch (operator) {
            case LT:
                return v1.doubleValue() < v2.doubleValue();
            case GT:
                return v1.doubleValue() > v2.doubleValue();
            case LE:
                return v1.doubleValue() <= v2.doubleValue();
            case GE:
                return v1.doubleValue() >= v2.doubleValue();
            case EQ:
                return v1.doubleValue() == v2.doubleValue();
            case NE:
                return v1.doubleValue() != v2.doubleValue();
            default:
                throw new RuntimeException("invalid operator");
        }
    }

    @Override
    public String getDecl() {
        String decl1 = expr1.getDecl();
        String decl2 = expr2.getDecl();

        switch (operator) {
            case LT:
                return decl1 + "<" + decl2;
            case GT:
                return decl1 + ">" + decl2;
            case LE:
                return decl1 + "<=" + decl2;
            case GE:
                return decl1 + ">=" + decl2;
            case EQ:
                return decl1 + "==" + decl2;
            case NE:
                return decl1 + "!=" + decl2;
            default:
                throw new RuntimeException("invalid operator");
        }
    }

    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        expr1.compile(ctx, level);
        expr2.compile(ctx, level);
        // Both operands are compiled first so their caches are ready; the comparison is then taken
        // once at position 1,1.
        if (constantMode.level == level.level) {
            constantValue = _getBooleanValue(1, 1, ctx);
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
    public boolean equals(BooleanExpression other) {
        if (!(other instanceof NumberCompare)) {
            return false;
        }
        NumberCompare otherCompare = (NumberCompare) other;
        // Operands must match in the same order, so a<b is not equal to b>a.
        return otherCompare.expr1.equals(expr1) && otherCompare.expr2.equals(expr2) && otherCompare.operator == operator;
    }
    
    @Override
    public CellValue getCellValue() {
        // Cell lookups follow the left operand.
        return expr1.getCellValue();
    }
    
    @Override
    public BooleanExpression setPosition(int column, boolean columnRelative, int row, boolean rowRelative) {
        // Only the left operand is repositioned; the right operand is reused unchanged in the new
        // instance.
        NumericExpression newSource = (NumericExpression) expr1.setPosition(column, columnRelative, row, rowRelative);
        if (newSource == null ) {
            return null;
        }
        if (newSource == expr1 ) {
            return this;
        }
        return new NumberCompare(newSource, expr2, operator);
    }
}
