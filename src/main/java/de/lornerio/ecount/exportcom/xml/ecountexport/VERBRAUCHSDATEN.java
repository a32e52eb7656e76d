package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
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
 * Represents the XML element VERBRAUCHSDATEN with the attributes ID, EINHEIT, ABLESEGRUND,
 * WANDLERFAKTOR, VORKOMMASTELLEN, NACHKOMMASTELLEN, EIGENTUMSNUMMER, ERFASSUNGSART and the sub
 * elements VERBRAUCH, ZAEHLERSTAND.
 */
public class VERBRAUCHSDATEN extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERBRAUCHSDATEN";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_ID = 0;
  public static final String attName_ID = "ID";
  public static final int att_EINHEIT = 1;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_ABLESEGRUND = 2;
  public static final String attName_ABLESEGRUND = "ABLESEGRUND";
  public static final int att_WANDLERFAKTOR = 3;
  public static final String attName_WANDLERFAKTOR = "WANDLERFAKTOR";
  public static final int att_VORKOMMASTELLEN = 4;
  public static final String attName_VORKOMMASTELLEN = "VORKOMMASTELLEN";
  public static final int att_NACHKOMMASTELLEN = 5;
  public static final String attName_NACHKOMMASTELLEN = "NACHKOMMASTELLEN";
  public static final int att_EIGENTUMSNUMMER = 6;
  public static final String attName_EIGENTUMSNUMMER = "EIGENTUMSNUMMER";
  public static final int att_ERFASSUNGSART = 7;
  public static final String attName_ERFASSUNGSART = "ERFASSUNGSART";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_ID, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
    new AttributeDefinition(attName_ABLESEGRUND, 0),
    new AttributeDefinition(attName_WANDLERFAKTOR, 0),
    new AttributeDefinition(attName_VORKOMMASTELLEN, 0),
    new AttributeDefinition(attName_NACHKOMMASTELLEN, 0),
    new AttributeDefinition(attName_EIGENTUMSNUMMER, 0),
    new AttributeDefinition(attName_ERFASSUNGSART, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_VERBRAUCH = 0;
  public static final int elemId_ZAEHLERSTAND = 1;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("VERBRAUCH", 0, -1, ECOUNTEXPORT_ElementType.VERBRAUCH),
    new ECOUNTEXPORT_ElementDefinition("ZAEHLERSTAND", 0, -1, ECOUNTEXPORT_ElementType.ZAEHLERSTAND),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERBRAUCHSDATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public VERBRAUCHSDATEN(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERBRAUCHSDATEN(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeNumber(),// ID
          new DataTypeText(),// EINHEIT
          new DataTypeText(),// ABLESEGRUND
          new DataTypeNumber(),// WANDLERFAKTOR
          new DataTypeText(),// VORKOMMASTELLEN
          new DataTypeText(),// NACHKOMMASTELLEN
          new DataTypeText(),// EIGENTUMSNUMMER
          new DataTypeText(),// ERFASSUNGSART
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.VERBRAUCHSDATEN, elemFactory);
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

  public static final int getAttId_ABLESEGRUND() {
    return att_ABLESEGRUND;
  }

  /**
   * Returns the value of attribute ABLESEGRUND.
   */
  public String getAtt_ABLESEGRUND() { return _getAttribute(att_ABLESEGRUND); }

  public void setAtt_ABLESEGRUND(String value) throws ElementFormatException {
    _setAttribute(att_ABLESEGRUND, value);
  }

  public static final int getAttId_WANDLERFAKTOR() {
    return att_WANDLERFAKTOR;
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR.
   */
  public String getAtt_WANDLERFAKTOR() { return _getAttribute(att_WANDLERFAKTOR); }

  public void setAtt_WANDLERFAKTOR(String value) throws ElementFormatException {
    _setAttribute(att_WANDLERFAKTOR, value);
  }

  /**
   * Returns the value of attribute WANDLERFAKTOR as number, or null if it is not set.
   */
  public BigDecimal getAtt_WANDLERFAKTOR$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_WANDLERFAKTOR]).getBigDecimal();
  }

  public void setAtt_WANDLERFAKTOR(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_WANDLERFAKTOR]).set(value);
  }

  public static final int getAttId_VORKOMMASTELLEN() {
    return att_VORKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute VORKOMMASTELLEN.
   */
  public String getAtt_VORKOMMASTELLEN() { return _getAttribute(att_VORKOMMASTELLEN); }

  public void setAtt_VORKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_VORKOMMASTELLEN, value);
  }

  public static final int getAttId_NACHKOMMASTELLEN() {
    return att_NACHKOMMASTELLEN;
  }

  /**
   * Returns the value of attribute NACHKOMMASTELLEN.
   */
  public String getAtt_NACHKOMMASTELLEN() { return _getAttribute(att_NACHKOMMASTELLEN); }

  public void setAtt_NACHKOMMASTELLEN(String value) throws ElementFormatException {
    _setAttribute(att_NACHKOMMASTELLEN, value);
  }

  public static final int getAttId_EIGENTUMSNUMMER() {
    return att_EIGENTUMSNUMMER;
  }

  /**
   * Returns the value of attribute EIGENTUMSNUMMER.
   */
  public String getAtt_EIGENTUMSNUMMER() { return _getAttribute(att_EIGENTUMSNUMMER); }

  public void setAtt_EIGENTUMSNUMMER(String value) throws ElementFormatException {
    _setAttribute(att_EIGENTUMSNUMMER, value);
  }

  public static final int getAttId_ERFASSUNGSART() {
    return att_ERFASSUNGSART;
  }

  /**
   * Returns the value of attribute ERFASSUNGSART.
   */
  public String getAtt_ERFASSUNGSART() { return _getAttribute(att_ERFASSUNGSART); }

  public void setAtt_ERFASSUNGSART(String value) throws ElementFormatException {
    _setAttribute(att_ERFASSUNGSART, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_VERBRAUCH() {
    return elemId_VERBRAUCH;
  }

  /**
   * Adds a new child element of type VERBRAUCH and returns it.
   */
  public VERBRAUCH addElem_VERBRAUCH() {
    return (VERBRAUCH)_newSubElement(elemId_VERBRAUCH);
  }

  public void addElem_VERBRAUCH(VERBRAUCH elem) {
    addSubElement(elemId_VERBRAUCH, elem);
  }

  /**
   * Returns all VERBRAUCH sub elements; an empty array if there is none.
   */
  public VERBRAUCH[] getElems_VERBRAUCH() {
    Element[] generic = _getSubElementArray(elemId_VERBRAUCH);
    VERBRAUCH[] ret = new VERBRAUCH[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountVERBRAUCH() {
    return getSubElementCount(elemId_VERBRAUCH);
  }

  public VERBRAUCH getVERBRAUCHAt(int index) {
    return (VERBRAUCH)_getSubElementAt(elemId_VERBRAUCH, index);
  }

  /**
   * Returns the value of the unique VERBRAUCH sub element, or null if it does not exist.
   */
  public String getValue_VERBRAUCH() throws XMLException {
    VERBRAUCH subElem = (VERBRAUCH)_getSubElement(elemId_VERBRAUCH);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique VERBRAUCH sub element, or null if it does not exist.
   */
  public VERBRAUCH getVERBRAUCH() throws XMLException {
    return (VERBRAUCH)_getSubElement(elemId_VERBRAUCH);
  }

  /**
   * Marks the sub element VERBRAUCH as pageable or not pageable (for all VERBRAUCHSDATEN elements).
   */
  public static void setPageable_VERBRAUCH(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_VERBRAUCH, pagedElementIds)
        : BaseElement.removeInt(elemId_VERBRAUCH, pagedElementIds);
  }

  public static final int getElemId_ZAEHLERSTAND() {
    return elemId_ZAEHLERSTAND;
  }

  /**
   * Adds a new child element of type ZAEHLERSTAND and returns it.
   */
  public ZAEHLERSTAND addElem_ZAEHLERSTAND() {
    return (ZAEHLERSTAND)_newSubElement(elemId_ZAEHLERSTAND);
  }

  public void addElem_ZAEHLERSTAND(ZAEHLERSTAND elem) {
    addSubElement(elemId_ZAEHLERSTAND, elem);
  }

  /**
   * Returns all ZAEHLERSTAND sub elements; an empty array if there is none.
   */
  public ZAEHLERSTAND[] getElems_ZAEHLERSTAND() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERSTAND);
    ZAEHLERSTAND[] ret = new ZAEHLERSTAND[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERSTAND() {
    return getSubElementCount(elemId_ZAEHLERSTAND);
  }

  public ZAEHLERSTAND getZAEHLERSTANDAt(int index) {
    return (ZAEHLERSTAND)_getSubElementAt(elemId_ZAEHLERSTAND, index);
  }

  /**
   * Returns the value of the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERSTAND() throws XMLException {
    ZAEHLERSTAND subElem = (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERSTAND sub element, or null if it does not exist.
   */
  public ZAEHLERSTAND getZAEHLERSTAND() throws XMLException {
    return (ZAEHLERSTAND)_getSubElement(elemId_ZAEHLERSTAND);
  }

  /**
   * Marks the sub element ZAEHLERSTAND as pageable or not pageable (for all VERBRAUCHSDATEN elements).
   */
  public static void setPageable_ZAEHLERSTAND(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ZAEHLERSTAND, pagedElementIds)
        : BaseElement.removeInt(elemId_ZAEHLERSTAND, pagedElementIds);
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
      ecountexport_Handler.handle_VERBRAUCHSDATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_VERBRAUCHSDATEN(this);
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
