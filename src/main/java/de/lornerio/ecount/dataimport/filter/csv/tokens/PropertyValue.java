/*
 * Reads a property from the conversion context, keyed by the string value of another expression.
 * The key is evaluated and looked up on the first getStringValue call only, and the result is kept
 * in the instance. Later calls return it regardless of column, row or context. It reports itself
 * as constant at FILE level but does no work in compile, and it has no cell, no decode and no
 * position to move.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class PropertyValue implements Expression {
    
    private final Expression propertyName;
    
    /**
     * Marks that the lookup has happened, so a missing property (a null result) is not looked up
     * again on every call.
     */
    private boolean init = false;
    
    private String propertyValue = null;
    
    public PropertyValue( final Expression name ) {
        propertyName = name;
        init = false;
    }
    
    @Override
    public String getDecl() {
        return "property(" + propertyName.getDecl() + ")";
    }

    @Override
    public void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException {
        // intentionally blank
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return CONSTANT_LEVEL.FILE;
    }

    @Override
    public boolean isConstant() {
        return true;
    }

    @Override
    public String getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        if( !init ) {
            // The name is evaluated with the column and row of this first call only.
            final String x = propertyName.getStringValue(column, row, ctx);
            propertyValue = ctx.getProperties().getProperty(x);
            init = true;
        }
        return propertyValue;
    }

    @Override
    public String getOrigStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        return null;
    }

    @Override
    public boolean hasDecode() {
        return false;
    }

    @Override
    public CellValue getCellValue() {
        return null;
    }

    @Override
    public Expression setPosition( final int column, final boolean columnRelative, final int row, final boolean rowRelative ) {
        return null;
    }

    @Override
    public boolean equals( final Expression other ) {
        return other instanceof PropertyValue && propertyName.equals( ((PropertyValue) other).propertyName );
    }

}
