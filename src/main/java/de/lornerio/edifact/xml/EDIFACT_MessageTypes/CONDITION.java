package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element CONDITION with the attributes field, segment.
 */
public class CONDITION extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONDITION";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_field = 0;
  public static final String attName_field = "field";
  public static final int att_segment = 1;
  public static final String attName_segment = "segment";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_field, 0),
    new AttributeDefinition(attName_segment, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONDITION() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public CONDITION(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONDITION(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// field
          new DataTypeText(),// segment
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.CONDITION, elemFactory);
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

  public static final int getAttId_field() {
    return att_field;
  }

  /**
   * Returns the value of attribute field.
   */
  public String getAtt_field() { return _getAttribute(att_field); }

  public void setAtt_field(String value) throws ElementFormatException {
    _setAttribute(att_field, value);
  }

  public static final int getAttId_segment() {
    return att_segment;
  }

  /**
   * Returns the value of attribute segment.
   */
  public String getAtt_segment() { return _getAttribute(att_segment); }

  public void setAtt_segment(String value) throws ElementFormatException {
    _setAttribute(att_segment, value);
  }

  //--- Event targets ---

  private transient EDIFACT_MESSAGETYPES_Handler edifact_messagetypes_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (edifact_messagetypes_Handler != null) ? edifact_messagetypes_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof EDIFACT_MESSAGETYPES_Handler) {
      edifact_messagetypes_Handler = (EDIFACT_MESSAGETYPES_Handler)handler;
      this.handler = null;
    } else {
      edifact_messagetypes_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_CONDITION_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_CONDITION(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    edifact_messagetypes_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
