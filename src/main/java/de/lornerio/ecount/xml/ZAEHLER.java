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
 * Represents the XML element ZAEHLER with the attributes ABLESEZEITPUNKT, ANFANG_ENDE,
 * EIGENTUMSNR, ERFASSUNGSART, GERAETENR, GRUND, KONFIGURATIONS_ID, VERANTWORTLICHER, ZAEHLERNR,
 * ANZAHL_ZAEHLWERKE, FK_ID1, FK_ID2, FK_ID3, FK_ID4, GRP_MERKMAL and the sub elements
 * ZAEHLERSTAND, LIN_IDENT.
 */
public class ZAEHLER extends Abstract_ECOUNT_Element implements ECOUNT_Element, LinElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLER";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABLESEZEITPUNKT = 0;
  public static final String attName_ABLESEZEITPUNKT = "ABLESEZEITPUNKT";
  public static final int att_ANFANG_ENDE = 1;
  public static final String attName_ANFANG_ENDE = "ANFANG_ENDE";
  public static final int att_EIGENTUMSNR = 2;
  public static final String attName_EIGENTUMSNR = "EIGENTUMSNR";
  public static final int att_ERFASSUNGSART = 3;
  public static final String attName_ERFASSUNGSART = "ERFASSUNGSART";
  public static final int att_GERAETENR = 4;
  public static final String attName_GERAETENR = "GERAETENR";
  public static final int att_GRUND = 5;
  public static final String attName_GRUND = "GRUND";
  public static final int att_KONFIGURATIONS_ID = 6;
  public static final String attName_KONFIGURATIONS_ID = "KONFIGURATIONS_ID";
  public static final int att_VERANTWORTLICHER = 7;
  public static final String attName_VERANTWORTLICHER = "VERANTWORTLICHER";
  public static final int att_ZAEHLERNR = 8;
  public static final String attName_ZAEHLERNR = "ZAEHLERNR";
  public static final int att_ANZAHL_ZAEHLWERKE = 9;
  public static final String attName_ANZAHL_ZAEHLWERKE = "ANZAHL_ZAEHLWERKE";
  public static final int att_FK_ID1 = 10;
  public static final String attName_FK_ID1 = "FK_ID1";
  public static final int att_FK_ID2 = 11;
  public static final String attName_FK_ID2 = "FK_ID2";
  public static final int att_FK_ID3 = 12;
  public static final String attName_FK_ID3 = "FK_ID3";
  public static final int att_FK_ID4 = 13;
  public static final String attName_FK_ID4 = "FK_ID4";
  public static final int att_GRP_MERKMAL = 14;
  public static final String attName_GRP_MERKMAL = "GRP_MERKMAL";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABLESEZEITPUNKT
    IDataFormatter.TEXT_FORMATTER,// ANFANG_ENDE
    IDataFormatter.TEXT_FORMATTER,// EIGENTUMSNR
    IDataFormatter.TEXT_FORMATTER,// ERFASSUNGSART
    IDataFormatter.TEXT_FORMATTER,// GERAETENR
    IDataFormatter.TEXT_FORMATTER,// GRUND
    IDataFormatter.TEXT_FORMATTER,// KONFIGURATIONS_ID
    IDataFormatter.TEXT_FORMATTER,// VERANTWORTLICHER
    IDataFormatter.TEXT_FORMATTER,// ZAEHLERNR
    IDataFormatter.TEXT_FORMATTER,// ANZAHL_ZAEHLWERKE
    IDataFormatter.TEXT_FORMATTER,// FK_ID1
    IDataFormatter.TEXT_FORMATTER,// FK_ID2
    IDataFormatter.TEXT_FORMATTER,// FK_ID3
    IDataFormatter.TEXT_FORMATTER,// FK_ID4
    IDataFormatter.TEXT_FORMATTER,// GRP_MERKMAL
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABLESEZEITPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ANFANG_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_EIGENTUMSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ERFASSUNGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_GERAETENR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_GRUND, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_KONFIGURATIONS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_VERANTWORTLICHER, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_ZAEHLERNR, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ANZAHL_ZAEHLWERKE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_FK_ID1, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_FK_ID2, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_FK_ID3, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_FK_ID4, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_GRP_MERKMAL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLERSTAND = 0;
  public static final int elemId_LIN_IDENT = 1;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ZAEHLERSTAND", 0, -1, ECOUNT_ElementType.ZAEHLERSTAND),
    new ECOUNT_ElementDefinition("LIN_IDENT", 0, -1, ECOUNT_ElementType.LIN_IDENT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLER() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ZAEHLER(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLER(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ZAEHLER, elemFactory);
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

  public static final int getAttId_ABLESEZEITPUNKT() {
    return att_ABLESEZEITPUNKT;
  }

  /**
   * Returns the value of attribute ABLESEZEITPUNKT.
   */
  public String getAtt_ABLESEZEITPUNKT() { return _getAttribute(att_ABLESEZEITPUNKT); }

  public void setAtt_ABLESEZEITPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEZEITPUNKT, value);
  }

  public static final int getAttId_ANFANG_ENDE() {
    return att_ANFANG_ENDE;
  }

  /**
   * Returns the value of attribute ANFANG_ENDE.
   */
  public String getAtt_ANFANG_ENDE() { return _getAttribute(att_ANFANG_ENDE); }

  public void setAtt_ANFANG_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ANFANG_ENDE, value);
  }

  public static final int getAttId_EIGENTUMSNR() {
    return att_EIGENTUMSNR;
  }

  /**
   * Returns the value of attribute EIGENTUMSNR.
   */
  public String getAtt_EIGENTUMSNR() { return _getAttribute(att_EIGENTUMSNR); }

  public void setAtt_EIGENTUMSNR(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUMSNR, value);
  }

  public static final int getAttId_ERFASSUNGSART() {
    return att_ERFASSUNGSART;
  }

  /**
   * Returns the value of attribute ERFASSUNGSART.
   */
  public String getAtt_ERFASSUNGSART() { return _getAttribute(att_ERFASSUNGSART); }

  public void setAtt_ERFASSUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_ERFASSUNGSART, value);
  }

  public static final int getAttId_GERAETENR() {
    return att_GERAETENR;
  }

  /**
   * Returns the value of attribute GERAETENR.
   */
  public String getAtt_GERAETENR() { return _getAttribute(att_GERAETENR); }

  public void setAtt_GERAETENR(String value) throws ElementFormatException {
    _setAttribute(att_GERAETENR, value);
  }

  public static final int getAttId_GRUND() {
    return att_GRUND;
  }

  /**
   * Returns the value of attribute GRUND.
   */
  public String getAtt_GRUND() { return _getAttribute(att_GRUND); }

  public void setAtt_GRUND(String value) throws ElementFormatException {
    _setAttribute(att_GRUND, value);
  }

  public static final int getAttId_KONFIGURATIONS_ID() {
    return att_KONFIGURATIONS_ID;
  }

  /**
   * Returns the value of attribute KONFIGURATIONS_ID.
   */
  public String getAtt_KONFIGURATIONS_ID() { return _getAttribute(att_KONFIGURATIONS_ID); }

  public void setAtt_KONFIGURATIONS_ID(String value) throws ElementFormatException {
    _setAttribute(att_KONFIGURATIONS_ID, value);
  }

  public static final int getAttId_VERANTWORTLICHER() {
    return att_VERANTWORTLICHER;
  }

  /**
   * Returns the value of attribute VERANTWORTLICHER.
   */
  public String getAtt_VERANTWORTLICHER() { return _getAttribute(att_VERANTWORTLICHER); }

  public void setAtt_VERANTWORTLICHER(String value) throws ElementFormatException {
    _setAttribute(att_VERANTWORTLICHER, value);
  }

  public static final int getAttId_ZAEHLERNR() {
    return att_ZAEHLERNR;
  }

  /**
   * Returns the value of attribute ZAEHLERNR.
   */
  public String getAtt_ZAEHLERNR() { return _getAttribute(att_ZAEHLERNR); }

  public void setAtt_ZAEHLERNR(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLERNR, value);
  }

  public static final int getAttId_ANZAHL_ZAEHLWERKE() {
    return att_ANZAHL_ZAEHLWERKE;
  }

  /**
   * Returns the value of attribute ANZAHL_ZAEHLWERKE.
   */
  public String getAtt_ANZAHL_ZAEHLWERKE() { return _getAttribute(att_ANZAHL_ZAEHLWERKE); }

  public void setAtt_ANZAHL_ZAEHLWERKE(String value) throws ElementFormatException {
    _setAttribute(att_ANZAHL_ZAEHLWERKE, value);
  }

  public static final int getAttId_FK_ID1() {
    return att_FK_ID1;
  }

  /**
   * Returns the value of attribute FK_ID1.
   */
  public String getAtt_FK_ID1() { return _getAttribute(att_FK_ID1); }

  public void setAtt_FK_ID1(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID1, value);
  }

  public static final int getAttId_FK_ID2() {
    return att_FK_ID2;
  }

  /**
   * Returns the value of attribute FK_ID2.
   */
  public String getAtt_FK_ID2() { return _getAttribute(att_FK_ID2); }

  public void setAtt_FK_ID2(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID2, value);
  }

  public static final int getAttId_FK_ID3() {
    return att_FK_ID3;
  }

  /**
   * Returns the value of attribute FK_ID3.
   */
  public String getAtt_FK_ID3() { return _getAttribute(att_FK_ID3); }

  public void setAtt_FK_ID3(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID3, value);
  }

  public static final int getAttId_FK_ID4() {
    return att_FK_ID4;
  }

  /**
   * Returns the value of attribute FK_ID4.
   */
  public String getAtt_FK_ID4() { return _getAttribute(att_FK_ID4); }

  public void setAtt_FK_ID4(String value) throws ElementFormatException {
    _setAttribute(att_FK_ID4, value);
  }

  public static final int getAttId_GRP_MERKMAL() {
    return att_GRP_MERKMAL;
  }

  /**
   * Returns the value of attribute GRP_MERKMAL.
   */
  public String getAtt_GRP_MERKMAL() { return _getAttribute(att_GRP_MERKMAL); }

  public void setAtt_GRP_MERKMAL(String value) throws ElementFormatException {
    _setAttribute(att_GRP_MERKMAL, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ZAEHLERSTAND() {
    return elemId_ZAEHLERSTAND;
  }

  /**
   * Adds a new child element of type ZAEHLERSTAND and returns it.
   */
  public ZAEHLERSTAND addElem_ZAEHLERSTAND() {
    return (ZAEHLERSTAND)_newSubElement(elemId_ZAEHLERSTAND);
  }

  public void addElem_ZAEHLERSTAND(ZAEHLERSTAND elem) {
    addSubElement(elemId_ZAEHLERSTAND, elem);
  }

  /**
   * Returns all ZAEHLERSTAND sub elements; an empty array if there is none.
   */
  public ZAEHLERSTAND[] getElems_ZAEHLERSTAND() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERSTAND);
    ZAEHLERSTAND[] ret = new ZAEHLERSTAND[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERSTAND() {
    return getSubElementCount(elemId_ZAEHLERSTAND);
  }

  public ZAEHLERSTAND getZAEHLERSTANDAt(int index) {
    return (ZAEHLERSTAND)_getSubElementAt(elemId_ZAEHLERSTAND, index);
  }

  /**
   * Returns the value of the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERSTAND() throws XMLException {
    ZAEHLERSTAND subElem = (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public ZAEHLERSTAND getZAEHLERSTAND() throws XMLException {
    return (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
  }

  /**
   * Marks the sub element ZAEHLERSTAND as pageable or not pageable (for all ZAEHLER elements).
   */
  public static void setPageable_ZAEHLERSTAND(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLERSTAND, pagedElementIds)
        : removeInt(elemId_ZAEHLERSTAND, pagedElementIds);
  }

  public static final int getElemId_LIN_IDENT() {
    return elemId_LIN_IDENT;
  }

  /**
   * Adds a new child element of type LIN_IDENT and returns it.
   */
  public LIN_IDENT addElem_LIN_IDENT() {
    return (LIN_IDENT)_newSubElement(elemId_LIN_IDENT);
  }

  public void addElem_LIN_IDENT(LIN_IDENT elem) {
    addSubElement(elemId_LIN_IDENT, elem);
  }

  /**
   * Returns all LIN_IDENT sub elements; an empty array if there is none.
   */
  public LIN_IDENT[] getElems_LIN_IDENT() {
    Element[] generic = _getSubElementArray(elemId_LIN_IDENT);
    LIN_IDENT[] ret = new LIN_IDENT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountLIN_IDENT() {
    return getSubElementCount(elemId_LIN_IDENT);
  }

  public LIN_IDENT getLIN_IDENTAt(int index) {
    return (LIN_IDENT)_getSubElementAt(elemId_LIN_IDENT, index);
  }

  /**
   * Returns the value of the unique LIN_IDENT sub element, or null if it does not exist.
   */
  public String getValue_LIN_IDENT() throws XMLException {
    LIN_IDENT subElem = (LIN_IDENT)_getSubElement(elemId_LIN_IDENT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique LIN_IDENT sub element, or null if it does not exist.
   */
  public LIN_IDENT getLIN_IDENT() throws XMLException {
    return (LIN_IDENT)_getSubElement(elemId_LIN_IDENT);
  }

  /**
   * Marks the sub element LIN_IDENT as pageable or not pageable (for all ZAEHLER elements).
   */
  public static void setPageable_LIN_IDENT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_LIN_IDENT, pagedElementIds)
        : removeInt(elemId_LIN_IDENT, pagedElementIds);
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
      ecount_Handler.handle_ZAEHLER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZAEHLER(this);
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
