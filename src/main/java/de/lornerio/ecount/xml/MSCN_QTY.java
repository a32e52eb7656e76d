/*
 * Models one MSCN_QTY XML element that has thirteen optional attributes, text content and no child
 * elements. Each attribute id constant is a position shared by the parallel arrays attFormatters
 * and attDefs, and each String getter and setter just passes that id to the inherited
 * _getAttribute or _setAttribute. MENGE is the only attribute with NUMBER_FORMATTER, so it alone
 * also has BigDecimal accessors. The constructor copies the parent's element handler.
 * _attributesComplete and _elementComplete forward events to that handler, preferring the typed
 * ECOUNT_Handler callbacks, and the completion step then drops the handler.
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
import java.math.BigDecimal;

/**
 * Represents the XML element MSCN_QTY with the attributes END_MP, GRUNDLAGE_EM, LEISTUNGSPERIODE,
 * MENGE, START_MP, STATUS, STS_EWB, STS_GAS, STS_GRUND_EWB, STS_KG, STS_PLAUSI, TARIF,
 * ZUSATZ_STATUS.
 */
public class MSCN_QTY extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. The handler fields further down are transient, so a deserialized
   * element has no handler until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "MSCN_QTY";

  /**
   * TEXT_ONLY fits the empty elemDefs array below: the element carries character content and no
   * children, and getContentType hands this value to the base class.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * The element's text content is treated as plain text, even though the MENGE attribute is
   * numeric.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_END_MP = 0;
  /**
   * Each id must equal the position of its entry in both attFormatters and attDefs. For example,
   * att_MENGE = 3 selects NUMBER_FORMATTER at attFormatters[3] and the MENGE definition at
   * attDefs[3]. Renumbering a constant without moving both array entries pairs names with the
   * wrong formatters.
   */
  public static final String attName_END_MP = "END_MP";
  public static final int att_GRUNDLAGE_EM = 1;
  public static final String attName_GRUNDLAGE_EM = "GRUNDLAGE_EM";
  public static final int att_LEISTUNGSPERIODE = 2;
  public static final String attName_LEISTUNGSPERIODE = "LEISTUNGSPERIODE";
  public static final int att_MENGE = 3;
  public static final String attName_MENGE = "MENGE";
  public static final int att_START_MP = 4;
  public static final String attName_START_MP = "START_MP";
  public static final int att_STATUS = 5;
  public static final String attName_STATUS = "STATUS";
  public static final int att_STS_EWB = 6;
  public static final String attName_STS_EWB = "STS_EWB";
  public static final int att_STS_GAS = 7;
  public static final String attName_STS_GAS = "STS_GAS";
  public static final int att_STS_GRUND_EWB = 8;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_STS_KG = 9;
  public static final String attName_STS_KG = "STS_KG";
  public static final int att_STS_PLAUSI = 10;
  public static final String attName_STS_PLAUSI = "STS_PLAUSI";
  public static final int att_TARIF = 11;
  public static final String attName_TARIF = "TARIF";
  public static final int att_ZUSATZ_STATUS = 12;
  public static final String attName_ZUSATZ_STATUS = "ZUSATZ_STATUS";

  /**
   * One formatter per attribute, in id order. Index 3 (MENGE) is the only NUMBER_FORMATTER.
   * getAtt_MENGE$BigDecimal casts this entry to INumericDataFormatter, so whatever sits at index 3
   * must implement that interface.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// END_MP
    IDataFormatter.TEXT_FORMATTER,// GRUNDLAGE_EM
    IDataFormatter.TEXT_FORMATTER,// LEISTUNGSPERIODE
    IDataFormatter.NUMBER_FORMATTER,// MENGE
    IDataFormatter.TEXT_FORMATTER,// START_MP
    IDataFormatter.TEXT_FORMATTER,// STATUS
    IDataFormatter.TEXT_FORMATTER,// STS_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_GAS
    IDataFormatter.TEXT_FORMATTER,// STS_GRUND_EWB
    IDataFormatter.TEXT_FORMATTER,// STS_KG
    IDataFormatter.TEXT_FORMATTER,// STS_PLAUSI
    IDataFormatter.TEXT_FORMATTER,// TARIF
    IDataFormatter.TEXT_FORMATTER,// ZUSATZ_STATUS
  };

  /**
   * These definitions read attFormatters by literal index, so this array must stay declared after
   * attFormatters. Java runs static initializers in textual order, and attFormatters would still
   * be null otherwise. Inserting an attribute means shifting every later index here and in the id
   * constants. All thirteen definitions are USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_END_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_GRUNDLAGE_EM, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_LEISTUNGSPERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_START_MP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_STS_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_STS_GAS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_STS_GRUND_EWB, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_STS_KG, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_STS_PLAUSI, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_TARIF, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_ZUSATZ_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
  };

  /**
   * Empty because MSCN_QTY declares no sub elements, which is why this class has no addElem,
   * getElems or setPageable methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public MSCN_QTY() {
    // Delegates to the one-argument constructor with a null parent, which in turn ends in the
    // three-argument constructor with no factory.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public MSCN_QTY(Element parent) {
    // A non-null parent that is not an ECOUNT_Element makes this cast throw ClassCastException;
    // null passes through. The element factory is left null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public MSCN_QTY(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // The base constructor receives the fixed element type MSCN_QTY together with the parent and
    // the factory.
    super(parent, ECOUNT_ElementType.MSCN_QTY, elemFactory);
    // The parent's handler is copied only here, once. A handler set on the parent after this
    // element exists never reaches it, so a parent needs its handler before its children are
    // constructed.
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Routed through setElementHandler so that an ECOUNT_Handler lands in the typed field and
        // any other handler lands in the generic one.
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the constant "MSCN_QTY", the same for every instance.
   */
  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself rather than a copy, so changing an entry would affect
   * every MSCN_QTY instance.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_END_MP() {
    // Static, so the id can be looked up without an instance. It returns the same value as
    // att_END_MP.
    return att_END_MP;
  }

  /**
   * Returns the value of attribute END_MP.
   */
  public String getAtt_END_MP() { return _getAttribute(att_END_MP); }

  /**
   * Any ElementFormatException raised by _setAttribute for id 0 reaches the caller unchanged.
   */
  public void setAtt_END_MP(String value) throws ElementFormatException {
    _setAttribute(att_END_MP, value);
  }

  public static final int getAttId_GRUNDLAGE_EM() {
    return att_GRUNDLAGE_EM;
  }

  /**
   * Returns the value of attribute GRUNDLAGE_EM.
   */
  public String getAtt_GRUNDLAGE_EM() { return _getAttribute(att_GRUNDLAGE_EM); }

  public void setAtt_GRUNDLAGE_EM(String value) throws ElementFormatException {
    _setAttribute(att_GRUNDLAGE_EM, value);
  }

  public static final int getAttId_LEISTUNGSPERIODE() {
    return att_LEISTUNGSPERIODE;
  }

  /**
   * Returns the value of attribute LEISTUNGSPERIODE.
   */
  public String getAtt_LEISTUNGSPERIODE() { return _getAttribute(att_LEISTUNGSPERIODE); }

  public void setAtt_LEISTUNGSPERIODE(String value) throws ElementFormatException {
    _setAttribute(att_LEISTUNGSPERIODE, value);
  }

  public static final int getAttId_MENGE() {
    return att_MENGE;
  }

  /**
   * Returns the value of attribute MENGE.
   */
  public String getAtt_MENGE() { return _getAttribute(att_MENGE); }

  /**
   * String overload of the MENGE setter. The text goes to _setAttribute under id 3, and a failure
   * surfaces as the checked ElementFormatException.
   */
  public void setAtt_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_MENGE, value);
  }

  /**
   * Returns the value of attribute MENGE as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_MENGE$BigDecimal() {
    // Reads the raw stored entry attributeValues[3] directly instead of calling _getAttribute. The
    // numeric formatter then converts that entry to a BigDecimal. The cast depends on
    // attFormatters[3] implementing INumericDataFormatter.
    return ((INumericDataFormatter)attFormatters[att_MENGE]).getNumberValue(attributeValues[att_MENGE]);
  }

  /**
   * BigDecimal overload of the MENGE setter. Unlike the String overload it declares no checked
   * exception, so callers need no throws clause.
   */
  public void setAtt_MENGE(BigDecimal value) {
    try {
      _setAttribute(att_MENGE, value);
    } catch (ElementFormatException e) {
      // A failure from _setAttribute is rethrown unchecked as an XMLRuntimeException built from
      // the original ElementFormatException.
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_START_MP() {
    return att_START_MP;
  }

  /**
   * Returns the value of attribute START_MP.
   */
  public String getAtt_START_MP() { return _getAttribute(att_START_MP); }

  public void setAtt_START_MP(String value) throws ElementFormatException {
    _setAttribute(att_START_MP, value);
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

  public static final int getAttId_ZUSATZ_STATUS() {
    return att_ZUSATZ_STATUS;
  }

  /**
   * Returns the value of attribute ZUSATZ_STATUS.
   */
  public String getAtt_ZUSATZ_STATUS() { return _getAttribute(att_ZUSATZ_STATUS); }

  public void setAtt_ZUSATZ_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_ZUSATZ_STATUS, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler keeps ecount_Handler and handler exclusive, so at most one of them is
   * non-null. Both are transient and are left out of serialization.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the typed handler if one is set, otherwise the generic one, otherwise null. Child
    // constructors call this to inherit the handler.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler gets the per-element typed callbacks; any other ElementHandler gets only
    // the generic ones. A null argument takes the else branch and clears both fields.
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
      // The typed callback takes priority. While an ECOUNT_Handler is set, handleElementAttributes
      // is not called.
      ecount_Handler.handle_MSCN_QTY_Attributes(this);
    } else if(handler != null) {
      // Generic fallback, used only when a non-ECOUNT handler was set.
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    // Runs when the element is complete. After notifying, both fields are cleared, so
    // getElementHandler returns null from then on. If the callback throws XMLException, the
    // clearing below is skipped and the handler stays attached.
    if(ecount_Handler != null) {
      ecount_Handler.handle_MSCN_QTY(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Static and shared by all MSCN_QTY instances. Nothing in this class assigns it, so
   * getPagedElementIds returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
