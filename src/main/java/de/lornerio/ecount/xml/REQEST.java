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
 * Represents the XML element REQEST with the attributes RECEIVER_ID, SENDER_ID, VTR_NUM,
 * REQEST_VERSION, UNH_ID, DOC_ID, DOC_TYPE, DOC_DATE, VALID_FROM, VALID_TO, VTR_GRP, SVC_VTR,
 * SENDER_ID_TYP, SENDER_ROLE, RECEIVER_ID_TYP, RECEIVER_ROLE and the sub elements ZAEHLPUNKT.
 */
public class REQEST extends Abstract_ECOUNT_Element implements ECOUNT_Element, ZAEHLPUNKT_ParentElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQEST";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_RECEIVER_ID = 0;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_SENDER_ID = 1;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_VTR_NUM = 2;
  public static final String attName_VTR_NUM = "VTR_NUM";
  public static final int att_REQEST_VERSION = 3;
  public static final String attName_REQEST_VERSION = "REQEST_VERSION";
  public static final int att_UNH_ID = 4;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_DOC_ID = 5;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_DOC_TYPE = 6;
  public static final String attName_DOC_TYPE = "DOC_TYPE";
  public static final int att_DOC_DATE = 7;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_VALID_FROM = 8;
  public static final String attName_VALID_FROM = "VALID_FROM";
  public static final int att_VALID_TO = 9;
  public static final String attName_VALID_TO = "VALID_TO";
  public static final int att_VTR_GRP = 10;
  public static final String attName_VTR_GRP = "VTR_GRP";
  public static final int att_SVC_VTR = 11;
  public static final String attName_SVC_VTR = "SVC_VTR";
  public static final int att_SENDER_ID_TYP = 12;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_SENDER_ROLE = 13;
  public static final String attName_SENDER_ROLE = "SENDER_ROLE";
  public static final int att_RECEIVER_ID_TYP = 14;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";
  public static final int att_RECEIVER_ROLE = 15;
  public static final String attName_RECEIVER_ROLE = "RECEIVER_ROLE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// VTR_NUM
    IDataFormatter.TEXT_FORMATTER,// REQEST_VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// VALID_FROM
    IDataFormatter.TEXT_FORMATTER,// VALID_TO
    IDataFormatter.TEXT_FORMATTER,// VTR_GRP
    IDataFormatter.TEXT_FORMATTER,// SVC_VTR
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// SENDER_ROLE
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ROLE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_VTR_NUM, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REQEST_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_DOC_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_VALID_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_VALID_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_VTR_GRP, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_SVC_VTR, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_SENDER_ROLE, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_RECEIVER_ROLE, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLPUNKT = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("ZAEHLPUNKT", 0, -1, ECOUNT_ElementType.ZAEHLPUNKT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQEST() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQEST(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQEST(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.REQEST, elemFactory);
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

  public static final int getAttId_RECEIVER_ID() {
    return att_RECEIVER_ID;
  }

  /**
   * Returns the value of attribute RECEIVER_ID.
   */
  public String getAtt_RECEIVER_ID() { return _getAttribute(att_RECEIVER_ID); }

  public void setAtt_RECEIVER_ID(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID, value);
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_VTR_NUM() {
    return att_VTR_NUM;
  }

  /**
   * Returns the value of attribute VTR_NUM.
   */
  public String getAtt_VTR_NUM() { return _getAttribute(att_VTR_NUM); }

  public void setAtt_VTR_NUM(String value) throws ElementFormatException {
    _setAttribute(att_VTR_NUM, value);
  }

  public static final int getAttId_REQEST_VERSION() {
    return att_REQEST_VERSION;
  }

  /**
   * Returns the value of attribute REQEST_VERSION.
   */
  public String getAtt_REQEST_VERSION() { return _getAttribute(att_REQEST_VERSION); }

  public void setAtt_REQEST_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_REQEST_VERSION, value);
  }

  public static final int getAttId_UNH_ID() {
    return att_UNH_ID;
  }

  /**
   * Returns the value of attribute UNH_ID.
   */
  public String getAtt_UNH_ID() { return _getAttribute(att_UNH_ID); }

  public void setAtt_UNH_ID(String value) throws ElementFormatException {
    _setAttribute(att_UNH_ID, value);
  }

  public static final int getAttId_DOC_ID() {
    return att_DOC_ID;
  }

  /**
   * Returns the value of attribute DOC_ID.
   */
  public String getAtt_DOC_ID() { return _getAttribute(att_DOC_ID); }

  public void setAtt_DOC_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOC_ID, value);
  }

  public static final int getAttId_DOC_TYPE() {
    return att_DOC_TYPE;
  }

  /**
   * Returns the value of attribute DOC_TYPE.
   */
  public String getAtt_DOC_TYPE() { return _getAttribute(att_DOC_TYPE); }

  public void setAtt_DOC_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_TYPE, value);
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

  public static final int getAttId_VALID_FROM() {
    return att_VALID_FROM;
  }

  /**
   * Returns the value of attribute VALID_FROM.
   */
  public String getAtt_VALID_FROM() { return _getAttribute(att_VALID_FROM); }

  public void setAtt_VALID_FROM(String value) throws ElementFormatException {
    _setAttribute(att_VALID_FROM, value);
  }

  public static final int getAttId_VALID_TO() {
    return att_VALID_TO;
  }

  /**
   * Returns the value of attribute VALID_TO.
   */
  public String getAtt_VALID_TO() { return _getAttribute(att_VALID_TO); }

  public void setAtt_VALID_TO(String value) throws ElementFormatException {
    _setAttribute(att_VALID_TO, value);
  }

  public static final int getAttId_VTR_GRP() {
    return att_VTR_GRP;
  }

  /**
   * Returns the value of attribute VTR_GRP.
   */
  public String getAtt_VTR_GRP() { return _getAttribute(att_VTR_GRP); }

  public void setAtt_VTR_GRP(String value) throws ElementFormatException {
    _setAttribute(att_VTR_GRP, value);
  }

  public static final int getAttId_SVC_VTR() {
    return att_SVC_VTR;
  }

  /**
   * Returns the value of attribute SVC_VTR.
   */
  public String getAtt_SVC_VTR() { return _getAttribute(att_SVC_VTR); }

  public void setAtt_SVC_VTR(String value) throws ElementFormatException {
    _setAttribute(att_SVC_VTR, value);
  }

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_SENDER_ROLE() {
    return att_SENDER_ROLE;
  }

  /**
   * Returns the value of attribute SENDER_ROLE.
   */
  public String getAtt_SENDER_ROLE() { return _getAttribute(att_SENDER_ROLE); }

  public void setAtt_SENDER_ROLE(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ROLE, value);
  }

  public static final int getAttId_RECEIVER_ID_TYP() {
    return att_RECEIVER_ID_TYP;
  }

  /**
   * Returns the value of attribute RECEIVER_ID_TYP.
   */
  public String getAtt_RECEIVER_ID_TYP() { return _getAttribute(att_RECEIVER_ID_TYP); }

  public void setAtt_RECEIVER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ID_TYP, value);
  }

  public static final int getAttId_RECEIVER_ROLE() {
    return att_RECEIVER_ROLE;
  }

  /**
   * Returns the value of attribute RECEIVER_ROLE.
   */
  public String getAtt_RECEIVER_ROLE() { return _getAttribute(att_RECEIVER_ROLE); }

  public void setAtt_RECEIVER_ROLE(String value) throws ElementFormatException {
    _setAttribute(att_RECEIVER_ROLE, value);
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
   * Marks the sub element ZAEHLPUNKT as pageable or not pageable (for all REQEST elements).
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
      ecount_Handler.handle_REQEST_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQEST(this);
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
