/*
 * Defines one element type whose ten attributes are all optional text values and whose content is
 * text only, with no child element definitions. Three static tables, ordered by attribute id,
 * describe the attributes, and the protected getters pass those tables to the inherited code.
 * Typed accessors read and write each attribute by id through _getAttribute and _setAttribute. A
 * new element takes over its parent's handler. The attribute-complete and element-complete events
 * go to the type-specific ECOUNT_Handler callback if one is set, otherwise to a generic
 * ElementHandler, and both handler references are dropped once the element is complete.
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
 * Represents the XML element UTM_MST_DATEN with the attributes RFF_ZAEHLPUNKT, MST_ZUSATZ,
 * MST_STR, MST_HNR, MST_HNR2, MST_ORT_TEIL, MST_ORT, MST_PLZ, MST_LAND, RFF_MELO.
 */
public class UTM_MST_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_MST_DATEN";

  /**
   * The element body is treated as plain text and goes through the text formatter, just like every
   * attribute value.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_RFF_ZAEHLPUNKT = 0;
  public static final String attName_RFF_ZAEHLPUNKT = "RFF_ZAEHLPUNKT";
  /**
   * Each id must equal the position of its entry in attFormatters and attDefs. For example,
   * att_MST_PLZ = 7 selects attFormatters[7] and attDefs[7], so inserting an attribute in the
   * middle means renumbering every later id.
   */
  public static final int att_MST_ZUSATZ = 1;
  public static final String attName_MST_ZUSATZ = "MST_ZUSATZ";
  public static final int att_MST_STR = 2;
  public static final String attName_MST_STR = "MST_STR";
  public static final int att_MST_HNR = 3;
  public static final String attName_MST_HNR = "MST_HNR";
  public static final int att_MST_HNR2 = 4;
  public static final String attName_MST_HNR2 = "MST_HNR2";
  public static final int att_MST_ORT_TEIL = 5;
  public static final String attName_MST_ORT_TEIL = "MST_ORT_TEIL";
  public static final int att_MST_ORT = 6;
  public static final String attName_MST_ORT = "MST_ORT";
  public static final int att_MST_PLZ = 7;
  public static final String attName_MST_PLZ = "MST_PLZ";
  public static final int att_MST_LAND = 8;
  public static final String attName_MST_LAND = "MST_LAND";
  public static final int att_RFF_MELO = 9;
  public static final String attName_RFF_MELO = "RFF_MELO";

  /**
   * The entries must follow id order. All ten use the text formatter, so no attribute is converted
   * to any other type.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLPUNKT
    IDataFormatter.TEXT_FORMATTER,// MST_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// MST_STR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR
    IDataFormatter.TEXT_FORMATTER,// MST_HNR2
    IDataFormatter.TEXT_FORMATTER,// MST_ORT_TEIL
    IDataFormatter.TEXT_FORMATTER,// MST_ORT
    IDataFormatter.TEXT_FORMATTER,// MST_PLZ
    IDataFormatter.TEXT_FORMATTER,// MST_LAND
    IDataFormatter.TEXT_FORMATTER,// RFF_MELO
  };

  /**
   * Static initializers run in textual order, so attFormatters must stay declared above this
   * array, or these lookups would read null. Each definition takes the formatter at its own index,
   * which keeps the two arrays aligned.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_RFF_ZAEHLPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_MST_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MST_STR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MST_HNR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MST_HNR2, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_MST_ORT_TEIL, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_MST_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_MST_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_MST_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_RFF_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /**
   * Empty, so this type declares no child elements.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_MST_DATEN() {
    // Chains to the single-parameter constructor, which passes a null factory on to the full
    // constructor.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_MST_DATEN(Element parent) {
    // A null parent passes through the cast unchanged. A non-null parent that is not an
    // ECOUNT_Element makes the cast throw ClassCastException before the element is built.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_MST_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_MST_DATEN, elemFactory);
    // Without a parent, or when the parent has no handler, both handler fields stay null and no
    // events are delivered.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Goes through setElementHandler so that the inherited handler is sorted into the typed or
        // the generic field.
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

  public static final int getAttId_RFF_ZAEHLPUNKT() {
    return att_RFF_ZAEHLPUNKT;
  }

  /**
   * Returns the value of attribute RFF_ZAEHLPUNKT.
   */
  public String getAtt_RFF_ZAEHLPUNKT() { return _getAttribute(att_RFF_ZAEHLPUNKT); }

  /**
   * The value is stored under id 0 by _setAttribute, which may reject it with
   * ElementFormatException. The other setters follow the same pattern with their own ids.
   */
  public void setAtt_RFF_ZAEHLPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ZAEHLPUNKT, value);
  }

  public static final int getAttId_MST_ZUSATZ() {
    return att_MST_ZUSATZ;
  }

  /**
   * Returns the value of attribute MST_ZUSATZ.
   */
  public String getAtt_MST_ZUSATZ() { return _getAttribute(att_MST_ZUSATZ); }

  public void setAtt_MST_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_ZUSATZ, value);
  }

  public static final int getAttId_MST_STR() {
    return att_MST_STR;
  }

  /**
   * Returns the value of attribute MST_STR.
   */
  public String getAtt_MST_STR() { return _getAttribute(att_MST_STR); }

  public void setAtt_MST_STR(String value) throws ElementFormatException {
    _setAttribute(att_MST_STR, value);
  }

  public static final int getAttId_MST_HNR() {
    return att_MST_HNR;
  }

  /**
   * Returns the value of attribute MST_HNR.
   */
  public String getAtt_MST_HNR() { return _getAttribute(att_MST_HNR); }

  public void setAtt_MST_HNR(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR, value);
  }

  public static final int getAttId_MST_HNR2() {
    return att_MST_HNR2;
  }

  /**
   * Returns the value of attribute MST_HNR2.
   */
  public String getAtt_MST_HNR2() { return _getAttribute(att_MST_HNR2); }

  public void setAtt_MST_HNR2(String value) throws ElementFormatException {
    _setAttribute(att_MST_HNR2, value);
  }

  public static final int getAttId_MST_ORT_TEIL() {
    return att_MST_ORT_TEIL;
  }

  /**
   * Returns the value of attribute MST_ORT_TEIL.
   */
  public String getAtt_MST_ORT_TEIL() { return _getAttribute(att_MST_ORT_TEIL); }

  public void setAtt_MST_ORT_TEIL(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT_TEIL, value);
  }

  public static final int getAttId_MST_ORT() {
    return att_MST_ORT;
  }

  /**
   * Returns the value of attribute MST_ORT.
   */
  public String getAtt_MST_ORT() { return _getAttribute(att_MST_ORT); }

  public void setAtt_MST_ORT(String value) throws ElementFormatException {
    _setAttribute(att_MST_ORT, value);
  }

  public static final int getAttId_MST_PLZ() {
    return att_MST_PLZ;
  }

  /**
   * Returns the value of attribute MST_PLZ.
   */
  public String getAtt_MST_PLZ() { return _getAttribute(att_MST_PLZ); }

  public void setAtt_MST_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_MST_PLZ, value);
  }

  public static final int getAttId_MST_LAND() {
    return att_MST_LAND;
  }

  /**
   * Returns the value of attribute MST_LAND.
   */
  public String getAtt_MST_LAND() { return _getAttribute(att_MST_LAND); }

  public void setAtt_MST_LAND(String value) throws ElementFormatException {
    _setAttribute(att_MST_LAND, value);
  }

  public static final int getAttId_RFF_MELO() {
    return att_RFF_MELO;
  }

  /**
   * Returns the value of attribute RFF_MELO.
   */
  public String getAtt_RFF_MELO() { return _getAttribute(att_RFF_MELO); }

  public void setAtt_RFF_MELO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MELO, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Because both handler fields are transient, a deserialized element has neither one set until
   * setElementHandler is called again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // setElementHandler leaves at most one of the two fields non-null, so this returns whichever
    // one is set, or null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A handler that implements ECOUNT_Handler goes only into the typed field, so it receives the
    // type-specific callbacks instead of the generic ones. Passing null clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed callback takes precedence. The generic handleElementAttributes is used only when
    // no ECOUNT_Handler is set, and with neither set the event is dropped.
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_MST_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The dispatch happens before the fields are cleared, so the handler still sees its own
   * registration. After this returns, getElementHandler yields null, and an element constructed
   * later with this one as parent inherits no handler. If the callback throws, the clearing lines
   * are skipped and the handler stays attached.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_MST_DATEN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * This private field is never assigned in the class, so getPagedElementIds returns null for this
   * type.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
