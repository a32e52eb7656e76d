package de.lornerio.edifact.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

/**
 * Builds an APERAK reply. Nothing is returned; output goes through exportContext.
 */
public interface I_AperakBuilder {
    /**
     * Erzeuge die Aperak-Nachricht.
     * @param appService für evtl. Parameter
     * @param fileHandle liefert die Eingabedaten
     * @param exportContext liefert die Ausgabedatei
     * @param pluginContext Hilfsmethoden
     */
    public void onGenerateAPERAK(I_ApplicationService appService,
            IEditorFileHandle fileHandle,
            I_EdifactExportContext exportContext,
            EditorPluginContext2 pluginContext);
    
}
