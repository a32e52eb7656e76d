/*
 * Import filter that reads a named input stream into a generic XML Element, with a progress
 * monitor and the target model.
 */
package de.lornerio.edifact.gui;

import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.xml.Element;

import java.io.InputStream;

public interface I_InputFileFilter extends I_ImportFilter {
    
    public void processFile(InputStream in, String name,
            I_ProgressMonitor mon, I_EdifactModel model, Element daten) throws Exception;
}
