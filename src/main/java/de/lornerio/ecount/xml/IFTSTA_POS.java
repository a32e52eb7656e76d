/*
 * IFTSTA_POS models a text-only XML element with twenty optional text attributes and no child
 * elements. It fills in the hooks of Abstract_ECOUNT_Element with static tables: content type,
 * content formatter, attribute formatters, attribute definitions and an empty child table. Each
 * attribute accessor passes a fixed index into those tables to _getAttribute or _setAttribute. A
 * handler is taken from the parent at construction. The two completion hooks send events either to
 * the typed ECOUNT_Handler or to the generic ElementHandler, and once the element is complete both
 * references are dropped.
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
 * Represents the XML element IFTSTA_POS with the attributes BIL_MONTH, CHANGE_TIMESTAMP,
 * MET_POINT, PRUEF_IDENTIFIKATOR, REF_VERSION, Z03_EBD, Z03_EBD_CODE, Z03_TS_CHECK_STATUS,
 * Z04_EBD, Z04_TS_DATA_STATUS, POS_NR, Z05_DATA_CHANGE_REQUEST, Z13_REJECT_STATE_CHANGE, Z13_EBD,
 * Z14_ERROR_INFO, Z01_CHECK_STATUS, Z01_EBD, Z01_EBD_CODE, Z02_EBD, Z02_EBD_CODE.
 */
public class IFTSTA_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Stays at 1 so serialized instances keep matching this class; the two handler fields further
   * down are transient and so are left out of the serialized state.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_POS";

  /**
   * TEXT_ONLY means the element carries a text value next to its attributes; this fits the empty
   * child table elemDefs below.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  /**
   * The element's text value is handled by the plain text formatter, just as every attribute in
   * this class is.
   */
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BIL_MONTH = 0;
  /**
   * Each id must equal its entry's position in attFormatters and attDefs, because accessors index
   * both arrays with it and the pairs run 0 to 19 without gaps.
   */
  public static final String attName_BIL_MONTH = "BIL_MONTH";
  public static final int att_CHANGE_TIMESTAMP = 1;
  public static final String attName_CHANGE_TIMESTAMP = "CHANGE_TIMESTAMP";
  public static final int att_MET_POINT = 2;
  public static final String attName_MET_POINT = "MET_POINT";
  public static final int att_PRUEF_IDENTIFIKATOR = 3;
  public static final String attName_PRUEF_IDENTIFIKATOR = "PRUEF_IDENTIFIKATOR";
  public static final int att_REF_VERSION = 4;
  public static final String attName_REF_VERSION = "REF_VERSION";
  public static final int att_Z03_EBD = 5;
  public static final String attName_Z03_EBD = "Z03_EBD";
  public static final int att_Z03_EBD_CODE = 6;
  public static final String attName_Z03_EBD_CODE = "Z03_EBD_CODE";
  public static final int att_Z03_TS_CHECK_STATUS = 7;
  public static final String attName_Z03_TS_CHECK_STATUS = "Z03_TS_CHECK_STATUS";
  public static final int att_Z04_EBD = 8;
  public static final String attName_Z04_EBD = "Z04_EBD";
  public static final int att_Z04_TS_DATA_STATUS = 9;
  public static final String attName_Z04_TS_DATA_STATUS = "Z04_TS_DATA_STATUS";
  /**
   * Example: POS_NR has id 10, so getAtt_POS_NR reads slot 10 and its definition is attDefs[10],
   * built from attFormatters[10].
   */
  public static final int att_POS_NR = 10;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_Z05_DATA_CHANGE_REQUEST = 11;
  public static final String attName_Z05_DATA_CHANGE_REQUEST = "Z05_DATA_CHANGE_REQUEST";
  public static final int att_Z13_REJECT_STATE_CHANGE = 12;
  public static final String attName_Z13_REJECT_STATE_CHANGE = "Z13_REJECT_STATE_CHANGE";
  public static final int att_Z13_EBD = 13;
  public static final String attName_Z13_EBD = "Z13_EBD";
  public static final int att_Z14_ERROR_INFO = 14;
  public static final String attName_Z14_ERROR_INFO = "Z14_ERROR_INFO";
  public static final int att_Z01_CHECK_STATUS = 15;
  public static final String attName_Z01_CHECK_STATUS = "Z01_CHECK_STATUS";
  public static final int att_Z01_EBD = 16;
  public static final String attName_Z01_EBD = "Z01_EBD";
  public static final int att_Z01_EBD_CODE = 17;
  public static final String attName_Z01_EBD_CODE = "Z01_EBD_CODE";
  public static final int att_Z02_EBD = 18;
  public static final String attName_Z02_EBD = "Z02_EBD";
  public static final int att_Z02_EBD_CODE = 19;
  public static final String attName_Z02_EBD_CODE = "Z02_EBD_CODE";

  /**
   * Entries are listed in id order; inserting or removing one shifts every later id, so the
   * constants above must be renumbered along with it.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BIL_MONTH
    IDataFormatter.TEXT_FORMATTER,// CHANGE_TIMESTAMP
    IDataFormatter.TEXT_FORMATTER,// MET_POINT
    IDataFormatter.TEXT_FORMATTER,// PRUEF_IDENTIFIKATOR
    IDataFormatter.TEXT_FORMATTER,// REF_VERSION
    IDataFormatter.TEXT_FORMATTER,// Z03_EBD
    IDataFormatter.TEXT_FORMATTER,// Z03_EBD_CODE
    IDataFormatter.TEXT_FORMATTER,// Z03_TS_CHECK_STATUS
    IDataFormatter.TEXT_FORMATTER,// Z04_EBD
    IDataFormatter.TEXT_FORMATTER,// Z04_TS_DATA_STATUS
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// Z05_DATA_CHANGE_REQUEST
    IDataFormatter.TEXT_FORMATTER,// Z13_REJECT_STATE_CHANGE
    IDataFormatter.TEXT_FORMATTER,// Z13_EBD
    IDataFormatter.TEXT_FORMATTER,// Z14_ERROR_INFO
    IDataFormatter.TEXT_FORMATTER,// Z01_CHECK_STATUS
    IDataFormatter.TEXT_FORMATTER,// Z01_EBD
    IDataFormatter.TEXT_FORMATTER,// Z01_EBD_CODE
    IDataFormatter.TEXT_FORMATTER,// Z02_EBD
    IDataFormatter.TEXT_FORMATTER,// Z02_EBD_CODE
  };

  /**
   * Static finals are set up in textual order, so attFormatters already holds its values here; if
   * this array were declared first, attFormatters would still be null and the first
   * attFormatters[0] lookup would throw.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BIL_MONTH, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_CHANGE_TIMESTAMP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MET_POINT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_PRUEF_IDENTIFIKATOR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_REF_VERSION, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_Z03_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_Z03_EBD_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_Z03_TS_CHECK_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_Z04_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_Z04_TS_DATA_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[10]),
    new AttributeDefinition2(attName_Z05_DATA_CHANGE_REQUEST, AttributeDefinition.USE_OPTIONAL, attFormatters[11]),
    new AttributeDefinition2(attName_Z13_REJECT_STATE_CHANGE, AttributeDefinition.USE_OPTIONAL, attFormatters[12]),
    new AttributeDefinition2(attName_Z13_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[13]),
    new AttributeDefinition2(attName_Z14_ERROR_INFO, AttributeDefinition.USE_OPTIONAL, attFormatters[14]),
    new AttributeDefinition2(attName_Z01_CHECK_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[15]),
    new AttributeDefinition2(attName_Z01_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[16]),
    new AttributeDefinition2(attName_Z01_EBD_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[17]),
    new AttributeDefinition2(attName_Z02_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[18]),
    new AttributeDefinition2(attName_Z02_EBD_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[19]),
  };

  /**
   * No child definitions, so this class has no sub element accessors and no pageable switches.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_POS() {
    // Ends the constructor chain in the three-argument form with a null parent and a null factory,
    // so no handler is inherited.
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_POS(Element parent) {
    // A parent that is an Element but not an ECOUNT_Element makes this cast throw
    // ClassCastException; null passes the cast and leads to an element with no parent.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    // Passes the IFTSTA_POS type constant to the base constructor; the handler lookup below
    // follows it, since Java requires the super call first.
    super(parent, ECOUNT_ElementType.IFTSTA_POS, elemFactory);
    if(parent != null) {
      // A child built under a parent that has a handler reports to that same handler; with no
      // parent handler, both handler fields stay null and no events are sent.
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  /**
   * Returns the fixed element name, the same string for every instance.
   */
  public String getTypeName() { return myName; }

  /**
   * Together with getContentFormatter, tells the base class how to treat the element's text value.
   */
  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  /**
   * Returns the shared static array itself, so every IFTSTA_POS instance sees the same
   * definitions.
   */
  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  /**
   * Returns the empty child table, so this element has no child slots.
   */
  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  /**
   * Returns the shared static attribute formatter array, whose order follows the attribute ids.
   */
  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

  //--- Attributes ---

  public static final int getAttId_BIL_MONTH() {
    // Static id getters let generic code address an attribute by index without an instance.
    return att_BIL_MONTH;
  }

  /**
   * Returns the value of attribute BIL_MONTH.
   */
  public String getAtt_BIL_MONTH() { return _getAttribute(att_BIL_MONTH); }

  /**
   * Stores through _setAttribute with id 0; the declared ElementFormatException comes from that
   * call, so callers must handle it.
   */
  public void setAtt_BIL_MONTH(String value) throws ElementFormatException {
    _setAttribute(att_BIL_MONTH, value);
  }

  public static final int getAttId_CHANGE_TIMESTAMP() {
    return att_CHANGE_TIMESTAMP;
  }

  /**
   * Returns the value of attribute CHANGE_TIMESTAMP.
   */
  public String getAtt_CHANGE_TIMESTAMP() { return _getAttribute(att_CHANGE_TIMESTAMP); }

  public void setAtt_CHANGE_TIMESTAMP(String value) throws ElementFormatException {
    // Like every setter here, it goes through the TEXT_FORMATTER that attDefs lists for this id.
    _setAttribute(att_CHANGE_TIMESTAMP, value);
  }

  public static final int getAttId_MET_POINT() {
    return att_MET_POINT;
  }

  /**
   * Returns the value of attribute MET_POINT.
   */
  public String getAtt_MET_POINT() { return _getAttribute(att_MET_POINT); }

  public void setAtt_MET_POINT(String value) throws ElementFormatException {
    _setAttribute(att_MET_POINT, value);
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

  public static final int getAttId_REF_VERSION() {
    return att_REF_VERSION;
  }

  /**
   * Returns the value of attribute REF_VERSION.
   */
  public String getAtt_REF_VERSION() { return _getAttribute(att_REF_VERSION); }

  public void setAtt_REF_VERSION(String value) throws ElementFormatException {
    _setAttribute(att_REF_VERSION, value);
  }

  public static final int getAttId_Z03_EBD() {
    return att_Z03_EBD;
  }

  /**
   * Returns the value of attribute Z03_EBD.
   */
  public String getAtt_Z03_EBD() { return _getAttribute(att_Z03_EBD); }

  public void setAtt_Z03_EBD(String value) throws ElementFormatException {
    _setAttribute(att_Z03_EBD, value);
  }

  public static final int getAttId_Z03_EBD_CODE() {
    return att_Z03_EBD_CODE;
  }

  /**
   * Returns the value of attribute Z03_EBD_CODE.
   */
  public String getAtt_Z03_EBD_CODE() { return _getAttribute(att_Z03_EBD_CODE); }

  public void setAtt_Z03_EBD_CODE(String value) throws ElementFormatException {
    _setAttribute(att_Z03_EBD_CODE, value);
  }

  public static final int getAttId_Z03_TS_CHECK_STATUS() {
    return att_Z03_TS_CHECK_STATUS;
  }

  /**
   * Returns the value of attribute Z03_TS_CHECK_STATUS.
   */
  public String getAtt_Z03_TS_CHECK_STATUS() { return _getAttribute(att_Z03_TS_CHECK_STATUS); }

  public void setAtt_Z03_TS_CHECK_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_Z03_TS_CHECK_STATUS, value);
  }

  public static final int getAttId_Z04_EBD() {
    return att_Z04_EBD;
  }

  /**
   * Returns the value of attribute Z04_EBD.
   */
  public String getAtt_Z04_EBD() { return _getAttribute(att_Z04_EBD); }

  public void setAtt_Z04_EBD(String value) throws ElementFormatException {
    _setAttribute(att_Z04_EBD, value);
  }

  public static final int getAttId_Z04_TS_DATA_STATUS() {
    return att_Z04_TS_DATA_STATUS;
  }

  /**
   * Returns the value of attribute Z04_TS_DATA_STATUS.
   */
  public String getAtt_Z04_TS_DATA_STATUS() { return _getAttribute(att_Z04_TS_DATA_STATUS); }

  public void setAtt_Z04_TS_DATA_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_Z04_TS_DATA_STATUS, value);
  }

  public static final int getAttId_POS_NR() {
    // Returns 10, the same index that getAtt_POS_NR and setAtt_POS_NR use.
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  public void setAtt_POS_NR(String value) throws ElementFormatException {
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_Z05_DATA_CHANGE_REQUEST() {
    return att_Z05_DATA_CHANGE_REQUEST;
  }

  /**
   * Returns the value of attribute Z05_DATA_CHANGE_REQUEST.
   */
  public String getAtt_Z05_DATA_CHANGE_REQUEST() { return _getAttribute(att_Z05_DATA_CHANGE_REQUEST); }

  public void setAtt_Z05_DATA_CHANGE_REQUEST(String value) throws ElementFormatException {
    _setAttribute(att_Z05_DATA_CHANGE_REQUEST, value);
  }

  public static final int getAttId_Z13_REJECT_STATE_CHANGE() {
    return att_Z13_REJECT_STATE_CHANGE;
  }

  /**
   * Returns the value of attribute Z13_REJECT_STATE_CHANGE.
   */
  public String getAtt_Z13_REJECT_STATE_CHANGE() { return _getAttribute(att_Z13_REJECT_STATE_CHANGE); }

  public void setAtt_Z13_REJECT_STATE_CHANGE(String value) throws ElementFormatException {
    _setAttribute(att_Z13_REJECT_STATE_CHANGE, value);
  }

  public static final int getAttId_Z13_EBD() {
    return att_Z13_EBD;
  }

  /**
   * Returns the value of attribute Z13_EBD.
   */
  public String getAtt_Z13_EBD() { return _getAttribute(att_Z13_EBD); }

  public void setAtt_Z13_EBD(String value) throws ElementFormatException {
    _setAttribute(att_Z13_EBD, value);
  }

  public static final int getAttId_Z14_ERROR_INFO() {
    return att_Z14_ERROR_INFO;
  }

  /**
   * Returns the value of attribute Z14_ERROR_INFO.
   */
  public String getAtt_Z14_ERROR_INFO() { return _getAttribute(att_Z14_ERROR_INFO); }

  public void setAtt_Z14_ERROR_INFO(String value) throws ElementFormatException {
    _setAttribute(att_Z14_ERROR_INFO, value);
  }

  public static final int getAttId_Z01_CHECK_STATUS() {
    return att_Z01_CHECK_STATUS;
  }

  /**
   * Returns the value of attribute Z01_CHECK_STATUS.
   */
  public String getAtt_Z01_CHECK_STATUS() { return _getAttribute(att_Z01_CHECK_STATUS); }

  public void setAtt_Z01_CHECK_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_Z01_CHECK_STATUS, value);
  }

  public static final int getAttId_Z01_EBD() {
    return att_Z01_EBD;
  }

  /**
   * Returns the value of attribute Z01_EBD.
   */
  public String getAtt_Z01_EBD() { return _getAttribute(att_Z01_EBD); }

  public void setAtt_Z01_EBD(String value) throws ElementFormatException {
    _setAttribute(att_Z01_EBD, value);
  }

  public static final int getAttId_Z01_EBD_CODE() {
    return att_Z01_EBD_CODE;
  }

  /**
   * Returns the value of attribute Z01_EBD_CODE.
   */
  public String getAtt_Z01_EBD_CODE() { return _getAttribute(att_Z01_EBD_CODE); }

  public void setAtt_Z01_EBD_CODE(String value) throws ElementFormatException {
    _setAttribute(att_Z01_EBD_CODE, value);
  }

  public static final int getAttId_Z02_EBD() {
    return att_Z02_EBD;
  }

  /**
   * Returns the value of attribute Z02_EBD.
   */
  public String getAtt_Z02_EBD() { return _getAttribute(att_Z02_EBD); }

  public void setAtt_Z02_EBD(String value) throws ElementFormatException {
    _setAttribute(att_Z02_EBD, value);
  }

  public static final int getAttId_Z02_EBD_CODE() {
    return att_Z02_EBD_CODE;
  }

  /**
   * Returns the value of attribute Z02_EBD_CODE.
   */
  public String getAtt_Z02_EBD_CODE() { return _getAttribute(att_Z02_EBD_CODE); }

  public void setAtt_Z02_EBD_CODE(String value) throws ElementFormatException {
    // The last id, 19, is also the last slot of both static arrays.
    _setAttribute(att_Z02_EBD_CODE, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of the two handler fields is non-null, because setElementHandler always clears the
   * other one.
   */
  private transient ElementHandler handler = null;

  /**
   * Prefers the typed handler; returns null once _elementComplete has run or if no handler was
   * ever set.
   */
  public ElementHandler getElementHandler() {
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
   * A typed handler gets the IFTSTA_POS-specific attributes call, otherwise the generic handler
   * gets handleElementAttributes; with neither set, nothing happens. Handler exceptions propagate
   * as XMLException.
   */
  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  /**
   * The same dispatch rule as _attributesComplete, but for the finished element: the typed method
   * first, the generic handleElement as fallback.
   */
  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      // If this call or handleElement throws, the clearing lines below are skipped and both
      // references stay set.
      ecount_Handler.handle_IFTSTA_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // After this, getElementHandler returns null, so an element created later with this one as
    // parent inherits no handler.
    handler = null;
  }

  /**
   * Static, so it is shared by all IFTSTA_POS instances; this class has no setPageable method, so
   * it stays null unless set from elsewhere.
   */
  private static int[] pagedElementIds = null;

  /**
   * Returns the shared static field as is, which here is normally null because no children are
   * defined.
   */
  protected int[] getPagedElementIds() { return pagedElementIds; }
}
