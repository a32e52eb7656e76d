/*
 * Models one EXPORT_ADRESSEN_CMSGID_FROM element with plain text content and seven optional string
 * attributes addressed by integer id, following the same pattern as EXPORT_ADRESSEN_CMSGID. Static
 * tables map each id to its name, formatter and definition, and the protected getters hand them to
 * the base class. A handler is inherited from the parent at construction or set afterwards. It
 * receives a typed or generic callback when _attributesComplete and _elementComplete run, and the
 * element releases it after the final callback.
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
 * Represents the XML element EXPORT_ADRESSEN_CMSGID_FROM with the attributes cmsg_id,
 * src_email_from, src_email_to, reply_method, defaultAddress, orig_sender_id, orig_sender_id_typ.
 */
public class EXPORT_ADRESSEN_CMSGID_FROM extends Abstract_ECOUNT_Element implements ECOUNT_Element, EXPORT_ADRESSEN_CMSGID_FROM_Element {

  /**
   * Java serialization checks this version id when a stored instance is read back; the transient
   * handler fields are left out of that stored state.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_ADRESSEN_CMSGID_FROM";

  /**
   * Content is text only and uses the plain text formatter, and there are no child elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_cmsg_id = 0;
  public static final String attName_cmsg_id = "cmsg_id";
  public static final int att_src_email_from = 1;
  public static final String attName_src_email_from = "src_email_from";
  public static final int att_src_email_to = 2;
  public static final String attName_src_email_to = "src_email_to";
  /**
   * Here reply_method is id 3, while EXPORT_ADRESSEN_CMSGID gives it 8. Ids therefore cannot be
   * shared between the two classes, so each class's own constants must be used.
   */
  public static final int att_reply_method = 3;
  public static final String attName_reply_method = "reply_method";
  public static final int att_defaultAddress = 4;
  public static final String attName_defaultAddress = "defaultAddress";
  public static final int att_orig_sender_id = 5;
  public static final String attName_orig_sender_id = "orig_sender_id";
  public static final int att_orig_sender_id_typ = 6;
  public static final String attName_orig_sender_id_typ = "orig_sender_id_typ";

  /**
   * Entries must stay in id order because the id is the array position. For example,
   * att_orig_sender_id_typ is 6, so its formatter is the seventh and last entry.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// cmsg_id
    IDataFormatter.TEXT_FORMATTER,// src_email_from
    IDataFormatter.TEXT_FORMATTER,// src_email_to
    IDataFormatter.TEXT_FORMATTER,// reply_method
    IDataFormatter.TEXT_FORMATTER,// defaultAddress
    IDataFormatter.TEXT_FORMATTER,// orig_sender_id
    IDataFormatter.TEXT_FORMATTER,// orig_sender_id_typ
  };

  /**
   * Must stay after attFormatters, since static fields initialize in source order and an earlier
   * position would index a null array during class loading. All seven attributes are optional
   * text.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_cmsg_id, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_src_email_from, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_src_email_to, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_reply_method, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_defaultAddress, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_orig_sender_id, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_orig_sender_id_typ, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  /**
   * Empty, so no child element is defined.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM() {
    // The cast picks the single-argument Element constructor, which passes a null factory along.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM(Element parent) {
    // A non-null parent that is not an ECOUNT_Element fails here with a ClassCastException.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_ADRESSEN_CMSGID_FROM(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor must run first. The parent's handler is then copied once, so later
    // changes to the parent's handler do not reach this element. For example, a parent with a
    // generic ElementHandler G leaves this element calling G's handleElementAttributes and
    // handleElement.
    super(parent, ECOUNT_ElementType.EXPORT_ADRESSEN_CMSGID_FROM, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler puts the handler into the correct one of the two fields.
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

  public static final int getAttId_cmsg_id() {
    // Static, so the id can be read without an instance; it is 0 here.
    return att_cmsg_id;
  }

  /**
   * Returns the value of attribute cmsg_id.
   */
  public String getAtt_cmsg_id() { return _getAttribute(att_cmsg_id); }

  public void setAtt_cmsg_id(String value) throws ElementFormatException {
    _setAttribute(att_cmsg_id, value);
  }

  public static final int getAttId_src_email_from() {
    return att_src_email_from;
  }

  /**
   * Returns the value of attribute src_email_from.
   */
  public String getAtt_src_email_from() { return _getAttribute(att_src_email_from); }

  public void setAtt_src_email_from(String value) throws ElementFormatException {
    _setAttribute(att_src_email_from, value);
  }

  public static final int getAttId_src_email_to() {
    return att_src_email_to;
  }

  /**
   * Returns the value of attribute src_email_to.
   */
  public String getAtt_src_email_to() { return _getAttribute(att_src_email_to); }

  public void setAtt_src_email_to(String value) throws ElementFormatException {
    _setAttribute(att_src_email_to, value);
  }

  public static final int getAttId_reply_method() {
    return att_reply_method;
  }

  /**
   * Returns the value of attribute reply_method.
   */
  public String getAtt_reply_method() { return _getAttribute(att_reply_method); }

  /**
   * Hands id 3 and the raw string to the inherited _setAttribute, and any ElementFormatException
   * it throws goes to the caller.
   */
  public void setAtt_reply_method(String value) throws ElementFormatException {
    _setAttribute(att_reply_method, value);
  }

  public static final int getAttId_defaultAddress() {
    return att_defaultAddress;
  }

  /**
   * Returns the value of attribute defaultAddress.
   */
  public String getAtt_defaultAddress() { return _getAttribute(att_defaultAddress); }

  public void setAtt_defaultAddress(String value) throws ElementFormatException {
    _setAttribute(att_defaultAddress, value);
  }

  public static final int getAttId_orig_sender_id() {
    return att_orig_sender_id;
  }

  /**
   * Returns the value of attribute orig_sender_id.
   */
  public String getAtt_orig_sender_id() { return _getAttribute(att_orig_sender_id); }

  public void setAtt_orig_sender_id(String value) throws ElementFormatException {
    _setAttribute(att_orig_sender_id, value);
  }

  public static final int getAttId_orig_sender_id_typ() {
    return att_orig_sender_id_typ;
  }

  /**
   * Returns the value of attribute orig_sender_id_typ.
   */
  public String getAtt_orig_sender_id_typ() { return _getAttribute(att_orig_sender_id_typ); }

  public void setAtt_orig_sender_id_typ(String value) throws ElementFormatException {
    _setAttribute(att_orig_sender_id_typ, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * After setElementHandler, at most one of the two fields holds a value. Being transient, both
   * are null after deserialization until a handler is set again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The typed handler wins, and the result is null when no handler is set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null argument is not an instance of anything, so it reaches the else branch and clears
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
   * Prefers the typed attributes callback over the generic one, and does nothing when no handler
   * is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_ADRESSEN_CMSGID_FROM_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Uses the same precedence as _attributesComplete, calling the handler for the finished element
   * while its handler fields are still set.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_ADRESSEN_CMSGID_FROM(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // These clearing lines are skipped if the callback throws an XMLException, which leaves the
    // handler in place.
    handler = null;
  }

  /**
   * Always null for this type, and getPagedElementIds returns it as is.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
