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
 * Represents the XML element CHECK with the attributes action, aperak_code, errormsg, field,
 * segment.
 */
public class CHECK extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CHECK";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_action = 0;
  public static final String attName_action = "action";
  public static final int att_aperak_code = 1;
  public static final String attName_aperak_code = "aperak_code";
  public static final int att_errormsg = 2;
  public static final String attName_errormsg = "errormsg";
  public static final int att_field = 3;
  public static final String attName_field = "field";
  public static final int att_segment = 4;
  public static final String attName_segment = "segment";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_action, 0),
    new AttributeDefinition(attName_aperak_code, 0),
    new AttributeDefinition(attName_errormsg, 0),
    new AttributeDefinition(attName_field, 0),
    new AttributeDefinition(attName_segment, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CHECK() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public CHECK(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CHECK(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// action
          new DataTypeText(),// aperak_code
          new DataTypeText(),// errormsg
          new DataTypeText(),// field
          new DataTypeText(),// segment
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.CHECK, elemFactory);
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

  public static final int getAttId_action() {
    return att_action;
  }

  /**
   * Returns the value of attribute action.
   */
  public String getAtt_action() { return _getAttribute(att_action); }

  public void setAtt_action(String value) throws ElementFormatException {
    _setAttribute(att_action, value);
  }

  public static final int getAttId_aperak_code() {
    return att_aperak_code;
  }

  /**
   * Returns the value of attribute aperak_code.
   */
  public String getAtt_aperak_code() { return _getAttribute(att_aperak_code); }

  public void setAtt_aperak_code(String value) throws ElementFormatException {
    _setAttribute(att_aperak_code, value);
  }

  public static final int getAttId_errormsg() {
    return att_errormsg;
  }

  /**
   * Returns the value of attribute errormsg.
   */
  public String getAtt_errormsg() { return _getAttribute(att_errormsg); }

  public void setAtt_errormsg(String value) throws ElementFormatException {
    _setAttribute(att_errormsg, value);
  }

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
      edifact_messagetypes_Handler.handle_CHECK_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_CHECK(this);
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
