/*
 * Handler for the new-document action: a display name and a producer of fresh ECOUNT_DATEN.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.xml.XMLException;

public interface I_NewFileHandler {
    
    public String getName();
    
    public ECOUNT_DATEN generateFile() throws XMLException;
}
