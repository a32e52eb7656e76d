package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element ADRESSE with the attributes LAND, ORT, PLZ, STRASSE.
 */
public class ADRESSE extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ADRESSE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_LAND = 0;
  public static final String attName_LAND = "LAND";
  public static final int att_ORT = 1;
  public static final String attName_ORT = "ORT";
  public static final int att_PLZ = 2;
  public static final String attName_PLZ = "PLZ";
  public static final int att_STRASSE = 3;
  public static final String attName_STRASSE = "STRASSE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// LAND
    IDataFormatter.TEXT_FORMATTER,// ORT
    IDataFormatter.TEXT_FORMATTER,// PLZ
    IDataFormatter.TEXT_FORMATTER,// STRASSE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_LAND, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ORT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_PLZ, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_STRASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ADRESSE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public ADRESSE(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ADRESSE(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.ADRESSE, elemFactory);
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

  public static final int getAttId_LAND() {
    return att_LAND;
  }

  /**
   * Returns the value of attribute LAND.
   */
  public String getAtt_LAND() { return _getAttribute(att_LAND); }

  public void setAtt_LAND(String value) throws ElementFormatException {
    _setAttribute(att_LAND, value);
  }

  public static final int getAttId_ORT() {
    return att_ORT;
  }

  /**
   * Returns the value of attribute ORT.
   */
  public String getAtt_ORT() { return _getAttribute(att_ORT); }

  public void setAtt_ORT(String value) throws ElementFormatException {
    _setAttribute(att_ORT, value);
  }

  public static final int getAttId_PLZ() {
    return att_PLZ;
  }

  /**
   * Returns the value of attribute PLZ.
   */
  public String getAtt_PLZ() { return _getAttribute(att_PLZ); }

  public void setAtt_PLZ(String value) throws ElementFormatException {
    _setAttribute(att_PLZ, value);
  }

  public static final int getAttId_STRASSE() {
    return att_STRASSE;
  }

  /**
   * Returns the value of attribute STRASSE.
   */
  public String getAtt_STRASSE() { return _getAttribute(att_STRASSE); }

  public void setAtt_STRASSE(String value) throws ElementFormatException {
    _setAttribute(att_STRASSE, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ADRESSE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_ADRESSE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
