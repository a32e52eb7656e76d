/*
 * Models one LG_WERT XML element: a numeric content value plus eight optional attributes, of which
 * the two UTC offsets also have int accessors while the rest are read and written as text. Each
 * attribute id indexes the static attFormatters and attDefs arrays, which the base element class
 * reads through the protected getters, and the content is converted through NUMBER_FORMATTER. A
 * new element takes over its parent's handler. When parsing reports the attributes and then the
 * complete element, the matching callback fires and both handler fields are cleared. The element
 * has no child element definitions.
 */
package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dtype.NullValueException;

import java.math.BigDecimal;

/**
 * Represents the XML element LG_WERT with the attributes END_DATUM, END_UTC_OFFSET, END_ZEIT,
 * FLAG, FLAG_ORIG, START_DATUM, START_UTC_OFFSET, START_ZEIT.
 */
public class LG_WERT extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LG_WERT";

  /**
   * VALUE_ONLY with NUMBER_FORMATTER means the element body is treated as a number, which the
   * getValue$ and setValue methods below convert through that same formatter.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_END_DATUM = 0;
  public static final String attName_END_DATUM = "END_DATUM";
  public static final int att_END_UTC_OFFSET = 1;
  public static final String attName_END_UTC_OFFSET = "END_UTC_OFFSET";
  public static final int att_END_ZEIT = 2;
  public static final String attName_END_ZEIT = "END_ZEIT";
  public static final int att_FLAG = 3;
  public static final String attName_FLAG = "FLAG";
  public static final int att_FLAG_ORIG = 4;
  public static final String attName_FLAG_ORIG = "FLAG_ORIG";
  public static final int att_START_DATUM = 5;
  public static final String attName_START_DATUM = "START_DATUM";
  public static final int att_START_UTC_OFFSET = 6;
  public static final String attName_START_UTC_OFFSET = "START_UTC_OFFSET";
  public static final int att_START_ZEIT = 7;
  public static final String attName_START_ZEIT = "START_ZEIT";

  /**
   * Entry order must match the att_ ids: positions 1 and 6 (END_UTC_OFFSET and START_UTC_OFFSET)
   * hold INT_FORMATTER, and every other position holds TEXT_FORMATTER.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// END_DATUM
    IDataFormatter.INT_FORMATTER,// END_UTC_OFFSET
    IDataFormatter.TEXT_FORMATTER,// END_ZEIT
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// FLAG_ORIG
    IDataFormatter.TEXT_FORMATTER,// START_DATUM
    IDataFormatter.INT_FORMATTER,// START_UTC_OFFSET
    IDataFormatter.TEXT_FORMATTER,// START_ZEIT
  };

  /**
   * Each definition reuses the formatter at the same index and marks its attribute optional, so
   * these definitions require none of the eight attributes.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_END_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_END_UTC_OFFSET, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_END_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FLAG_ORIG, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_START_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_START_UTC_OFFSET, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_START_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  /**
   * Empty, so LG_WERT has no child element ids and there is nothing to mark as pageable.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LG_WERT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public LG_WERT(Element parent) {
    // The cast throws ClassCastException for a parent that is not an ECOUNTIMPORT_Element; null
    // passes through and gives a parentless element with no factory.
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LG_WERT(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    // The base constructor runs first with the type tag LG_WERT. Only afterwards is the parent's
    // handler copied, through setElementHandler, so that it lands in the typed or the generic
    // field.
    super(parent, ECOUNTIMPORT_ElementType.LG_WERT, elemFactory);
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

  //--- Content ---

  /**
   * Returns the numeric content, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // Delegates to NUMBER_FORMATTER on the stored content string; per the doc above, unset content
    // yields null rather than an exception.
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(content);
  }

  /**
   * Unlike the BigDecimal getter, a primitive double cannot carry null, so a missing value is
   * reported through the declared NullValueException.
   */
  public double getValue$Double() throws NullValueException {
    return IDataFormatter.NUMBER_FORMATTER.getDoubleValue(content);
  }

  /**
   * Stores the formatter's string form of the number in content, so all three content accessors
   * share one representation.
   */
  public void setValue(BigDecimal value) {
    content = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_END_DATUM() {
    return att_END_DATUM;
  }

  /**
   * Returns the value of attribute END_DATUM.
   */
  public String getAtt_END_DATUM() { return _getAttribute(att_END_DATUM); }

  public void setAtt_END_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_END_DATUM, value);
  }

  public static final int getAttId_END_UTC_OFFSET() {
    return att_END_UTC_OFFSET;
  }

  /**
   * Returns the value of attribute END_UTC_OFFSET.
   */
  public String getAtt_END_UTC_OFFSET() { return _getAttribute(att_END_UTC_OFFSET); }

  public void setAtt_END_UTC_OFFSET(String value) throws ElementFormatException {
    _setAttribute(att_END_UTC_OFFSET, value);
  }

  /**
   * Reads the same stored attribute as getAtt_END_UTC_OFFSET but converts it to int through
   * getAttrInt; absence is reported through the declared NullValueException.
   */
  public int getAtt_END_UTC_OFFSET$int() throws NullValueException {
    return getAttrInt(att_END_UTC_OFFSET);
  }

  /**
   * Unlike the String overload, this writes the INT_FORMATTER output straight into attributeValues
   * at index 1 instead of calling _setAttribute, and it declares no exception.
   */
  public void setAtt_END_UTC_OFFSET(int value) {
    attributeValues[att_END_UTC_OFFSET] = IDataFormatter.INT_FORMATTER.setIntValue(value);
  }

  public static final int getAttId_END_ZEIT() {
    return att_END_ZEIT;
  }

  /**
   * Returns the value of attribute END_ZEIT.
   */
  public String getAtt_END_ZEIT() { return _getAttribute(att_END_ZEIT); }

  public void setAtt_END_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_END_ZEIT, value);
  }

  public static final int getAttId_FLAG() {
    return att_FLAG;
  }

  /**
   * Returns the value of attribute FLAG.
   */
  public String getAtt_FLAG() { return _getAttribute(att_FLAG); }

  public void setAtt_FLAG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG, value);
  }

  public static final int getAttId_FLAG_ORIG() {
    return att_FLAG_ORIG;
  }

  /**
   * Returns the value of attribute FLAG_ORIG.
   */
  public String getAtt_FLAG_ORIG() { return _getAttribute(att_FLAG_ORIG); }

  public void setAtt_FLAG_ORIG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG_ORIG, value);
  }

  public static final int getAttId_START_DATUM() {
    return att_START_DATUM;
  }

  /**
   * Returns the value of attribute START_DATUM.
   */
  public String getAtt_START_DATUM() { return _getAttribute(att_START_DATUM); }

  public void setAtt_START_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_START_DATUM, value);
  }

  public static final int getAttId_START_UTC_OFFSET() {
    return att_START_UTC_OFFSET;
  }

  /**
   * Returns the value of attribute START_UTC_OFFSET.
   */
  public String getAtt_START_UTC_OFFSET() { return _getAttribute(att_START_UTC_OFFSET); }

  public void setAtt_START_UTC_OFFSET(String value) throws ElementFormatException {
    _setAttribute(att_START_UTC_OFFSET, value);
  }

  public int getAtt_START_UTC_OFFSET$int() throws NullValueException {
    return getAttrInt(att_START_UTC_OFFSET);
  }

  /**
   * Same direct write as the END_UTC_OFFSET int setter, here at index 6.
   */
  public void setAtt_START_UTC_OFFSET(int value) {
    attributeValues[att_START_UTC_OFFSET] = IDataFormatter.INT_FORMATTER.setIntValue(value);
  }

  public static final int getAttId_START_ZEIT() {
    return att_START_ZEIT;
  }

  /**
   * Returns the value of attribute START_ZEIT.
   */
  public String getAtt_START_ZEIT() { return _getAttribute(att_START_ZEIT); }

  public void setAtt_START_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_START_ZEIT, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  /**
   * Both handler fields are transient, so a deserialized element has no handlers and fires no
   * callbacks until setElementHandler is called again.
   */
  private transient ElementHandler handler = null;

  /**
   * The typed handler takes precedence. After any call to setElementHandler, at most one of the
   * two fields is non-null.
   */
  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  /**
   * An ECOUNTIMPORT_Handler goes to the typed field so that events reach its LG_WERT-specific
   * callbacks. Any other handler, or null, goes to the generic field.
   */
  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * The typed handler gets handle_LG_WERT_Attributes, otherwise the generic handler gets
   * handleElementAttributes; with neither set, nothing happens.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LG_WERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Fires handle_LG_WERT or handleElement, then clears both fields. A later call is therefore
   * silent, and getElementHandler returns null from then on.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_LG_WERT(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  /**
   * Static, so it is shared by every LG_WERT. Nothing in this class assigns it, so
   * getPagedElementIds returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
