/*
 * Creates the element objects of the EDIFACT message-type XML vocabulary in two ways. By tag name,
 * newElementInstance looks the name up in a map built once in the constructor from every
 * EDIFACT_MESSAGETYPES_ElementType constant. It then instantiates that constant's class
 * reflectively through its no-argument constructor. By enum constant, createElement dispatches to
 * a typed create method that calls the element's (parent, factory) constructor. The map is filled
 * only in the constructor and is only read afterwards.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

public class EDIFACT_MESSAGETYPES_ElementFactory implements ElementFactory {
    /**
     * Keyed by each constant's name string, which holds 23 entries. Lookups are exact and
     * case-sensitive, and the TreeMap keeps the keys in sorted order.
     */
    private final Map<String, EDIFACT_MESSAGETYPES_ElementType> typeMap;

    public EDIFACT_MESSAGETYPES_ElementFactory() {
        typeMap = new TreeMap<>();

        EDIFACT_MESSAGETYPES_ElementType t;
        // Iterating values() registers every constant. If two constants ever shared a name string,
        // put would keep only the later one, but the current names are all distinct.
        for (EDIFACT_MESSAGETYPES_ElementType elementType : EDIFACT_MESSAGETYPES_ElementType.values()) {
            t = elementType;
            this.typeMap.put(t.name, t);
        }

    }

    public Element newElementInstance(String publicId, String systemId, String name)
            throws XMLException {
        // Example: "VALUE" yields the VALUE constant, while "value" gets null and falls through to
        // the Unknown element exception below.
        EDIFACT_MESSAGETYPES_ElementType t = this.typeMap.get(name);

        if (t != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor. The element is
                // built without the parent and factory arguments that the typed create methods
                // below pass.
                return (Element) t.elemClass.newInstance();
            } catch (Exception e) {
                // Any failure is reported as an XMLException that carries only the cause's
                // toString text, not the cause object itself. Examples are a missing constructor
                // or an exception thrown inside the constructor.
                throw new XMLException("Could not create element class instance: " + e.toString());
            }
        }

        throw new XMLException("Unknown element: " + name);
    }

    /**
     * Each typed create method hands both the parent and this factory to the element's
     * constructor. Returning the concrete class spares callers a cast.
     */
    public EDIFACT_MESSAGE_TYPE createEDIFACT_MESSAGE_TYPE(EDIFACT_MESSAGETYPES_Element parent) {
        return new EDIFACT_MESSAGE_TYPE(parent, this);
    }

    public EDIFACT_MESSAGE_ASSIGNMENTS createEDIFACT_MESSAGE_ASSIGNMENTS(EDIFACT_MESSAGETYPES_Element parent) {
        return new EDIFACT_MESSAGE_ASSIGNMENTS(parent, this);
    }

    public DESCRIPTION createDESCRIPTION(EDIFACT_MESSAGETYPES_Element parent) {
        return new DESCRIPTION(parent, this);
    }

    public MATCH_CRITERIA createMATCH_CRITERIA(EDIFACT_MESSAGETYPES_Element parent) {
        return new MATCH_CRITERIA(parent, this);
    }

    public MESSAGE_TYPE createMESSAGE_TYPE(EDIFACT_MESSAGETYPES_Element parent) {
        return new MESSAGE_TYPE(parent, this);
    }

    public UNB_0026 createUNB_0026(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNB_0026(parent, this);
    }

    /**
     * The five UNH_S009 methods and the two BGM_C002 methods each build a distinct element class,
     * so none of them can share a create method.
     */
    public UNH_S009_0065 createUNH_S009_0065(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNH_S009_0065(parent, this);
    }

    public UNH_S009_0052 createUNH_S009_0052(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNH_S009_0052(parent, this);
    }

    public UNH_S009_0054 createUNH_S009_0054(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNH_S009_0054(parent, this);
    }

    public UNH_S009_0051 createUNH_S009_0051(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNH_S009_0051(parent, this);
    }

    public UNH_S009_0057 createUNH_S009_0057(EDIFACT_MESSAGETYPES_Element parent) {
        return new UNH_S009_0057(parent, this);
    }

    public BGM_C002_1001 createBGM_C002_1001(EDIFACT_MESSAGETYPES_Element parent) {
        return new BGM_C002_1001(parent, this);
    }

    public BGM_C002_3055 createBGM_C002_3055(EDIFACT_MESSAGETYPES_Element parent) {
        return new BGM_C002_3055(parent, this);
    }

    public VALUE createVALUE(EDIFACT_MESSAGETYPES_Element parent) {
        return new VALUE(parent, this);
    }

    public DATA_FIELD createDATA_FIELD(EDIFACT_MESSAGETYPES_Element parent) {
        return new DATA_FIELD(parent, this);
    }

    public SOURCE createSOURCE(EDIFACT_MESSAGETYPES_Element parent) {
        return new SOURCE(parent, this);
    }

    public DTM_FILTER createDTM_FILTER(EDIFACT_MESSAGETYPES_Element parent) {
        return new DTM_FILTER(parent, this);
    }

    public CONDITION createCONDITION(EDIFACT_MESSAGETYPES_Element parent) {
        return new CONDITION(parent, this);
    }

    public CHECK createCHECK(EDIFACT_MESSAGETYPES_Element parent) {
        return new CHECK(parent, this);
    }

    public CHECK_RE createCHECK_RE(EDIFACT_MESSAGETYPES_Element parent) {
        return new CHECK_RE(parent, this);
    }

    public FILTER createFILTER(EDIFACT_MESSAGETYPES_Element parent) {
        return new FILTER(parent, this);
    }

    public COLLECTION createCOLLECTION(EDIFACT_MESSAGETYPES_Element parent) {
        return new COLLECTION(parent, this);
    }

    public RECORD createRECORD(EDIFACT_MESSAGETYPES_Element parent) {
        return new RECORD(parent, this);
    }

    /**
     * Each of the 23 enum constants has a case here, so the trailing XMLRuntimeException is
     * reached only if a constant is added to the enum without a matching case. A null elemType
     * fails at the switch itself with a NullPointerException before any case runs.
     */
    public Element createElement(EDIFACT_MESSAGETYPES_ElementType elemType,
                                 EDIFACT_MESSAGETYPES_Element parent) {
        switch (elemType) {
            case EDIFACT_MESSAGE_TYPE:
                return createEDIFACT_MESSAGE_TYPE(parent);
            case EDIFACT_MESSAGE_ASSIGNMENTS:
                return createEDIFACT_MESSAGE_ASSIGNMENTS(parent);
            case DESCRIPTION:
                return createDESCRIPTION(parent);
            case MATCH_CRITERIA:
                return createMATCH_CRITERIA(parent);
            case MESSAGE_TYPE:
                return createMESSAGE_TYPE(parent);
            case UNB_0026:
                return createUNB_0026(parent);
            case UNH_S009_0065:
                return createUNH_S009_0065(parent);
            case UNH_S009_0052:
                return createUNH_S009_0052(parent);
            case UNH_S009_0054:
                return createUNH_S009_0054(parent);
            case UNH_S009_0051:
                return createUNH_S009_0051(parent);
            case UNH_S009_0057:
                return createUNH_S009_0057(parent);
            case BGM_C002_1001:
                return createBGM_C002_1001(parent);
            case BGM_C002_3055:
                return createBGM_C002_3055(parent);
            case VALUE:
                return createVALUE(parent);
            case DATA_FIELD:
                return createDATA_FIELD(parent);
            case SOURCE:
                return createSOURCE(parent);
            case DTM_FILTER:
                return createDTM_FILTER(parent);
            case CONDITION:
                return createCONDITION(parent);
            case CHECK:
                return createCHECK(parent);
            case CHECK_RE:
                return createCHECK_RE(parent);
            case FILTER:
                return createFILTER(parent);
            case COLLECTION:
                return createCOLLECTION(parent);
            case RECORD:
                return createRECORD(parent);
        }

        throw new XMLRuntimeException("Unknown element type: " + elemType);
    }
}
