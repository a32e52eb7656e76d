package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element CODE_VALUE with the attributes DESCRIPTION, ID_VALUE, SHORT_DESC,
 * STATE.
 */
public class CODE_VALUE extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CODE_VALUE";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_DESCRIPTION = 0;
  public static final String attName_DESCRIPTION = "DESCRIPTION";
  public static final int att_ID_VALUE = 1;
  public static final String attName_ID_VALUE = "ID_VALUE";
  public static final int att_SHORT_DESC = 2;
  public static final String attName_SHORT_DESC = "SHORT_DESC";
  public static final int att_STATE = 3;
  public static final String attName_STATE = "STATE";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_DESCRIPTION, 0),
    new AttributeDefinition(attName_ID_VALUE, 0),
    new AttributeDefinition(attName_SHORT_DESC, 0),
    new AttributeDefinition(attName_STATE, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CODE_VALUE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public CODE_VALUE(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CODE_VALUE(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// DESCRIPTION
          new DataTypeText(),// ID_VALUE
          new DataTypeText(),// SHORT_DESC
          new DataTypeText(),// STATE
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.CODE_VALUE, elemFactory);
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

  public static final int getAttId_ID_VALUE() {
    return att_ID_VALUE;
  }

  /**
   * Returns the value of attribute ID_VALUE.
   */
  public String getAtt_ID_VALUE() { return _getAttribute(att_ID_VALUE); }

  public void setAtt_ID_VALUE(String value) throws ElementFormatException {
    _setAttribute(att_ID_VALUE, value);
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

  public static final int getAttId_STATE() {
    return att_STATE;
  }

  /**
   * Returns the value of attribute STATE.
   */
  public String getAtt_STATE() { return _getAttribute(att_STATE); }

  public void setAtt_STATE(String value) throws ElementFormatException {
    _setAttribute(att_STATE, value);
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
      edifact_dictionary_Handler.handle_CODE_VALUE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_CODE_VALUE(this);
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
