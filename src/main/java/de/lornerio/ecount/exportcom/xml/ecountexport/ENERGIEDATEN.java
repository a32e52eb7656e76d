package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element ENERGIEDATEN with the attributes VON, BIS, METERINGCODE,
 * MARKTLOKATION, EIGENTUMSNUMMER, OBIS_KZ, LINIEN_NAME, TYP and the sub elements ENERGIEWERT.
 */
public class ENERGIEDATEN extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ENERGIEDATEN";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_VON = 0;
  public static final String attName_VON = "VON";
  public static final int att_BIS = 1;
  public static final String attName_BIS = "BIS";
  public static final int att_METERINGCODE = 2;
  public static final String attName_METERINGCODE = "METERINGCODE";
  public static final int att_MARKTLOKATION = 3;
  public static final String attName_MARKTLOKATION = "MARKTLOKATION";
  public static final int att_EIGENTUMSNUMMER = 4;
  public static final String attName_EIGENTUMSNUMMER = "EIGENTUMSNUMMER";
  public static final int att_OBIS_KZ = 5;
  public static final String attName_OBIS_KZ = "OBIS_KZ";
  public static final int att_LINIEN_NAME = 6;
  public static final String attName_LINIEN_NAME = "LINIEN_NAME";
  public static final int att_TYP = 7;
  public static final String attName_TYP = "TYP";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_VON, 0),
    new AttributeDefinition(attName_BIS, 0),
    new AttributeDefinition(attName_METERINGCODE, 0),
    new AttributeDefinition(attName_MARKTLOKATION, 0),
    new AttributeDefinition(attName_EIGENTUMSNUMMER, 0),
    new AttributeDefinition(attName_OBIS_KZ, 0),
    new AttributeDefinition(attName_LINIEN_NAME, 0),
    new AttributeDefinition(attName_TYP, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ENERGIEWERT = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ENERGIEWERT", 0, -1, ECOUNTEXPORT_ElementType.ENERGIEWERT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ENERGIEDATEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ENERGIEDATEN(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ENERGIEDATEN(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// VON
          new DataTypeText(),// BIS
          new DataTypeText(),// METERINGCODE
          new DataTypeText(),// MARKTLOKATION
          new DataTypeText(),// EIGENTUMSNUMMER
          new DataTypeText(),// OBIS_KZ
          new DataTypeText(),// LINIEN_NAME
          new DataTypeText(),// TYP
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ENERGIEDATEN, elemFactory);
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

  public static final int getAttId_VON() {
    return att_VON;
  }

  /**
   * Returns the value of attribute VON.
   */
  public String getAtt_VON() { return _getAttribute(att_VON); }

  public void setAtt_VON(String value) throws ElementFormatException {
    _setAttribute(att_VON, value);
  }

  public static final int getAttId_BIS() {
    return att_BIS;
  }

  /**
   * Returns the value of attribute BIS.
   */
  public String getAtt_BIS() { return _getAttribute(att_BIS); }

  public void setAtt_BIS(String value) throws ElementFormatException {
    _setAttribute(att_BIS, value);
  }

  public static final int getAttId_METERINGCODE() {
    return att_METERINGCODE;
  }

  /**
   * Returns the value of attribute METERINGCODE.
   */
  public String getAtt_METERINGCODE() { return _getAttribute(att_METERINGCODE); }

  public void setAtt_METERINGCODE(String value) throws ElementFormatException {
    _setAttribute(att_METERINGCODE, value);
  }

  public static final int getAttId_MARKTLOKATION() {
    return att_MARKTLOKATION;
  }

  /**
   * Returns the value of attribute MARKTLOKATION.
   */
  public String getAtt_MARKTLOKATION() { return _getAttribute(att_MARKTLOKATION); }

  public void setAtt_MARKTLOKATION(String value) throws ElementFormatException {
    _setAttribute(att_MARKTLOKATION, value);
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

  public static final int getAttId_OBIS_KZ() {
    return att_OBIS_KZ;
  }

  /**
   * Returns the value of attribute OBIS_KZ.
   */
  public String getAtt_OBIS_KZ() { return _getAttribute(att_OBIS_KZ); }

  public void setAtt_OBIS_KZ(String value) throws ElementFormatException {
    _setAttribute(att_OBIS_KZ, value);
  }

  public static final int getAttId_LINIEN_NAME() {
    return att_LINIEN_NAME;
  }

  /**
   * Returns the value of attribute LINIEN_NAME.
   */
  public String getAtt_LINIEN_NAME() { return _getAttribute(att_LINIEN_NAME); }

  public void setAtt_LINIEN_NAME(String value) throws ElementFormatException {
    _setAttribute(att_LINIEN_NAME, value);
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

  //--- Sub Elements ---

  public static final int getElemId_ENERGIEWERT() {
    return elemId_ENERGIEWERT;
  }

  /**
   * Adds a new child element of type ENERGIEWERT and returns it.
   */
  public ENERGIEWERT addElem_ENERGIEWERT() {
    return (ENERGIEWERT)_newSubElement(elemId_ENERGIEWERT);
  }

  public void addElem_ENERGIEWERT(ENERGIEWERT elem) {
    addSubElement(elemId_ENERGIEWERT, elem);
  }

  /**
   * Returns all ENERGIEWERT sub elements; an empty array if there is none.
   */
  public ENERGIEWERT[] getElems_ENERGIEWERT() {
    Element[] generic = _getSubElementArray(elemId_ENERGIEWERT);
    ENERGIEWERT[] ret = new ENERGIEWERT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountENERGIEWERT() {
    return getSubElementCount(elemId_ENERGIEWERT);
  }

  public ENERGIEWERT getENERGIEWERTAt(int index) {
    return (ENERGIEWERT)_getSubElementAt(elemId_ENERGIEWERT, index);
  }

  /**
   * Returns the value of the unique ENERGIEWERT sub element, or null if it does not exist.
   */
  public String getValue_ENERGIEWERT() throws XMLException {
    ENERGIEWERT subElem = (ENERGIEWERT)_getSubElement(elemId_ENERGIEWERT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ENERGIEWERT sub element, or null if it does not exist.
   */
  public ENERGIEWERT getENERGIEWERT() throws XMLException {
    return (ENERGIEWERT)_getSubElement(elemId_ENERGIEWERT);
  }

  /**
   * Marks the sub element ENERGIEWERT as pageable or not pageable (for all ENERGIEDATEN elements).
   */
  public static void setPageable_ENERGIEWERT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ENERGIEWERT, pagedElementIds)
        : BaseElement.removeInt(elemId_ENERGIEWERT, pagedElementIds);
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
      ecountexport_Handler.handle_ENERGIEDATEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ENERGIEDATEN(this);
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
