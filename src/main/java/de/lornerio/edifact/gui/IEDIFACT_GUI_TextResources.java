package de.lornerio.edifact.gui;

import de.lornerio.ecount.config.TextResource;

/**
 * Source of the TextResource texts used by the EDIFACT GUI.
 */
public interface IEDIFACT_GUI_TextResources {
    /**
     * Statuszeilenmeldung bei Fehler beim Ausführen von Funktionen
     */
    public TextResource getError();
    /**
     * Statuszeile bei der Installation mit Logmeldungen
     */
    public TextResource getInstall();

    public TextResource getButtonClose();

}
