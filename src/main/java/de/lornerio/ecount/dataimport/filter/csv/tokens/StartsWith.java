/*
 * Boolean test whether the source expression's string starts with the search expression's string,
 * built on BooleanExpressionOperation. Only the source supplies the cell and is moved by
 * setPosition, while the search expression is kept as is.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import java.text.ParseException;

public class StartsWith extends BooleanExpressionOperation {
    
    public StartsWith( final Expression source, final Expression search ) {
        super(source, search);
    }
    
    @Override
    protected boolean _getBooleanValue( final String p_Source, final String p_Search ) throws ParseException {
        // Either value null gives false; an empty search string gives true for any non-null
        // source, as with String.startsWith.
        return (p_Source == null || p_Search == null) ? false : p_Source.startsWith(p_Search);
    }
    
    @Override
    public String getDecl() {
        return "startsWith(" + source.getDecl() + "," + search.getDecl() + ")";
    }
    
    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }
    
    @Override
    public BooleanExpression setPosition( final int column, final boolean columnRelative, final int row, final boolean rowRelative ) {
        final Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        // A source that cannot be repositioned yields null; an unchanged one returns this same
        // instance.
        if( newSource == null ) {
            return null;
        }
        if( newSource == source ) {
            return this;
        }
        return new StartsWith(newSource, search);
    }
    
    @Override
    public String toString() {
        return getDecl();
    }
    
}
