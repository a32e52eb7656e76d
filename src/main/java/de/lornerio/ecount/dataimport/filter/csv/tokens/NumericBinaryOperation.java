/*
 * Base for two-operand numeric expressions; subclasses supply the arithmetic in _getNumericValue
 * and a copy constructor in newInstance. The constructor derives one constant mode from the
 * operands. compile first compiles both operands. Then, when the given level equals that mode, it
 * evaluates the operation once at column 1, row 1 and caches the result. getNumericValue, and
 * through it getStringValue, returns that cache for any mode above NONE, so compile must run at
 * the matching level before values are read, or they come back null. Cell reference, decode and
 * repositioning are taken from whichever operand has them, val1 before val2.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;

/**
 * abstract base class for binary operations on numbers, returning a BigDecimal value<br>
 */
public abstract class NumericBinaryOperation implements NumericExpression {
    
    protected final NumericExpression val1;
    
    protected final NumericExpression val2;
    
    /**
     * A null operand is ignored here, so the mode then comes from the other operand alone;
     * otherwise it is CONSTANT_LEVEL.min of both.
     */
    private final CONSTANT_LEVEL constantMode;
    
    /**
     * Written only by compile at the matching level; it stays null until then.
     */
    private BigDecimal constantValue = null;
    
    protected NumericBinaryOperation( final NumericExpression pVal1, final NumericExpression pVal2 ) {
        val1 = pVal1;
        val2 = pVal2;
        
        // At least one operand must be non-null: with both null, pVal2.getConstantMode() throws
        // NullPointerException.
        constantMode = (pVal1 == null ) ? pVal2.getConstantMode() : ((pVal2 == null ) ? pVal1.getConstantMode() : CONSTANT_LEVEL.min(pVal1.getConstantMode(), pVal2.getConstantMode()));
    }
    
    @Override
    public BigDecimal getNumericValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getNumericValue(column, row, ctx);
    }
    
    public abstract BigDecimal _getNumericValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException;
    
    @Override
    public void compile(ConvertContext ctx, CONSTANT_LEVEL level) throws IOException, ParseException {
        if( val1 != null ) {
            val1.compile(ctx, level);
        }
        if( val2 != null ) {
            val2.compile(ctx, level);
        }
        // Exact match on the level, so a compile at any other level leaves the cache untouched.
        if( constantMode.level == level.level ) {
            constantValue = _getNumericValue(1, 1, ctx);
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
    public boolean equals( final Expression pOther ) {
        if( ! (pOther instanceof NumericBinaryOperation) ) {
            return false;
        }
        final NumericBinaryOperation otherBbo = (NumericBinaryOperation) pOther;
        // Two different subclasses with identical operands are never equal, because the concrete
        // classes must match too.
        return (this.getClass() == pOther.getClass() && eq(otherBbo.val1, val1) && eq(otherBbo.val2, val2));
    }
    
    /**
     * Null-tolerant comparison: two nulls are equal, a single null is not, otherwise the operands'
     * own equals decides.
     */
    protected boolean eq( final NumericExpression pOther1, final NumericExpression pOther2 ) {
        if( pOther1 == null ) {
            return pOther2 == null;
        }
        if( pOther2 == null ) {
            return false;
        }
        return pOther1.equals(pOther2);
    }
    
    @Override
    public CellValue getCellValue() {
        CellValue ret = null;
        // val1's cell wins; val2 is only asked when val1 is null or has no cell.
        if( val1 != null ) {
            ret = val1.getCellValue();
        }
        if( ret == null && val2 != null ) {
            ret = val2.getCellValue();
        }
        return ret;
    }

    @Override
    public String getOrigStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        // Prefers the original text of a decoding operand, val1 first; without one it falls back
        // to the computed number as text.
        if (val1 != null && val1.hasDecode())
            return val1.getOrigStringValue(column, row, ctx);
        if (val2 != null && val2.hasDecode())
            return val2.getOrigStringValue(column, row, ctx);
        return getStringValue(column, row, ctx);
    }
    
    @Override
    public String getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        BigDecimal bdValue = getNumericValue(column, row, ctx);
        // BigDecimal.toString may use exponent notation, e.g. unscaled value 1 with scale -3
        // prints as "1E+3".
        return (bdValue == null) ? null : bdValue.toString();
    }

    @Override
    public boolean hasDecode() {
        if( val1 != null && val1.hasDecode() )
            return true;
        return val2 != null && val2.hasDecode();
    }

    @Override
    public Expression setPosition( final int column, final boolean columnRelative, final int row, final boolean rowRelative ) {
        // Repositions the first operand that has a cell and keeps the operation and the other
        // operand, or returns null when neither operand refers to a cell.
        CellValue cv = getCellValue();
        if( cv != null ) {
            if( val1 != null && val1.getCellValue() != null ) {
                return newInstance((NumericExpression) val1.setPosition(column, columnRelative, row, rowRelative), val2);
            }
            // Reached only when val1 has no cell, so the non-null cv must have come from val2.
            return newInstance(val1, (NumericExpression) val2.setPosition(column, columnRelative, row, rowRelative));
        }
        return null;
    }
    
    /**
     * setPosition calls this so that a moved copy keeps the concrete operation.
     */
    protected abstract NumericBinaryOperation newInstance( final NumericExpression pVal1, final NumericExpression pVal2 );
    
}
