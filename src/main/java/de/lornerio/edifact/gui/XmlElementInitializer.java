package de.lornerio.edifact.gui;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

/**
 * Interface für die Deklaration eines Initialisierers für XML-Daten.
 * 
 * 
 */
public interface XmlElementInitializer {

    /**
     * Initialisiere ein XML-Element rekursiv.
     * @param data zu initialisierendes Element
     * @throws XMLException
     */
    public void initXmlElement(Element data) throws XMLException;
}
