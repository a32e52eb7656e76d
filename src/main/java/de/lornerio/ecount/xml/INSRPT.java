package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import java.math.BigDecimal;

/**
 * Represents the XML element INSRPT with the attributes ID, VERSION, UNH_ID, MSG_TYPE, DOC_ID,
 * DOC_DATE, SENDER_ID, SENDER_ID_TYP, RECEIVER_ID, RECEIVER_ID_TYP and the sub elements
 * INSRPT_MELD.
 */
public class INSRPT extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INSRPT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.ELEM_ONLY;
  private static final IDataFormatter contentFormatter = null;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_VERSION = 1;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_ID = 2;
  public static final String attName_UNH_ID = "UNH_ID";
  public static final int att_MSG_TYPE = 3;
  public static final String attName_MSG_TYPE = "MSG_TYPE";
  public static final int att_DOC_ID = 4;
  public static final String attName_DOC_ID = "DOC_ID";
  public static final int att_DOC_DATE = 5;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_SENDER_ID = 6;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 7;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_RECEIVER_ID = 8;
  public static final String attName_RECEIVER_ID = "RECEIVER_ID";
  public static final int att_RECEIVER_ID_TYP = 9;
  public static final String attName_RECEIVER_ID_TYP = "RECEIVER_ID_TYP";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_ID
    IDataFormatter.TEXT_FORMATTER,// MSG_TYPE
    IDataFormatter.TEXT_FORMATTER,// DOC_ID
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID
    IDataFormatter.TEXT_FORMATTER,// RECEIVER_ID_TYP
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_UNH_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MSG_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DOC_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_RECEIVER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_RECEIVER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_INSRPT_MELD = 0;

  private static final ElementDefinition2[] elemDefs = {
    new ECOUNT_ElementDefinition("INSRPT_MELD", 0, -1, ECOUNT_ElementType.INSRPT_MELD),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INSRPT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INSRPT(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INSRPT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.INSRPT, elemFactory);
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

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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

  public static final int getAttId_MSG_TYPE() {
    return att_MSG_TYPE;
  }

  /**
   * Returns the value of attribute MSG_TYPE.
   */
  public String getAtt_MSG_TYPE() { return _getAttribute(att_MSG_TYPE); }

  public void setAtt_MSG_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_MSG_TYPE, value);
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

  //--- Sub Elements ---

  public static final int getElemId_INSRPT_MELD() {
    return elemId_INSRPT_MELD;
  }

  /**
   * Adds a new child element of type INSRPT_MELD and returns it.
   */
  public INSRPT_MELD addElem_INSRPT_MELD() {
    return (INSRPT_MELD)_newSubElement(elemId_INSRPT_MELD);
  }

  public void addElem_INSRPT_MELD(INSRPT_MELD elem) {
    addSubElement(elemId_INSRPT_MELD, elem);
  }

  /**
   * Returns all INSRPT_MELD sub elements; an empty array if there is none.
   */
  public INSRPT_MELD[] getElems_INSRPT_MELD() {
    Element[] generic = _getSubElementArray(elemId_INSRPT_MELD);
    INSRPT_MELD[] ret = new INSRPT_MELD[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountINSRPT_MELD() {
    return getSubElementCount(elemId_INSRPT_MELD);
  }

  public INSRPT_MELD getINSRPT_MELDAt(int index) {
    return (INSRPT_MELD)_getSubElementAt(elemId_INSRPT_MELD, index);
  }

  /**
   * Returns the value of the unique INSRPT_MELD sub element, or null if it does not exist.
   */
  public String getValue_INSRPT_MELD() throws XMLException {
    INSRPT_MELD subElem = (INSRPT_MELD)_getSubElement(elemId_INSRPT_MELD);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique INSRPT_MELD sub element, or null if it does not exist.
   */
  public INSRPT_MELD getINSRPT_MELD() throws XMLException {
    return (INSRPT_MELD)_getSubElement(elemId_INSRPT_MELD);
  }

  /**
   * Marks the sub element INSRPT_MELD as pageable or not pageable (for all INSRPT elements).
   */
  public static void setPageable_INSRPT_MELD(boolean pageable) {
    pagedElementIds = (pageable) ? addInt(elemId_INSRPT_MELD, pagedElementIds)
        : removeInt(elemId_INSRPT_MELD, pagedElementIds);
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
      ecount_Handler.handle_INSRPT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INSRPT(this);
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
