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
 * Represents the XML element CONTRL with the attributes ABSENDER_ADR, ABSENDER_ID,
 * ABSENDER_ID_TYP, AKTION, EMPFAENGER_ADR, EMPFAENGER_ID, EMPFAENGER_ID_TYP, FEHLER_CODE, MSG_REF,
 * POS_GRUPPE, POS_SEG, SERVICE_SEG_BEZ, VERSION, UNH_REF and the sub elements CONTRL_UCM.
 */
public class CONTRL extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ABSENDER_ADR = 0;
  public static final String attName_ABSENDER_ADR = "ABSENDER_ADR";
  public static final int att_ABSENDER_ID = 1;
  public static final String attName_ABSENDER_ID = "ABSENDER_ID";
  public static final int att_ABSENDER_ID_TYP = 2;
  public static final String attName_ABSENDER_ID_TYP = "ABSENDER_ID_TYP";
  public static final int att_AKTION = 3;
  public static final String attName_AKTION = "AKTION";
  public static final int att_EMPFAENGER_ADR = 4;
  public static final String attName_EMPFAENGER_ADR = "EMPFAENGER_ADR";
  public static final int att_EMPFAENGER_ID = 5;
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 6;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_FEHLER_CODE = 7;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_MSG_REF = 8;
  public static final String attName_MSG_REF = "MSG_REF";
  public static final int att_POS_GRUPPE = 9;
  public static final String attName_POS_GRUPPE = "POS_GRUPPE";
  public static final int att_POS_SEG = 10;
  public static final String attName_POS_SEG = "POS_SEG";
  public static final int att_SERVICE_SEG_BEZ = 11;
  public static final String attName_SERVICE_SEG_BEZ = "SERVICE_SEG_BEZ";
  public static final int att_VERSION = 12;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 13;
  public static final String attName_UNH_REF = "UNH_REF";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ADR
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID
    IDataFormatter.TEXT_FORMATTER,// ABSENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// AKTION
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ADR
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// FEHLER_CODE
    IDataFormatter.TEXT_FORMATTER,// MSG_REF
    IDataFormatter.TEXT_FORMATTER,// POS_GRUPPE
    IDataFormatter.TEXT_FORMATTER,// POS_SEG
    IDataFormatter.TEXT_FORMATTER,// SERVICE_SEG_BEZ
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ABSENDER_ADR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ABSENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ABSENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_AKTION, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_EMPFAENGER_ADR, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_FEHLER_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MSG_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_POS_GRUPPE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_POS_SEG, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SERVICE_SEG_BEZ, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CONTRL_UCM = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("CONTRL_UCM", 0, -1, ECOUNT_ElementType.CONTRL_UCM),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public CONTRL(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.CONTRL, elemFactory);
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

  public static final int getAttId_ABSENDER_ADR() {
    return att_ABSENDER_ADR;
  }

  /**
   * Returns the value of attribute ABSENDER_ADR.
   */
  public String getAtt_ABSENDER_ADR() { return _getAttribute(att_ABSENDER_ADR); }

  public void setAtt_ABSENDER_ADR(String value) throws ElementFormatException {
    _setAttribute(att_ABSENDER_ADR, value);
  }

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

  public static final int getAttId_AKTION() {
    return att_AKTION;
  }

  /**
   * Returns the value of attribute AKTION.
   */
  public String getAtt_AKTION() { return _getAttribute(att_AKTION); }

  public void setAtt_AKTION(String value) throws ElementFormatException {
    _setAttribute(att_AKTION, value);
  }

  public static final int getAttId_EMPFAENGER_ADR() {
    return att_EMPFAENGER_ADR;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ADR.
   */
  public String getAtt_EMPFAENGER_ADR() { return _getAttribute(att_EMPFAENGER_ADR); }

  public void setAtt_EMPFAENGER_ADR(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ADR, value);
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

  public static final int getAttId_FEHLER_CODE() {
    return att_FEHLER_CODE;
  }

  /**
   * Returns the value of attribute FEHLER_CODE.
   */
  public String getAtt_FEHLER_CODE() { return _getAttribute(att_FEHLER_CODE); }

  public void setAtt_FEHLER_CODE(String value) throws ElementFormatException {
    _setAttribute(att_FEHLER_CODE, value);
  }

  public static final int getAttId_MSG_REF() {
    return att_MSG_REF;
  }

  /**
   * Returns the value of attribute MSG_REF.
   */
  public String getAtt_MSG_REF() { return _getAttribute(att_MSG_REF); }

  public void setAtt_MSG_REF(String value) throws ElementFormatException {
    _setAttribute(att_MSG_REF, value);
  }

  public static final int getAttId_POS_GRUPPE() {
    return att_POS_GRUPPE;
  }

  /**
   * Returns the value of attribute POS_GRUPPE.
   */
  public String getAtt_POS_GRUPPE() { return _getAttribute(att_POS_GRUPPE); }

  public void setAtt_POS_GRUPPE(String value) throws ElementFormatException {
    _setAttribute(att_POS_GRUPPE, value);
  }

  public static final int getAttId_POS_SEG() {
    return att_POS_SEG;
  }

  /**
   * Returns the value of attribute POS_SEG.
   */
  public String getAtt_POS_SEG() { return _getAttribute(att_POS_SEG); }

  public void setAtt_POS_SEG(String value) throws ElementFormatException {
    _setAttribute(att_POS_SEG, value);
  }

  public static final int getAttId_SERVICE_SEG_BEZ() {
    return att_SERVICE_SEG_BEZ;
  }

  /**
   * Returns the value of attribute SERVICE_SEG_BEZ.
   */
  public String getAtt_SERVICE_SEG_BEZ() { return _getAttribute(att_SERVICE_SEG_BEZ); }

  public void setAtt_SERVICE_SEG_BEZ(String value) throws ElementFormatException {
    _setAttribute(att_SERVICE_SEG_BEZ, value);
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

  //--- Sub Elements ---

  public static final int getElemId_CONTRL_UCM() {
    return elemId_CONTRL_UCM;
  }

  /**
   * Adds a new child element of type CONTRL_UCM and returns it.
   */
  public CONTRL_UCM addElem_CONTRL_UCM() {
    return (CONTRL_UCM)_newSubElement(elemId_CONTRL_UCM);
  }

  public void addElem_CONTRL_UCM(CONTRL_UCM elem) {
    addSubElement(elemId_CONTRL_UCM, elem);
  }

  /**
   * Returns all CONTRL_UCM sub elements; an empty array if there is none.
   */
  public CONTRL_UCM[] getElems_CONTRL_UCM() {
    Element[] generic = _getSubElementArray(elemId_CONTRL_UCM);
    CONTRL_UCM[] ret = new CONTRL_UCM[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCONTRL_UCM() {
    return getSubElementCount(elemId_CONTRL_UCM);
  }

  public CONTRL_UCM getCONTRL_UCMAt(int index) {
    return (CONTRL_UCM)_getSubElementAt(elemId_CONTRL_UCM, index);
  }

  /**
   * Returns the value of the unique CONTRL_UCM sub element, or null if it does not exist.
   */
  public String getValue_CONTRL_UCM() throws XMLException {
    CONTRL_UCM subElem = (CONTRL_UCM)_getSubElement(elemId_CONTRL_UCM);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CONTRL_UCM sub element, or null if it does not exist.
   */
  public CONTRL_UCM getCONTRL_UCM() throws XMLException {
    return (CONTRL_UCM)_getSubElement(elemId_CONTRL_UCM);
  }

  /**
   * Marks the sub element CONTRL_UCM as pageable or not pageable (for all CONTRL elements).
   */
  public static void setPageable_CONTRL_UCM(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_CONTRL_UCM, pagedElementIds)
        : removeInt(elemId_CONTRL_UCM, pagedElementIds);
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
      ecount_Handler.handle_CONTRL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_CONTRL(this);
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
