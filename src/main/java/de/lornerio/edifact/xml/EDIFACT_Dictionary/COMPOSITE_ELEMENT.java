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
 * Represents the XML element COMPOSITE_ELEMENT with the attributes DESCRIPTION, ID, SHORT_DESC
 * and the sub elements DATA_ELEMENT_REF.
 */
public class COMPOSITE_ELEMENT extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "COMPOSITE_ELEMENT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_DESCRIPTION = 0;
  public static final String attName_DESCRIPTION = "DESCRIPTION";
  public static final int att_ID = 1;
  public static final String attName_ID = "ID";
  public static final int att_SHORT_DESC = 2;
  public static final String attName_SHORT_DESC = "SHORT_DESC";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_DESCRIPTION, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_SHORT_DESC, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_DATA_ELEMENT_REF = 0;

  private static final ElementDefinition[] elemDefs = {
    new EDIFACT_DICTIONARY_ElementDefinition("DATA_ELEMENT_REF", 0, -1, EDIFACT_DICTIONARY_ElementType.DATA_ELEMENT_REF),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public COMPOSITE_ELEMENT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public COMPOSITE_ELEMENT(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public COMPOSITE_ELEMENT(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// DESCRIPTION
          new DataTypeText(),// ID
          new DataTypeText(),// SHORT_DESC
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.COMPOSITE_ELEMENT, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_DATA_ELEMENT_REF() {
    return elemId_DATA_ELEMENT_REF;
  }

  /**
   * Adds a new child element of type DATA_ELEMENT_REF and returns it.
   */
  public DATA_ELEMENT_REF addElem_DATA_ELEMENT_REF() {
    return (DATA_ELEMENT_REF)_newSubElement(elemId_DATA_ELEMENT_REF);
  }

  public void addElem_DATA_ELEMENT_REF(DATA_ELEMENT_REF elem) {
    addSubElement(elemId_DATA_ELEMENT_REF, elem);
  }

  /**
   * Returns all DATA_ELEMENT_REF sub elements; an empty array if there is none.
   */
  public DATA_ELEMENT_REF[] getElems_DATA_ELEMENT_REF() {
    Element[] generic = _getSubElementArray(elemId_DATA_ELEMENT_REF);
    DATA_ELEMENT_REF[] ret = new DATA_ELEMENT_REF[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountDATA_ELEMENT_REF() {
    return getSubElementCount(elemId_DATA_ELEMENT_REF);
  }

  public DATA_ELEMENT_REF getDATA_ELEMENT_REFAt(int index) {
    return (DATA_ELEMENT_REF)_getSubElementAt(elemId_DATA_ELEMENT_REF, index);
  }

  /**
   * Returns the value of the unique DATA_ELEMENT_REF sub element, or null if it does not exist.
   */
  public String getValue_DATA_ELEMENT_REF() throws XMLException {
    DATA_ELEMENT_REF subElem = (DATA_ELEMENT_REF)_getSubElement(elemId_DATA_ELEMENT_REF);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique DATA_ELEMENT_REF sub element, or null if it does not exist.
   */
  public DATA_ELEMENT_REF getDATA_ELEMENT_REF() throws XMLException {
    return (DATA_ELEMENT_REF)_getSubElement(elemId_DATA_ELEMENT_REF);
  }

  /**
   * Marks the sub element DATA_ELEMENT_REF as pageable or not pageable (for all COMPOSITE_ELEMENT elements).
   */
  public static void setPageable_DATA_ELEMENT_REF(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_DATA_ELEMENT_REF, pagedElementIds)
        : BaseElement.removeInt(elemId_DATA_ELEMENT_REF, pagedElementIds);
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
      edifact_dictionary_Handler.handle_COMPOSITE_ELEMENT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_COMPOSITE_ELEMENT(this);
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
