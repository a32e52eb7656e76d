/*
 * Contract for export filters: each names the content types it accepts and exposes its parameters.
 * It converts an XML source element through an I_ExportContext while reporting to a progress
 * monitor.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.util.Iterator;

public interface I_ExportFilter {
    
    /**
     * Returned as an Iterator, so callers get one pass over the types.
     */
    public Iterator<I_EdifactModel.EDI_CONTENT_TYPE> getSupportedTypes();
    
    public I_FilterParameter[] getParameters();
    
    public String getShortName(I_ApplicationService ctx);
   
    /**
     * Declares CancelException apart from the failure types, so callers can tell a cancelled
     * export from an error.
     */
    public void  processData(Element source, 
                             I_ExportContext context, 
                             I_ProgressMonitor mon)
            throws CancelException, XMLException, EdifactException, ConvertException, IOException;
    
}
