package de.lornerio.edifact.gui;

/**
 * Erweiterung von {@link EditorPluginContext2}.
 * Ermöglicht die Erzeugung von UNB-Referenznummern.
 * 
 * 
 */
public interface EditorPluginContext3 extends EditorPluginContext2 {

    /**
     * Generiert eine neue Referenznummer für den UNB-Header.
     * 
     */
    public String generateUNB_REF();
}
