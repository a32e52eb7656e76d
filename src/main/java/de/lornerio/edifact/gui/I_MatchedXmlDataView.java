package de.lornerio.edifact.gui;

import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.xml.tree.I_XmlDataView;

/**
 * Erweiterung von {@link I_DataView} für die Anzeige von bestimmten 
 * ECOUNT-Daten.
 * Die Anzeige erfolgt nur für ECOUNT-Daten, die von einem bestimmten
 * Daten-Element ableiten, sodass weniger Overhead bei den Elementen selbst
 * anfällt und eine statische Auswahl parallel laufender Views, die
 * die gleichen Daten darstellen, möglich ist.
 * 
 * 
 */
public interface I_MatchedXmlDataView
        extends I_DataView, I_XmlDataView {

    /**
     * Alle Klassen müssen ein "Matching"-Element liefern, für das
     * die Views aktiviert werden sollen.
     * 
     */
    public Class<? extends ECOUNT_Element> getElementType();
    
    /**
     * Erweiterte Prüfung, ob die Klasse wirklich "matched".
     * Darf nur true liefern, wenn {@link #getElementType()}
     * eine Unterklasse des geprüften Elements liefert. 
     * @param obj zu prüfendes Objekt
     * @return Anwendbarkeit
     */
    public boolean matches(ECOUNT_Element obj);
}
