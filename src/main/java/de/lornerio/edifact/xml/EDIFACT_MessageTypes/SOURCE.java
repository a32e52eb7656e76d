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
 * Represents the XML element SOURCE with the attributes field, field2, field3, field4, field5,
 * segment, segmentgroup.
 */
public class SOURCE extends Abstract_EDIFACT_MESSAGETYPES_Element implements EDIFACT_MESSAGETYPES_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SOURCE";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_field = 0;
  public static final String attName_field = "field";
  public static final int att_field2 = 1;
  public static final String attName_field2 = "field2";
  public static final int att_field3 = 2;
  public static final String attName_field3 = "field3";
  public static final int att_field4 = 3;
  public static final String attName_field4 = "field4";
  public static final int att_field5 = 4;
  public static final String attName_field5 = "field5";
  public static final int att_segment = 5;
  public static final String attName_segment = "segment";
  public static final int att_segmentgroup = 6;
  public static final String attName_segmentgroup = "segmentgroup";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_field, 0),
    new AttributeDefinition(attName_field2, 0),
    new AttributeDefinition(attName_field3, 0),
    new AttributeDefinition(attName_field4, 0),
    new AttributeDefinition(attName_field5, 0),
    new AttributeDefinition(attName_segment, 0),
    new AttributeDefinition(attName_segmentgroup, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SOURCE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an EDIFACT_MESSAGETYPES_Element or null.
   */
  public SOURCE(Element parent) {
    this((EDIFACT_MESSAGETYPES_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SOURCE(EDIFACT_MESSAGETYPES_Element parent, EDIFACT_MESSAGETYPES_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// field
          new DataTypeText(),// field2
          new DataTypeText(),// field3
          new DataTypeText(),// field4
          new DataTypeText(),// field5
          new DataTypeText(),// segment
          new DataTypeText(),// segmentgroup
        },
        elemDefs,
        EDIFACT_MESSAGETYPES_ElementType.SOURCE, elemFactory);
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

  public static final int getAttId_field2() {
    return att_field2;
  }

  /**
   * Returns the value of attribute field2.
   */
  public String getAtt_field2() { return _getAttribute(att_field2); }

  public void setAtt_field2(String value) throws ElementFormatException {
    _setAttribute(att_field2, value);
  }

  public static final int getAttId_field3() {
    return att_field3;
  }

  /**
   * Returns the value of attribute field3.
   */
  public String getAtt_field3() { return _getAttribute(att_field3); }

  public void setAtt_field3(String value) throws ElementFormatException {
    _setAttribute(att_field3, value);
  }

  public static final int getAttId_field4() {
    return att_field4;
  }

  /**
   * Returns the value of attribute field4.
   */
  public String getAtt_field4() { return _getAttribute(att_field4); }

  public void setAtt_field4(String value) throws ElementFormatException {
    _setAttribute(att_field4, value);
  }

  public static final int getAttId_field5() {
    return att_field5;
  }

  /**
   * Returns the value of attribute field5.
   */
  public String getAtt_field5() { return _getAttribute(att_field5); }

  public void setAtt_field5(String value) throws ElementFormatException {
    _setAttribute(att_field5, value);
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

  public static final int getAttId_segmentgroup() {
    return att_segmentgroup;
  }

  /**
   * Returns the value of attribute segmentgroup.
   */
  public String getAtt_segmentgroup() { return _getAttribute(att_segmentgroup); }

  public void setAtt_segmentgroup(String value) throws ElementFormatException {
    _setAttribute(att_segmentgroup, value);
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
      edifact_messagetypes_Handler.handle_SOURCE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(edifact_messagetypes_Handler != null) {
      edifact_messagetypes_Handler.handle_SOURCE(this);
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
