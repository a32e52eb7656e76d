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
 * Represents the XML element UTL with the attributes BK, MELDEPUNKT, PI, REF_LISTENNR, REF_ZRV,
 * STA, VNR, STA_EBD.
 */
public class UTL extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTL";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BK = 0;
  public static final String attName_BK = "BK";
  public static final int att_MELDEPUNKT = 1;
  public static final String attName_MELDEPUNKT = "MELDEPUNKT";
  public static final int att_PI = 2;
  public static final String attName_PI = "PI";
  public static final int att_REF_LISTENNR = 3;
  public static final String attName_REF_LISTENNR = "REF_LISTENNR";
  public static final int att_REF_ZRV = 4;
  public static final String attName_REF_ZRV = "REF_ZRV";
  public static final int att_STA = 5;
  public static final String attName_STA = "STA";
  public static final int att_VNR = 6;
  public static final String attName_VNR = "VNR";
  public static final int att_STA_EBD = 7;
  public static final String attName_STA_EBD = "STA_EBD";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BK
    IDataFormatter.TEXT_FORMATTER,// MELDEPUNKT
    IDataFormatter.TEXT_FORMATTER,// PI
    IDataFormatter.TEXT_FORMATTER,// REF_LISTENNR
    IDataFormatter.TEXT_FORMATTER,// REF_ZRV
    IDataFormatter.TEXT_FORMATTER,// STA
    IDataFormatter.TEXT_FORMATTER,// VNR
    IDataFormatter.TEXT_FORMATTER,// STA_EBD
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BK, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_MELDEPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_PI, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REF_LISTENNR, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_REF_ZRV, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_STA, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_VNR, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_STA_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTL(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTL(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTL, elemFactory);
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

  public static final int getAttId_BK() {
    return att_BK;
  }

  /**
   * Returns the value of attribute BK.
   */
  public String getAtt_BK() { return _getAttribute(att_BK); }

  public void setAtt_BK(String value) throws ElementFormatException {
    _setAttribute(att_BK, value);
  }

  public static final int getAttId_MELDEPUNKT() {
    return att_MELDEPUNKT;
  }

  /**
   * Returns the value of attribute MELDEPUNKT.
   */
  public String getAtt_MELDEPUNKT() { return _getAttribute(att_MELDEPUNKT); }

  public void setAtt_MELDEPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_MELDEPUNKT, value);
  }

  public static final int getAttId_PI() {
    return att_PI;
  }

  /**
   * Returns the value of attribute PI.
   */
  public String getAtt_PI() { return _getAttribute(att_PI); }

  public void setAtt_PI(String value) throws ElementFormatException {
    _setAttribute(att_PI, value);
  }

  public static final int getAttId_REF_LISTENNR() {
    return att_REF_LISTENNR;
  }

  /**
   * Returns the value of attribute REF_LISTENNR.
   */
  public String getAtt_REF_LISTENNR() { return _getAttribute(att_REF_LISTENNR); }

  public void setAtt_REF_LISTENNR(String value) throws ElementFormatException {
    _setAttribute(att_REF_LISTENNR, value);
  }

  public static final int getAttId_REF_ZRV() {
    return att_REF_ZRV;
  }

  /**
   * Returns the value of attribute REF_ZRV.
   */
  public String getAtt_REF_ZRV() { return _getAttribute(att_REF_ZRV); }

  public void setAtt_REF_ZRV(String value) throws ElementFormatException {
    _setAttribute(att_REF_ZRV, value);
  }

  public static final int getAttId_STA() {
    return att_STA;
  }

  /**
   * Returns the value of attribute STA.
   */
  public String getAtt_STA() { return _getAttribute(att_STA); }

  public void setAtt_STA(String value) throws ElementFormatException {
    _setAttribute(att_STA, value);
  }

  public static final int getAttId_VNR() {
    return att_VNR;
  }

  /**
   * Returns the value of attribute VNR.
   */
  public String getAtt_VNR() { return _getAttribute(att_VNR); }

  public void setAtt_VNR(String value) throws ElementFormatException {
    _setAttribute(att_VNR, value);
  }

  public static final int getAttId_STA_EBD() {
    return att_STA_EBD;
  }

  /**
   * Returns the value of attribute STA_EBD.
   */
  public String getAtt_STA_EBD() { return _getAttribute(att_STA_EBD); }

  public void setAtt_STA_EBD(String value) throws ElementFormatException {
    _setAttribute(att_STA_EBD, value);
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
      ecount_Handler.handle_UTL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTL(this);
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
