package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;

/**
 * Spezialisierung von {@link ElementDefinition}. Diese Spezialisierung
 * enthaelt eine Referenz auf den Aufzaehlungstyp des durch diese
 * <code>ElementDefinition</code> beschriebenen Elementes und implementiert
 * eine Methode <code>createElement()</code>, die ein neues Element instanziert.
 */
public class ECOUNTEXPORT_ElementDefinition extends ElementDefinition
{
    private static final long serialVersionUID = 1L;

    // Default ElementFactory to support XML Items with missing ParentElement
    private static final ECOUNTEXPORT_ElementFactory defaultElementFactory = new ECOUNTEXPORT_ElementFactory();

    /**
     * Fixed per definition; it chooses which create method of the factory builds the element.
     */
    final ECOUNTEXPORT_ElementType elemType;

    public ECOUNTEXPORT_ElementDefinition(String name, int minOccurs, int maxOccurs, ECOUNTEXPORT_ElementType elemType)
    {
        super(name, minOccurs, maxOccurs);
        this.elemType = elemType;
    }

    /**
     * Instantiiert ein Element zu diesem <code>ElementDefinition</code> unter
     * Verwendung der im uebergebenen parent enthaltenen ElementFactory. Ohne
     * parent wird die Default ElementFactory verwendet.
     * 
     * @param parent Das Parent Element fuer das zu instanziierende Element. Wird benutzt um
     *                daraus die zugehoerige ElementFactory zu bestimmen
     * @return das neue Element fuer diese ElementDefinition
     */
    public Element createElement(BaseElement parent)
    {
        // Any parent that is not an Abstract_ECOUNTEXPORT_Element fails this cast with
        // ClassCastException; null is allowed.
        Abstract_ECOUNTEXPORT_Element parentImpl = (Abstract_ECOUNTEXPORT_Element) parent;
        // Without a parent, this class's own default factory is used. It is a separate instance
        // from the one in Abstract_ECOUNTEXPORT_Element but is built the same way.
        ECOUNTEXPORT_ElementFactory f = parentImpl != null ? parentImpl.getElementFactory()
            : defaultElementFactory;
        return f.createElement(elemType, parentImpl);
    }

}
