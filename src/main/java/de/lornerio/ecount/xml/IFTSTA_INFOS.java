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
 * Represents the XML element IFTSTA_INFOS with the attributes BEGINN, ENDE, LEISTUNGSPERIODE,
 * TARIFSTUFE, MENGE, EINHEIT.
 */
public class IFTSTA_INFOS extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "IFTSTA_INFOS";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BEGINN = 0;
  public static final String attName_BEGINN = "BEGINN";
  public static final int att_ENDE = 1;
  public static final String attName_ENDE = "ENDE";
  public static final int att_LEISTUNGSPERIODE = 2;
  public static final String attName_LEISTUNGSPERIODE = "LEISTUNGSPERIODE";
  public static final int att_TARIFSTUFE = 3;
  public static final String attName_TARIFSTUFE = "TARIFSTUFE";
  public static final int att_MENGE = 4;
  public static final String attName_MENGE = "MENGE";
  public static final int att_EINHEIT = 5;
  public static final String attName_EINHEIT = "EINHEIT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BEGINN
    IDataFormatter.TEXT_FORMATTER,// ENDE
    IDataFormatter.TEXT_FORMATTER,// LEISTUNGSPERIODE
    IDataFormatter.TEXT_FORMATTER,// TARIFSTUFE
    IDataFormatter.TEXT_FORMATTER,// MENGE
    IDataFormatter.TEXT_FORMATTER,// EINHEIT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BEGINN, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ENDE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_LEISTUNGSPERIODE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_TARIFSTUFE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_MENGE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_EINHEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public IFTSTA_INFOS() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public IFTSTA_INFOS(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public IFTSTA_INFOS(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.IFTSTA_INFOS, elemFactory);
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

  public static final int getAttId_BEGINN() {
    return att_BEGINN;
  }

  /**
   * Returns the value of attribute BEGINN.
   */
  public String getAtt_BEGINN() { return _getAttribute(att_BEGINN); }

  public void setAtt_BEGINN(String value) throws ElementFormatException {
    _setAttribute(att_BEGINN, value);
  }

  public static final int getAttId_ENDE() {
    return att_ENDE;
  }

  /**
   * Returns the value of attribute ENDE.
   */
  public String getAtt_ENDE() { return _getAttribute(att_ENDE); }

  public void setAtt_ENDE(String value) throws ElementFormatException {
    _setAttribute(att_ENDE, value);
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

  public static final int getAttId_TARIFSTUFE() {
    return att_TARIFSTUFE;
  }

  /**
   * Returns the value of attribute TARIFSTUFE.
   */
  public String getAtt_TARIFSTUFE() { return _getAttribute(att_TARIFSTUFE); }

  public void setAtt_TARIFSTUFE(String value) throws ElementFormatException {
    _setAttribute(att_TARIFSTUFE, value);
  }

  public static final int getAttId_MENGE() {
    return att_MENGE;
  }

  /**
   * Returns the value of attribute MENGE.
   */
  public String getAtt_MENGE() { return _getAttribute(att_MENGE); }

  public void setAtt_MENGE(String value) throws ElementFormatException {
    _setAttribute(att_MENGE, value);
  }

  public static final int getAttId_EINHEIT() {
    return att_EINHEIT;
  }

  /**
   * Returns the value of attribute EINHEIT.
   */
  public String getAtt_EINHEIT() { return _getAttribute(att_EINHEIT); }

  public void setAtt_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_EINHEIT, value);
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
      ecount_Handler.handle_IFTSTA_INFOS_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_IFTSTA_INFOS(this);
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
