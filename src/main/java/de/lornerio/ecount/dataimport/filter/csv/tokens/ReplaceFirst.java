/*
 * Regular-expression replacement of the first match only, applying String.replaceFirst to the
 * string values of the source, pattern and replacement expressions. The constant mode is
 * CONSTANT_LEVEL.min of the three operands' modes. compile evaluates once at column 0, row 0 when
 * the compile level equals that mode, and getStringValue then returns the cached text for any mode
 * above NONE. The source expression alone provides the cell and the original text, and it is the
 * only operand that setPosition moves.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.text.ParseException;

/**
 * replaceFirst a String
 *
 */
public class ReplaceFirst implements Expression {
    
    private final Expression source;
    
    private final Expression regex;
    
    private final Expression replacement;
    
    private final CONSTANT_LEVEL constantMode;
    
    /**
     * Null until compile runs at the matching level.
     */
    private String constantValue = null;
    
    /**
     * Each operand is required; a null one throws NullPointerException naming it.
     */
    public ReplaceFirst( final Expression source, final Expression regex, final Expression replacement ) throws NullPointerException {
        this.source = source;
        if( source == null ) {
            throw new NullPointerException("source was null");
        }
        this.regex = regex;
        if( regex == null ) {
            throw new NullPointerException("regex was null");
        }
        this.replacement = replacement;
        if( replacement == null ) {
            throw new NullPointerException("replacement was null");
        }
        constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), CONSTANT_LEVEL.min(regex.getConstantMode(), replacement.getConstantMode()));
    }
    
    @Override
    public String getDecl() {
        return "replaceFirst(" + source.getDecl() + "," + regex.getDecl() + "," + replacement.getDecl() + ")";
    }

    @Override
    public void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException {
        source.compile(ctx, level);
        regex.compile(ctx, level);
        replacement.compile(ctx, level);
        if( constantMode.level == level.level ) {
            constantValue = _getStringValue(0, 0, ctx);
        }
    }

    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return constantMode;
    }

    @Override
    public boolean isConstant() {
        return constantMode.level > CONSTANT_LEVEL.NONE.level;
    }

    @Override
    public String getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
    }

    @Override
    public String getOrigStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        // The original text is the source's, before any replacement.
        return source.getOrigStringValue(column, row, ctx);
    }

    @Override
    public boolean hasDecode() {
        return true;
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition( final int column, final boolean columnRelative, final int row, final boolean rowRelative ) {
        final Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        if( newSource == null ) {
            // No repositionable source gives null; an unchanged source returns this same instance.
            return null;
        }
        if( newSource == source ) {
            return this;
        }
        return new ReplaceFirst(newSource, regex, replacement);
    }
    
    @Override
    public boolean equals( final Expression other ) {
        if( !(other instanceof ReplaceFirst) ) {
            return false;
        }
        final ReplaceFirst o = (ReplaceFirst) other;
        return o.source.equals(this.source) && o.regex.equals(this.regex) && o.replacement.equals(this.replacement);
    }
    
    private String _getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        final String s = source.getStringValue(column, row, ctx);
        // A null or empty source is returned unchanged, and pattern and replacement are then not
        // evaluated.
        if( s == null || s.isEmpty() ) {
            return s;
        }

        final String reg = regex.getStringValue(column, row, ctx);
        // If StringTools.isNull holds for the pattern text, the source is returned unchanged.
        if( StringTools.isNull(reg) ) {
            return s;
        }
        
        String replace = replacement.getStringValue(column, row, ctx);
        // A null replacement deletes the first match.
        if( replace == null ) {
            replace = "";
        }
        
        // Only the first match changes: "a-b-c" with pattern "-" and replacement "" gives "ab-c";
        // an invalid pattern throws PatternSyntaxException.
        return s.replaceFirst(reg, replace);
    }
}
