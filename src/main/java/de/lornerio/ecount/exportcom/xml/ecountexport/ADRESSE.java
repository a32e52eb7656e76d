package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.ecount.xml.AdresseElement;
import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeNumber;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;

import java.math.BigDecimal;

/**
 * Represents the XML element ADRESSE with the attributes BENUTZER, PASSWORT, OVERWRITE, ID,
 * NAS_ID, TYP, KLASSE.
 */
public class ADRESSE extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element, AdresseElement {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ADRESSE";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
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

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_BENUTZER, 0),
    new AttributeDefinition(attName_PASSWORT, 0),
    new AttributeDefinition(attName_OVERWRITE, 0),
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_NAS_ID, 0),
    new AttributeDefinition(attName_TYP, 0),
    new AttributeDefinition(attName_KLASSE, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ADRESSE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ADRESSE(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ADRESSE(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// BENUTZER
          new DataTypeText(),// PASSWORT
          new DataTypeText(),// OVERWRITE
          new DataTypeNumber(),// ID
          new DataTypeNumber(),// NAS_ID
          new DataTypeText(),// TYP
          new DataTypeText(),// KLASSE
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ADRESSE, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  protected IDataType getAttributeValue(int attId) {
    return attributeValues[attId];
  }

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
   * Returns the value of attribute ID as number, or null if it is not set.
   */
  public BigDecimal getAtt_ID$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_ID]).getBigDecimal();
  }

  public void setAtt_ID(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_ID]).set(value);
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
   * Returns the value of attribute NAS_ID as number, or null if it is not set.
   */
  public BigDecimal getAtt_NAS_ID$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_NAS_ID]).getBigDecimal();
  }

  public void setAtt_NAS_ID(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_NAS_ID]).set(value);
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

  private transient ECOUNTEXPORT_Handler ecountexport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountexport_Handler != null) ? ecountexport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTEXPORT_Handler) {
      ecountexport_Handler = (ECOUNTEXPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountexport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ADRESSE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ADRESSE(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountexport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
