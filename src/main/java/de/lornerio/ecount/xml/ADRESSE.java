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
 * Represents the XML element ADRESSE with the attributes BENUTZER, PASSWORT, OVERWRITE, ID,
 * NAS_ID, TYP, KLASSE.
 */
public class ADRESSE extends Abstract_ECOUNT_Element implements ECOUNT_Element, AdresseElement, I_ADRESSE_Base {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ADRESSE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_BENUTZER = 0;
  public static final String attName_BENUTZER = "BENUTZER";
  public static final int att_PASSWORT = 1;
  public static final String attName_PASSWORT = "PASSWORT";
  public static final int att_OVERWRITE = 2;
  public static final String attName_OVERWRITE = "OVERWRITE";
  public static final int att_ID = 3;
  public static final String attName_ID = "ID";
  public static final int att_NAS_ID = 4;
  public static final String attName_NAS_ID = "NAS_ID";
  public static final int att_TYP = 5;
  public static final String attName_TYP = "TYP";
  public static final int att_KLASSE = 6;
  public static final String attName_KLASSE = "KLASSE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// BENUTZER
    IDataFormatter.TEXT_FORMATTER,// PASSWORT
    IDataFormatter.TEXT_FORMATTER,// OVERWRITE
    IDataFormatter.NUMBER_FORMATTER,// ID
    IDataFormatter.NUMBER_FORMATTER,// NAS_ID
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// KLASSE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_BENUTZER, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_PASSWORT, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_OVERWRITE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NAS_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_KLASSE, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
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
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ADRESSE(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ADRESSE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ADRESSE, elemFactory);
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

  public static final int getAttId_BENUTZER() {
    return att_BENUTZER;
  }

  /**
   * Returns the value of attribute BENUTZER.
   */
  public String getAtt_BENUTZER() { return _getAttribute(att_BENUTZER); }

  public void setAtt_BENUTZER(String value) throws ElementFormatException {
    _setAttribute(att_BENUTZER, value);
  }

  public static final int getAttId_PASSWORT() {
    return att_PASSWORT;
  }

  /**
   * Returns the value of attribute PASSWORT.
   */
  public String getAtt_PASSWORT() { return _getAttribute(att_PASSWORT); }

  public void setAtt_PASSWORT(String value) throws ElementFormatException {
    _setAttribute(att_PASSWORT, value);
  }

  public static final int getAttId_OVERWRITE() {
    return att_OVERWRITE;
  }

  /**
   * Returns the value of attribute OVERWRITE.
   */
  public String getAtt_OVERWRITE() { return _getAttribute(att_OVERWRITE); }

  public void setAtt_OVERWRITE(String value) throws ElementFormatException {
    _setAttribute(att_OVERWRITE, value);
  }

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

  /**
   * Returns the value of attribute ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_ID]).getNumberValue(attributeValues[att_ID]);
  }

  public void setAtt_ID(BigDecimal value) {
    try {
      _setAttribute(att_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_NAS_ID() {
    return att_NAS_ID;
  }

  /**
   * Returns the value of attribute NAS_ID.
   */
  public String getAtt_NAS_ID() { return _getAttribute(att_NAS_ID); }

  public void setAtt_NAS_ID(String value) throws ElementFormatException {
    _setAttribute(att_NAS_ID, value);
  }

  /**
   * Returns the value of attribute NAS_ID as BigDecimal, or null if it is not set.
   */
  public BigDecimal getAtt_NAS_ID$BigDecimal() {
    return ((INumericDataFormatter)attFormatters[att_NAS_ID]).getNumberValue(attributeValues[att_NAS_ID]);
  }

  public void setAtt_NAS_ID(BigDecimal value) {
    try {
      _setAttribute(att_NAS_ID, value);
    } catch (ElementFormatException e) {
      throw new XMLRuntimeException(e);
    }
  }

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_KLASSE() {
    return att_KLASSE;
  }

  /**
   * Returns the value of attribute KLASSE.
   */
  public String getAtt_KLASSE() { return _getAttribute(att_KLASSE); }

  public void setAtt_KLASSE(String value) throws ElementFormatException {
    _setAttribute(att_KLASSE, value);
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
      ecount_Handler.handle_ADRESSE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ADRESSE(this);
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
