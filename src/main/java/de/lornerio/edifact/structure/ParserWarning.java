package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactDataException;
import de.lornerio.util.Protocol;

/**
  * warning container
  */
public class ParserWarning{

/**
* error
*/
public final Throwable error;

/**
 * constructs a ParserWarning
 * @param error error
 */
public ParserWarning(Throwable error){
    this.error = error;
}

/**
 * shows a print out
 * @param prt print
 * @param withStacktrace withStacktrace
 */
public void printOut(Protocol prt, boolean withStacktrace){
    // A null protocol is silently ignored.
    if(prt == null){
	    return;
    }
    
    if(withStacktrace){
        // Data exceptions get the location prefix from format; other throwables are printed as
        // they are.
        if(error instanceof EdifactDataException){
            prt.printWarning(
            format((EdifactDataException)error), error);
        }else{
            prt.printWarning(error);
        }
    }else{
        // Without a stack trace, only the location and toString are printed.
        if(error instanceof EdifactDataException){
            prt.printWarning(
                    format((EdifactDataException)error)+": "+error.toString());
        }else{
            prt.printWarning(error.toString());
        }
    }
}

/**
 * the format of the output
 * @param ex EDIFACTdataException
 * @return output
 */
protected String format(EdifactDataException ex){
    StringBuilder sb = new StringBuilder();
    // Example: "At <path> / global segment # 12 / message segment # 3".
    sb.append("At "+ex.source.getPathname() + " / global segment # " + ex.source.getGlobalSegmentNr() + " / message segment # " + ex.source.getMessageSegmentNr());
    return(sb.toString());
}


}
