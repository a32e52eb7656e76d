/*
 * Yields the name of the sheet the data reader is currently on, ignoring column and row. It
 * reports itself as a SHEET-level constant but neither fills a cache in compile nor stores the
 * name, so each call asks the reader afresh. It has no cell and no decode, and setPosition yields
 * null.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class Sheetname implements Expression {
    
    public Sheetname() {
    }
    
    @Override
    public String getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        // Without a context or an import element there is no reader to ask, so the result is null.
        if( ctx != null && ctx.hasImportElement() )
            return ctx.getDataReader().getCurrentSheetName();
        return null;
    }

    @Override
    public String getOrigStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        return getStringValue(column, row, ctx);
    }

    @Override
    public String getDecl() {
        return "sheetname()";
    }
    
    @Override
    public void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException {
        // intentionally blank
    }
    
    @Override
    public boolean isConstant() {
        return true;
    }
    
    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return CONSTANT_LEVEL.SHEET;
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
    public boolean hasDecode() {
        return false;
    }

    @Override
    public boolean equals( final Expression other ) {
        // Any two Sheetname instances are equal, since it has no operands.
        return other instanceof Sheetname;
    }
    
    @Override
    public String toString() {
        return getDecl();
    }
    
}
