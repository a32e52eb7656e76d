/*
 * Models one SCHWELLWERTE element with plain-text content, six optional text attributes and no
 * child element types. The static tables describe this schema: each attribute id indexes both
 * attFormatters and attDefs, so the three lists must stay in the same order. A new instance takes
 * over its parent's handler. _attributesComplete and _elementComplete each pass this element to
 * that handler, using the element-specific ECOUNT_Handler callback when there is one and the
 * generic one otherwise; _elementComplete then drops both handler references.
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
 * Represents the XML element SCHWELLWERTE with the attributes OBEN, UNTEN, MESSPRODUKT,
 * SCHWELLWERT_MESSPRODUKT, SCHWELLWERT_OBEN, SCHWELLWERT_UNTEN.
 */
public class SCHWELLWERTE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Only the attribute and content state is serialized; both handler fields are transient, so a
   * deserialized copy has no event target until setElementHandler is called.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SCHWELLWERTE";

  /**
   * getContentType and getContentFormatter return these two values, so the content is read and
   * written as text through TEXT_FORMATTER.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_OBEN = 0;
  public static final String attName_OBEN = "OBEN";
  public static final int att_UNTEN = 1;
  public static final String attName_UNTEN = "UNTEN";
  public static final int att_MESSPRODUKT = 2;
  public static final String attName_MESSPRODUKT = "MESSPRODUKT";
  public static final int att_SCHWELLWERT_MESSPRODUKT = 3;
  public static final String attName_SCHWELLWERT_MESSPRODUKT = "SCHWELLWERT_MESSPRODUKT";
  public static final int att_SCHWELLWERT_OBEN = 4;
  public static final String attName_SCHWELLWERT_OBEN = "SCHWELLWERT_OBEN";
  public static final int att_SCHWELLWERT_UNTEN = 5;
  public static final String attName_SCHWELLWERT_UNTEN = "SCHWELLWERT_UNTEN";

  /**
   * Entry k is the formatter for attribute id k. For example, att_SCHWELLWERT_OBEN = 4 selects
   * attFormatters[4], so inserting an entry here shifts every later id.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// OBEN
    IDataFormatter.TEXT_FORMATTER,// UNTEN
    IDataFormatter.TEXT_FORMATTER,// MESSPRODUKT
    IDataFormatter.TEXT_FORMATTER,// SCHWELLWERT_MESSPRODUKT
    IDataFormatter.TEXT_FORMATTER,// SCHWELLWERT_OBEN
    IDataFormatter.TEXT_FORMATTER,// SCHWELLWERT_UNTEN
  };

  /**
   * Each definition reuses the formatter at its own index. All six are USE_OPTIONAL, so a
   * SCHWELLWERTE with none of these attributes is still valid.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_OBEN, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_UNTEN, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MESSPRODUKT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SCHWELLWERT_MESSPRODUKT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SCHWELLWERT_OBEN, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_SCHWELLWERT_UNTEN, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  /**
   * The array is empty because this element declares no sub elements, which is why the class has
   * no addElem or setPageable methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SCHWELLWERTE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public SCHWELLWERTE(Element parent) {
    // A non-null parent that is not an ECOUNT_Element makes this cast throw ClassCastException. A
    // null parent passes through, and no element factory is given.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SCHWELLWERTE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Field initializers such as handler = null run right after super returns, so the inherited
    // handler has to be set in this constructor body to survive.
    super(parent, ECOUNT_ElementType.SCHWELLWERTE, elemFactory);
    if(parent != null) {
      // Taking the parent's handler lets events from nested elements reach the same target.
      // setElementHandler sorts it into the correct field.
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

  public static final int getAttId_OBEN() {
    return att_OBEN;
  }

  /**
   * Returns the value of attribute OBEN.
   */
  public String getAtt_OBEN() { return _getAttribute(att_OBEN); }

  /**
   * The value is stored under id 0 by _setAttribute, which may reject it with
   * ElementFormatException.
   */
  public void setAtt_OBEN(String value) throws ElementFormatException {
    _setAttribute(att_OBEN, value);
  }

  public static final int getAttId_UNTEN() {
    return att_UNTEN;
  }

  /**
   * Returns the value of attribute UNTEN.
   */
  public String getAtt_UNTEN() { return _getAttribute(att_UNTEN); }

  public void setAtt_UNTEN(String value) throws ElementFormatException {
    _setAttribute(att_UNTEN, value);
  }

  public static final int getAttId_MESSPRODUKT() {
    return att_MESSPRODUKT;
  }

  /**
   * Returns the value of attribute MESSPRODUKT.
   */
  public String getAtt_MESSPRODUKT() { return _getAttribute(att_MESSPRODUKT); }

  public void setAtt_MESSPRODUKT(String value) throws ElementFormatException {
    _setAttribute(att_MESSPRODUKT, value);
  }

  public static final int getAttId_SCHWELLWERT_MESSPRODUKT() {
    return att_SCHWELLWERT_MESSPRODUKT;
  }

  /**
   * Returns the value of attribute SCHWELLWERT_MESSPRODUKT.
   */
  public String getAtt_SCHWELLWERT_MESSPRODUKT() { return _getAttribute(att_SCHWELLWERT_MESSPRODUKT); }

  public void setAtt_SCHWELLWERT_MESSPRODUKT(String value) throws ElementFormatException {
    _setAttribute(att_SCHWELLWERT_MESSPRODUKT, value);
  }

  public static final int getAttId_SCHWELLWERT_OBEN() {
    return att_SCHWELLWERT_OBEN;
  }

  /**
   * Returns the value of attribute SCHWELLWERT_OBEN.
   */
  public String getAtt_SCHWELLWERT_OBEN() { return _getAttribute(att_SCHWELLWERT_OBEN); }

  public void setAtt_SCHWELLWERT_OBEN(String value) throws ElementFormatException {
    _setAttribute(att_SCHWELLWERT_OBEN, value);
  }

  public static final int getAttId_SCHWELLWERT_UNTEN() {
    return att_SCHWELLWERT_UNTEN;
  }

  /**
   * Returns the value of attribute SCHWELLWERT_UNTEN.
   */
  public String getAtt_SCHWELLWERT_UNTEN() { return _getAttribute(att_SCHWELLWERT_UNTEN); }

  public void setAtt_SCHWELLWERT_UNTEN(String value) throws ElementFormatException {
    _setAttribute(att_SCHWELLWERT_UNTEN, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two handler fields is non-null, because setElementHandler clears the other
   * one each time it is called.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // This returns the handler in its stored form. Passing it to a child's setElementHandler
    // therefore puts it back into the same field kind.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  /**
   * Passing null clears both fields, so no events are delivered afterwards.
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
   * If neither field is set, the call does nothing.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SCHWELLWERTE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SCHWELLWERTE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // After completion getElementHandler returns null. Elements created later with this one as
    // parent therefore inherit no handler, and a repeated completion call notifies nobody.
    handler = null;
  }

  /**
   * This stays null because the class has no sub element types that could be marked pageable.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
