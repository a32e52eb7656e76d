/*
 * Literal, non-regex substring replacement over the string values of three expressions: the
 * source, the text to find and the text to put in. The constant mode is CONSTANT_LEVEL.min of all
 * three operands' modes. compile compiles the operands and, when the given level equals that mode,
 * evaluates once at column 0, row 0 and caches the result. getStringValue then returns that cache
 * for any mode above NONE. _getStringValue picks one of three strategies by the lengths of the two
 * patterns. Only the source supplies the cell and is moved by setPosition.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

/**
 * replace a String
 *
 */
public class Replace implements Expression {
    
    private final Expression source;
    
    private final Expression oldString;
    
    private final Expression newString;
    
    private final CONSTANT_LEVEL constantMode;
    
    /**
     * Set only by compile at the matching level; until then getStringValue returns null for
     * constant modes.
     */
    private String constantValue = null;
    
    public Replace( final Expression source, final Expression oldString, final Expression newString ) {
        this.source = source;
        // Each operand is required; a null one throws NullPointerException naming it.
        if( source == null ) {
            throw new NullPointerException("source was null");
        }
        this.oldString = oldString;
        if( oldString == null ) {
            throw new NullPointerException("oldString was null");
        }
        this.newString = newString;
        if( newString == null ) {
            throw new NullPointerException("newString was null");
        }
        constantMode = CONSTANT_LEVEL.min(source.getConstantMode(), CONSTANT_LEVEL.min(oldString.getConstantMode(), newString.getConstantMode()));
    }
    
    @Override
    public String getDecl() {
        return "replace(" + source.getDecl() + "," + oldString.getDecl() + "," + newString.getDecl() + ")";
    }
    
    @Override
    public String getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        return constantMode.level > CONSTANT_LEVEL.NONE.level ? constantValue : _getStringValue(column, row, ctx);
    }

    @Override
    public String getOrigStringValue( final int column, final int row, final ConvertContext ctx) throws IOException, ParseException {
        throw new NoSuchMethodError("NYI");
    }

    private String _getStringValue( final int column, final int row, final ConvertContext ctx ) throws IOException, ParseException {
        String s_source = source.getStringValue(column, row, ctx);
        // A null or empty source is returned as it is, without evaluating the other two operands.
        if( s_source == null || s_source.length() <= 0 ) {
            return s_source;
        }
        final String s_oldString = oldString.getStringValue(column, row, ctx);
        // A missing or empty search string leaves the source unchanged.
        if( s_oldString == null || s_oldString.length() <= 0 ) {
            return s_source;
        }
        String s_newString = newString.getStringValue(column, row, ctx);
        if( s_newString == null ) {
            // A missing replacement means deletion: e.g. "-" with a null replacement turns "1-2"
            // into "12".
            s_newString = "";
        }
        
        // Single character to single character: String.replace(char, char) swaps every occurrence
        // in one pass.
        if( s_oldString.length() == 1 && s_newString.length() == 1 ) {
            return s_source.replace(s_oldString.charAt(0), s_newString.charAt(0));
        }
        if( s_oldString.length() == s_newString.length() ) {
            // Same length: matches are overwritten in a char copy, and since positions never shift
            // they are searched in the unchanged original. Example: "2021.01.01" with ".0" to "/0"
            // matches at 4, then at 7 (search from 6), giving "2021/01/01".
            int foundPos = s_source.indexOf(s_oldString);
            if( foundPos >= 0 ) {
                final char[] buffer = new char[s_source.length()];
                s_source.getChars(0, buffer.length, buffer, 0);
                final char[] replacePattern = new char[s_newString.length()];
                s_newString.getChars(0, replacePattern.length, replacePattern, 0);
                while( foundPos >= 0 ) {
                    System.arraycopy(replacePattern, 0, buffer, foundPos, replacePattern.length);
                    // Resuming after the match means overlapping matches are not replaced.
                    foundPos = s_source.indexOf(s_oldString, foundPos + replacePattern.length);
                }
                return new String(buffer);
            } else {
                return s_source;
            }
        }
        // equal-length replacements are handled above
        int foundPosition = s_source.indexOf(s_oldString);
        // Lengths differ: the string is rebuilt at each match and the search resumes after the
        // inserted text, so a replacement containing the pattern is not matched again. Example:
        // "a,b,c" with "," to ", " matches at 1, then at 4 (search from 3), giving "a, b, c".
        while( foundPosition >= 0 ) {
            s_source = s_source.substring(0, foundPosition) + s_newString + s_source.substring(foundPosition + s_oldString.length());
            foundPosition = s_source.indexOf(s_oldString, foundPosition + s_newString.length());
        }
        return s_source;
        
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
    public void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException {
        source.compile(ctx, level);
        oldString.compile(ctx, level);
        newString.compile(ctx, level);
        if( constantMode.level == level.level ) {
            constantValue = _getStringValue(0, 0, ctx);
        }
    }

    @Override
    public CellValue getCellValue() {
        return source.getCellValue();
    }

    @Override
    public Expression setPosition( final int column, final boolean columnRelative, final int row, final boolean rowRelative ) {
        final Expression newSource = source.setPosition(column, columnRelative, row, rowRelative);
        // A source that cannot be repositioned makes the whole expression unmovable (null); an
        // unchanged source returns this same instance.
        if( newSource == null ) {
            return null;
        }
        if( newSource == source ) {
            return this;
        }
        return new Replace(newSource, oldString, newString);
    }

    @Override
    public boolean hasDecode() {
        return true;
    }
    
    @Override
    public boolean equals( final Expression other ) {
        if( !(other instanceof Replace) ) {
            return false;
        }
        final Replace otherReplace = (Replace) other;
        // Equal only to another Replace whose three operands are each equal by their own equals.
        return otherReplace.source.equals(this.source) && otherReplace.oldString.equals(this.oldString) &&
               otherReplace.newString.equals(this.newString);
    }
    
    @Override
    public String toString() {
        return getDecl();
    }
    
}
