/*
 * Models one text-only XML element that has eleven optional attributes, all held as strings, and
 * no sub elements. The static tables attFormatters and attDefs are indexed by the att_ constants,
 * and the base class reads them through the protected getters, so an id, its name, its formatter
 * and its definition must stay at the same position. A parent's handler is taken over in the
 * constructor; setElementHandler keeps it either as the typed ECOUNTIMPORT_Handler or as a generic
 * ElementHandler. _attributesComplete and then _elementComplete dispatch to the typed
 * handle_ZAEHLERWECHSEL methods when that handler is set, else to the generic ones. After
 * _elementComplete returns, both references are null, so later events reach no handler until one
 * is set again.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element ZAEHLERWECHSEL with the attributes ANZAHL_ZAEHLWERKE, EDIS_KENNZ,
 * GERAETETYP, GERATENR, IST_ABRECHNUNGREL, IST_AKTIV, NACHKOMMASTELLEN, VORKOMMASTELLEN,
 * WANDLERFAKTOR, ZAEHLERNUMMER, ZAEHLPUNKTBEZEICHNUNG.
 */
public class ZAEHLERWECHSEL extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  /**
   * Fixed at 1; the two handler fields below are transient, so they are not part of the serialized
   * state.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLERWECHSEL";

  /**
   * TEXT_ONLY fits the empty elemDefs below: the element carries only text, which contentFormatter
   * handles as plain text.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANZAHL_ZAEHLWERKE = 0;
  /**
   * Ids run from 0 to 10 without gaps; for example att_WANDLERFAKTOR = 8 selects attFormatters[8]
   * and attDefs[8]. A new attribute would take id 11 and be appended to both arrays.
   */
  public static final String attName_ANZAHL_ZAEHLWERKE = "ANZAHL_ZAEHLWERKE";
  public static final int att_EDIS_KENNZ = 1;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  public static final int att_GERAETETYP = 2;
  public static final String attName_GERAETETYP = "GERAETETYP";
  public static final int att_GERATENR = 3;
  public static final String attName_GERATENR = "GERATENR";
  public static final int att_IST_ABRECHNUNGREL = 4;
  public static final String attName_IST_ABRECHNUNGREL = "IST_ABRECHNUNGREL";
  public static final int att_IST_AKTIV = 5;
  public static final String attName_IST_AKTIV = "IST_AKTIV";
  public static final int att_NACHKOMMASTELLEN = 6;
  public static final String attName_NACHKOMMASTELLEN = "NACHKOMMASTELLEN";
  public static final int att_VORKOMMASTELLEN = 7;
  public static final String attName_VORKOMMASTELLEN = "VORKOMMASTELLEN";
  public static final int att_WANDLERFAKTOR = 8;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";
  public static final int att_ZAEHLERNUMMER = 9;
  public static final String attName_ZAEHLERNUMMER = "ZAEHLERNUMMER";
  public static final int att_ZAEHLPUNKTBEZEICHNUNG = 10;
  public static final String attName_ZAEHLPUNKTBEZEICHNUNG = "ZAEHLPUNKTBEZEICHNUNG";

  /**
   * The order must match the att_ ids. Each entry is TEXT_FORMATTER, matching the String getters
   * and setters, including ones such as NACHKOMMASTELLEN and ANZAHL_ZAEHLWERKE.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ANZAHL_ZAEHLWERKE
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// GERAETETYP
    IDataFormatter.TEXT_FORMATTER,// GERATENR
    IDataFormatter.TEXT_FORMATTER,// IST_ABRECHNUNGREL
    IDataFormatter.TEXT_FORMATTER,// IST_AKTIV
    IDataFormatter.TEXT_FORMATTER,// NACHKOMMASTELLEN
    IDataFormatter.TEXT_FORMATTER,// VORKOMMASTELLEN
    IDataFormatter.TEXT_FORMATTER,// WANDLERFAKTOR
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERNUMMER
    IDataFormatter.TEXT_FORMATTER,// ZAEHLPUNKTBEZEICHNUNG
  };

  /**
   * Must stay below attFormatters: static initializers run in textual order, so if it came first,
   * attFormatters would still be null and attFormatters[0] would throw a NullPointerException
   * during class initialization. Every attribute is USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ANZAHL_ZAEHLWERKE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_GERAETETYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_GERATENR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_IST_ABRECHNUNGREL, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_IST_AKTIV, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_NACHKOMMASTELLEN, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_VORKOMMASTELLEN, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_WANDLERFAKTOR, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ZAEHLERNUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_ZAEHLPUNKTBEZEICHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
  };

  /**
   * Empty, so this element declares no sub elements. That is also why there are no elemId
   * constants or setPageable methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLERWECHSEL() {
    // Goes through the one-argument constructor, so every constructor ends in the three-argument
    // one with a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public ZAEHLERWECHSEL(Element parent) {
    // A parent that is an Element but not an ECOUNTIMPORT_Element fails this cast with a
    // ClassCastException; null passes the cast.
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLERWECHSEL(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    // The element type passed to the base class must correspond to this class, just as myName
    // does.
    super(parent, ECOUNTIMPORT_ElementType.ZAEHLERWECHSEL, elemFactory);
    // Without a parent, or when the parent has no handler, none is set, so completion events go
    // nowhere until setElementHandler is called.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Goes through setElementHandler, so the inherited handler is split into the typed or the
        // generic field just like an explicitly set one.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns myName, which must equal the XML tag name.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, not a copy, so a change to its contents would affect
   * every ZAEHLERWECHSEL.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ANZAHL_ZAEHLWERKE() {
    // Static, so the id can be looked up without an instance; it equals the index used by the
    // instance getter and setter below.
    return att_ANZAHL_ZAEHLWERKE;
  }

  /**
   * Returns the value of attribute ANZAHL_ZAEHLWERKE.
   */
  public String getAtt_ANZAHL_ZAEHLWERKE() { return _getAttribute(att_ANZAHL_ZAEHLWERKE); }

  /**
   * Like each setter here, passes the attribute id and raw string to _setAttribute, which may
   * throw the declared ElementFormatException.
   */
  public void setAtt_ANZAHL_ZAEHLWERKE(String value) throws ElementFormatException {
    _setAttribute(att_ANZAHL_ZAEHLWERKE, value);
  }

  public static final int getAttId_EDIS_KENNZ() {
    return att_EDIS_KENNZ;
  }

  /**
   * Returns the value of attribute EDIS_KENNZ.
   */
  public String getAtt_EDIS_KENNZ() { return _getAttribute(att_EDIS_KENNZ); }

  public void setAtt_EDIS_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZ, value);
  }

  public static final int getAttId_GERAETETYP() {
    return att_GERAETETYP;
  }

  /**
   * Returns the value of attribute GERAETETYP.
   */
  public String getAtt_GERAETETYP() { return _getAttribute(att_GERAETETYP); }

  public void setAtt_GERAETETYP(String value) throws ElementFormatException {
    _setAttribute(att_GERAETETYP, value);
  }

  public static final int getAttId_GERATENR() {
    return att_GERATENR;
  }

  /**
   * Returns the value of attribute GERATENR.
   */
  public String getAtt_GERATENR() { return _getAttribute(att_GERATENR); }

  public void setAtt_GERATENR(String value) throws ElementFormatException {
    _setAttribute(att_GERATENR, value);
  }

  public static final int getAttId_IST_ABRECHNUNGREL() {
    return att_IST_ABRECHNUNGREL;
  }

  /**
   * Returns the value of attribute IST_ABRECHNUNGREL.
   */
  public String getAtt_IST_ABRECHNUNGREL() { return _getAttribute(att_IST_ABRECHNUNGREL); }

  public void setAtt_IST_ABRECHNUNGREL(String value) throws ElementFormatException {
    _setAttribute(att_IST_ABRECHNUNGREL, value);
  }

  public static final int getAttId_IST_AKTIV() {
    return att_IST_AKTIV;
  }

  /**
   * Returns the value of attribute IST_AKTIV.
   */
  public String getAtt_IST_AKTIV() { return _getAttribute(att_IST_AKTIV); }

  public void setAtt_IST_AKTIV(String value) throws ElementFormatException {
    _setAttribute(att_IST_AKTIV, value);
  }

  public static final int getAttId_NACHKOMMASTELLEN() {
    return att_NACHKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute NACHKOMMASTELLEN.
   */
  public String getAtt_NACHKOMMASTELLEN() { return _getAttribute(att_NACHKOMMASTELLEN); }

  public void setAtt_NACHKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_NACHKOMMASTELLEN, value);
  }

  public static final int getAttId_VORKOMMASTELLEN() {
    return att_VORKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute VORKOMMASTELLEN.
   */
  public String getAtt_VORKOMMASTELLEN() { return _getAttribute(att_VORKOMMASTELLEN); }

  public void setAtt_VORKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_VORKOMMASTELLEN, value);
  }

  public static final int getAttId_WANDLERFAKTOR() {
    return att_WANDLERFAKTOR;
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR.
   */
  public String getAtt_WANDLERFAKTOR() { return _getAttribute(att_WANDLERFAKTOR); }

  public void setAtt_WANDLERFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLERFAKTOR, value);
  }

  public static final int getAttId_ZAEHLERNUMMER() {
    return att_ZAEHLERNUMMER;
  }

  /**
   * Returns the value of attribute ZAEHLERNUMMER.
   */
  public String getAtt_ZAEHLERNUMMER() { return _getAttribute(att_ZAEHLERNUMMER); }

  public void setAtt_ZAEHLERNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERNUMMER, value);
  }

  public static final int getAttId_ZAEHLPUNKTBEZEICHNUNG() {
    return att_ZAEHLPUNKTBEZEICHNUNG;
  }

  /**
   * Returns the value of attribute ZAEHLPUNKTBEZEICHNUNG.
   */
  public String getAtt_ZAEHLPUNKTBEZEICHNUNG() { return _getAttribute(att_ZAEHLPUNKTBEZEICHNUNG); }

  /**
   * The last attribute, id 10, which is the highest index in both attribute arrays.
   */
  public void setAtt_ZAEHLPUNKTBEZEICHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLPUNKTBEZEICHNUNG, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  /**
   * At most one of the two fields is non-null, because setElementHandler always clears the other,
   * so the typed handler takes precedence only in form.
   */
  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  /**
   * Passing null fails the instanceof test, so the else branch sets both fields to null and
   * removes any handler.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Without any handler this call does nothing. The typed handler receives this element through
   * its element-specific method, the generic one through handleElementAttributes.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ZAEHLERWECHSEL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The clearing runs only after the handler call returns; if a handler throws XMLException, both
   * references stay set.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ZAEHLERWECHSEL(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  /**
   * Stays null: this class has no setPageable method, so getPagedElementIds always returns null
   * for ZAEHLERWECHSEL.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
