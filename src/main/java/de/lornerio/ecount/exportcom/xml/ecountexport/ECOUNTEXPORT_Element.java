package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.Element;

/**
 * Spezialisierung von {@link Element} fuer das Interface der ECOUNT Export Elemente
 * <code>ECOUNTEXPORT_Element</code> und dessen Implementierungsklassen.<br>
 * Diese Schnittstelle wird von den spezialisierten ECOUNTEXPORT Elementen implementiert.
 */
public interface ECOUNTEXPORT_Element extends Element
{
    /**
     * Type fixed at construction; ECOUNTEXPORT_ElementFactory.createElement maps it to the
     * concrete class.
     */
    ECOUNTEXPORT_ElementType getElementType();
}
