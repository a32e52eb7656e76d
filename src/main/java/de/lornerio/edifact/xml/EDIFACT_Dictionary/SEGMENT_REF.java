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
 * Represents the XML element SEGMENT_REF with the attributes ID_REF, MAXOCCURS, MINOCCURS.
 */
public class SEGMENT_REF extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SEGMENT_REF";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ID_REF = 0;
  public static final String attName_ID_REF = "ID_REF";
  public static final int att_MAXOCCURS = 1;
  public static final String attName_MAXOCCURS = "MAXOCCURS";
  public static final int att_MINOCCURS = 2;
  public static final String attName_MINOCCURS = "MINOCCURS";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ID_REF, 0),
    new AttributeDefinition(attName_MAXOCCURS, 0),
    new AttributeDefinition(attName_MINOCCURS, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SEGMENT_REF() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public SEGMENT_REF(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SEGMENT_REF(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// ID_REF
          new DataTypeText(),// MAXOCCURS
          new DataTypeText(),// MINOCCURS
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.SEGMENT_REF, elemFactory);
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

  public static final int getAttId_ID_REF() {
    return att_ID_REF;
  }

  /**
   * Returns the value of attribute ID_REF.
   */
  public String getAtt_ID_REF() { return _getAttribute(att_ID_REF); }

  public void setAtt_ID_REF(String value) throws ElementFormatException {
    _setAttribute(att_ID_REF, value);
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
      edifact_dictionary_Handler.handle_SEGMENT_REF_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_SEGMENT_REF(this);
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
