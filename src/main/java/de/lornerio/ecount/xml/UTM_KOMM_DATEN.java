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
 * Represents the XML element UTM_KOMM_DATEN with the attributes RFF_ZAEHLER, KOMM_EINRICHT_NR,
 * KOMM_EINRICHT.
 */
public class UTM_KOMM_DATEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_KOMM_DATEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_RFF_ZAEHLER = 0;
  public static final String attName_RFF_ZAEHLER = "RFF_ZAEHLER";
  public static final int att_KOMM_EINRICHT_NR = 1;
  public static final String attName_KOMM_EINRICHT_NR = "KOMM_EINRICHT_NR";
  public static final int att_KOMM_EINRICHT = 2;
  public static final String attName_KOMM_EINRICHT = "KOMM_EINRICHT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// RFF_ZAEHLER
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT_NR
    IDataFormatter.TEXT_FORMATTER,// KOMM_EINRICHT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_RFF_ZAEHLER, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_KOMM_EINRICHT_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_KOMM_EINRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_KOMM_DATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_KOMM_DATEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_KOMM_DATEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_KOMM_DATEN, elemFactory);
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

  public static final int getAttId_KOMM_EINRICHT_NR() {
    return att_KOMM_EINRICHT_NR;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT_NR.
   */
  public String getAtt_KOMM_EINRICHT_NR() { return _getAttribute(att_KOMM_EINRICHT_NR); }

  public void setAtt_KOMM_EINRICHT_NR(String value) throws ElementFormatException {
    _setAttribute(att_KOMM_EINRICHT_NR, value);
  }

  public static final int getAttId_KOMM_EINRICHT() {
    return att_KOMM_EINRICHT;
  }

  /**
   * Returns the value of attribute KOMM_EINRICHT.
   */
  public String getAtt_KOMM_EINRICHT() { return _getAttribute(att_KOMM_EINRICHT); }

  public void setAtt_KOMM_EINRICHT(String value) throws ElementFormatException {
    _setAttribute(att_KOMM_EINRICHT, value);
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
      ecount_Handler.handle_UTM_KOMM_DATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_KOMM_DATEN(this);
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
