/*
 * Models one PRICAT_LIN element as a text-only node with thirteen optional text attributes and no
 * child elements, connected to the generic element machinery of Abstract_ECOUNT_Element through
 * hook methods that hand out shared static tables. Each attribute has an integer id that is its
 * index into both attFormatters and attDefs, and the typed getters and setters pass that id to the
 * inherited _getAttribute and _setAttribute. The constructors take over the parent's event
 * handler. The two completion callbacks route events either to an ECOUNT_Handler method named for
 * this element or to the generic ElementHandler, and drop both handlers once the element is
 * complete.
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
 * Represents the XML element PRICAT_LIN with the attributes ANR, PGI, POS, ARTIKEL_TYP, PREIS_S,
 * PROD_CODE, SPE_W, PROD_BES, BERECHNUNGSPREIS, EINZELPREISBASIS, MASSEINHEIT, UNTERE_ZIG,
 * OBERE_ZIG.
 */
public class PRICAT_LIN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Fixed serialization version. Both handler fields are transient, so after default
   * deserialization they are null and no events are dispatched until setElementHandler is called
   * again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PRICAT_LIN";

  /**
   * TEXT_ONLY means the element carries character content rather than children, which agrees with
   * the empty elemDefs below.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * Returned by getContentFormatter to format that character content as plain text.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ANR = 0;
  /**
   * Ids and names come in pairs, and each id is the position of its entry in attDefs and
   * attFormatters, so inserting an attribute in the middle means renumbering every later id.
   */
  public static final String attName_ANR = "ANR";
  public static final int att_PGI = 1;
  public static final String attName_PGI = "PGI";
  public static final int att_POS = 2;
  public static final String attName_POS = "POS";
  public static final int att_ARTIKEL_TYP = 3;
  public static final String attName_ARTIKEL_TYP = "ARTIKEL_TYP";
  public static final int att_PREIS_S = 4;
  public static final String attName_PREIS_S = "PREIS_S";
  public static final int att_PROD_CODE = 5;
  public static final String attName_PROD_CODE = "PROD_CODE";
  public static final int att_SPE_W = 6;
  public static final String attName_SPE_W = "SPE_W";
  public static final int att_PROD_BES = 7;
  public static final String attName_PROD_BES = "PROD_BES";
  public static final int att_BERECHNUNGSPREIS = 8;
  public static final String attName_BERECHNUNGSPREIS = "BERECHNUNGSPREIS";
  public static final int att_EINZELPREISBASIS = 9;
  public static final String attName_EINZELPREISBASIS = "EINZELPREISBASIS";
  public static final int att_MASSEINHEIT = 10;
  public static final String attName_MASSEINHEIT = "MASSEINHEIT";
  public static final int att_UNTERE_ZIG = 11;
  public static final String attName_UNTERE_ZIG = "UNTERE_ZIG";
  /**
   * The highest id is 12, so both tables below must hold exactly 13 entries; the initializer of
   * attDefs itself reads attFormatters[12].
   */
  public static final int att_OBERE_ZIG = 12;
  public static final String attName_OBERE_ZIG = "OBERE_ZIG";

  /**
   * Indexed by attribute id, one entry per attribute in id order. Every entry is the text
   * formatter, so this class offers only String accessors and no numeric ones.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ANR
    IDataFormatter.TEXT_FORMATTER,// PGI
    IDataFormatter.TEXT_FORMATTER,// POS
    IDataFormatter.TEXT_FORMATTER,// ARTIKEL_TYP
    IDataFormatter.TEXT_FORMATTER,// PREIS_S
    IDataFormatter.TEXT_FORMATTER,// PROD_CODE
    IDataFormatter.TEXT_FORMATTER,// SPE_W
    IDataFormatter.TEXT_FORMATTER,// PROD_BES
    IDataFormatter.TEXT_FORMATTER,// BERECHNUNGSPREIS
    IDataFormatter.TEXT_FORMATTER,// EINZELPREISBASIS
    IDataFormatter.TEXT_FORMATTER,// MASSEINHEIT
    IDataFormatter.TEXT_FORMATTER,// UNTERE_ZIG
    IDataFormatter.TEXT_FORMATTER,// OBERE_ZIG
  };

  /**
   * Each definition marks its attribute optional and reuses the formatter at the same index. Java
   * runs static initializers in textual order, so attFormatters must stay declared above this
   * array. If it were moved below, it would still be null here and class initialization would fail
   * with a NullPointerException.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ANR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PGI, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_POS, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ARTIKEL_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_PREIS_S, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_PROD_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_SPE_W, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_PROD_BES, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BERECHNUNGSPREIS, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_EINZELPREISBASIS, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_MASSEINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_UNTERE_ZIG, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_OBERE_ZIG, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
  };

  /**
   * Empty, so PRICAT_LIN declares no sub elements, and therefore has no elemId constants or
   * addElem methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PRICAT_LIN() {
    // Chains with a null parent, so the element ends up with no parent, a null element factory and
    // no handler.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PRICAT_LIN(Element parent) {
    // The cast passes for null but throws ClassCastException for a non-null parent that is not an
    // ECOUNT_Element. The factory handed on is always null.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PRICAT_LIN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Passes the parent, the PRICAT_LIN type constant and the factory to the superclass; the
    // factory is null when one of the shorter constructors was used.
    super(parent, ECOUNT_ElementType.PRICAT_LIN, elemFactory);
    if(parent != null) {
      // Whichever of the parent's handlers is set is read here. The result is null when the parent
      // has none, in which case this element gets none either.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler instead of assigning a field sorts the inherited handler
        // into ecount_Handler or handler by its runtime type.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * These hooks return the static arrays themselves, so every PRICAT_LIN instance shares the same
   * tables.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_ANR() {
    // Ids are compile-time constants, so this always returns 0, the same value as att_ANR.
    return att_ANR;
  }

  /**
   * Returns the value of attribute ANR.
   */
  public String getAtt_ANR() { return _getAttribute(att_ANR); }

  public void setAtt_ANR(String value) throws ElementFormatException {
    // The declared ElementFormatException comes from _setAttribute. The value is stored under id
    // 0, which is where getAtt_ANR reads it back.
    _setAttribute(att_ANR, value);
  }

  public static final int getAttId_PGI() {
    return att_PGI;
  }

  /**
   * Returns the value of attribute PGI.
   */
  public String getAtt_PGI() { return _getAttribute(att_PGI); }

  public void setAtt_PGI(String value) throws ElementFormatException {
    _setAttribute(att_PGI, value);
  }

  public static final int getAttId_POS() {
    return att_POS;
  }

  /**
   * Returns the value of attribute POS.
   */
  public String getAtt_POS() { return _getAttribute(att_POS); }

  public void setAtt_POS(String value) throws ElementFormatException {
    _setAttribute(att_POS, value);
  }

  public static final int getAttId_ARTIKEL_TYP() {
    return att_ARTIKEL_TYP;
  }

  /**
   * Returns the value of attribute ARTIKEL_TYP.
   */
  public String getAtt_ARTIKEL_TYP() { return _getAttribute(att_ARTIKEL_TYP); }

  public void setAtt_ARTIKEL_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ARTIKEL_TYP, value);
  }

  public static final int getAttId_PREIS_S() {
    return att_PREIS_S;
  }

  /**
   * Returns the value of attribute PREIS_S.
   */
  public String getAtt_PREIS_S() { return _getAttribute(att_PREIS_S); }

  public void setAtt_PREIS_S(String value) throws ElementFormatException {
    _setAttribute(att_PREIS_S, value);
  }

  public static final int getAttId_PROD_CODE() {
    return att_PROD_CODE;
  }

  /**
   * Returns the value of attribute PROD_CODE.
   */
  public String getAtt_PROD_CODE() { return _getAttribute(att_PROD_CODE); }

  public void setAtt_PROD_CODE(String value) throws ElementFormatException {
    _setAttribute(att_PROD_CODE, value);
  }

  public static final int getAttId_SPE_W() {
    return att_SPE_W;
  }

  /**
   * Returns the value of attribute SPE_W.
   */
  public String getAtt_SPE_W() { return _getAttribute(att_SPE_W); }

  public void setAtt_SPE_W(String value) throws ElementFormatException {
    _setAttribute(att_SPE_W, value);
  }

  public static final int getAttId_PROD_BES() {
    return att_PROD_BES;
  }

  /**
   * Returns the value of attribute PROD_BES.
   */
  public String getAtt_PROD_BES() { return _getAttribute(att_PROD_BES); }

  public void setAtt_PROD_BES(String value) throws ElementFormatException {
    _setAttribute(att_PROD_BES, value);
  }

  public static final int getAttId_BERECHNUNGSPREIS() {
    return att_BERECHNUNGSPREIS;
  }

  /**
   * Returns the value of attribute BERECHNUNGSPREIS.
   */
  public String getAtt_BERECHNUNGSPREIS() { return _getAttribute(att_BERECHNUNGSPREIS); }

  public void setAtt_BERECHNUNGSPREIS(String value) throws ElementFormatException {
    _setAttribute(att_BERECHNUNGSPREIS, value);
  }

  public static final int getAttId_EINZELPREISBASIS() {
    return att_EINZELPREISBASIS;
  }

  /**
   * Returns the value of attribute EINZELPREISBASIS.
   */
  public String getAtt_EINZELPREISBASIS() { return _getAttribute(att_EINZELPREISBASIS); }

  public void setAtt_EINZELPREISBASIS(String value) throws ElementFormatException {
    _setAttribute(att_EINZELPREISBASIS, value);
  }

  public static final int getAttId_MASSEINHEIT() {
    return att_MASSEINHEIT;
  }

  /**
   * Returns the value of attribute MASSEINHEIT.
   */
  public String getAtt_MASSEINHEIT() { return _getAttribute(att_MASSEINHEIT); }

  public void setAtt_MASSEINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_MASSEINHEIT, value);
  }

  public static final int getAttId_UNTERE_ZIG() {
    return att_UNTERE_ZIG;
  }

  /**
   * Returns the value of attribute UNTERE_ZIG.
   */
  public String getAtt_UNTERE_ZIG() { return _getAttribute(att_UNTERE_ZIG); }

  public void setAtt_UNTERE_ZIG(String value) throws ElementFormatException {
    _setAttribute(att_UNTERE_ZIG, value);
  }

  public static final int getAttId_OBERE_ZIG() {
    return att_OBERE_ZIG;
  }

  /**
   * Returns the value of attribute OBERE_ZIG.
   */
  public String getAtt_OBERE_ZIG() { return _getAttribute(att_OBERE_ZIG); }

  public void setAtt_OBERE_ZIG(String value) throws ElementFormatException {
    _setAttribute(att_OBERE_ZIG, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * setElementHandler keeps at most one of these two fields non-null.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the ECOUNT_Handler if one is set, otherwise the generic handler, which may be null.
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

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      // An ECOUNT_Handler receives the element-specific callback; otherwise a generic handler
      // receives handleElementAttributes. With neither set, nothing happens.
      ecount_Handler.handle_PRICAT_LIN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * Dispatches the finished element the same way, then nulls both fields. After that, a second
   * call dispatches nothing, getElementHandler returns null, and children created afterwards
   * inherit no handler.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PRICAT_LIN(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  /**
   * Assigned only here, so for PRICAT_LIN it stays null; the class has no sub elements that could
   * be paged.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
