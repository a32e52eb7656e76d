package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element MESSAGE with the attributes CONTR_AGENCY, DATE, DESCRIPTION,
 * RELEASE, REVISION, STATUS, TYPE, VERSION and the sub elements SEGMENT_GROUP, SEGMENT_REF.
 */
public class MESSAGE extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MESSAGE";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_CONTR_AGENCY = 0;
  public static final String attName_CONTR_AGENCY = "CONTR_AGENCY";
  public static final int att_DATE = 1;
  public static final String attName_DATE = "DATE";
  public static final int att_DESCRIPTION = 2;
  public static final String attName_DESCRIPTION = "DESCRIPTION";
  public static final int att_RELEASE = 3;
  public static final String attName_RELEASE = "RELEASE";
  public static final int att_REVISION = 4;
  public static final String attName_REVISION = "REVISION";
  public static final int att_STATUS = 5;
  public static final String attName_STATUS = "STATUS";
  public static final int att_TYPE = 6;
  public static final String attName_TYPE = "TYPE";
  public static final int att_VERSION = 7;
  public static final String attName_VERSION = "VERSION";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_CONTR_AGENCY, 0),
    new AttributeDefinition(attName_DATE, 0),
    new AttributeDefinition(attName_DESCRIPTION, 0),
    new AttributeDefinition(attName_RELEASE, 0),
    new AttributeDefinition(attName_REVISION, 0),
    new AttributeDefinition(attName_STATUS, 0),
    new AttributeDefinition(attName_TYPE, 0),
    new AttributeDefinition(attName_VERSION, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_SEGMENT_GROUP = 0;
  public static final int elemId_SEGMENT_REF = 1;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_DICTIONARY_ElementDefinition("SEGMENT_GROUP", 0, -1, EDIFACT_DICTIONARY_ElementType.SEGMENT_GROUP),
    new EDIFACT_DICTIONARY_ElementDefinition("SEGMENT_REF", 0, -1, EDIFACT_DICTIONARY_ElementType.SEGMENT_REF),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MESSAGE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public MESSAGE(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MESSAGE(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// CONTR_AGENCY
          new DataTypeText(),// DATE
          new DataTypeText(),// DESCRIPTION
          new DataTypeText(),// RELEASE
          new DataTypeText(),// REVISION
          new DataTypeText(),// STATUS
          new DataTypeText(),// TYPE
          new DataTypeText(),// VERSION
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.MESSAGE, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

  //--- Attributes ---

  public static final int getAttId_CONTR_AGENCY() {
    return att_CONTR_AGENCY;
  }

  /**
   * Returns the value of attribute CONTR_AGENCY.
   */
  public String getAtt_CONTR_AGENCY() { return _getAttribute(att_CONTR_AGENCY); }

  public void setAtt_CONTR_AGENCY(String value) throws ElementFormatException {
    _setAttribute(att_CONTR_AGENCY, value);
  }

  public static final int getAttId_DATE() {
    return att_DATE;
  }

  /**
   * Returns the value of attribute DATE.
   */
  public String getAtt_DATE() { return _getAttribute(att_DATE); }

  public void setAtt_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DATE, value);
  }

  public static final int getAttId_DESCRIPTION() {
    return att_DESCRIPTION;
  }

  /**
   * Returns the value of attribute DESCRIPTION.
   */
  public String getAtt_DESCRIPTION() { return _getAttribute(att_DESCRIPTION); }

  public void setAtt_DESCRIPTION(String value) throws ElementFormatException {
    _setAttribute(att_DESCRIPTION, value);
  }

  public static final int getAttId_RELEASE() {
    return att_RELEASE;
  }

  /**
   * Returns the value of attribute RELEASE.
   */
  public String getAtt_RELEASE() { return _getAttribute(att_RELEASE); }

  public void setAtt_RELEASE(String value) throws ElementFormatException {
    _setAttribute(att_RELEASE, value);
  }

  public static final int getAttId_REVISION() {
    return att_REVISION;
  }

  /**
   * Returns the value of attribute REVISION.
   */
  public String getAtt_REVISION() { return _getAttribute(att_REVISION); }

  public void setAtt_REVISION(String value) throws ElementFormatException {
    _setAttribute(att_REVISION, value);
  }

  public static final int getAttId_STATUS() {
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
  }

  public static final int getAttId_TYPE() {
    return att_TYPE;
  }

  /**
   * Returns the value of attribute TYPE.
   */
  public String getAtt_TYPE() { return _getAttribute(att_TYPE); }

  public void setAtt_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_TYPE, value);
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

  //--- Sub Elements ---

  public static final int getElemId_SEGMENT_GROUP() {
    return elemId_SEGMENT_GROUP;
  }

  /**
   * Adds a new child element of type SEGMENT_GROUP and returns it.
   */
  public SEGMENT_GROUP addElem_SEGMENT_GROUP() {
    return (SEGMENT_GROUP)_newSubElement(elemId_SEGMENT_GROUP);
  }

  public void addElem_SEGMENT_GROUP(SEGMENT_GROUP elem) {
    addSubElement(elemId_SEGMENT_GROUP, elem);
  }

  /**
   * Returns all SEGMENT_GROUP sub elements; an empty array if there is none.
   */
  public SEGMENT_GROUP[] getElems_SEGMENT_GROUP() {
    Element[] generic = _getSubElementArray(elemId_SEGMENT_GROUP);
    SEGMENT_GROUP[] ret = new SEGMENT_GROUP[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSEGMENT_GROUP() {
    return getSubElementCount(elemId_SEGMENT_GROUP);
  }

  public SEGMENT_GROUP getSEGMENT_GROUPAt(int index) {
    return (SEGMENT_GROUP)_getSubElementAt(elemId_SEGMENT_GROUP, index);
  }

  /**
   * Returns the value of the unique SEGMENT_GROUP sub element, or null if it does not exist.
   */
  public String getValue_SEGMENT_GROUP() throws XMLException {
    SEGMENT_GROUP subElem = (SEGMENT_GROUP)_getSubElement(elemId_SEGMENT_GROUP);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SEGMENT_GROUP sub element, or null if it does not exist.
   */
  public SEGMENT_GROUP getSEGMENT_GROUP() throws XMLException {
    return (SEGMENT_GROUP)_getSubElement(elemId_SEGMENT_GROUP);
  }

  /**
   * Marks the sub element SEGMENT_GROUP as pageable or not pageable (for all MESSAGE elements).
   */
  public static void setPageable_SEGMENT_GROUP(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_SEGMENT_GROUP, pagedElementIds)
        : BaseElement.removeInt(elemId_SEGMENT_GROUP, pagedElementIds);
  }

  public static final int getElemId_SEGMENT_REF() {
    return elemId_SEGMENT_REF;
  }

  /**
   * Adds a new child element of type SEGMENT_REF and returns it.
   */
  public SEGMENT_REF addElem_SEGMENT_REF() {
    return (SEGMENT_REF)_newSubElement(elemId_SEGMENT_REF);
  }

  public void addElem_SEGMENT_REF(SEGMENT_REF elem) {
    addSubElement(elemId_SEGMENT_REF, elem);
  }

  /**
   * Returns all SEGMENT_REF sub elements; an empty array if there is none.
   */
  public SEGMENT_REF[] getElems_SEGMENT_REF() {
    Element[] generic = _getSubElementArray(elemId_SEGMENT_REF);
    SEGMENT_REF[] ret = new SEGMENT_REF[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountSEGMENT_REF() {
    return getSubElementCount(elemId_SEGMENT_REF);
  }

  public SEGMENT_REF getSEGMENT_REFAt(int index) {
    return (SEGMENT_REF)_getSubElementAt(elemId_SEGMENT_REF, index);
  }

  /**
   * Returns the value of the unique SEGMENT_REF sub element, or null if it does not exist.
   */
  public String getValue_SEGMENT_REF() throws XMLException {
    SEGMENT_REF subElem = (SEGMENT_REF)_getSubElement(elemId_SEGMENT_REF);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique SEGMENT_REF sub element, or null if it does not exist.
   */
  public SEGMENT_REF getSEGMENT_REF() throws XMLException {
    return (SEGMENT_REF)_getSubElement(elemId_SEGMENT_REF);
  }

  /**
   * Marks the sub element SEGMENT_REF as pageable or not pageable (for all MESSAGE elements).
   */
  public static void setPageable_SEGMENT_REF(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_SEGMENT_REF, pagedElementIds)
        : BaseElement.removeInt(elemId_SEGMENT_REF, pagedElementIds);
  }

  //--- Event targets ---

  private transient EDIFACT_DICTIONARY_Handler edifact_dictionary_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_dictionary_Handler != null) ? edifact_dictionary_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_DICTIONARY_Handler) {
      edifact_dictionary_Handler = (EDIFACT_DICTIONARY_Handler)handler;
      this.handler = null;
    } else {
      edifact_dictionary_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_MESSAGE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_MESSAGE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_dictionary_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
