package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.edifact.I_EdifactSaveContext;
import de.lornerio.edifact.I_UNB_REF_Generator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * File-writing variant: UNB references come from refGenerator and output goes through saveContext,
 * so nothing is returned.
 */
public interface I_ContrlBuilder2 extends I_ContrlBuilder {
    /**
     * Erzeuge aus den gelesenen Daten eine Contrl-Nachricht.
     * Die Ausgabe wird in eine Datei geschrieben.
     * @param application Programmversion
     * @param data Eingabedaten fuer die Nachricht
     * @param refGenerator
     * @param saveContext
     */
    public void generateCONTRL(I_ApplicationService application,
            IEDIFACT_FileData data, 
            I_UNB_REF_Generator refGenerator, I_EdifactSaveContext saveContext);

}
