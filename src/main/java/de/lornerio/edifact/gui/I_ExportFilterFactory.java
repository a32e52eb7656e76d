/*
 * Factory that builds an I_ExportFilter from the application service and global TreeProperties.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;

public interface I_ExportFilterFactory {
    
    public I_ExportFilter newInstance(I_ApplicationService appService, TreeProperties globalProperties);
    
}
