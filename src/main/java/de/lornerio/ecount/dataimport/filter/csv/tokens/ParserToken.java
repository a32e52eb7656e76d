package de.lornerio.ecount.dataimport.filter.csv.tokens;

import de.lornerio.ecount.dataimport.filter.csv.CONSTANT_LEVEL;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;

import java.io.IOException;
import java.text.ParseException;

public interface ParserToken {
    
    String getDecl();
    
    /**
     * 
     * compile up the ParserToken.<br>
     * Can be used to pre-fetch the value returned by this ParserToken, if it is constant.
     */
    void compile( final ConvertContext ctx, final CONSTANT_LEVEL level ) throws IOException, ParseException;
    
    /**
     * The level at which the value stops changing; NONE means it is evaluated per cell.
     */
    CONSTANT_LEVEL getConstantMode();
    
    boolean isConstant();
    
}
