package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * Erweiterung von {@link EditorPluginContext}, sodass auch EDIFACT-Elemente
 * verwendet werden können.
 *
 */
public interface EditorPluginContext2 extends EditorPluginContext {

    /**
     * Overload taking an EDIFACT element instead of ECOUNT_DATEN. Implementations must provide
     * both.
     */
    public void newDocument(EDIFACT edifact, IEDIFACT_FileData edifactData);
    
}
