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
 * Represents the XML element UTM_STEUERBOXEN with the attributes GERAETE_NR, RFF_MALO, RFF_MG,
 * RFF_SM_GW.
 */
public class UTM_STEUERBOXEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_STEUERBOXEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_GERAETE_NR = 0;
  public static final String attName_GERAETE_NR = "GERAETE_NR";
  public static final int att_RFF_MALO = 1;
  public static final String attName_RFF_MALO = "RFF_MALO";
  public static final int att_RFF_MG = 2;
  public static final String attName_RFF_MG = "RFF_MG";
  public static final int att_RFF_SM_GW = 3;
  public static final String attName_RFF_SM_GW = "RFF_SM_GW";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// GERAETE_NR
    IDataFormatter.TEXT_FORMATTER,// RFF_MALO
    IDataFormatter.TEXT_FORMATTER,// RFF_MG
    IDataFormatter.TEXT_FORMATTER,// RFF_SM_GW
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_GERAETE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_RFF_MALO, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_RFF_MG, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_RFF_SM_GW, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_STEUERBOXEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_STEUERBOXEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_STEUERBOXEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_STEUERBOXEN, elemFactory);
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

  public static final int getAttId_GERAETE_NR() {
    return att_GERAETE_NR;
  }

  /**
   * Returns the value of attribute GERAETE_NR.
   */
  public String getAtt_GERAETE_NR() { return _getAttribute(att_GERAETE_NR); }

  public void setAtt_GERAETE_NR(String value) throws ElementFormatException {
    _setAttribute(att_GERAETE_NR, value);
  }

  public static final int getAttId_RFF_MALO() {
    return att_RFF_MALO;
  }

  /**
   * Returns the value of attribute RFF_MALO.
   */
  public String getAtt_RFF_MALO() { return _getAttribute(att_RFF_MALO); }

  public void setAtt_RFF_MALO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MALO, value);
  }

  public static final int getAttId_RFF_MG() {
    return att_RFF_MG;
  }

  /**
   * Returns the value of attribute RFF_MG.
   */
  public String getAtt_RFF_MG() { return _getAttribute(att_RFF_MG); }

  public void setAtt_RFF_MG(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MG, value);
  }

  public static final int getAttId_RFF_SM_GW() {
    return att_RFF_SM_GW;
  }

  /**
   * Returns the value of attribute RFF_SM_GW.
   */
  public String getAtt_RFF_SM_GW() { return _getAttribute(att_RFF_SM_GW); }

  public void setAtt_RFF_SM_GW(String value) throws ElementFormatException {
    _setAttribute(att_RFF_SM_GW, value);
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
      ecount_Handler.handle_UTM_STEUERBOXEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_STEUERBOXEN(this);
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
