/*
 * Contract for import filters that read a named input stream into a given EDIFACT element,
 * reporting to a progress monitor and the target I_EdifactModel.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.I_ProgressMonitor;

import java.io.InputStream;

public interface I_EdifactImportFilter extends I_ImportFilter {
    public void processFile(InputStream in, String name, 
            I_ProgressMonitor mon, I_EdifactModel model, EDIFACT edifact) throws Exception;
}
