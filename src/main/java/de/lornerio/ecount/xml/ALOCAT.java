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
 * Represents the XML element ALOCAT with the attributes ABSENDER_ID, ABSENDER_ID_TYP,
 * ABSENDER_ROLLE, ALOCAT_TYPE, BGM_REF, CLEARING_NR, DOC_DATE, EMPFAENGER_ID, EMPFAENGER_ID_TYP,
 * EMPFAENGER_ROLLE, PRUEF_IDENTIFIKATOR, UNH_REF, VERSION, VERTRAG, VTR_TYP, DOC_FUNCT and the sub
 * elements ZAEHLPUNKT.
 */
public class ALOCAT extends Abstract_ECOUNT_Element implements ECOUNT_Element, ZAEHLPUNKT_ParentElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ALOCAT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSENDER_ID = 0;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  public static final int att_ABSENDER_ID_TYP = 1;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_ABSENDER_ROLLE = 2;
  public static final String attName_ABSENDER_ROLLE = "ABSENDER_ROLLE";
  public static final int att_ALOCAT_TYPE = 3;
  public static final String attName_ALOCAT_TYPE = "ALOCAT_TYPE";
  public static final int att_BGM_REF = 4;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_CLEARING_NR = 5;
  public static final String attName_CLEARING_NR = "CLEARING_NR";
  public static final int att_DOC_DATE = 6;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_EMPFAENGER_ID = 7;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 8;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_EMPFAENGER_ROLLE = 9;
  public static final String attName_EMPFAENGER_ROLLE = "EMPFAENGER_ROLLE";
  public static final int att_PRUEF_IDENTIFIKATOR = 10;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_UNH_REF = 11;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_VERSION = 12;
  public static final String attName_VERSION = "VERSION";
  public static final int att_VERTRAG = 13;
  public static final String attName_VERTRAG = "VERTRAG";
  public static final int att_VTR_TYP = 14;
  public static final String attName_VTR_TYP = "VTR_TYP";
  public static final int att_DOC_FUNCT = 15;
  public static final String attName_DOC_FUNCT = "DOC_FUNCT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_TYPE
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// CLEARING_NR
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ROLLE
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// VERTRAG
    IDataFormatter.TEXT_FORMATTER,// VTR_TYP
    IDataFormatter.TEXT_FORMATTER,// DOC_FUNCT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABSENDER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ALOCAT_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_CLEARING_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EMPFAENGER_ROLLE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_VERTRAG, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_VTR_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_DOC_FUNCT, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLPUNKT = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNT_ElementType.ZAEHLPUNKT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ALOCAT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ALOCAT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ALOCAT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ALOCAT, elemFactory);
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

  public static final int getAttId_ABSENDER_ID() {
    return att_ABSENDER_ID;
  }

  /**
   * Returns the value of attribute ABSENDER_ID.
   */
  public String getAtt_ABSENDER_ID() { return _getAttribute(att_ABSENDER_ID); }

  public void setAtt_ABSENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ID, value);
  }

  public static final int getAttId_ABSENDER_ID_TYP() {
    return att_ABSENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute ABSENDER_ID_TYP.
   */
  public String getAtt_ABSENDER_ID_TYP() { return _getAttribute(att_ABSENDER_ID_TYP); }

  public void setAtt_ABSENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ID_TYP, value);
  }

  public static final int getAttId_ABSENDER_ROLLE() {
    return att_ABSENDER_ROLLE;
  }

  /**
   * Returns the value of attribute ABSENDER_ROLLE.
   */
  public String getAtt_ABSENDER_ROLLE() { return _getAttribute(att_ABSENDER_ROLLE); }

  public void setAtt_ABSENDER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ROLLE, value);
  }

  public static final int getAttId_ALOCAT_TYPE() {
    return att_ALOCAT_TYPE;
  }

  /**
   * Returns the value of attribute ALOCAT_TYPE.
   */
  public String getAtt_ALOCAT_TYPE() { return _getAttribute(att_ALOCAT_TYPE); }

  public void setAtt_ALOCAT_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_TYPE, value);
  }

  public static final int getAttId_BGM_REF() {
    return att_BGM_REF;
  }

  /**
   * Returns the value of attribute BGM_REF.
   */
  public String getAtt_BGM_REF() { return _getAttribute(att_BGM_REF); }

  public void setAtt_BGM_REF(String value) throws ElementFormatException {
    _setAttribute(att_BGM_REF, value);
  }

  public static final int getAttId_CLEARING_NR() {
    return att_CLEARING_NR;
  }

  /**
   * Returns the value of attribute CLEARING_NR.
   */
  public String getAtt_CLEARING_NR() { return _getAttribute(att_CLEARING_NR); }

  public void setAtt_CLEARING_NR(String value) throws ElementFormatException {
    _setAttribute(att_CLEARING_NR, value);
  }

  public static final int getAttId_DOC_DATE() {
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_EMPFAENGER_ID() {
    return att_EMPFAENGER_ID;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID.
   */
  public String getAtt_EMPFAENGER_ID() { return _getAttribute(att_EMPFAENGER_ID); }

  public void setAtt_EMPFAENGER_ID(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID, value);
  }

  public static final int getAttId_EMPFAENGER_ID_TYP() {
    return att_EMPFAENGER_ID_TYP;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID_TYP.
   */
  public String getAtt_EMPFAENGER_ID_TYP() { return _getAttribute(att_EMPFAENGER_ID_TYP); }

  public void setAtt_EMPFAENGER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID_TYP, value);
  }

  public static final int getAttId_EMPFAENGER_ROLLE() {
    return att_EMPFAENGER_ROLLE;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ROLLE.
   */
  public String getAtt_EMPFAENGER_ROLLE() { return _getAttribute(att_EMPFAENGER_ROLLE); }

  public void setAtt_EMPFAENGER_ROLLE(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ROLLE, value);
  }

  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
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

  public static final int getAttId_VERTRAG() {
    return att_VERTRAG;
  }

  /**
   * Returns the value of attribute VERTRAG.
   */
  public String getAtt_VERTRAG() { return _getAttribute(att_VERTRAG); }

  public void setAtt_VERTRAG(String value) throws ElementFormatException {
    _setAttribute(att_VERTRAG, value);
  }

  public static final int getAttId_VTR_TYP() {
    return att_VTR_TYP;
  }

  /**
   * Returns the value of attribute VTR_TYP.
   */
  public String getAtt_VTR_TYP() { return _getAttribute(att_VTR_TYP); }

  public void setAtt_VTR_TYP(String value) throws ElementFormatException {
    _setAttribute(att_VTR_TYP, value);
  }

  public static final int getAttId_DOC_FUNCT() {
    return att_DOC_FUNCT;
  }

  /**
   * Returns the value of attribute DOC_FUNCT.
   */
  public String getAtt_DOC_FUNCT() { return _getAttribute(att_DOC_FUNCT); }

  public void setAtt_DOC_FUNCT(String value) throws ElementFormatException {
    _setAttribute(att_DOC_FUNCT, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_ZAEHLPUNKT() {
    return elemId_ZAEHLPUNKT;
  }

  /**
   * Adds a new child element of type ZAEHLPUNKT and returns it.
   */
  public ZAEHLPUNKT addElem_ZAEHLPUNKT() {
    return (ZAEHLPUNKT)_newSubElement(elemId_ZAEHLPUNKT);
  }

  public void addElem_ZAEHLPUNKT(ZAEHLPUNKT elem) {
    addSubElement(elemId_ZAEHLPUNKT, elem);
  }

  /**
   * Returns all ZAEHLPUNKT sub elements; an empty array if there is none.
   */
  public ZAEHLPUNKT[] getElems_ZAEHLPUNKT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLPUNKT);
    ZAEHLPUNKT[] ret = new ZAEHLPUNKT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLPUNKT() {
    return getSubElementCount(elemId_ZAEHLPUNKT);
  }

  public ZAEHLPUNKT getZAEHLPUNKTAt(int index) {
    return (ZAEHLPUNKT)_getSubElementAt(elemId_ZAEHLPUNKT, index);
  }

  /**
   * Returns the value of the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLPUNKT() throws XMLException {
    ZAEHLPUNKT subElem = (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLPUNKT sub element, or null if it does not exist.
   */
  public ZAEHLPUNKT getZAEHLPUNKT() throws XMLException {
    return (ZAEHLPUNKT)_getSubElement(elemId_ZAEHLPUNKT);
  }

  /**
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all ALOCAT elements).
   */
  public static void setPageable_ZAEHLPUNKT(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_ZAEHLPUNKT, pagedElementIds)
        : removeInt(elemId_ZAEHLPUNKT, pagedElementIds);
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
      ecount_Handler.handle_ALOCAT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ALOCAT(this);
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
