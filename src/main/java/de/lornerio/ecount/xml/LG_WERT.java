/*
 * Models a numeric-valued XML element that has sixteen optional attributes and no sub elements.
 * Two static tables, attFormatters and attDefs, are indexed by the att_ ids and handed to the base
 * class through the protected getters. The typed attribute accessors pass their id to
 * _getAttribute and _setAttribute. The numeric value lives in the inherited content string and is
 * converted through the number formatter. A handler taken from the parent or set later receives
 * one callback when the attributes are complete and one when the element is complete, and both
 * handler references are cleared after the second.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.XMLRuntimeException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import de.lornerio.xml.dtype.NullValueException;
import java.math.BigDecimal;

/**
 * Represents the XML element LG_WERT with the attributes ALOCAT_STS_ZUS, END_DATUM,
 * END_UTC_OFFSET, END_ZEIT, FLAG, FLAG_ORIG, START_DATUM, START_UTC_OFFSET, START_ZEIT, STS_EWB,
 * STS_GAS, STS_GRUND_EWB, STS_KG, STS_PLAUSI, STS_ZUSATZ, TARIF.
 */
public class LG_WERT extends Abstract_ECOUNT_Element implements ECOUNT_Element, LgWertElem {

  /**
   * The handler fields below are transient, so a deserialized element has no handler until
   * setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LG_WERT";

  /**
   * Text value only, which matches the empty elemDefs table below.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  /**
   * The value getters and setter cast this to INumericDataFormatter, so it must stay a numeric
   * formatter or those casts throw ClassCastException.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ALOCAT_STS_ZUS = 0;
  /**
   * Each id must equal the position of its entry in both attFormatters and attDefs; for example,
   * att_TARIF = 15 selects the last entry of each sixteen-entry array.
   */
  public static final String attName_ALOCAT_STS_ZUS = "ALOCAT_STS_ZUS";
  public static final int att_END_DATUM = 1;
  public static final String attName_END_DATUM = "END_DATUM";
  /**
   * This is one of only two attributes backed by INT_FORMATTER, which is why it also has int
   * accessors.
   */
  public static final int att_END_UTC_OFFSET = 2;
  public static final String attName_END_UTC_OFFSET = "END_UTC_OFFSET";
  public static final int att_END_ZEIT = 3;
  public static final String attName_END_ZEIT = "END_ZEIT";
  public static final int att_FLAG = 4;
  public static final String attName_FLAG = "FLAG";
  public static final int att_FLAG_ORIG = 5;
  public static final String attName_FLAG_ORIG = "FLAG_ORIG";
  public static final int att_START_DATUM = 6;
  public static final String attName_START_DATUM = "START_DATUM";
  public static final int att_START_UTC_OFFSET = 7;
  public static final String attName_START_UTC_OFFSET = "START_UTC_OFFSET";
  public static final int att_START_ZEIT = 8;
  public static final String attName_START_ZEIT = "START_ZEIT";
  public static final int att_STS_EWB = 9;
  public static final String attName_STS_EWB = "STS_EWB";
  public static final int att_STS_GAS = 10;
  public static final String attName_STS_GAS = "STS_GAS";
  public static final int att_STS_GRUND_EWB = 11;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_STS_KG = 12;
  public static final String attName_STS_KG = "STS_KG";
  public static final int att_STS_PLAUSI = 13;
  public static final String attName_STS_PLAUSI = "STS_PLAUSI";
  public static final int att_STS_ZUSATZ = 14;
  public static final String attName_STS_ZUSATZ = "STS_ZUSATZ";
  public static final int att_TARIF = 15;
  public static final String attName_TARIF = "TARIF";

  /**
   * Order must follow the att_ ids: entries 2 and 7 are INT_FORMATTER for the two UTC offsets, and
   * every other entry is text.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ALOCAT_STS_ZUS
    IDataFormatter.TEXT_FORMATTER,// END_DATUM
    IDataFormatter.INT_FORMATTER,// END_UTC_OFFSET
    IDataFormatter.TEXT_FORMATTER,// END_ZEIT
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// FLAG_ORIG
    IDataFormatter.TEXT_FORMATTER,// START_DATUM
    IDataFormatter.INT_FORMATTER,// START_UTC_OFFSET
    IDataFormatter.TEXT_FORMATTER,// START_ZEIT
    IDataFormatter.TEXT_FORMATTER,// STS_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_GAS
    IDataFormatter.TEXT_FORMATTER,// STS_GRUND_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_KG
    IDataFormatter.TEXT_FORMATTER,// STS_PLAUSI
    IDataFormatter.TEXT_FORMATTER,// STS_ZUSATZ
    IDataFormatter.TEXT_FORMATTER,// TARIF
  };

  /**
   * Each definition takes its formatter from attFormatters by the same index, so the two tables
   * share formatter instances; every attribute is declared USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ALOCAT_STS_ZUS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_END_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_END_UTC_OFFSET, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_END_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_FLAG_ORIG, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_START_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_START_UTC_OFFSET, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_START_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STS_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STS_GAS, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_STS_GRUND_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_STS_KG, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_STS_PLAUSI, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_STS_ZUSATZ, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_TARIF, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
  };

  /**
   * Empty because this element declares no sub element kinds.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LG_WERT() {
    // Null parent means no handler is inherited, and the factory passed on is also null.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public LG_WERT(Element parent) {
    // A parent that is not an ECOUNT_Element fails this cast with ClassCastException; null passes
    // the cast and reaches the two-argument constructor with a null factory.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LG_WERT(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The element type is fixed to LG_WERT; elemFactory may be null, as the one-argument
    // constructor shows.
    super(parent, ECOUNT_ElementType.LG_WERT, elemFactory);
    // Copying the parent's handler lets events from this element reach the same target as its
    // parent's without a separate setElementHandler call.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Goes through setElementHandler so the handler is sorted into the typed or the generic
        // field.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the constant element name, not a per-instance value.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, so a caller that modifies it changes the definitions
   * for every LG_WERT.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Same shared array as attFormatters, indexed by the att_ ids.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  /**
   * Returns the value as BigDecimal, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    // Parses the content string through the numeric formatter; the cast relies on NUMBER_FORMATTER
    // being an INumericDataFormatter.
    return ((INumericDataFormatter)contentFormatter).getNumberValue(content);
  }

  /**
   * Declares NullValueException because a primitive double cannot express the unset case that the
   * BigDecimal getter reports as null.
   */
  public double getValue$Double() throws NullValueException {
    return ((INumericDataFormatter)contentFormatter).getDoubleValue(content);
  }

  public void setValue(BigDecimal value) {
    // Replaces content with the formatter's text form of the number; the previous value is
    // discarded.
    content = ((INumericDataFormatter)contentFormatter).setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_ALOCAT_STS_ZUS() {
    // Static, so code can look up the id without an instance and then use it with the generic
    // attribute methods.
    return att_ALOCAT_STS_ZUS;
  }

  /**
   * Returns the value of attribute ALOCAT_STS_ZUS.
   */
  public String getAtt_ALOCAT_STS_ZUS() { return _getAttribute(att_ALOCAT_STS_ZUS); }

  /**
   * The checked ElementFormatException from _setAttribute is passed on to the caller unchanged.
   */
  public void setAtt_ALOCAT_STS_ZUS(String value) throws ElementFormatException {
    _setAttribute(att_ALOCAT_STS_ZUS, value);
  }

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

  /**
   * Takes raw text for an attribute whose formatter is INT_FORMATTER; the int overload below is
   * the variant without a checked exception.
   */
  public void setAtt_END_UTC_OFFSET(String value) throws ElementFormatException {
    _setAttribute(att_END_UTC_OFFSET, value);
  }

  /**
   * Reads the attribute as an int; the declared NullValueException covers the case where a
   * primitive result cannot express absence.
   */
  public int getAtt_END_UTC_OFFSET$int() throws NullValueException {
    return getAttrInt(att_END_UTC_OFFSET);
  }

  /**
   * Converts through BigDecimal.valueOf, so for example 60 becomes the BigDecimal 60 with scale 0
   * before it is stored.
   */
  public void setAtt_END_UTC_OFFSET(int value) {
    try {
      _setAttribute(att_END_UTC_OFFSET, BigDecimal.valueOf(value));
    } catch (ElementFormatException e) {
      // Rewraps the checked exception as an unchecked XMLRuntimeException, so this overload needs
      // no throws clause.
      throw new XMLRuntimeException(e);
    }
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

  /**
   * Same int read as for END_UTC_OFFSET, using index 7.
   */
  public int getAtt_START_UTC_OFFSET$int() throws NullValueException {
    return getAttrInt(att_START_UTC_OFFSET);
  }

  /**
   * Mirrors setAtt_END_UTC_OFFSET(int), including the rewrapping as XMLRuntimeException.
   */
  public void setAtt_START_UTC_OFFSET(int value) {
    try {
      _setAttribute(att_START_UTC_OFFSET, BigDecimal.valueOf(value));
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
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

  public static final int getAttId_TARIF() {
    return att_TARIF;
  }

  /**
   * Returns the value of attribute TARIF.
   */
  public String getAtt_TARIF() { return _getAttribute(att_TARIF); }

  public void setAtt_TARIF(String value) throws ElementFormatException {
    _setAttribute(att_TARIF, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of these two fields is non-null at a time, because setElementHandler always clears
   * the other.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // The typed handler wins when it is set, and otherwise the generic one is returned, which may
    // be null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // A null handler fails instanceof and falls into the else branch, which clears both fields.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Either the typed LG_WERT callback or the generic one is invoked, never both; with no handler
   * nothing is called.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_LG_WERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatches the same way as _attributesComplete, but with the whole-element callbacks.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_LG_WERT(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // Because both fields are cleared here, a second call to this method sends no event unless a
    // handler is set again.
    handler = null;
  }

  /**
   * Static, so it is shared by every instance; nothing in this class assigns it, so it stays null.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared static value, which is null here because LG_WERT has no sub elements that
   * could be paged.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
