package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.I_UNB_REF_Generator;
import de.lornerio.edifact.structure.EDIFACT_FileDescriptor;
import de.lornerio.edifact.structure.IMessageDescriptorManager;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Extends I_UNB_REF_Generator, so the export context itself also supplies UNB references.
 */
public interface I_EdifactExportContext extends I_UNB_REF_Generator {
    
    /**
     * Erzeuge einen neuen Ausgabedaten-Container.
     * Legt eine Datenstruktur fuer die EDIFACT-Daten an.
     * Versendet einen Import-Request an I_EdifactModel, mit
     * dem die Datenstruktur in ein neues ECOUNT-Fenster uebergeben wird.
     * 
     * @param source
     * @param mon Progressbar
     * @throws EdifactException
     */
    public IEDIFACT_FileData newOutputFile(EDIFACT source, I_ProgressMonitor mon)
            throws EdifactException;

    /**
     * Liefert einen Dateinamen
     */
    public EDIFACT_FileDescriptor createFileDescriptor()
            throws EdifactException;

    /**
     * Version der EDIFACT-Messages, in denen geschrieben werden soll.
     */
    public IMessageDescriptorManager getMessageDescriptorManager();

    /**
     * Prepares given EDIFACT data and reports problems as EdifactException.
     */
    public void initEDI_File(IEDIFACT_FileData edifactData)
        throws EdifactException;

    /**
     * Writes data to the caller's stream and reports progress to mon.
     */
    public void saveEDIFACT(OutputStream out, IEDIFACT_FileData data,
            I_ProgressMonitor mon) throws IOException, EdifactException;
}
