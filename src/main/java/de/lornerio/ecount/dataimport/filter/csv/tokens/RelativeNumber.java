/*
 * Row or column number that is either absolute or an offset from a reference position or from a
 * mark. get resolves it to a concrete index, and getDecl renders it back as text such as "5", "n",
 * "n+2", "n-1" or "m+3". Absolute numbers count as SHEET-level constants; relative ones are not
 * constant.
 */
package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public class RelativeNumber implements ParserToken {
    
    public final boolean isRelative;
    
    public final int number;
    
    public final boolean isMarkRelative;
    
    public RelativeNumber( final int pNumber, final boolean relative ) {
        this(pNumber, relative, false, false);
    }
    
    public RelativeNumber( final int pNumber, final boolean relative, final boolean negative, final boolean markRelative ) {
        // negative flips the sign, so (3, true, true, false) stores -3 and renders as "n-3".
        number = negative ? -pNumber : pNumber;
        isRelative = relative;
        isMarkRelative = markRelative;
    }
    
    @Override
    public String toString() {
        return getDecl();
    }
    
    public int get( final int reference, final int mark ) {
        // Example: "n-2" with reference 10 gives 8, "m+3" with mark 5 gives 8, and an absolute 4
        // gives 4 whatever the arguments.
        return isRelative ? ((isMarkRelative ? mark : reference) + number) : number;
    }
    
    @Override
    public String getDecl() {
        if( isRelative && number == 0 ) {
            return isMarkRelative ? "m" : "n";
        }
        String rel = (isRelative ? (isMarkRelative ? "m" : "n") : "");
        // Negative numbers carry their own minus from the int conversion; only relative
        // non-negative ones get a "+".
        String sign = (number < 0 ? "" : (isRelative ? "+" : ""));
        return rel + sign + number;
    }
    
    @Override
    public void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException {
        // intentionally blank
    }
    
    @Override
    public boolean isConstant() {
        return !isRelative;
    }
    
    @Override
    public CONSTANT_LEVEL getConstantMode() {
        return isRelative ? CONSTANT_LEVEL.NONE : CONSTANT_LEVEL.SHEET;
    }
    
    public boolean equals( final RelativeNumber other ) {
        // isMarkRelative is compared only for relative numbers, since get ignores it otherwise.
        return (other != null) && (other.isRelative == isRelative) && (other.number == number)
                && (!isRelative || other.isMarkRelative == isMarkRelative);
    }
    
}
