package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;
import de.lornerio.xml.ElementHandler;

import java.io.IOException;

/**
 * Basisinterface of an export filter.<br>
 * eCount-Extensions tells the filter about its methods
 * and initializes the filter.  
 * 
 *  
 */
public interface ExportFilter {		
    /**
     * Returns version information of the filter.<br> 
     * This is given to the save method who stores the version information.
     * 
     * @return for filter
     */
    String getFilterVersion();
    
    /**
     * Close method for implementation of export filter
     */
    void close();
    
    /**
     * Initialize handler 
     * This method should call methods of 'ECOUNT_Handler' and so on.
     * 
     * @param statusLogHandle
     * @param prop for config parameters
     * @param ctx API for file generation
     * @param protocol
     * @throws IOException    at start by checking interface
     * @throws ExportException at start by checking interface
     */
    public void initializeHandler(StatusLogHandle statusLogHandle, TreeProperties prop, 
            ExportFilterContext ctx, Protocol protocol) throws IOException, ExportException;
    
    /**
     * @return Handler who interprets XML-Elements.
     */
    ElementHandler getElementHandler();
    
    /**
     * Only for eCount!!!
     * Injects a default Handler which acts if no message-specific handler is used (aka 
     * inheritance).
     * 
     * @param defaultHandler for XML-parsing
     */
    void setDefaultElementHandler(ElementHandler defaultHandler);
    
    /**
     * Only relevant for eCount!!!
     * Instance of FilterCapabilities to tell eCount for which messages the Export 
     * Filter is able to receive messages.
     * 
     * @return FilterCapabilities 
     */
    FilterCapabilities getFilterCapabilities();
}
