package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.I_ProgressMonitor;

import java.io.InputStream;

/**
 * Import-Filter mit Zugriff auf das Objektmodell.
 * 
 * 
 */
public interface I_EcountDatenImportFilter extends I_ImportFilter {

    /**
     * Verarbeite die gegebene Eingabedatei und erzeuge das Objektmodell.
     * @param in
     * @param name
     * @param mon
     * @param model
     * @param daten
     * @throws Exception
     */
    public void processFile(InputStream in, String name,
            I_ProgressMonitor mon, I_EdifactModel model, ECOUNT_DATEN daten)
            throws Exception;
}
