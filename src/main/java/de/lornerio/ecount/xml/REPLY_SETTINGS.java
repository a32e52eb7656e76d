/*
 * Models one XML element that holds text content and whose ten attributes are all optional and
 * formatted as plain text. Parallel static tables give each attribute an integer id, a name, a
 * formatter and a definition, and the abstract base class reads them through the protected
 * getters. The per-attribute accessors only turn a fixed id into a call to the base's
 * _getAttribute or _setAttribute. A handler is inherited from the parent at construction or set
 * later, and it receives one callback when the attributes are complete and one when the element is
 * complete. After the second callback both handler references are dropped.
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
 * Represents the XML element REPLY_SETTINGS with the attributes REPLY_ADDRESS_FROM,
 * REPLY_ADDRESS_FROM_TYPE, REPLY_ADDRESS_TO, REPLY_ADDRESS_TO_PASSWORD, REPLY_ADDRESS_TO_TYPE,
 * REPLY_ADDRESS_TO_USER, REPLY_MP_ID_FROM, REPLY_MP_ID_FROM_TYPE, REPLY_MP_ID_TO,
 * REPLY_MP_ID_TO_TYPE.
 */
public class REPLY_SETTINGS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Both handler fields are transient, so a serialized and restored instance starts with no
   * handler and sends no events until one is set again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REPLY_SETTINGS";

  /**
   * TEXT_ONLY together with the empty elemDefs table means this element carries character data and
   * defines no child elements.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * Content is read and written as plain text, and no numeric conversion is applied.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_REPLY_ADDRESS_FROM = 0;
  /**
   * Each id is an index into attFormatters and attDefs, so renumbering an id without reordering
   * both arrays would pair attributes with the wrong definition.
   */
  public static final String attName_REPLY_ADDRESS_FROM = "REPLY_ADDRESS_FROM";
  public static final int att_REPLY_ADDRESS_FROM_TYPE = 1;
  public static final String attName_REPLY_ADDRESS_FROM_TYPE = "REPLY_ADDRESS_FROM_TYPE";
  public static final int att_REPLY_ADDRESS_TO = 2;
  public static final String attName_REPLY_ADDRESS_TO = "REPLY_ADDRESS_TO";
  public static final int att_REPLY_ADDRESS_TO_PASSWORD = 3;
  public static final String attName_REPLY_ADDRESS_TO_PASSWORD = "REPLY_ADDRESS_TO_PASSWORD";
  public static final int att_REPLY_ADDRESS_TO_TYPE = 4;
  public static final String attName_REPLY_ADDRESS_TO_TYPE = "REPLY_ADDRESS_TO_TYPE";
  public static final int att_REPLY_ADDRESS_TO_USER = 5;
  public static final String attName_REPLY_ADDRESS_TO_USER = "REPLY_ADDRESS_TO_USER";
  public static final int att_REPLY_MP_ID_FROM = 6;
  public static final String attName_REPLY_MP_ID_FROM = "REPLY_MP_ID_FROM";
  public static final int att_REPLY_MP_ID_FROM_TYPE = 7;
  public static final String attName_REPLY_MP_ID_FROM_TYPE = "REPLY_MP_ID_FROM_TYPE";
  public static final int att_REPLY_MP_ID_TO = 8;
  public static final String attName_REPLY_MP_ID_TO = "REPLY_MP_ID_TO";
  public static final int att_REPLY_MP_ID_TO_TYPE = 9;
  public static final String attName_REPLY_MP_ID_TO_TYPE = "REPLY_MP_ID_TO_TYPE";

  /**
   * Entry i is the formatter for attribute id i, so the order must follow the att_ constants 0 to
   * 9.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_FROM
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_FROM_TYPE
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_TO
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_TO_PASSWORD
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_TO_TYPE
    IDataFormatter.TEXT_FORMATTER,// REPLY_ADDRESS_TO_USER
    IDataFormatter.TEXT_FORMATTER,// REPLY_MP_ID_FROM
    IDataFormatter.TEXT_FORMATTER,// REPLY_MP_ID_FROM_TYPE
    IDataFormatter.TEXT_FORMATTER,// REPLY_MP_ID_TO
    IDataFormatter.TEXT_FORMATTER,// REPLY_MP_ID_TO_TYPE
  };

  /**
   * Each definition takes its formatter from attFormatters at the same index, so attFormatters
   * must stay declared above this table to be initialised first; every attribute is marked
   * USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_REPLY_ADDRESS_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_REPLY_ADDRESS_FROM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REPLY_ADDRESS_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REPLY_ADDRESS_TO_PASSWORD, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_REPLY_ADDRESS_TO_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_REPLY_ADDRESS_TO_USER, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_REPLY_MP_ID_FROM, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_REPLY_MP_ID_FROM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_REPLY_MP_ID_TO, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_REPLY_MP_ID_TO_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /**
   * Empty, so there is no sub-element id that could be added, counted or paged.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REPLY_SETTINGS() {
    // Delegates with a null parent, which ends in the three-argument constructor with no parent,
    // no factory and no inherited handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public REPLY_SETTINGS(Element parent) {
    // The cast throws ClassCastException for an Element that is not an ECOUNT_Element, while null
    // passes through; the factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REPLY_SETTINGS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base is told the element type, and the name, tables and content type reach it through
    // the getters below.
    super(parent, ECOUNT_ElementType.REPLY_SETTINGS, elemFactory);
    // Only a non-null parent that already has a handler passes it on, so a whole tree built under
    // one parent reports to the same handler.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Passing the handler through setElementHandler sorts it into the typed or the generic
        // slot instead of assigning a field directly.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, so every instance sees the same definitions.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_REPLY_ADDRESS_FROM() {
    // Static, so callers can get the id for generic attribute access without an instance; this
    // returns 0.
    return att_REPLY_ADDRESS_FROM;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_FROM.
   */
  public String getAtt_REPLY_ADDRESS_FROM() { return _getAttribute(att_REPLY_ADDRESS_FROM); }

  public void setAtt_REPLY_ADDRESS_FROM(String value) throws ElementFormatException {
    // Any validation or conversion happens in the base's _setAttribute with the TEXT formatter at
    // index 0, which may raise ElementFormatException.
    _setAttribute(att_REPLY_ADDRESS_FROM, value);
  }

  public static final int getAttId_REPLY_ADDRESS_FROM_TYPE() {
    return att_REPLY_ADDRESS_FROM_TYPE;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_FROM_TYPE.
   */
  public String getAtt_REPLY_ADDRESS_FROM_TYPE() { return _getAttribute(att_REPLY_ADDRESS_FROM_TYPE); }

  public void setAtt_REPLY_ADDRESS_FROM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_ADDRESS_FROM_TYPE, value);
  }

  public static final int getAttId_REPLY_ADDRESS_TO() {
    return att_REPLY_ADDRESS_TO;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_TO.
   */
  public String getAtt_REPLY_ADDRESS_TO() { return _getAttribute(att_REPLY_ADDRESS_TO); }

  public void setAtt_REPLY_ADDRESS_TO(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_ADDRESS_TO, value);
  }

  /**
   * The id is 3, which matches the fourth entry of attFormatters and attDefs.
   */
  public static final int getAttId_REPLY_ADDRESS_TO_PASSWORD() {
    return att_REPLY_ADDRESS_TO_PASSWORD;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_TO_PASSWORD.
   */
  public String getAtt_REPLY_ADDRESS_TO_PASSWORD() { return _getAttribute(att_REPLY_ADDRESS_TO_PASSWORD); }

  public void setAtt_REPLY_ADDRESS_TO_PASSWORD(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_ADDRESS_TO_PASSWORD, value);
  }

  public static final int getAttId_REPLY_ADDRESS_TO_TYPE() {
    return att_REPLY_ADDRESS_TO_TYPE;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_TO_TYPE.
   */
  public String getAtt_REPLY_ADDRESS_TO_TYPE() { return _getAttribute(att_REPLY_ADDRESS_TO_TYPE); }

  public void setAtt_REPLY_ADDRESS_TO_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_ADDRESS_TO_TYPE, value);
  }

  public static final int getAttId_REPLY_ADDRESS_TO_USER() {
    return att_REPLY_ADDRESS_TO_USER;
  }

  /**
   * Returns the value of attribute REPLY_ADDRESS_TO_USER.
   */
  public String getAtt_REPLY_ADDRESS_TO_USER() { return _getAttribute(att_REPLY_ADDRESS_TO_USER); }

  public void setAtt_REPLY_ADDRESS_TO_USER(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_ADDRESS_TO_USER, value);
  }

  public static final int getAttId_REPLY_MP_ID_FROM() {
    return att_REPLY_MP_ID_FROM;
  }

  /**
   * Returns the value of attribute REPLY_MP_ID_FROM.
   */
  public String getAtt_REPLY_MP_ID_FROM() { return _getAttribute(att_REPLY_MP_ID_FROM); }

  /**
   * Writes through the same generic path as every other attribute here, using id 6.
   */
  public void setAtt_REPLY_MP_ID_FROM(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_MP_ID_FROM, value);
  }

  public static final int getAttId_REPLY_MP_ID_FROM_TYPE() {
    return att_REPLY_MP_ID_FROM_TYPE;
  }

  /**
   * Returns the value of attribute REPLY_MP_ID_FROM_TYPE.
   */
  public String getAtt_REPLY_MP_ID_FROM_TYPE() { return _getAttribute(att_REPLY_MP_ID_FROM_TYPE); }

  public void setAtt_REPLY_MP_ID_FROM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_MP_ID_FROM_TYPE, value);
  }

  public static final int getAttId_REPLY_MP_ID_TO() {
    return att_REPLY_MP_ID_TO;
  }

  /**
   * Returns the value of attribute REPLY_MP_ID_TO.
   */
  public String getAtt_REPLY_MP_ID_TO() { return _getAttribute(att_REPLY_MP_ID_TO); }

  public void setAtt_REPLY_MP_ID_TO(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_MP_ID_TO, value);
  }

  public static final int getAttId_REPLY_MP_ID_TO_TYPE() {
    return att_REPLY_MP_ID_TO_TYPE;
  }

  /**
   * Returns the value of attribute REPLY_MP_ID_TO_TYPE.
   */
  public String getAtt_REPLY_MP_ID_TO_TYPE() { return _getAttribute(att_REPLY_MP_ID_TO_TYPE); }

  /**
   * The last attribute, with id 9, which is also the last index of both tables.
   */
  public void setAtt_REPLY_MP_ID_TO_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_REPLY_MP_ID_TO_TYPE, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * After setElementHandler at most one of the two fields is non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The typed handler takes precedence, so the caller gets back whichever handler was last set,
    // whatever its kind.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so setElementHandler(null) takes the else branch and clears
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
   * Sends the element to the typed REPLY_SETTINGS callback when a typed handler is set, otherwise
   * to the generic one, and does nothing when neither is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REPLY_SETTINGS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The generic callback receives the element only when no typed handler is set, so a handler
   * never gets both calls for one event.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_REPLY_SETTINGS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Static, so it is shared by every instance of this element; null stands for an empty set of
   * paged sub-element ids.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared array itself rather than a copy per instance.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
