package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element UM with the attributes ID, VORGANGS_NR, MELDEPUNKT, CODE_ZAEHLZEIT,
 * GUELTIG_AB, ZAEHLZEIT_BEGIN, ZAEHLZEIT_END, VERSION, NUTZUNG_ZAEHLZEIT, STATUS_ANTWORT,
 * STATUS_ANTWORT_EBD, STATUS_FORMEL, BEMERKUNG, PRUEF, REF_REKLAMATION, REF_V_NR, LIEFER_RICHTUNG,
 * RECHENSCHRITT, VERW_WERTE and the sub elements URS, UZD, UZR, UZZ.
 */
public class UM extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UM";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_VORGANGS_NR = 1;
  public static final String attName_VORGANGS_NR = "VORGANGS_NR";
  public static final int att_MELDEPUNKT = 2;
  public static final String attName_MELDEPUNKT = "MELDEPUNKT";
  public static final int att_CODE_ZAEHLZEIT = 3;
  public static final String attName_CODE_ZAEHLZEIT = "CODE_ZAEHLZEIT";
  public static final int att_GUELTIG_AB = 4;
  public static final String attName_GUELTIG_AB = "GUELTIG_AB";
  public static final int att_ZAEHLZEIT_BEGIN = 5;
  public static final String attName_ZAEHLZEIT_BEGIN = "ZAEHLZEIT_BEGIN";
  public static final int att_ZAEHLZEIT_END = 6;
  public static final String attName_ZAEHLZEIT_END = "ZAEHLZEIT_END";
  public static final int att_VERSION = 7;
  public static final String attName_VERSION = "VERSION";
  public static final int att_NUTZUNG_ZAEHLZEIT = 8;
  public static final String attName_NUTZUNG_ZAEHLZEIT = "NUTZUNG_ZAEHLZEIT";
  public static final int att_STATUS_ANTWORT = 9;
  public static final String attName_STATUS_ANTWORT = "STATUS_ANTWORT";
  public static final int att_STATUS_ANTWORT_EBD = 10;
  public static final String attName_STATUS_ANTWORT_EBD = "STATUS_ANTWORT_EBD";
  public static final int att_STATUS_FORMEL = 11;
  public static final String attName_STATUS_FORMEL = "STATUS_FORMEL";
  public static final int att_BEMERKUNG = 12;
  public static final String attName_BEMERKUNG = "BEMERKUNG";
  public static final int att_PRUEF = 13;
  public static final String attName_PRUEF = "PRUEF";
  public static final int att_REF_REKLAMATION = 14;
  public static final String attName_REF_REKLAMATION = "REF_REKLAMATION";
  public static final int att_REF_V_NR = 15;
  public static final String attName_REF_V_NR = "REF_V_NR";
  public static final int att_LIEFER_RICHTUNG = 16;
  public static final String attName_LIEFER_RICHTUNG = "LIEFER_RICHTUNG";
  public static final int att_RECHENSCHRITT = 17;
  public static final String attName_RECHENSCHRITT = "RECHENSCHRITT";
  public static final int att_VERW_WERTE = 18;
  public static final String attName_VERW_WERTE = "VERW_WERTE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VORGANGS_NR
    IDataFormatter.TEXT_FORMATTER,// MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// CODE_ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// GUELTIG_AB
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT_BEGIN
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT_END
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// NUTZUNG_ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// STATUS_ANTWORT
    IDataFormatter.TEXT_FORMATTER,// STATUS_ANTWORT_EBD
    IDataFormatter.TEXT_FORMATTER,// STATUS_FORMEL
    IDataFormatter.TEXT_FORMATTER,// BEMERKUNG
    IDataFormatter.TEXT_FORMATTER,// PRUEF
    IDataFormatter.TEXT_FORMATTER,// REF_REKLAMATION
    IDataFormatter.TEXT_FORMATTER,// REF_V_NR
    IDataFormatter.TEXT_FORMATTER,// LIEFER_RICHTUNG
    IDataFormatter.TEXT_FORMATTER,// RECHENSCHRITT
    IDataFormatter.TEXT_FORMATTER,// VERW_WERTE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VORGANGS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_CODE_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_GUELTIG_AB, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_ZAEHLZEIT_BEGIN, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_ZAEHLZEIT_END, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_NUTZUNG_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STATUS_ANTWORT, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STATUS_ANTWORT_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_STATUS_FORMEL, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_BEMERKUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_PRUEF, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_REF_REKLAMATION, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_REF_V_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_LIEFER_RICHTUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_RECHENSCHRITT, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_VERW_WERTE, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_URS = 0;
  public static final int elemId_UZD = 1;
  public static final int elemId_UZR = 2;
  public static final int elemId_UZZ = 3;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("URS", 0, -1, ECOUNT_ElementType.URS),
    new ECOUNT_ElementDefinition("UZD", 0, -1, ECOUNT_ElementType.UZD),
    new ECOUNT_ElementDefinition("UZR", 0, -1, ECOUNT_ElementType.UZR),
    new ECOUNT_ElementDefinition("UZZ", 0, -1, ECOUNT_ElementType.UZZ),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UM() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UM(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UM(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UM, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  public static final int getAttId_VORGANGS_NR() {
    return att_VORGANGS_NR;
  }

  /**
   * Returns the value of attribute VORGANGS_NR.
   */
  public String getAtt_VORGANGS_NR() { return _getAttribute(att_VORGANGS_NR); }

  public void setAtt_VORGANGS_NR(String value) throws ElementFormatException {
    _setAttribute(att_VORGANGS_NR, value);
  }

  public static final int getAttId_MELDEPUNKT() {
    return att_MELDEPUNKT;
  }

  /**
   * Returns the value of attribute MELDEPUNKT.
   */
  public String getAtt_MELDEPUNKT() { return _getAttribute(att_MELDEPUNKT); }

  public void setAtt_MELDEPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_MELDEPUNKT, value);
  }

  public static final int getAttId_CODE_ZAEHLZEIT() {
    return att_CODE_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute CODE_ZAEHLZEIT.
   */
  public String getAtt_CODE_ZAEHLZEIT() { return _getAttribute(att_CODE_ZAEHLZEIT); }

  public void setAtt_CODE_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_CODE_ZAEHLZEIT, value);
  }

  public static final int getAttId_GUELTIG_AB() {
    return att_GUELTIG_AB;
  }

  /**
   * Returns the value of attribute GUELTIG_AB.
   */
  public String getAtt_GUELTIG_AB() { return _getAttribute(att_GUELTIG_AB); }

  public void setAtt_GUELTIG_AB(String value) throws ElementFormatException {
    _setAttribute(att_GUELTIG_AB, value);
  }

  public static final int getAttId_ZAEHLZEIT_BEGIN() {
    return att_ZAEHLZEIT_BEGIN;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT_BEGIN.
   */
  public String getAtt_ZAEHLZEIT_BEGIN() { return _getAttribute(att_ZAEHLZEIT_BEGIN); }

  public void setAtt_ZAEHLZEIT_BEGIN(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT_BEGIN, value);
  }

  public static final int getAttId_ZAEHLZEIT_END() {
    return att_ZAEHLZEIT_END;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT_END.
   */
  public String getAtt_ZAEHLZEIT_END() { return _getAttribute(att_ZAEHLZEIT_END); }

  public void setAtt_ZAEHLZEIT_END(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT_END, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_NUTZUNG_ZAEHLZEIT() {
    return att_NUTZUNG_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute NUTZUNG_ZAEHLZEIT.
   */
  public String getAtt_NUTZUNG_ZAEHLZEIT() { return _getAttribute(att_NUTZUNG_ZAEHLZEIT); }

  public void setAtt_NUTZUNG_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_NUTZUNG_ZAEHLZEIT, value);
  }

  public static final int getAttId_STATUS_ANTWORT() {
    return att_STATUS_ANTWORT;
  }

  /**
   * Returns the value of attribute STATUS_ANTWORT.
   */
  public String getAtt_STATUS_ANTWORT() { return _getAttribute(att_STATUS_ANTWORT); }

  public void setAtt_STATUS_ANTWORT(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_ANTWORT, value);
  }

  public static final int getAttId_STATUS_ANTWORT_EBD() {
    return att_STATUS_ANTWORT_EBD;
  }

  /**
   * Returns the value of attribute STATUS_ANTWORT_EBD.
   */
  public String getAtt_STATUS_ANTWORT_EBD() { return _getAttribute(att_STATUS_ANTWORT_EBD); }

  public void setAtt_STATUS_ANTWORT_EBD(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_ANTWORT_EBD, value);
  }

  public static final int getAttId_STATUS_FORMEL() {
    return att_STATUS_FORMEL;
  }

  /**
   * Returns the value of attribute STATUS_FORMEL.
   */
  public String getAtt_STATUS_FORMEL() { return _getAttribute(att_STATUS_FORMEL); }

  public void setAtt_STATUS_FORMEL(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_FORMEL, value);
  }

  public static final int getAttId_BEMERKUNG() {
    return att_BEMERKUNG;
  }

  /**
   * Returns the value of attribute BEMERKUNG.
   */
  public String getAtt_BEMERKUNG() { return _getAttribute(att_BEMERKUNG); }

  public void setAtt_BEMERKUNG(String value) throws ElementFormatException {
    _setAttribute(att_BEMERKUNG, value);
  }

  public static final int getAttId_PRUEF() {
    return att_PRUEF;
  }

  /**
   * Returns the value of attribute PRUEF.
   */
  public String getAtt_PRUEF() { return _getAttribute(att_PRUEF); }

  public void setAtt_PRUEF(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF, value);
  }

  public static final int getAttId_REF_REKLAMATION() {
    return att_REF_REKLAMATION;
  }

  /**
   * Returns the value of attribute REF_REKLAMATION.
   */
  public String getAtt_REF_REKLAMATION() { return _getAttribute(att_REF_REKLAMATION); }

  public void setAtt_REF_REKLAMATION(String value) throws ElementFormatException {
    _setAttribute(att_REF_REKLAMATION, value);
  }

  public static final int getAttId_REF_V_NR() {
    return att_REF_V_NR;
  }

  /**
   * Returns the value of attribute REF_V_NR.
   */
  public String getAtt_REF_V_NR() { return _getAttribute(att_REF_V_NR); }

  public void setAtt_REF_V_NR(String value) throws ElementFormatException {
    _setAttribute(att_REF_V_NR, value);
  }

  public static final int getAttId_LIEFER_RICHTUNG() {
    return att_LIEFER_RICHTUNG;
  }

  /**
   * Returns the value of attribute LIEFER_RICHTUNG.
   */
  public String getAtt_LIEFER_RICHTUNG() { return _getAttribute(att_LIEFER_RICHTUNG); }

  public void setAtt_LIEFER_RICHTUNG(String value) throws ElementFormatException {
    _setAttribute(att_LIEFER_RICHTUNG, value);
  }

  public static final int getAttId_RECHENSCHRITT() {
    return att_RECHENSCHRITT;
  }

  /**
   * Returns the value of attribute RECHENSCHRITT.
   */
  public String getAtt_RECHENSCHRITT() { return _getAttribute(att_RECHENSCHRITT); }

  public void setAtt_RECHENSCHRITT(String value) throws ElementFormatException {
    _setAttribute(att_RECHENSCHRITT, value);
  }

  public static final int getAttId_VERW_WERTE() {
    return att_VERW_WERTE;
  }

  /**
   * Returns the value of attribute VERW_WERTE.
   */
  public String getAtt_VERW_WERTE() { return _getAttribute(att_VERW_WERTE); }

  public void setAtt_VERW_WERTE(String value) throws ElementFormatException {
    _setAttribute(att_VERW_WERTE, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_URS() {
    return elemId_URS;
  }

  /**
   * Adds a new child element of type URS and returns it.
   */
  public URS addElem_URS() {
    return (URS)_newSubElement(elemId_URS);
  }

  public void addElem_URS(URS elem) {
    addSubElement(elemId_URS, elem);
  }

  /**
   * Returns all URS sub elements; an empty array if there is none.
   */
  public URS[] getElems_URS() {
    Element[] generic = _getSubElementArray(elemId_URS);
    URS[] ret = new URS[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountURS() {
    return getSubElementCount(elemId_URS);
  }

  public URS getURSAt(int index) {
    return (URS)_getSubElementAt(elemId_URS, index);
  }

  /**
   * Returns the value of the unique URS sub element, or null if it does not exist.
   */
  public String getValue_URS() throws XMLException {
    URS subElem = (URS)_getSubElement(elemId_URS);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique URS sub element, or null if it does not exist.
   */
  public URS getURS() throws XMLException {
    return (URS)_getSubElement(elemId_URS);
  }

  /**
   * Marks the sub element URS as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_URS(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_URS, pagedElementIds)
        : removeInt(elemId_URS, pagedElementIds);
  }

  public static final int getElemId_UZD() {
    return elemId_UZD;
  }

  /**
   * Adds a new child element of type UZD and returns it.
   */
  public UZD addElem_UZD() {
    return (UZD)_newSubElement(elemId_UZD);
  }

  public void addElem_UZD(UZD elem) {
    addSubElement(elemId_UZD, elem);
  }

  /**
   * Returns all UZD sub elements; an empty array if there is none.
   */
  public UZD[] getElems_UZD() {
    Element[] generic = _getSubElementArray(elemId_UZD);
    UZD[] ret = new UZD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZD() {
    return getSubElementCount(elemId_UZD);
  }

  public UZD getUZDAt(int index) {
    return (UZD)_getSubElementAt(elemId_UZD, index);
  }

  /**
   * Returns the value of the unique UZD sub element, or null if it does not exist.
   */
  public String getValue_UZD() throws XMLException {
    UZD subElem = (UZD)_getSubElement(elemId_UZD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZD sub element, or null if it does not exist.
   */
  public UZD getUZD() throws XMLException {
    return (UZD)_getSubElement(elemId_UZD);
  }

  /**
   * Marks the sub element UZD as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZD, pagedElementIds)
        : removeInt(elemId_UZD, pagedElementIds);
  }

  public static final int getElemId_UZR() {
    return elemId_UZR;
  }

  /**
   * Adds a new child element of type UZR and returns it.
   */
  public UZR addElem_UZR() {
    return (UZR)_newSubElement(elemId_UZR);
  }

  public void addElem_UZR(UZR elem) {
    addSubElement(elemId_UZR, elem);
  }

  /**
   * Returns all UZR sub elements; an empty array if there is none.
   */
  public UZR[] getElems_UZR() {
    Element[] generic = _getSubElementArray(elemId_UZR);
    UZR[] ret = new UZR[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZR() {
    return getSubElementCount(elemId_UZR);
  }

  public UZR getUZRAt(int index) {
    return (UZR)_getSubElementAt(elemId_UZR, index);
  }

  /**
   * Returns the value of the unique UZR sub element, or null if it does not exist.
   */
  public String getValue_UZR() throws XMLException {
    UZR subElem = (UZR)_getSubElement(elemId_UZR);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZR sub element, or null if it does not exist.
   */
  public UZR getUZR() throws XMLException {
    return (UZR)_getSubElement(elemId_UZR);
  }

  /**
   * Marks the sub element UZR as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZR(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZR, pagedElementIds)
        : removeInt(elemId_UZR, pagedElementIds);
  }

  public static final int getElemId_UZZ() {
    return elemId_UZZ;
  }

  /**
   * Adds a new child element of type UZZ and returns it.
   */
  public UZZ addElem_UZZ() {
    return (UZZ)_newSubElement(elemId_UZZ);
  }

  public void addElem_UZZ(UZZ elem) {
    addSubElement(elemId_UZZ, elem);
  }

  /**
   * Returns all UZZ sub elements; an empty array if there is none.
   */
  public UZZ[] getElems_UZZ() {
    Element[] generic = _getSubElementArray(elemId_UZZ);
    UZZ[] ret = new UZZ[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountUZZ() {
    return getSubElementCount(elemId_UZZ);
  }

  public UZZ getUZZAt(int index) {
    return (UZZ)_getSubElementAt(elemId_UZZ, index);
  }

  /**
   * Returns the value of the unique UZZ sub element, or null if it does not exist.
   */
  public String getValue_UZZ() throws XMLException {
    UZZ subElem = (UZZ)_getSubElement(elemId_UZZ);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique UZZ sub element, or null if it does not exist.
   */
  public UZZ getUZZ() throws XMLException {
    return (UZZ)_getSubElement(elemId_UZZ);
  }

  /**
   * Marks the sub element UZZ as pageable or not pageable (for all UM elements).
   */
  public static void setPageable_UZZ(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_UZZ, pagedElementIds)
        : removeInt(elemId_UZZ, pagedElementIds);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UM_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UM(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
