package de.lornerio.edifact.gui;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.xml.XMLException;

import java.io.IOException;

/**
 * Builds a CONTRL reply. generateContrl returns it as a model, and I_ContrlBuilder2 adds a variant
 * that writes a file.
 */
public interface I_ContrlBuilder {

    /**
     * Das Format der Rückmeldung.
     */
    public static enum CONTRL_REPLY_STATUS {
        /**
         * Reply mode for generateContrl. In that call an empty unbRef makes a new UNB reference
         * get generated.
         */
        OK, ERROR, ACK, AUTO
    }
    
    /**
     * Erzeuge aus den gelesenen Daten eine Contrl-Nachricht.
     * Die Ausgabe wird in einem Daten-Objekt abgelegt, also z.B. als XML-Baum,
     * und nicht auf die Platte geschrieben.
     * @param data Eingabedaten fuer die Nachricht
     * @param status Rueckmeldungsmodus.
     * @param unbRef UNB-Referenz in der Antwortdatei. Ist beim Server
     *  als Ausgangs-Service die UNB-Referenz der Eingangsdatei.
     *  Ist der String leer ("") so wird eine neue UNB-Referenz generiert.
     * @param rffRef Referenz auf den RFF-Teil der gelesenen Eingabedaten (nicht UNB!)
     * @return Contrl-Nachricht als Modell
     * 
     */
    public IEDIFACT_FileData generateContrl(IEDIFACT_FileData data,
        CONTRL_REPLY_STATUS status, String errorCode, String unbRef, 
        String rffRef) throws EdifactException, XMLException, IOException;
    
    /**
     * Rueckgabe der aktuellen Version
     */
    public EDIFACT_MessageVersion getCurrentVersion();
    /**
     * Liste der moeglichen Versionen
     */
    public EDIFACT_MessageVersion[] getAvailableVersions();
    
}
