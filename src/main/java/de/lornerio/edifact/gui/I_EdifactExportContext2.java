package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.I_ProgressMonitor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * Erweiterung des EDIFACT-Export-Kontextes.
 * Diese Anpassung ist noetig, um auch bei parallel generierten Dateien
 * die UNB-Referenznummer richtig via {@link I_UNB_REF_Generator} erzeugen zu können.
 * 
 * 
 */
public interface I_EdifactExportContext2 extends I_EdifactExportContext {

    /**
     * Erzeuge einen neuen Ausgabedaten-Container mit der
     * entsprechenden UNB-Referenznummer.
     * @param source
     * @param mon Progress-Handler
     * @param refSeparator UNB-Referenznummern-Separator
     * @throws EdifactException
     */
    public IEDIFACT_FileData newOutputFile(EDIFACT source, I_ProgressMonitor mon,
            char refSeparator) throws EdifactException;
}
