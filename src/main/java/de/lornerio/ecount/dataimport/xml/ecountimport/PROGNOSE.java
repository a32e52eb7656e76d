/*
 * Models a PROGNOSE element whose content is a single number and which carries seven optional text
 * attributes but no child elements. The static tables, attribute ids, content type and formatters,
 * describe the element to the inherited base class through the protected getters. Content is read
 * and written as a BigDecimal or a primitive through the number formatter. Parse events go first
 * to the element's handler as attributes complete and then as the element completes; the handler
 * is inherited from the parent at construction and dropped once the element is complete.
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
 * Represents the XML element PROGNOSE with the attributes BIS, EDIS_KENNZ, EINHEIT, KENNUNG,
 * SPEZ_EL_ARBEIT, SPEZ_EL_ARBEIT_EINHEIT, VON.
 */
public class PROGNOSE extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PROGNOSE";

  /**
   * VALUE_ONLY together with the number formatter means the element text is handled as a numeric
   * value rather than free text or children.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BIS = 0;
  public static final String attName_BIS = "BIS";
  public static final int att_EDIS_KENNZ = 1;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  public static final int att_EINHEIT = 2;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_KENNUNG = 3;
  public static final String attName_KENNUNG = "KENNUNG";
  public static final int att_SPEZ_EL_ARBEIT = 4;
  public static final String attName_SPEZ_EL_ARBEIT = "SPEZ_EL_ARBEIT";
  public static final int att_SPEZ_EL_ARBEIT_EINHEIT = 5;
  public static final String attName_SPEZ_EL_ARBEIT_EINHEIT = "SPEZ_EL_ARBEIT_EINHEIT";
  public static final int att_VON = 6;
  public static final String attName_VON = "VON";

  /**
   * The position of each formatter must match its att_ constant, because attDefs picks its
   * formatter by that index; for example att_KENNUNG = 3 pairs attDefs[3] with attFormatters[3].
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BIS
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// KENNUNG
    IDataFormatter.TEXT_FORMATTER,// SPEZ_EL_ARBEIT
    IDataFormatter.TEXT_FORMATTER,// SPEZ_EL_ARBEIT_EINHEIT
    IDataFormatter.TEXT_FORMATTER,// VON
  };

  /**
   * All seven attributes are optional and text-formatted, so dates and units such as VON, BIS or
   * EINHEIT are kept as plain strings, not parsed.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_KENNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SPEZ_EL_ARBEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_SPEZ_EL_ARBEIT_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  /**
   * No sub elements are defined, which is why this class has no child accessors or setPageable
   * methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PROGNOSE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public PROGNOSE(Element parent) {
    // The cast throws ClassCastException when the parent is an Element of another element family;
    // null passes the cast.
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PROGNOSE(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    // Taking over the parent's handler makes a nested PROGNOSE report its events to the same
    // handler as the enclosing element without separate registration.
    super(parent, ECOUNTIMPORT_ElementType.PROGNOSE, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler puts the inherited handler into the typed or the generic
        // slot according to its class.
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
    // content is the raw string state held by the base class; every getter and setter here
    // converts through the same NUMBER_FORMATTER.
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(content);
  }

  public double getValue$Double() throws NullValueException {
    // A primitive double cannot represent a missing value, so this variant declares
    // NullValueException, unlike the BigDecimal getter.
    return IDataFormatter.NUMBER_FORMATTER.getDoubleValue(content);
  }

  public void setValue(BigDecimal value) {
    content = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  public void setValue(long value) {
    // BigDecimal.valueOf keeps the long exact, so 1500 becomes 1500 with scale 0, with no
    // floating-point rounding.
    content = IDataFormatter.NUMBER_FORMATTER.setNumberValue(BigDecimal.valueOf(value));
  }

  //--- Attributes ---

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BIS, value);
  }

  public static final int getAttId_EDIS_KENNZ() {
    return att_EDIS_KENNZ;
  }

  /**
   * Returns the value of attribute EDIS_KENNZ.
   */
  public String getAtt_EDIS_KENNZ() { return _getAttribute(att_EDIS_KENNZ); }

  public void setAtt_EDIS_KENNZ(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZ, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
  }

  public static final int getAttId_KENNUNG() {
    return att_KENNUNG;
  }

  /**
   * Returns the value of attribute KENNUNG.
   */
  public String getAtt_KENNUNG() { return _getAttribute(att_KENNUNG); }

  public void setAtt_KENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_KENNUNG, value);
  }

  public static final int getAttId_SPEZ_EL_ARBEIT() {
    return att_SPEZ_EL_ARBEIT;
  }

  /**
   * Returns the value of attribute SPEZ_EL_ARBEIT.
   */
  public String getAtt_SPEZ_EL_ARBEIT() { return _getAttribute(att_SPEZ_EL_ARBEIT); }

  public void setAtt_SPEZ_EL_ARBEIT(String value) throws ElementFormatException {
    _setAttribute(att_SPEZ_EL_ARBEIT, value);
  }

  public static final int getAttId_SPEZ_EL_ARBEIT_EINHEIT() {
    return att_SPEZ_EL_ARBEIT_EINHEIT;
  }

  /**
   * Returns the value of attribute SPEZ_EL_ARBEIT_EINHEIT.
   */
  public String getAtt_SPEZ_EL_ARBEIT_EINHEIT() { return _getAttribute(att_SPEZ_EL_ARBEIT_EINHEIT); }

  public void setAtt_SPEZ_EL_ARBEIT_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_SPEZ_EL_ARBEIT_EINHEIT, value);
  }

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // When the handler is an ECOUNTIMPORT_Handler it is kept only in the typed slot, so the typed
    // slot is checked first.
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null falls into the else branch and clears both
    // slots.
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * With a typed handler the PROGNOSE-specific callback runs; otherwise the generic one runs; with
   * neither set the event is silently skipped.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_PROGNOSE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Only one of the two handlers is ever non-null at a time, so exactly one callback fires, or
   * none.
   */
  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_PROGNOSE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    // Once cleared, getElementHandler returns null, so an element constructed later with this one
    // as parent inherits no handler.
    handler = null;
  }

  /**
   * Static and never assigned here, so it stays null and is shared by every PROGNOSE instance.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
