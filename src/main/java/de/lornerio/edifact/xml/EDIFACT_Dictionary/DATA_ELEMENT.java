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
 * Represents the XML element DATA_ELEMENT with the attributes DESCRIPTION, ID, SHORT_DESC, TYPE,
 * USAGE and the sub elements CODE_VALUE.
 */
public class DATA_ELEMENT extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "DATA_ELEMENT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_DESCRIPTION = 0;
  public static final String attName_DESCRIPTION = "DESCRIPTION";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_SHORT_DESC = 2;
  public static final String attName_SHORT_DESC = "SHORT_DESC";
  public static final int att_TYPE = 3;
  public static final String attName_TYPE = "TYPE";
  public static final int att_USAGE = 4;
  public static final String attName_USAGE = "USAGE";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_DESCRIPTION, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_SHORT_DESC, 0),
    new AttributeDefinition(attName_TYPE, 0),
    new AttributeDefinition(attName_USAGE, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_CODE_VALUE = 0;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_DICTIONARY_ElementDefinition("CODE_VALUE", 0, -1, EDIFACT_DICTIONARY_ElementType.CODE_VALUE),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public DATA_ELEMENT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public DATA_ELEMENT(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public DATA_ELEMENT(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// DESCRIPTION
          new DataTypeText(),// ID
          new DataTypeText(),// SHORT_DESC
          new DataTypeText(),// TYPE
          new DataTypeText(),// USAGE
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.DATA_ELEMENT, elemFactory);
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

  public static final int getAttId_USAGE() {
    return att_USAGE;
  }

  /**
   * Returns the value of attribute USAGE.
   */
  public String getAtt_USAGE() { return _getAttribute(att_USAGE); }

  public void setAtt_USAGE(String value) throws ElementFormatException {
    _setAttribute(att_USAGE, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_CODE_VALUE() {
    return elemId_CODE_VALUE;
  }

  /**
   * Adds a new child element of type CODE_VALUE and returns it.
   */
  public CODE_VALUE addElem_CODE_VALUE() {
    return (CODE_VALUE)_newSubElement(elemId_CODE_VALUE);
  }

  public void addElem_CODE_VALUE(CODE_VALUE elem) {
    addSubElement(elemId_CODE_VALUE, elem);
  }

  /**
   * Returns all CODE_VALUE sub elements; an empty array if there is none.
   */
  public CODE_VALUE[] getElems_CODE_VALUE() {
    Element[] generic = _getSubElementArray(elemId_CODE_VALUE);
    CODE_VALUE[] ret = new CODE_VALUE[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountCODE_VALUE() {
    return getSubElementCount(elemId_CODE_VALUE);
  }

  public CODE_VALUE getCODE_VALUEAt(int index) {
    return (CODE_VALUE)_getSubElementAt(elemId_CODE_VALUE, index);
  }

  /**
   * Returns the value of the unique CODE_VALUE sub element, or null if it does not exist.
   */
  public String getValue_CODE_VALUE() throws XMLException {
    CODE_VALUE subElem = (CODE_VALUE)_getSubElement(elemId_CODE_VALUE);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique CODE_VALUE sub element, or null if it does not exist.
   */
  public CODE_VALUE getCODE_VALUE() throws XMLException {
    return (CODE_VALUE)_getSubElement(elemId_CODE_VALUE);
  }

  /**
   * Marks the sub element CODE_VALUE as pageable or not pageable (for all DATA_ELEMENT elements).
   */
  public static void setPageable_CODE_VALUE(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_CODE_VALUE, pagedElementIds)
        : BaseElement.removeInt(elemId_CODE_VALUE, pagedElementIds);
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
      edifact_dictionary_Handler.handle_DATA_ELEMENT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_DATA_ELEMENT(this);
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
