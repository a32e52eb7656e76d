/*
 * Models one ORDCHG element as an object with nineteen optional attributes, text content and no
 * child elements. Each attribute has an integer id that indexes two parallel static tables,
 * attFormatters and attDefs. Every typed getter or setter passes that id to the inherited
 * _getAttribute or _setAttribute. A new instance takes over its parent's handler. The two
 * completion hooks report the element to that handler, and an ECOUNT_Handler's ORDCHG-specific
 * callback takes precedence over the generic ElementHandler one. Both handler references are
 * dropped after the element-complete event returns.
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
 * Represents the XML element ORDCHG with the attributes EMPFAENGER_ID, EMPFAENGER_ID_TYP, ID,
 * SENDER_ID, SENDER_ID_TYP, VERSION, UNH_REF, BGM_TYPE, BGM_REF, DOC_DATE, AUFTR_NR, REF_TN,
 * PRUEF_IDENTIFIKATOR, ANSP_NAME, ANSP_TEL, ANSP_TEL2, ANSP_MAIL, ANSP_FAX, ANSP_MOB.
 */
public class ORDCHG extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Both handler fields below are transient, so an instance restored by Java serialization has no
   * handler until setElementHandler is called again.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ORDCHG";

  /**
   * TEXT_ONLY means the element carries character data rather than children, which matches the
   * empty elemDefs table below; the text formatter on the next line is what getContentFormatter
   * hands out for that data.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_EMPFAENGER_ID = 0;
  /**
   * Each name constant sits beside its index constant, and attDefs pairs them again: the
   * definition at position N is built from the name whose att_ constant is N, e.g. att_ID is 2 and
   * attDefs[2] uses attName_ID.
   */
  public static final String attName_EMPFAENGER_ID = "EMPFAENGER_ID";
  public static final int att_EMPFAENGER_ID_TYP = 1;
  public static final String attName_EMPFAENGER_ID_TYP = "EMPFAENGER_ID_TYP";
  public static final int att_ID = 2;
  public static final String attName_ID = "ID";
  public static final int att_SENDER_ID = 3;
  public static final String attName_SENDER_ID = "SENDER_ID";
  public static final int att_SENDER_ID_TYP = 4;
  public static final String attName_SENDER_ID_TYP = "SENDER_ID_TYP";
  public static final int att_VERSION = 5;
  public static final String attName_VERSION = "VERSION";
  public static final int att_UNH_REF = 6;
  public static final String attName_UNH_REF = "UNH_REF";
  public static final int att_BGM_TYPE = 7;
  public static final String attName_BGM_TYPE = "BGM_TYPE";
  public static final int att_BGM_REF = 8;
  public static final String attName_BGM_REF = "BGM_REF";
  public static final int att_DOC_DATE = 9;
  public static final String attName_DOC_DATE = "DOC_DATE";
  public static final int att_AUFTR_NR = 10;
  public static final String attName_AUFTR_NR = "AUFTR_NR";
  public static final int att_REF_TN = 11;
  public static final String attName_REF_TN = "REF_TN";
  public static final int att_PRUEF_IDENTIFIKATOR = 12;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_ANSP_NAME = 13;
  public static final String attName_ANSP_NAME = "ANSP_NAME";
  public static final int att_ANSP_TEL = 14;
  public static final String attName_ANSP_TEL = "ANSP_TEL";
  public static final int att_ANSP_TEL2 = 15;
  public static final String attName_ANSP_TEL2 = "ANSP_TEL2";
  public static final int att_ANSP_MAIL = 16;
  public static final String attName_ANSP_MAIL = "ANSP_MAIL";
  public static final int att_ANSP_FAX = 17;
  public static final String attName_ANSP_FAX = "ANSP_FAX";
  public static final int att_ANSP_MOB = 18;
  public static final String attName_ANSP_MOB = "ANSP_MOB";

  /**
   * The position in this array must equal the att_ constant of the attribute named in the trailing
   * comment. Only index 2 (ID) holds NUMBER_FORMATTER. getAtt_ID$BigDecimal casts exactly that
   * entry to INumericDataFormatter, so moving ID, or giving it a formatter that is not numeric,
   * would make that cast throw ClassCastException.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID
    IDataFormatter.TEXT_FORMATTER,// EMPFAENGER_ID_TYP
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID
    IDataFormatter.TEXT_FORMATTER,// SENDER_ID_TYP
    IDataFormatter.TEXT_FORMATTER,// VERSION
    IDataFormatter.TEXT_FORMATTER,// UNH_REF
    IDataFormatter.TEXT_FORMATTER,// BGM_TYPE
    IDataFormatter.TEXT_FORMATTER,// BGM_REF
    IDataFormatter.TEXT_FORMATTER,// DOC_DATE
    IDataFormatter.TEXT_FORMATTER,// AUFTR_NR
    IDataFormatter.TEXT_FORMATTER,// REF_TN
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// ANSP_NAME
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL
    IDataFormatter.TEXT_FORMATTER,// ANSP_TEL2
    IDataFormatter.TEXT_FORMATTER,// ANSP_MAIL
    IDataFormatter.TEXT_FORMATTER,// ANSP_FAX
    IDataFormatter.TEXT_FORMATTER,// ANSP_MOB
  };

  /**
   * Built from attFormatters by literal index, so each definition gets the formatter in the same
   * slot. attFormatters has to stay declared above this table, because Java rejects a static
   * initializer that reads a later static field by simple name. All nineteen entries are
   * USE_OPTIONAL.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_EMPFAENGER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_EMPFAENGER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_SENDER_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_SENDER_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_UNH_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_BGM_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_BGM_REF, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_DOC_DATE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_AUFTR_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_REF_TN, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_ANSP_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_ANSP_TEL, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_ANSP_TEL2, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_ANSP_MAIL, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_ANSP_FAX, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_ANSP_MOB, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
  };

  /**
   * Zero length: ORDCHG declares no child element types, so this class has no elemId_ constants or
   * sub-element accessors.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ORDCHG() {
    // Delegates with a null parent, so every construction path ends in the three-argument
    // constructor.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ORDCHG(Element parent) {
    // The cast lets a null parent through but throws ClassCastException for a non-null parent that
    // is not an ECOUNT_Element; no element factory is passed on.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ORDCHG(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Registers the instance as type ORDCHG with the base class before any handler is copied from
    // the parent.
    super(parent, ECOUNT_ElementType.ORDCHG, elemFactory);
    if(parent != null) {
      // The parent's handler is read once, here; a handler set on the parent later does not reach
      // this element.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        // Going through setElementHandler sorts the handler into the typed or the generic field,
        // instead of assigning a field directly.
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  /**
   * These hooks give the base class this type's static tables. Every instance gets the same array
   * objects, so writing into one would change it for all ORDCHG elements.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_EMPFAENGER_ID() {
    // Static, so the id is available without an instance; the result is 0, the position of
    // EMPFAENGER_ID in attFormatters and attDefs.
    return att_EMPFAENGER_ID;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID.
   */
  public String getAtt_EMPFAENGER_ID() { return _getAttribute(att_EMPFAENGER_ID); }

  /**
   * Stores the string at index 0 through the inherited _setAttribute, whose formatter slot holds
   * TEXT_FORMATTER; any ElementFormatException from that call reaches the caller unchanged.
   */
  public void setAtt_EMPFAENGER_ID(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID, value);
  }

  public static final int getAttId_EMPFAENGER_ID_TYP() {
    return att_EMPFAENGER_ID_TYP;
  }

  /**
   * Returns the value of attribute EMPFAENGER_ID_TYP.
   */
  public String getAtt_EMPFAENGER_ID_TYP() { return _getAttribute(att_EMPFAENGER_ID_TYP); }

  public void setAtt_EMPFAENGER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_EMPFAENGER_ID_TYP, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  /**
   * Uses the same index 2 as the BigDecimal overload below, but passes the string as given. Index
   * 2 is the only attribute here that NUMBER_FORMATTER handles.
   */
  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    // Reads the raw stored value from the inherited attributeValues array rather than through
    // _getAttribute, then has the numeric formatter at index 2 convert it. The cast holds only
    // while attFormatters[2] is NUMBER_FORMATTER.
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      // The checked ElementFormatException is rethrown as the unchecked XMLRuntimeException, with
      // the original as cause. This overload therefore needs no throws clause, unlike the String
      // setter.
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_SENDER_ID() {
    return att_SENDER_ID;
  }

  /**
   * Returns the value of attribute SENDER_ID.
   */
  public String getAtt_SENDER_ID() { return _getAttribute(att_SENDER_ID); }

  public void setAtt_SENDER_ID(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID, value);
  }

  public static final int getAttId_SENDER_ID_TYP() {
    return att_SENDER_ID_TYP;
  }

  /**
   * Returns the value of attribute SENDER_ID_TYP.
   */
  public String getAtt_SENDER_ID_TYP() { return _getAttribute(att_SENDER_ID_TYP); }

  public void setAtt_SENDER_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_SENDER_ID_TYP, value);
  }

  public static final int getAttId_VERSION() {
    return att_VERSION;
  }

  /**
   * Returns the value of attribute VERSION.
   */
  public String getAtt_VERSION() { return _getAttribute(att_VERSION); }

  public void setAtt_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_VERSION, value);
  }

  public static final int getAttId_UNH_REF() {
    return att_UNH_REF;
  }

  /**
   * Returns the value of attribute UNH_REF.
   */
  public String getAtt_UNH_REF() { return _getAttribute(att_UNH_REF); }

  public void setAtt_UNH_REF(String value) throws ElementFormatException {
    _setAttribute(att_UNH_REF, value);
  }

  public static final int getAttId_BGM_TYPE() {
    return att_BGM_TYPE;
  }

  /**
   * Returns the value of attribute BGM_TYPE.
   */
  public String getAtt_BGM_TYPE() { return _getAttribute(att_BGM_TYPE); }

  public void setAtt_BGM_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_BGM_TYPE, value);
  }

  public static final int getAttId_BGM_REF() {
    return att_BGM_REF;
  }

  /**
   * Returns the value of attribute BGM_REF.
   */
  public String getAtt_BGM_REF() { return _getAttribute(att_BGM_REF); }

  public void setAtt_BGM_REF(String value) throws ElementFormatException {
    _setAttribute(att_BGM_REF, value);
  }

  public static final int getAttId_DOC_DATE() {
    return att_DOC_DATE;
  }

  /**
   * Returns the value of attribute DOC_DATE.
   */
  public String getAtt_DOC_DATE() { return _getAttribute(att_DOC_DATE); }

  /**
   * DOC_DATE is a TEXT_FORMATTER slot (index 9), so this class does no date parsing; the caller
   * supplies the string form.
   */
  public void setAtt_DOC_DATE(String value) throws ElementFormatException {
    _setAttribute(att_DOC_DATE, value);
  }

  public static final int getAttId_AUFTR_NR() {
    return att_AUFTR_NR;
  }

  /**
   * Returns the value of attribute AUFTR_NR.
   */
  public String getAtt_AUFTR_NR() { return _getAttribute(att_AUFTR_NR); }

  public void setAtt_AUFTR_NR(String value) throws ElementFormatException {
    _setAttribute(att_AUFTR_NR, value);
  }

  public static final int getAttId_REF_TN() {
    return att_REF_TN;
  }

  /**
   * Returns the value of attribute REF_TN.
   */
  public String getAtt_REF_TN() { return _getAttribute(att_REF_TN); }

  public void setAtt_REF_TN(String value) throws ElementFormatException {
    _setAttribute(att_REF_TN, value);
  }

  public static final int getAttId_PRUEF_IDENTIFIKATOR() {
    return att_PRUEF_IDENTIFIKATOR;
  }

  /**
   * Returns the value of attribute PRUEF_IDENTIFIKATOR.
   */
  public String getAtt_PRUEF_IDENTIFIKATOR() { return _getAttribute(att_PRUEF_IDENTIFIKATOR); }

  public void setAtt_PRUEF_IDENTIFIKATOR(String value) throws ElementFormatException {
    _setAttribute(att_PRUEF_IDENTIFIKATOR, value);
  }

  public static final int getAttId_ANSP_NAME() {
    return att_ANSP_NAME;
  }

  /**
   * Returns the value of attribute ANSP_NAME.
   */
  public String getAtt_ANSP_NAME() { return _getAttribute(att_ANSP_NAME); }

  public void setAtt_ANSP_NAME(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_NAME, value);
  }

  public static final int getAttId_ANSP_TEL() {
    return att_ANSP_TEL;
  }

  /**
   * Returns the value of attribute ANSP_TEL.
   */
  public String getAtt_ANSP_TEL() { return _getAttribute(att_ANSP_TEL); }

  public void setAtt_ANSP_TEL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL, value);
  }

  public static final int getAttId_ANSP_TEL2() {
    return att_ANSP_TEL2;
  }

  /**
   * Returns the value of attribute ANSP_TEL2.
   */
  public String getAtt_ANSP_TEL2() { return _getAttribute(att_ANSP_TEL2); }

  public void setAtt_ANSP_TEL2(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_TEL2, value);
  }

  public static final int getAttId_ANSP_MAIL() {
    return att_ANSP_MAIL;
  }

  /**
   * Returns the value of attribute ANSP_MAIL.
   */
  public String getAtt_ANSP_MAIL() { return _getAttribute(att_ANSP_MAIL); }

  public void setAtt_ANSP_MAIL(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MAIL, value);
  }

  public static final int getAttId_ANSP_FAX() {
    return att_ANSP_FAX;
  }

  /**
   * Returns the value of attribute ANSP_FAX.
   */
  public String getAtt_ANSP_FAX() { return _getAttribute(att_ANSP_FAX); }

  public void setAtt_ANSP_FAX(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_FAX, value);
  }

  public static final int getAttId_ANSP_MOB() {
    return att_ANSP_MOB;
  }

  /**
   * Returns the value of attribute ANSP_MOB.
   */
  public String getAtt_ANSP_MOB() { return _getAttribute(att_ANSP_MOB); }

  public void setAtt_ANSP_MOB(String value) throws ElementFormatException {
    _setAttribute(att_ANSP_MOB, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * After setElementHandler, at most one of the two handler fields is non-null. The getter and
   * both completion hooks rely on that.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns the typed handler when one is set, otherwise the generic one, which may be null.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // instanceof is false for null, so passing null clears both fields. An ECOUNT_Handler goes
    // only into the typed field so the hooks can call its ORDCHG-specific methods.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  /**
   * Hook for the attributes event. It calls handle_ORDCHG_Attributes on an ECOUNT_Handler, or
   * handleElementAttributes on a generic handler, and does nothing when neither is set.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDCHG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The element-complete event uses the same precedence: the ECOUNT_Handler's handle_ORDCHG is
   * called instead of the generic handleElement.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ORDCHG(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // These assignments run only if the handler call above returned normally; an exception from it
    // leaves both references set.
    handler = null;
  }

  /**
   * Static, so one value is shared by all ORDCHG instances. Nothing in this class assigns it, so
   * getPagedElementIds returns null.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
