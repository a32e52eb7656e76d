/*
 * Builds export elements in two ways. newElementInstance maps an XML tag name through a
 * name-to-type table filled in the constructor and instantiates that type's class by reflection,
 * with no arguments. createElement switches on the element type and calls one of the createX
 * methods, and each of those constructs its concrete class with the given parent and this factory.
 * Because the createX methods pass this, elements made that way carry the factory, and
 * getElementFactory in Abstract_ECOUNTEXPORT_Element hands it on to their children, so one factory
 * serves a whole tree.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFactory;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;

import java.util.Map;
import java.util.TreeMap;

/**
 * Implementierung der Schnittstelle <code>ElementFactory</code> fuer die
 * Konstruktion von Export Elementen. Die zu erzeugende
 * <code>Element</code> Klasse wird mit Hilfe des uebergebenen Elementtyps
 * ermittelt. Die jeweiligen Konstruktoren der spezifischen Elemente
 * instanzieren dannach die Objekte.
 * 
 * @see ECOUNTEXPORT_Element
 */
public class ECOUNTEXPORT_ElementFactory implements ElementFactory
{
    /**
     * Written only in the constructor and only read afterwards. As a TreeMap with natural String
     * order, it matches names case-sensitively, so a tag that differs from a type's name only in
     * letter case is not found.
     */
    private final Map<String, ECOUNTEXPORT_ElementType> typeMap = new TreeMap<String, ECOUNTEXPORT_ElementType>();

    public ECOUNTEXPORT_ElementFactory() {
        // Erzeugt Map mit Elementname als Key, um zum XML-Tag
        // den Typ eines Elementes zu bestimmen
        for(ECOUNTEXPORT_ElementType t : ECOUNTEXPORT_ElementType.values())
        {
            // Keyed by each type's name field. If two constants shared a name, put would keep only
            // the one that comes later in values() order.
            typeMap.put(t.name, t);
        }
    }

    /**
     * publicId and systemId are not used; the tag name alone selects the class. This path bypasses
     * the createX methods and passes neither a parent nor this factory. The factory the element
     * ends up with therefore comes from its no-argument constructor, setElementFactory, or the
     * fallback in getElementFactory. Overriding a createX method has no effect on elements made
     * here.
     */
    public Element newElementInstance(
        String publicId, 
        String systemId, 
        String name) throws XMLException 
    {
        ECOUNTEXPORT_ElementType t = typeMap.get(name); // NOSONAR
        // A null name has already failed inside TreeMap.get with a NullPointerException, so this
        // check only separates names that are in the map from names that are not.
        if(t != null) {
            try {
                // Any failure of the reflective construction, such as a class without an
                // accessible no-argument constructor or a constructor that throws, becomes an
                // XMLException. Only the original exception's toString goes into the message; the
                // exception object itself is not passed on.
                return (Element) t.elemClass.newInstance();
            } catch(Exception e) { 
                throw new XMLException(
                    "Could not create element class instance: " + e.toString());
            }
        } else {
            // The unknown tag name is placed in the message so the caller can see which element
            // was rejected.
            throw new XMLException("Unknown element: " + name);
        }
    }

    // @formatter:off
    public EXPORT_ECOUNT createEXPORT_ECOUNT(ECOUNTEXPORT_Element parent) { return new EXPORT_ECOUNT(parent, this); }
    /**
     * Like the method above, each createX method builds exactly one concrete class and passes this
     * factory together with the parent, which may be null for a root. The methods are public and
     * not final, so a subclass can override one of them to supply a different class for that
     * single type. createElement dispatches through these methods, so such an override takes
     * effect there.
     */
    public FILTER_DETAILS createFILTER_DETAILS(ECOUNTEXPORT_Element parent) { return new FILTER_DETAILS(parent, this); }
    public EXPORT_PARAMETER createEXPORT_PARAMETER(ECOUNTEXPORT_Element parent) { return new EXPORT_PARAMETER(parent, this); }
    public NACHRICHTEN_TEXT createNACHRICHTEN_TEXT(ECOUNTEXPORT_Element parent) { return new NACHRICHTEN_TEXT(parent, this); }
    public ADRESSE createADRESSE(ECOUNTEXPORT_Element parent) { return new ADRESSE(parent, this); }
    public ADRESSE2 createADRESSE2(ECOUNTEXPORT_Element parent) { return new ADRESSE2(parent, this); }
    public ADR_PARAM createADR_PARAM(ECOUNTEXPORT_Element parent) { return new ADR_PARAM(parent, this); }
    /**
     * SENDER_EMPFAENGER, EXPORT_MSCONS_NACHRICHTEN and EMZ are among the classes whose static
     * pageable flags PagingInitializer.initPaging sets. Nothing in this factory reads those flags,
     * so these constructors are called the same way whether paging is on or off.
     */
    public SENDER_EMPFAENGER createSENDER_EMPFAENGER(ECOUNTEXPORT_Element parent) { return new SENDER_EMPFAENGER(parent, this); }
    public EXPORT_MSCONS_NACHRICHTEN createEXPORT_MSCONS_NACHRICHTEN(ECOUNTEXPORT_Element parent) { return new EXPORT_MSCONS_NACHRICHTEN(parent, this); }
    public EMZ createEMZ(ECOUNTEXPORT_Element parent) { return new EMZ(parent, this); }
    public EML createEML(ECOUNTEXPORT_Element parent) { return new EML(parent, this); }
    public EMQ createEMQ(ECOUNTEXPORT_Element parent) { return new EMQ(parent, this); }
    /**
     * ZAEHLPUNKT, like LINIE, TAGESLASTPROFIL, ABLESUNG and ECOUNT_ADMIN below, also has a static
     * pageable flag set by initPaging, and it too is built here without regard to that flag.
     */
    public ZAEHLPUNKT createZAEHLPUNKT(ECOUNTEXPORT_Element parent) { return new ZAEHLPUNKT(parent, this); }
    public ZAEHLPUNKT_DETAIL createZAEHLPUNKT_DETAIL(ECOUNTEXPORT_Element parent) { return new ZAEHLPUNKT_DETAIL(parent, this); }
    public LINIE createLINIE(ECOUNTEXPORT_Element parent) { return new LINIE(parent, this); }
    public LINIEN_DETAIL createLINIEN_DETAIL(ECOUNTEXPORT_Element parent) { return new LINIEN_DETAIL(parent, this); }
    public LUECKEN createLUECKEN(ECOUNTEXPORT_Element parent) { return new LUECKEN(parent, this); }
    public WERT createWERT(ECOUNTEXPORT_Element parent) { return new WERT(parent, this); }
    public ABLESUNG createABLESUNG(ECOUNTEXPORT_Element parent) { return new ABLESUNG(parent, this); }
    public REGISTER createREGISTER(ECOUNTEXPORT_Element parent) { return new REGISTER(parent, this); }
    public TAGESLASTPROFIL createTAGESLASTPROFIL(ECOUNTEXPORT_Element parent) { return new TAGESLASTPROFIL(parent, this); }
    public ROHDATEN createROHDATEN(ECOUNTEXPORT_Element parent) { return new ROHDATEN(parent, this); }
    public ZAEHLERINSTANZ createZAEHLERINSTANZ(ECOUNTEXPORT_Element parent) { return new ZAEHLERINSTANZ(parent, this); }
    public ZAEHLERWERT createZAEHLERWERT(ECOUNTEXPORT_Element parent) { return new ZAEHLERWERT(parent, this); }
    public KUNDE createKUNDE(ECOUNTEXPORT_Element parent) { return new KUNDE(parent, this); }
    public ECOUNT_ADMIN createECOUNT_ADMIN(ECOUNTEXPORT_Element parent) { return new ECOUNT_ADMIN(parent, this); }
    public QUITTUNG createQUITTUNG(ECOUNTEXPORT_Element parent) { return new QUITTUNG(parent, this); }
    public CONTRL_UCM createCONTRL_UCM(ECOUNTEXPORT_Element parent) { return new CONTRL_UCM(parent, this); }
    public CONTRL_UCS createCONTRL_UCS(ECOUNTEXPORT_Element parent) { return new CONTRL_UCS(parent, this); }
    public CONTRL_UCD createCONTRL_UCD(ECOUNTEXPORT_Element parent) { return new CONTRL_UCD(parent, this); }
    public DATEN_BLOCK createDATEN_BLOCK(ECOUNTEXPORT_Element parent) { return new DATEN_BLOCK(parent, this); }
    public DATEN_ELEMENT createDATEN_ELEMENT(ECOUNTEXPORT_Element parent) { return new DATEN_ELEMENT(parent, this); }
    public DATEN_ATRIBUT createDATEN_ATRIBUT(ECOUNTEXPORT_Element parent) { return new DATEN_ATRIBUT(parent, this); }
    public VERTRAG createVERTRAG(ECOUNTEXPORT_Element parent) { return new VERTRAG(parent, this); }
    public ENERGIEDATEN createENERGIEDATEN(ECOUNTEXPORT_Element parent) { return new ENERGIEDATEN(parent, this); }
    public ENERGIEWERT createENERGIEWERT(ECOUNTEXPORT_Element parent) { return new ENERGIEWERT(parent, this); }
    public REPORT createREPORT(ECOUNTEXPORT_Element parent) { return new REPORT(parent, this); }
    public QUERY createQUERY(ECOUNTEXPORT_Element parent) { return new QUERY(parent, this); }
    public FAHRPLAN_INFO createFAHRPLAN_INFO(ECOUNTEXPORT_Element parent) { return new FAHRPLAN_INFO(parent, this); }
    public FAHRPLAN createFAHRPLAN(ECOUNTEXPORT_Element parent) { return new FAHRPLAN(parent, this); }
    public FAHRPLAN_KOMMENTAR createFAHRPLAN_KOMMENTAR(ECOUNTEXPORT_Element parent) { return new FAHRPLAN_KOMMENTAR(parent, this); }
    public FAHRPLAN_INFO_TEXT createFAHRPLAN_INFO_TEXT(ECOUNTEXPORT_Element parent) { return new FAHRPLAN_INFO_TEXT(parent, this); }
    public VERBRAUCHSDATEN createVERBRAUCHSDATEN(ECOUNTEXPORT_Element parent) { return new VERBRAUCHSDATEN(parent, this); }
    public ZAEHLERSTAND createZAEHLERSTAND(ECOUNTEXPORT_Element parent) { return new ZAEHLERSTAND(parent, this); }
    public VERBRAUCH createVERBRAUCH(ECOUNTEXPORT_Element parent) { return new VERBRAUCH(parent, this); }
    public PLAUSI createPLAUSI(ECOUNTEXPORT_Element parent) { return new PLAUSI(parent, this); }
    public PLAUSI_DETAIL createPLAUSI_DETAIL(ECOUNTEXPORT_Element parent) { return new PLAUSI_DETAIL(parent, this); }
    public PLAUSI_WERT createPLAUSI_WERT(ECOUNTEXPORT_Element parent) { return new PLAUSI_WERT(parent, this); }
    public EXCEL_REPORT createEXCEL_REPORT(ECOUNTEXPORT_Element parent) { return new EXCEL_REPORT(parent, this); }
    public EXR_TEMPLATE createEXR_TEMPLATE(ECOUNTEXPORT_Element parent) { return new EXR_TEMPLATE(parent, this); }
    public EXR_VARIABLE createEXR_VARIABLE(ECOUNTEXPORT_Element parent) { return new EXR_VARIABLE(parent, this); }
    public EXR_FNC_PARAM createEXR_FNC_PARAM(ECOUNTEXPORT_Element parent) { return new EXR_FNC_PARAM(parent, this); }
    public EXR_SHEET createEXR_SHEET(ECOUNTEXPORT_Element parent) { return new EXR_SHEET(parent, this); }
    public EXR_ITERATOR createEXR_ITERATOR(ECOUNTEXPORT_Element parent) { return new EXR_ITERATOR(parent, this); }
    public EXR_CELL_COMMAND createEXR_CELL_COMMAND(ECOUNTEXPORT_Element parent) { return new EXR_CELL_COMMAND(parent, this); }
    public EXR_CELL_COPY createEXR_CELL_COPY(ECOUNTEXPORT_Element parent) { return new EXR_CELL_COPY(parent, this); }
    public EFP_INFO createEFP_INFO(ECOUNTEXPORT_Element parent) { return new EFP_INFO(parent, this); }
    public EFP_FAHRPLAN createEFP_FAHRPLAN(ECOUNTEXPORT_Element parent) { return new EFP_FAHRPLAN(parent, this); }
    // @formatter:on

    public Element createElement(ECOUNTEXPORT_ElementType elemType, ECOUNTEXPORT_Element parent)
    {
        // Maps each type to its createX method. For example, createElement(LINIE, p) calls
        // createLINIE(p), which returns new LINIE(p, this), so the element receives parent p and
        // this factory. A null elemType makes the enum switch throw NullPointerException before
        // any case is tried. A type added to ECOUNTEXPORT_ElementType also needs a case here and a
        // matching createX method, or it ends at the exception below.
        switch(elemType)
        {
            // @formatter:off
            case EXPORT_ECOUNT: return createEXPORT_ECOUNT(parent);
            case FILTER_DETAILS: return createFILTER_DETAILS(parent);
            case EXPORT_PARAMETER: return createEXPORT_PARAMETER(parent);
            case NACHRICHTEN_TEXT: return createNACHRICHTEN_TEXT(parent);
            case ADRESSE: return createADRESSE(parent);
            case ADRESSE2: return createADRESSE2(parent);
            case ADR_PARAM: return createADR_PARAM(parent);
            case SENDER_EMPFAENGER: return createSENDER_EMPFAENGER(parent);
            case EXPORT_MSCONS_NACHRICHTEN: return createEXPORT_MSCONS_NACHRICHTEN(parent);
            case EMZ: return createEMZ(parent);
            case EML: return createEML(parent);
            case EMQ: return createEMQ(parent);
            case ZAEHLPUNKT: return createZAEHLPUNKT(parent);
            case ZAEHLPUNKT_DETAIL: return createZAEHLPUNKT_DETAIL(parent);
            case LINIE: return createLINIE(parent);
            case LINIEN_DETAIL: return createLINIEN_DETAIL(parent);
            case LUECKEN: return createLUECKEN(parent);
            case WERT: return createWERT(parent);
            case ABLESUNG: return createABLESUNG(parent);
            case REGISTER: return createREGISTER(parent);
            case TAGESLASTPROFIL: return createTAGESLASTPROFIL(parent);
            case ROHDATEN: return createROHDATEN(parent);
            case ZAEHLERINSTANZ: return createZAEHLERINSTANZ(parent);
            case ZAEHLERWERT: return createZAEHLERWERT(parent);
            case KUNDE: return createKUNDE(parent);
            case ECOUNT_ADMIN: return createECOUNT_ADMIN(parent);
            case QUITTUNG: return createQUITTUNG(parent);
            case CONTRL_UCM: return createCONTRL_UCM(parent);
            case CONTRL_UCS: return createCONTRL_UCS(parent);
            case CONTRL_UCD: return createCONTRL_UCD(parent);
            case DATEN_BLOCK: return createDATEN_BLOCK(parent);
            case DATEN_ELEMENT: return createDATEN_ELEMENT(parent);
            case DATEN_ATRIBUT: return createDATEN_ATRIBUT(parent);
            case VERTRAG: return createVERTRAG(parent);
            case ENERGIEDATEN: return createENERGIEDATEN(parent);
            case ENERGIEWERT: return createENERGIEWERT(parent);
            case REPORT: return createREPORT(parent);
            case QUERY: return createQUERY(parent);
            case FAHRPLAN_INFO: return createFAHRPLAN_INFO(parent);
            case FAHRPLAN: return createFAHRPLAN(parent);
            case FAHRPLAN_KOMMENTAR: return createFAHRPLAN_KOMMENTAR(parent);
            case FAHRPLAN_INFO_TEXT: return createFAHRPLAN_INFO_TEXT(parent);
            case VERBRAUCHSDATEN: return createVERBRAUCHSDATEN(parent);
            case ZAEHLERSTAND: return createZAEHLERSTAND(parent);
            case VERBRAUCH: return createVERBRAUCH(parent);
            case PLAUSI: return createPLAUSI(parent);
            case PLAUSI_DETAIL: return createPLAUSI_DETAIL(parent);
            case PLAUSI_WERT: return createPLAUSI_WERT(parent);
            case EXCEL_REPORT: return createEXCEL_REPORT(parent);
            case EXR_TEMPLATE: return createEXR_TEMPLATE(parent);
            case EXR_VARIABLE: return createEXR_VARIABLE(parent);
            case EXR_FNC_PARAM: return createEXR_FNC_PARAM(parent);
            case EXR_SHEET: return createEXR_SHEET(parent);
            case EXR_ITERATOR: return createEXR_ITERATOR(parent);
            case EXR_CELL_COMMAND: return createEXR_CELL_COMMAND(parent);
            case EXR_CELL_COPY: return createEXR_CELL_COPY(parent);
            case EFP_INFO: return createEFP_INFO(parent);
            case EFP_FAHRPLAN: return createEFP_FAHRPLAN(parent);
            // @formatter:on
        }
        // Reached only for a type that has no case above. Java requires this statement because a
        // switch over an enum without a default branch is not treated as covering every value. The
        // result is an unchecked XMLRuntimeException, unlike the checked XMLException that
        // newElementInstance throws for unknown names.
        throw new XMLRuntimeException("Unknown element type: " + elemType);
    }

}
