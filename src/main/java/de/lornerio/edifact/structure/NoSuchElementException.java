package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;

/**
 * Exception thrown if a segment has not fully contained a segment group 
 */
public class NoSuchElementException extends EdifactException {
    
    /**
     * element
     */
    public final IEDIMetaElement source;
    
    /**
     * constructs a NoSuchElementException
     * @param source source
     * @param message message
     */
    public NoSuchElementException(IEDIMetaElement source, String message){
    	super(message);
        this.source = source;
        // Checked after super(message), so a null source throws NullPointerException instead, and
        // toString can always use source.
        if(source == null)
            throw(new NullPointerException("source is null"));
		fillInStackTrace();
    }

    /**
     * shows a description
     * @return description
     */
    @Override
    public String toString(){
        String exClassName = getClass().getName();
        int lastDotIdx = exClassName.lastIndexOf('.');
        // Strips the package, e.g. "de.lornerio.edifact.structure.NoSuchSegmentException" becomes
        // "NoSuchSegmentException"; names without a dot stay unchanged.
        if(lastDotIdx > 0){
            exClassName = exClassName.substring(lastDotIdx+1);
        }
        return(exClassName + " at "+source.getPathname()+": "+getMessage());
    }

}
