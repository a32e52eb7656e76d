package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_Element;

/**
 * Erweiterung von {@link I_ExportFilter}, mit der noch eine 
 * "Akzeptanzprüfung" möglich ist. Bei Filtern, die dieses Interface
 * unterstützen, kann es zu einer feineren Anzeige (und Auswahl) der Daten kommen.
 * 
 * 
 */
public interface I_ExportFilter2 extends I_ExportFilter {

    /**
     * Testet, ob das gegebene Elemente vom Filter akzeptiert wird.
     * Im Gegensatz zu {@link I_ExportFilter#getSupportedTypes()}
     * kann dies als individuelle Entscheidung implementiert werden.
     * @param elem zu prüfendes Element
     */
    public boolean matches(ECOUNT_Element elem);

}
