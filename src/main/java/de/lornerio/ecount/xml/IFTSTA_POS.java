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
 * Z04_EBD, Z04_TS_DATA_STATUS.
 */
public class IFTSTA_POS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_POS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BIL_MONTH = 0;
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
  };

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
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_POS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_POS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_POS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.IFTSTA_POS, elemFactory);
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

  //--- Attributes ---

  public static final int getAttId_BIL_MONTH() {
    return att_BIL_MONTH;
  }

  /**
   * Returns the value of attribute BIL_MONTH.
   */
  public String getAtt_BIL_MONTH() { return _getAttribute(att_BIL_MONTH); }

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

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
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
      ecount_Handler.handle_IFTSTA_POS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_POS(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
