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
 * Represents the XML element COMPOSITE_ELEMENT_REF with the attributes ID_REF, REQ.
 */
public class COMPOSITE_ELEMENT_REF extends Abstract_EDIFACT_DICTIONARY_Element implements EDIFACT_DICTIONARY_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "COMPOSITE_ELEMENT_REF";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ID_REF = 0;
  public static final String attName_ID_REF = "ID_REF";
  public static final int att_REQ = 1;
  public static final String attName_REQ = "REQ";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ID_REF, 0),
    new AttributeDefinition(attName_REQ, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public COMPOSITE_ELEMENT_REF() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_DICTIONARY_Element or null.
   */
  public COMPOSITE_ELEMENT_REF(Element parent) {
    this((EDIFACT_DICTIONARY_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public COMPOSITE_ELEMENT_REF(EDIFACT_DICTIONARY_Element parent, EDIFACT_DICTIONARY_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// ID_REF
          new DataTypeText(),// REQ
        },
        elemDefs,
        EDIFACT_DICTIONARY_ElementType.COMPOSITE_ELEMENT_REF, elemFactory);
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

  public static final int getAttId_REQ() {
    return att_REQ;
  }

  /**
   * Returns the value of attribute REQ.
   */
  public String getAtt_REQ() { return _getAttribute(att_REQ); }

  public void setAtt_REQ(String value) throws ElementFormatException {
    _setAttribute(att_REQ, value);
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
      edifact_dictionary_Handler.handle_COMPOSITE_ELEMENT_REF_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_dictionary_Handler != null) {
      edifact_dictionary_Handler.handle_COMPOSITE_ELEMENT_REF(this);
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
