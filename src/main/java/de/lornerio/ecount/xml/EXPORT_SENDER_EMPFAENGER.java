/*
 * Models one XML element whose content is plain text, with five optional text attributes and no
 * child elements. The static tables are handed to the base class through the protected getters.
 * Attribute accessors read and write values by their integer id through _getAttribute and
 * _setAttribute. A handler taken over from the parent, or set later, receives an
 * attributes-complete event and then an element-complete event. A handler of type ECOUNT_Handler
 * gets the callbacks named for this element, and any other handler gets the generic ones; after
 * the element-complete event both fields are cleared.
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
 * Represents the XML element EXPORT_SENDER_EMPFAENGER with the attributes empfaenger_id,
 * empfaenger_idtyp, sender_id, sender_idtyp, version.
 */
public class EXPORT_SENDER_EMPFAENGER extends Abstract_ECOUNT_Element implements ECOUNT_Element, I_EXPORT_SENDER_EMPFAENGER {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_SENDER_EMPFAENGER";

  /**
   * Content is text only and runs through the text formatter, so no child elements are defined and
   * elemDefs stays empty.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_empfaenger_id = 0;
  /**
   * Each att_ id is a position in both attFormatters and attDefs; for example att_sender_id = 2
   * selects attFormatters[2] and attDefs[2], so a new attribute must take the same index in all
   * three places.
   */
  public static final String attName_empfaenger_id = "empfaenger_id";
  public static final int att_empfaenger_idtyp = 1;
  public static final String attName_empfaenger_idtyp = "empfaenger_idtyp";
  public static final int att_sender_id = 2;
  public static final String attName_sender_id = "sender_id";
  public static final int att_sender_idtyp = 3;
  public static final String attName_sender_idtyp = "sender_idtyp";
  public static final int att_version = 4;
  public static final String attName_version = "version";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// empfaenger_id
    IDataFormatter.TEXT_FORMATTER,// empfaenger_idtyp
    IDataFormatter.TEXT_FORMATTER,// sender_id
    IDataFormatter.TEXT_FORMATTER,// sender_idtyp
    IDataFormatter.TEXT_FORMATTER,// version
  };

  /**
   * All five attributes are optional, and each definition reuses the formatter at its own index.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_empfaenger_id, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_empfaenger_idtyp, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_sender_id, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_sender_idtyp, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_version, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_SENDER_EMPFAENGER() {
    // Delegates with a null parent, so there is no handler to take over and no factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EXPORT_SENDER_EMPFAENGER(Element parent) {
    // A non-null parent that is not an ECOUNT_Element makes this cast throw ClassCastException,
    // while null passes through; the factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_SENDER_EMPFAENGER(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EXPORT_SENDER_EMPFAENGER, elemFactory);
    // The parent's handler is copied after super has run, and setElementHandler sorts it into the
    // typed or the generic field.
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

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_empfaenger_id() {
    return att_empfaenger_id;
  }

  /**
   * Returns the value of attribute empfaenger_id.
   */
  public String getAtt_empfaenger_id() { return _getAttribute(att_empfaenger_id); }

  public void setAtt_empfaenger_id(String value) throws ElementFormatException {
    // An ElementFormatException from _setAttribute propagates to the caller.
    _setAttribute(att_empfaenger_id, value);
  }

  public static final int getAttId_empfaenger_idtyp() {
    return att_empfaenger_idtyp;
  }

  /**
   * Returns the value of attribute empfaenger_idtyp.
   */
  public String getAtt_empfaenger_idtyp() { return _getAttribute(att_empfaenger_idtyp); }

  public void setAtt_empfaenger_idtyp(String value) throws ElementFormatException {
    _setAttribute(att_empfaenger_idtyp, value);
  }

  public static final int getAttId_sender_id() {
    return att_sender_id;
  }

  /**
   * Returns the value of attribute sender_id.
   */
  public String getAtt_sender_id() { return _getAttribute(att_sender_id); }

  public void setAtt_sender_id(String value) throws ElementFormatException {
    _setAttribute(att_sender_id, value);
  }

  public static final int getAttId_sender_idtyp() {
    return att_sender_idtyp;
  }

  /**
   * Returns the value of attribute sender_idtyp.
   */
  public String getAtt_sender_idtyp() { return _getAttribute(att_sender_idtyp); }

  public void setAtt_sender_idtyp(String value) throws ElementFormatException {
    _setAttribute(att_sender_idtyp, value);
  }

  public static final int getAttId_version() {
    return att_version;
  }

  /**
   * Returns the value of attribute version.
   */
  public String getAtt_version() { return _getAttribute(att_version); }

  public void setAtt_version(String value) throws ElementFormatException {
    _setAttribute(att_version, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // At most one of the two fields is non-null, because setElementHandler always clears the other
    // one; null means no handler is set.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null takes the else branch and clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed callback wins if it is set; if neither handler is set, the event is dropped
    // without error.
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_SENDER_EMPFAENGER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_SENDER_EMPFAENGER(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // After this, getElementHandler returns null and any later completion call notifies no one. As
    // transient fields, the handlers are also never serialized.
    handler = null;
  }

  /**
   * Static, so it is shared by every instance; it stays null here because there are no sub
   * elements that could be marked pageable.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
