/*
 * Callback through which a plugin hands the editor a new ECOUNT_DATEN document together with its
 * EDIFACT data.
 */
package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

public interface EditorPluginContext {

    public void newDocument(ECOUNT_DATEN daten, IEDIFACT_FileData edifactData);
    
}
