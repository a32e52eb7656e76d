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
 * Represents the XML element UTM_MDL_DATEN with the attributes ID, ID_TYP, MESS_ZV,
 * RFF_ZAEHLPUNKT, RFF_ZAEHLER.
 */
public class UTM_MDL_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_MDL_DATEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_ID_TYP = 1;
  public static final String attName_ID_TYP = "ID_TYP";
  public static final int att_MESS_ZV = 2;
  public static final String attName_MESS_ZV = "MESS_ZV";
  public static final int att_RFF_ZAEHLPUNKT = 3;
  public static final String attName_RFF_ZAEHLPUNKT = "RFF_ZAEHLPUNKT";
  public static final int att_RFF_ZAEHLER = 4;
  public static final String attName_RFF_ZAEHLER = "RFF_ZAEHLER";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// ID_TYP
    IDataFormatter.TEXT_FORMATTER,// MESS_ZV
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLPUNKT
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLER
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ID_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_MESS_ZV, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_RFF_ZAEHLPUNKT, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_RFF_ZAEHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_MDL_DATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_MDL_DATEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_MDL_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_MDL_DATEN, elemFactory);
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

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  public static final int getAttId_ID_TYP() {
    return att_ID_TYP;
  }

  /**
   * Returns the value of attribute ID_TYP.
   */
  public String getAtt_ID_TYP() { return _getAttribute(att_ID_TYP); }

  public void setAtt_ID_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ID_TYP, value);
  }

  public static final int getAttId_MESS_ZV() {
    return att_MESS_ZV;
  }

  /**
   * Returns the value of attribute MESS_ZV.
   */
  public String getAtt_MESS_ZV() { return _getAttribute(att_MESS_ZV); }

  public void setAtt_MESS_ZV(String value) throws ElementFormatException {
    _setAttribute(att_MESS_ZV, value);
  }

  public static final int getAttId_RFF_ZAEHLPUNKT() {
    return att_RFF_ZAEHLPUNKT;
  }

  /**
   * Returns the value of attribute RFF_ZAEHLPUNKT.
   */
  public String getAtt_RFF_ZAEHLPUNKT() { return _getAttribute(att_RFF_ZAEHLPUNKT); }

  public void setAtt_RFF_ZAEHLPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ZAEHLPUNKT, value);
  }

  public static final int getAttId_RFF_ZAEHLER() {
    return att_RFF_ZAEHLER;
  }

  /**
   * Returns the value of attribute RFF_ZAEHLER.
   */
  public String getAtt_RFF_ZAEHLER() { return _getAttribute(att_RFF_ZAEHLER); }

  public void setAtt_RFF_ZAEHLER(String value) throws ElementFormatException {
    _setAttribute(att_RFF_ZAEHLER, value);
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
      ecount_Handler.handle_UTM_MDL_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_MDL_DATEN(this);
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
