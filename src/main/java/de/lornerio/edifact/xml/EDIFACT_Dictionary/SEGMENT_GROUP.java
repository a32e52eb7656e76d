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
 * Represents the XML element SEGMENT_GROUP with the attributes DESCRIPTION, MAXOCCURS,
 * MINOCCURS, NAME, SHORT_DESC and the sub elements SEGMENT_GROUP, SEGMENT_REF.
 */
public class SEGMENT_GROUP extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SEGMENT_GROUP";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_DESCRIPTION = 0;
  public static final String attName_DESCRIPTION = "DESCRIPTION";
  public static final int att_MAXOCCURS = 1;
  public static final String attName_MAXOCCURS = "MAXOCCURS";
  public static final int att_MINOCCURS = 2;
  public static final String attName_MINOCCURS = "MINOCCURS";
  public static final int att_NAME = 3;
  public static final String attName_NAME = "NAME";
  public static final int att_SHORT_DESC = 4;
  public static final String attName_SHORT_DESC = "SHORT_DESC";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_DESCRIPTION, 0),
    new AttributeDefinition(attName_MAXOCCURS, 0),
    new AttributeDefinition(attName_MINOCCURS, 0),
    new AttributeDefinition(attName_NAME, 0),
    new AttributeDefinition(attName_SHORT_DESC, 0),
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
  public SEGMENT_GROUP() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public SEGMENT_GROUP(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SEGMENT_GROUP(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// DESCRIPTION
          new DataTypeText(),// MAXOCCURS
          new DataTypeText(),// MINOCCURS
          new DataTypeText(),// NAME
          new DataTypeText(),// SHORT_DESC
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.SEGMENT_GROUP, elemFactory);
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

  public static final int getAttId_MAXOCCURS() {
    return att_MAXOCCURS;
  }

  /**
   * Returns the value of attribute MAXOCCURS.
   */
  public String getAtt_MAXOCCURS() { return _getAttribute(att_MAXOCCURS); }

  public void setAtt_MAXOCCURS(String value) throws ElementFormatException {
    _setAttribute(att_MAXOCCURS, value);
  }

  public static final int getAttId_MINOCCURS() {
    return att_MINOCCURS;
  }

  /**
   * Returns the value of attribute MINOCCURS.
   */
  public String getAtt_MINOCCURS() { return _getAttribute(att_MINOCCURS); }

  public void setAtt_MINOCCURS(String value) throws ElementFormatException {
    _setAttribute(att_MINOCCURS, value);
  }

  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
  }

  public static final int getAttId_SHORT_DESC() {
    return att_SHORT_DESC;
  }

  /**
   * Returns the value of attribute SHORT_DESC.
   */
  public String getAtt_SHORT_DESC() { return _getAttribute(att_SHORT_DESC); }

  public void setAtt_SHORT_DESC(String value) throws ElementFormatException {
    _setAttribute(att_SHORT_DESC, value);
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
   * Marks the sub element SEGMENT_GROUP as pageable or not pageable (for all SEGMENT_GROUP elements).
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
   * Marks the sub element SEGMENT_REF as pageable or not pageable (for all SEGMENT_GROUP elements).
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
      edifact_dictionary_Handler.handle_SEGMENT_GROUP_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_SEGMENT_GROUP(this);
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
