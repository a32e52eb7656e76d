/*
 * Models one REQDOC_POS XML element that has eight optional text attributes, text-only content and
 * no child element definitions. Static tables of ids, names, formatters and attribute definitions
 * describe the element and reach the Abstract_ECOUNT_Element base through the protected getters.
 * The get and set accessors read and write attribute slots by id via _getAttribute and
 * _setAttribute. A handler taken from the parent at construction, or set later, receives the
 * attributes-complete and element-complete callbacks and is dropped once the element is complete.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element REQDOC_POS with the attributes POS, DTM9, DTM672, DTM163, DTM164,
 * OBIS, GERAETENUMMER, METCODE.
 */
public class REQDOC_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REQDOC_POS";

  /**
   * Text-only content formatted with TEXT_FORMATTER; together with the empty elemDefs below, this
   * element declares no child elements of its own.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_POS = 0;
  /**
   * Each id is paired with its XML name, and the id, not the name, is the position in
   * attFormatters and attDefs. Inserting an attribute in the middle therefore shifts every later
   * id.
   */
  public static final String attName_POS = "POS";
  public static final int att_DTM9 = 1;
  public static final String attName_DTM9 = "DTM9";
  public static final int att_DTM672 = 2;
  public static final String attName_DTM672 = "DTM672";
  public static final int att_DTM163 = 3;
  public static final String attName_DTM163 = "DTM163";
  public static final int att_DTM164 = 4;
  public static final String attName_DTM164 = "DTM164";
  public static final int att_OBIS = 5;
  public static final String attName_OBIS = "OBIS";
  public static final int att_GERAETENUMMER = 6;
  public static final String attName_GERAETENUMMER = "GERAETENUMMER";
  public static final int att_METCODE = 7;
  public static final String attName_METCODE = "METCODE";

  /**
   * One formatter per attribute id. Every entry is TEXT_FORMATTER, so this class offers only
   * String accessors and no typed ones.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// POS
    IDataFormatter.TEXT_FORMATTER,// DTM9
    IDataFormatter.TEXT_FORMATTER,// DTM672
    IDataFormatter.TEXT_FORMATTER,// DTM163
    IDataFormatter.TEXT_FORMATTER,// DTM164
    IDataFormatter.TEXT_FORMATTER,// OBIS
    IDataFormatter.TEXT_FORMATTER,// GERAETENUMMER
    IDataFormatter.TEXT_FORMATTER,// METCODE
  };

  /**
   * Declared after attFormatters because static initializers run in source order, so attFormatters
   * is already built when these entries read it. Moving this array above it would make the reads
   * hit a null array and fail class initialization. Entry i pairs name i with formatter i, and
   * every attribute is USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_POS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DTM9, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DTM672, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_DTM163, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DTM164, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_OBIS, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_GERAETENUMMER, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_METCODE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  /**
   * Empty, matching the TEXT_ONLY content type: there are no sub element ids for REQDOC_POS.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REQDOC_POS() {
    // Delegates with a null parent, so no handler is inherited and the factory is null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REQDOC_POS(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails this cast with a ClassCastException,
    // while null passes through. The factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REQDOC_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.REQDOC_POS, elemFactory);
    // The parent's handler is copied once, here. A handler set on the parent afterwards does not
    // reach this element, and with no parent, or a parent without a handler, both handler fields
    // stay null.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * The base reads the schema through these getters, and each returns the shared static array
   * itself.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_POS() {
    return att_POS;
  }

  /**
   * Returns the value of attribute POS.
   */
  public String getAtt_POS() { return _getAttribute(att_POS); }

  public void setAtt_POS(String value) throws ElementFormatException {
    _setAttribute(att_POS, value);
  }

  public static final int getAttId_DTM9() {
    return att_DTM9;
  }

  /**
   * Returns the value of attribute DTM9.
   */
  public String getAtt_DTM9() { return _getAttribute(att_DTM9); }

  public void setAtt_DTM9(String value) throws ElementFormatException {
    _setAttribute(att_DTM9, value);
  }

  public static final int getAttId_DTM672() {
    return att_DTM672;
  }

  /**
   * Returns the value of attribute DTM672.
   */
  public String getAtt_DTM672() { return _getAttribute(att_DTM672); }

  public void setAtt_DTM672(String value) throws ElementFormatException {
    _setAttribute(att_DTM672, value);
  }

  public static final int getAttId_DTM163() {
    return att_DTM163;
  }

  /**
   * Returns the value of attribute DTM163.
   */
  public String getAtt_DTM163() { return _getAttribute(att_DTM163); }

  public void setAtt_DTM163(String value) throws ElementFormatException {
    _setAttribute(att_DTM163, value);
  }

  public static final int getAttId_DTM164() {
    return att_DTM164;
  }

  /**
   * Returns the value of attribute DTM164.
   */
  public String getAtt_DTM164() { return _getAttribute(att_DTM164); }

  public void setAtt_DTM164(String value) throws ElementFormatException {
    _setAttribute(att_DTM164, value);
  }

  public static final int getAttId_OBIS() {
    return att_OBIS;
  }

  /**
   * Returns the value of attribute OBIS.
   */
  public String getAtt_OBIS() { return _getAttribute(att_OBIS); }

  public void setAtt_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_OBIS, value);
  }

  public static final int getAttId_GERAETENUMMER() {
    return att_GERAETENUMMER;
  }

  /**
   * Returns the value of attribute GERAETENUMMER.
   */
  public String getAtt_GERAETENUMMER() { return _getAttribute(att_GERAETENUMMER); }

  public void setAtt_GERAETENUMMER(String value) throws ElementFormatException {
    _setAttribute(att_GERAETENUMMER, value);
  }

  public static final int getAttId_METCODE() {
    return att_METCODE;
  }

  /**
   * Returns the value of attribute METCODE.
   */
  public String getAtt_METCODE() { return _getAttribute(att_METCODE); }

  public void setAtt_METCODE(String value) throws ElementFormatException {
    _setAttribute(att_METCODE, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Both handler fields are transient, so neither is serialized, and an element read back from a
   * stream starts with no handler.
   */
  private transient ElementHandler handler = null;

  /**
   * Returns whichever field is set; setElementHandler keeps at most one of the two non-null.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * Sorts the handler by type: an ECOUNT_Handler goes into the typed field and clears the generic
   * one, and anything else goes into the generic field and clears the typed one. Passing null
   * fails the instanceof test and so clears both fields.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Prefers the typed handle_REQDOC_POS_Attributes. The generic handleElementAttributes is used
   * only when no ECOUNT_Handler is set, and with no handler at all nothing happens.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQDOC_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Same dispatch order as _attributesComplete, but calling handle_REQDOC_POS or handleElement.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REQDOC_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // With both fields cleared, a repeated call notifies nobody, and a handler has to be set again
    // before this element delivers any further event.
    handler = null;
  }

  /**
   * Static, so one array is shared by all REQDOC_POS instances; getPagedElementIds hands it to the
   * base unchanged.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
