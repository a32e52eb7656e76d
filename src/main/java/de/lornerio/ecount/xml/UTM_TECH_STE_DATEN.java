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
 * Represents the XML element UTM_TECH_STE_DATEN with the attributes RFF_ZAEHLER, TECH_STE_NR,
 * TECH_STE.
 */
public class UTM_TECH_STE_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_TECH_STE_DATEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_RFF_ZAEHLER = 0;
  public static final String attName_RFF_ZAEHLER = "RFF_ZAEHLER";
  public static final int att_TECH_STE_NR = 1;
  public static final String attName_TECH_STE_NR = "TECH_STE_NR";
  public static final int att_TECH_STE = 2;
  public static final String attName_TECH_STE = "TECH_STE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLER
    IDataFormatter.TEXT_FORMATTER,// TECH_STE_NR
    IDataFormatter.TEXT_FORMATTER,// TECH_STE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_RFF_ZAEHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_TECH_STE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_TECH_STE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_TECH_STE_DATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_TECH_STE_DATEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_TECH_STE_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_TECH_STE_DATEN, elemFactory);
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

  public static final int getAttId_TECH_STE_NR() {
    return att_TECH_STE_NR;
  }

  /**
   * Returns the value of attribute TECH_STE_NR.
   */
  public String getAtt_TECH_STE_NR() { return _getAttribute(att_TECH_STE_NR); }

  public void setAtt_TECH_STE_NR(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE_NR, value);
  }

  public static final int getAttId_TECH_STE() {
    return att_TECH_STE;
  }

  /**
   * Returns the value of attribute TECH_STE.
   */
  public String getAtt_TECH_STE() { return _getAttribute(att_TECH_STE); }

  public void setAtt_TECH_STE(String value) throws ElementFormatException {
    _setAttribute(att_TECH_STE, value);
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
      ecount_Handler.handle_UTM_TECH_STE_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_TECH_STE_DATEN(this);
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
