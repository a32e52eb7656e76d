/*
 * Models one text-valued XML element that has five optional text attributes and no child elements,
 * as a thin typed layer over Abstract_ECOUNT_Element. Each attribute is addressed by an integer id
 * that indexes the parallel attFormatters and attDefs arrays, and the typed getters and setters
 * simply pass that id to the inherited _getAttribute and _setAttribute. A handler is copied from
 * the parent at construction. The _attributesComplete and _elementComplete hooks notify an
 * ECOUNT_Handler through its callbacks named for this element, or else a plain ElementHandler, and
 * the element hook then drops both references.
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
 * Represents the XML element EBIX_CANCELLATION with the attributes BUSINESS_PROCESS_ID,
 * DOCUMENT_ID, REF_REQ_DOCUMENT_ID, REJECT_REASON, STATUS.
 */
public class EBIX_CANCELLATION extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_CANCELLATION";

  /**
   * With TEXT_ONLY content and the text formatter, the element holds a plain text value; elemDefs
   * is empty, so no sub elements are defined for it.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BUSINESS_PROCESS_ID = 0;
  public static final String attName_BUSINESS_PROCESS_ID = "BUSINESS_PROCESS_ID";
  public static final int att_DOCUMENT_ID = 1;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_REF_REQ_DOCUMENT_ID = 2;
  public static final String attName_REF_REQ_DOCUMENT_ID = "REF_REQ_DOCUMENT_ID";
  public static final int att_REJECT_REASON = 3;
  public static final String attName_REJECT_REASON = "REJECT_REASON";
  public static final int att_STATUS = 4;
  public static final String attName_STATUS = "STATUS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BUSINESS_PROCESS_ID
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// REF_REQ_DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// REJECT_REASON
    IDataFormatter.TEXT_FORMATTER,// STATUS
  };

  /**
   * Every definition takes the formatter at its own index, which keeps each definition and its
   * formatter entry paired; all five attributes are declared optional.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BUSINESS_PROCESS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REF_REQ_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REJECT_REASON, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_CANCELLATION() {
    // Passes through the single-argument constructor, which in turn supplies a null element
    // factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_CANCELLATION(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails here with a ClassCastException, while
    // null passes through the cast.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_CANCELLATION(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The handler is copied only once, at construction, so a handler set on the parent later does
    // not reach this element.
    super(parent, ECOUNT_ElementType.EBIX_CANCELLATION, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // setElementHandler sorts the inherited handler into the typed or the plain slot.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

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

  public void setAtt_REJECT_REASON(String value) throws ElementFormatException {
    _setAttribute(att_REJECT_REASON, value);
  }

  public static final int getAttId_STATUS() {
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  /**
   * At most one slot is non-null, because setElementHandler always clears the other one.
   */
  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * A null argument takes the else branch and clears both slots, which removes any handler.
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

  protected void _attributesComplete() throws XMLException {
    // The typed callback takes priority; if neither slot is set, the call does nothing.
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_CANCELLATION_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Notification happens once: after the callback both slots are nulled, so a second call notifies
   * no handler. If the callback throws, the clearing below is skipped.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_CANCELLATION(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Nothing in this class assigns this field, so getPagedElementIds always returns null for this
   * element type.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
