/*
 * Models one text-only XML element with eleven optional text attributes and no child element
 * definitions. Each att_ constant is an index into two parallel static tables: attFormatters,
 * which holds the formatters, and attDefs, which holds the name, usage and formatter of each
 * attribute. The typed accessors forward that index to the inherited _getAttribute and
 * _setAttribute. The constructor copies the parent's handler. The completion hooks then send the
 * attributes-done and element-done events to the EBIX_MPA_REPLY methods of an ECOUNT_Handler, or
 * to the generic ElementHandler methods when only a generic handler is set. Both handler fields
 * are cleared after the element-done event.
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
 * Represents the XML element EBIX_MPA_REPLY with the attributes BALANCE_RESPONSIBLE,
 * BALANCE_SUPPLIER, BUSINESS_PROCESS_ID, CONSUMER, DOCUMENT_ID, END_DATE, METERING_POINT,
 * REF_REQ_DOCUMENT_ID, REJECT_REASON, START_DATE, STATUS.
 */
public class EBIX_MPA_REPLY extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serial version id; the handler fields are transient, so they are not part of the
   * serialized element and come back null.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_MPA_REPLY";

  /**
   * Text-only body; elemDefs is empty, so no child elements are defined for this element.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * The body is formatted as plain text, like every attribute of this element.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BALANCE_RESPONSIBLE = 0;
  public static final String attName_BALANCE_RESPONSIBLE = "BALANCE_RESPONSIBLE";
  public static final int att_BALANCE_SUPPLIER = 1;
  public static final String attName_BALANCE_SUPPLIER = "BALANCE_SUPPLIER";
  public static final int att_BUSINESS_PROCESS_ID = 2;
  public static final String attName_BUSINESS_PROCESS_ID = "BUSINESS_PROCESS_ID";
  /**
   * Ids belong to this class alone: CONSUMER is 3 here but 2 in EBIX_MPA_REQUEST, so an id from
   * one element class must never be used with another.
   */
  public static final int att_CONSUMER = 3;
  public static final String attName_CONSUMER = "CONSUMER";
  public static final int att_DOCUMENT_ID = 4;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_END_DATE = 5;
  public static final String attName_END_DATE = "END_DATE";
  public static final int att_METERING_POINT = 6;
  public static final String attName_METERING_POINT = "METERING_POINT";
  /**
   * Id 7 picks attFormatters[7] and attDefs[7]; adding an attribute ahead of it would require
   * renumbering this id and all later ids along with both arrays.
   */
  public static final int att_REF_REQ_DOCUMENT_ID = 7;
  public static final String attName_REF_REQ_DOCUMENT_ID = "REF_REQ_DOCUMENT_ID";
  public static final int att_REJECT_REASON = 8;
  public static final String attName_REJECT_REASON = "REJECT_REASON";
  public static final int att_START_DATE = 9;
  public static final String attName_START_DATE = "START_DATE";
  /**
   * STATUS has the highest id, 10, so both tables must have exactly eleven entries for every id to
   * be a valid index.
   */
  public static final int att_STATUS = 10;
  public static final String attName_STATUS = "STATUS";

  /**
   * Entries follow the id order from 0 to 10, and all of them are the text formatter. The array
   * has to stay above attDefs, whose initializer reads it by index.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BALANCE_RESPONSIBLE
    IDataFormatter.TEXT_FORMATTER,// BALANCE_SUPPLIER
    IDataFormatter.TEXT_FORMATTER,// BUSINESS_PROCESS_ID
    IDataFormatter.TEXT_FORMATTER,// CONSUMER
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// END_DATE
    IDataFormatter.TEXT_FORMATTER,// METERING_POINT
    IDataFormatter.TEXT_FORMATTER,// REF_REQ_DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// REJECT_REASON
    IDataFormatter.TEXT_FORMATTER,// START_DATE
    IDataFormatter.TEXT_FORMATTER,// STATUS
  };

  /**
   * Builds one definition per id from the name, USE_OPTIONAL and the formatter at the same
   * position, so a reply may omit any of the eleven attributes.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BALANCE_RESPONSIBLE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_BALANCE_SUPPLIER, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BUSINESS_PROCESS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_CONSUMER, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_END_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_METERING_POINT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_REF_REQ_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_REJECT_REASON, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_START_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
  };

  /**
   * No child element definitions for this type.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_MPA_REPLY() {
    // The cast selects the one-argument Element constructor, which then reaches the three-argument
    // constructor with a null parent and a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_MPA_REPLY(Element parent) {
    // Casting a non-ECOUNT_Element parent throws ClassCastException, while null is accepted. The
    // factory passed on is null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_MPA_REPLY(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base class receives the parent, the element type constant and the factory before the
    // handler is inherited.
    super(parent, ECOUNT_ElementType.EBIX_MPA_REPLY, elemFactory);
    if(parent != null) {
      // The parent's handler, if it has one, is reused, so events from this child reach the same
      // target. Otherwise both handler fields keep their null defaults.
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
   * Returns the static array itself rather than a copy, so all instances share one attDefs table.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_BALANCE_RESPONSIBLE() {
    // Static lookup of the id, returning 0, with no instance needed.
    return att_BALANCE_RESPONSIBLE;
  }

  /**
   * Returns the value of attribute BALANCE_RESPONSIBLE.
   */
  public String getAtt_BALANCE_RESPONSIBLE() { return _getAttribute(att_BALANCE_RESPONSIBLE); }

  /**
   * The setters forward the attribute id and value to the inherited _setAttribute and declare its
   * ElementFormatException, which passes through untouched.
   */
  public void setAtt_BALANCE_RESPONSIBLE(String value) throws ElementFormatException {
    _setAttribute(att_BALANCE_RESPONSIBLE, value);
  }

  public static final int getAttId_BALANCE_SUPPLIER() {
    return att_BALANCE_SUPPLIER;
  }

  /**
   * Returns the value of attribute BALANCE_SUPPLIER.
   */
  public String getAtt_BALANCE_SUPPLIER() { return _getAttribute(att_BALANCE_SUPPLIER); }

  public void setAtt_BALANCE_SUPPLIER(String value) throws ElementFormatException {
    _setAttribute(att_BALANCE_SUPPLIER, value);
  }

  public static final int getAttId_BUSINESS_PROCESS_ID() {
    return att_BUSINESS_PROCESS_ID;
  }

  /**
   * Returns the value of attribute BUSINESS_PROCESS_ID.
   */
  public String getAtt_BUSINESS_PROCESS_ID() { return _getAttribute(att_BUSINESS_PROCESS_ID); }

  public void setAtt_BUSINESS_PROCESS_ID(String value) throws ElementFormatException {
    _setAttribute(att_BUSINESS_PROCESS_ID, value);
  }

  public static final int getAttId_CONSUMER() {
    return att_CONSUMER;
  }

  /**
   * Returns the value of attribute CONSUMER.
   */
  public String getAtt_CONSUMER() { return _getAttribute(att_CONSUMER); }

  public void setAtt_CONSUMER(String value) throws ElementFormatException {
    _setAttribute(att_CONSUMER, value);
  }

  public static final int getAttId_DOCUMENT_ID() {
    return att_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute DOCUMENT_ID.
   */
  public String getAtt_DOCUMENT_ID() { return _getAttribute(att_DOCUMENT_ID); }

  public void setAtt_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_ID, value);
  }

  public static final int getAttId_END_DATE() {
    return att_END_DATE;
  }

  /**
   * Returns the value of attribute END_DATE.
   */
  public String getAtt_END_DATE() { return _getAttribute(att_END_DATE); }

  public void setAtt_END_DATE(String value) throws ElementFormatException {
    _setAttribute(att_END_DATE, value);
  }

  public static final int getAttId_METERING_POINT() {
    return att_METERING_POINT;
  }

  /**
   * Returns the value of attribute METERING_POINT.
   */
  public String getAtt_METERING_POINT() { return _getAttribute(att_METERING_POINT); }

  public void setAtt_METERING_POINT(String value) throws ElementFormatException {
    _setAttribute(att_METERING_POINT, value);
  }

  public static final int getAttId_REF_REQ_DOCUMENT_ID() {
    return att_REF_REQ_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute REF_REQ_DOCUMENT_ID.
   */
  public String getAtt_REF_REQ_DOCUMENT_ID() { return _getAttribute(att_REF_REQ_DOCUMENT_ID); }

  public void setAtt_REF_REQ_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_REF_REQ_DOCUMENT_ID, value);
  }

  public static final int getAttId_REJECT_REASON() {
    return att_REJECT_REASON;
  }

  /**
   * Returns the value of attribute REJECT_REASON.
   */
  public String getAtt_REJECT_REASON() { return _getAttribute(att_REJECT_REASON); }

  /**
   * REJECT_REASON is an optional plain-text attribute like the rest; this class adds no check
   * linking it to STATUS.
   */
  public void setAtt_REJECT_REASON(String value) throws ElementFormatException {
    _setAttribute(att_REJECT_REASON, value);
  }

  public static final int getAttId_START_DATE() {
    return att_START_DATE;
  }

  /**
   * Returns the value of attribute START_DATE.
   */
  public String getAtt_START_DATE() { return _getAttribute(att_START_DATE); }

  public void setAtt_START_DATE(String value) throws ElementFormatException {
    _setAttribute(att_START_DATE, value);
  }

  public static final int getAttId_STATUS() {
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  /**
   * STATUS is stored through the text formatter at index 10, so any string value is passed on to
   * _setAttribute as given.
   */
  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * The generic handler. setElementHandler nulls whichever of the two fields it does not assign,
   * so at most one of them is non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the type-specific handler when it is set, and otherwise the generic one, which may
    // be null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // null is not an instance of ECOUNT_Handler, so passing null takes the else branch and clears
    // both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Fires when the attributes are complete. It leaves the handler fields in place because
   * _elementComplete uses them later.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_MPA_REPLY_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Chooses handle_EBIX_MPA_REPLY on an ECOUNT_Handler, falls back to handleElement on a generic
   * handler, and does nothing if neither is set.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_MPA_REPLY(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // This clearing runs only when the handler call returns normally; if the call throws, both
    // fields keep their handler.
    handler = null;
  }

  /**
   * null for this type, so the base class receives null from getPagedElementIds; this class never
   * assigns it.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
