package de.lornerio.edifact.gui;

/**
 * Gets its context, and with it the UNB reference generator, through initEdifactExportContext.
 */
public interface I_EdifactExportFilter extends I_ExportFilter {
    /**
     * Setzt den UNB-Referenz-Generator.
     * Die Nachrichtendateien müssen speziell gekennzeichnete UNB-Referenzen erhalten.
     */
    public void initEdifactExportContext(I_EdifactExportContext context);
}
