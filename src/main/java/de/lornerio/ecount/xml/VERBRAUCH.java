/*
 * Models one VERBRAUCH XML element whose content is a number and which may carry sixteen optional
 * text attributes. Three static tables, indexed by attribute id, describe the attributes and give
 * the base class the metadata it reads through the protected getters. The value accessors convert
 * between the stored content string and BigDecimal or double through the numeric content
 * formatter. A handler taken from the parent or set directly is put in a typed or a generic slot,
 * and the two completion hooks forward to it and then drop both slots.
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
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import de.lornerio.xml.dtype.NullValueException;
import java.math.BigDecimal;

/**
 * Represents the XML element VERBRAUCH with the attributes EDIS_KENNZ, EIGENTUMSNR, BIS, EINHEIT,
 * FLAG, FLAG_ORIG, STS_EWB, STS_GAS, STS_GRUNDLAGE_EM, STS_GRUND_EWB, STS_KG, STS_PLAUSI,
 * STS_ZUSATZ, UHRZEIT_JN, VON, VORGANGSART.
 */
public class VERBRAUCH extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed stream version for Java serialization; the handler fields further down are transient, so
   * a deserialized element starts with no handler.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERBRAUCH";

  /**
   * Unlike the text-only elements, this element holds a value; the value accessors cast the
   * content formatter to INumericDataFormatter, so replacing NUMBER_FORMATTER with a formatter
   * that does not implement it makes each of them throw ClassCastException.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EDIS_KENNZ = 0;
  public static final String attName_EDIS_KENNZ = "EDIS_KENNZ";
  /**
   * Ids run 0 to 15 without gaps and are positions in attFormatters and attDefs, so adding or
   * moving an attribute means renumbering the later ids and keeping both arrays in that same
   * order.
   */
  public static final int att_EIGENTUMSNR = 1;
  public static final String attName_EIGENTUMSNR = "EIGENTUMSNR";
  public static final int att_BIS = 2;
  public static final String attName_BIS = "BIS";
  public static final int att_EINHEIT = 3;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_FLAG = 4;
  public static final String attName_FLAG = "FLAG";
  public static final int att_FLAG_ORIG = 5;
  public static final String attName_FLAG_ORIG = "FLAG_ORIG";
  public static final int att_STS_EWB = 6;
  public static final String attName_STS_EWB = "STS_EWB";
  public static final int att_STS_GAS = 7;
  public static final String attName_STS_GAS = "STS_GAS";
  public static final int att_STS_GRUNDLAGE_EM = 8;
  public static final String attName_STS_GRUNDLAGE_EM = "STS_GRUNDLAGE_EM";
  public static final int att_STS_GRUND_EWB = 9;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_STS_KG = 10;
  public static final String attName_STS_KG = "STS_KG";
  public static final int att_STS_PLAUSI = 11;
  public static final String attName_STS_PLAUSI = "STS_PLAUSI";
  public static final int att_STS_ZUSATZ = 12;
  public static final String attName_STS_ZUSATZ = "STS_ZUSATZ";
  public static final int att_UHRZEIT_JN = 13;
  public static final String attName_UHRZEIT_JN = "UHRZEIT_JN";
  public static final int att_VON = 14;
  public static final String attName_VON = "VON";
  public static final int att_VORGANGSART = 15;
  public static final String attName_VORGANGSART = "VORGANGSART";

  /**
   * Exactly one formatter per attribute, in id order; all sixteen are text formatters, which is
   * why every attribute getter below returns a String.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EDIS_KENNZ
    IDataFormatter.TEXT_FORMATTER,// EIGENTUMSNR
    IDataFormatter.TEXT_FORMATTER,// BIS
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// FLAG_ORIG
    IDataFormatter.TEXT_FORMATTER,// STS_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_GAS
    IDataFormatter.TEXT_FORMATTER,// STS_GRUNDLAGE_EM
    IDataFormatter.TEXT_FORMATTER,// STS_GRUND_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_KG
    IDataFormatter.TEXT_FORMATTER,// STS_PLAUSI
    IDataFormatter.TEXT_FORMATTER,// STS_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// UHRZEIT_JN
    IDataFormatter.TEXT_FORMATTER,// VON
    IDataFormatter.TEXT_FORMATTER,// VORGANGSART
  };

  /**
   * Each definition reads the formatter at its own index, so attFormatters must stay declared
   * above this array, since a forward reference in a static initializer does not compile; every
   * attribute is USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EDIS_KENNZ, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EIGENTUMSNR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_BIS, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_FLAG_ORIG, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_STS_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_STS_GAS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_STS_GRUNDLAGE_EM, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STS_GRUND_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STS_KG, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_STS_PLAUSI, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_STS_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_UHRZEIT_JN, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_VON, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_VORGANGSART, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /**
   * Empty because this element has no child elements, only its numeric content and the attributes.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERBRAUCH() {
    // Chains to the one-argument constructor, so the element starts with no parent, no inherited
    // handler and a null factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public VERBRAUCH(Element parent) {
    // The cast succeeds for null and for any ECOUNT_Element, but a parent of any other Element
    // type throws ClassCastException here; the factory is always null on this path.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERBRAUCH(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Passes the VERBRAUCH element type to the base class along with the parent and factory.
    super(parent, ECOUNT_ElementType.VERBRAUCH, elemFactory);
    // Handler inheritance: a child built under a parent with a handler reports its events to that
    // same handler, and setElementHandler decides which slot it goes into.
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
   * Each getter returns a shared static array rather than a copy, so every instance of this class
   * sees the same tables.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  /**
   * Returns the value as BigDecimal, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // Parses the inherited content string with the numeric formatter; for example, content "12.5"
    // yields BigDecimal 12.5.
    return ((INumericDataFormatter)contentFormatter).getNumberValue(content);
  }

  /**
   * A primitive double cannot be null, so this variant declares NullValueException for the case
   * where no value can be produced.
   */
  public double getValue$Double() throws NullValueException {
    return ((INumericDataFormatter)contentFormatter).getDoubleValue(content);
  }

  public void setValue(BigDecimal value) {
    // Replaces the inherited content with the string the formatter makes from the value, so both
    // getters above read back whatever this stores.
    content = ((INumericDataFormatter)contentFormatter).setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_EDIS_KENNZ() {
    // Static so callers can get the index for EDIS_KENNZ without an instance; the value is 0.
    return att_EDIS_KENNZ;
  }

  /**
   * Returns the value of attribute EDIS_KENNZ.
   */
  public String getAtt_EDIS_KENNZ() { return _getAttribute(att_EDIS_KENNZ); }

  public void setAtt_EDIS_KENNZ(String value) throws ElementFormatException {
    // All setters pass the attribute index to _setAttribute, which may throw
    // ElementFormatException.
    _setAttribute(att_EDIS_KENNZ, value);
  }

  public static final int getAttId_EIGENTUMSNR() {
    // Index 1, the second slot in attDefs and attFormatters.
    return att_EIGENTUMSNR;
  }

  /**
   * Returns the value of attribute EIGENTUMSNR.
   */
  public String getAtt_EIGENTUMSNR() { return _getAttribute(att_EIGENTUMSNR); }

  public void setAtt_EIGENTUMSNR(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUMSNR, value);
  }

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    // Index 2; BIS is read and written as plain text like every other attribute here.
    _setAttribute(att_BIS, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    // Index 3; like the other attributes it is optional.
    _setAttribute(att_EINHEIT, value);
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

  public static final int getAttId_STS_EWB() {
    return att_STS_EWB;
  }

  /**
   * Returns the value of attribute STS_EWB.
   */
  public String getAtt_STS_EWB() { return _getAttribute(att_STS_EWB); }

  public void setAtt_STS_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_EWB, value);
  }

  public static final int getAttId_STS_GAS() {
    return att_STS_GAS;
  }

  /**
   * Returns the value of attribute STS_GAS.
   */
  public String getAtt_STS_GAS() { return _getAttribute(att_STS_GAS); }

  public void setAtt_STS_GAS(String value) throws ElementFormatException {
    _setAttribute(att_STS_GAS, value);
  }

  public static final int getAttId_STS_GRUNDLAGE_EM() {
    return att_STS_GRUNDLAGE_EM;
  }

  /**
   * Returns the value of attribute STS_GRUNDLAGE_EM.
   */
  public String getAtt_STS_GRUNDLAGE_EM() { return _getAttribute(att_STS_GRUNDLAGE_EM); }

  public void setAtt_STS_GRUNDLAGE_EM(String value) throws ElementFormatException {
    _setAttribute(att_STS_GRUNDLAGE_EM, value);
  }

  public static final int getAttId_STS_GRUND_EWB() {
    return att_STS_GRUND_EWB;
  }

  /**
   * Returns the value of attribute STS_GRUND_EWB.
   */
  public String getAtt_STS_GRUND_EWB() { return _getAttribute(att_STS_GRUND_EWB); }

  public void setAtt_STS_GRUND_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_GRUND_EWB, value);
  }

  public static final int getAttId_STS_KG() {
    return att_STS_KG;
  }

  /**
   * Returns the value of attribute STS_KG.
   */
  public String getAtt_STS_KG() { return _getAttribute(att_STS_KG); }

  public void setAtt_STS_KG(String value) throws ElementFormatException {
    _setAttribute(att_STS_KG, value);
  }

  public static final int getAttId_STS_PLAUSI() {
    return att_STS_PLAUSI;
  }

  /**
   * Returns the value of attribute STS_PLAUSI.
   */
  public String getAtt_STS_PLAUSI() { return _getAttribute(att_STS_PLAUSI); }

  public void setAtt_STS_PLAUSI(String value) throws ElementFormatException {
    _setAttribute(att_STS_PLAUSI, value);
  }

  public static final int getAttId_STS_ZUSATZ() {
    return att_STS_ZUSATZ;
  }

  /**
   * Returns the value of attribute STS_ZUSATZ.
   */
  public String getAtt_STS_ZUSATZ() { return _getAttribute(att_STS_ZUSATZ); }

  public void setAtt_STS_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_STS_ZUSATZ, value);
  }

  public static final int getAttId_UHRZEIT_JN() {
    return att_UHRZEIT_JN;
  }

  /**
   * Returns the value of attribute UHRZEIT_JN.
   */
  public String getAtt_UHRZEIT_JN() { return _getAttribute(att_UHRZEIT_JN); }

  public void setAtt_UHRZEIT_JN(String value) throws ElementFormatException {
    // Index 13, the same index getAtt_UHRZEIT_JN reads from.
    _setAttribute(att_UHRZEIT_JN, value);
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

  public static final int getAttId_VORGANGSART() {
    return att_VORGANGSART;
  }

  /**
   * Returns the value of attribute VORGANGSART.
   */
  public String getAtt_VORGANGSART() { return _getAttribute(att_VORGANGSART); }

  public void setAtt_VORGANGSART(String value) throws ElementFormatException {
    // Index 15, the last slot; both arrays must hold sixteen entries for this id to be valid.
    _setAttribute(att_VORGANGSART, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * Generic slot, used only when the handler given to setElementHandler is not an ECOUNT_Handler;
   * at most one of the two slots is non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The typed slot is checked first; after setElementHandler only one slot is filled, so this
    // returns the handler last set or null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // Null is not an instance of ECOUNT_Handler, so setElementHandler(null) takes the else branch
    // and clears both slots.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      // A typed handler receives the attribute event through its VERBRAUCH-specific method; a
      // generic handler gets handleElementAttributes; with no handler nothing happens.
      ecount_Handler.handle_VERBRAUCH_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // Same choice for the completion event: handle_VERBRAUCH for a typed handler, otherwise
      // handleElement on the generic one.
      ecount_Handler.handle_VERBRAUCH(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Once both slots are cleared, getElementHandler returns null, so a second completion call
    // dispatches nothing and a child created later under this element inherits no handler.
    handler = null;
  }

  /**
   * Null means this element declares no paged child element ids; getPagedElementIds hands this
   * null to the base class.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
