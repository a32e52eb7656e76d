/*
 * Target handed to I_ExportFilter.processData: parameter storage from I_ParameterContext, a new
 * output stream per file, the application service and UNB references.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.io.IOException;
import java.io.OutputStream;

public interface I_ExportContext extends I_ParameterContext {
    
    /**
     * May throw CancelException instead of returning a stream.
     */
    public OutputStream newFile(String preferredFilename) throws IOException, CancelException;
    
    public I_ApplicationService getApplicationService();
    
    public String requestUNB_REF();
}
