package de.lornerio.ecount.exportcom.xml.ecountexport;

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
 * Represents the XML element VERBRAUCH with the attributes EDIS, EINHEIT, KENNUNG, VON, BIS,
 * UHRZEIT, ABLESEGRUND, STATUS_ZUSATZ, STS_GRUND_EWB, ERFASSUNGSART, AKTIVIERT.
 */
public class VERBRAUCH extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "VERBRAUCH";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EDIS = 0;
  public static final String attName_EDIS = "EDIS";
  public static final int att_EINHEIT = 1;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_KENNUNG = 2;
  public static final String attName_KENNUNG = "KENNUNG";
  public static final int att_VON = 3;
  public static final String attName_VON = "VON";
  public static final int att_BIS = 4;
  public static final String attName_BIS = "BIS";
  public static final int att_UHRZEIT = 5;
  public static final String attName_UHRZEIT = "UHRZEIT";
  public static final int att_ABLESEGRUND = 6;
  public static final String attName_ABLESEGRUND = "ABLESEGRUND";
  public static final int att_STATUS_ZUSATZ = 7;
  public static final String attName_STATUS_ZUSATZ = "STATUS_ZUSATZ";
  public static final int att_STS_GRUND_EWB = 8;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_ERFASSUNGSART = 9;
  public static final String attName_ERFASSUNGSART = "ERFASSUNGSART";
  public static final int att_AKTIVIERT = 10;
  public static final String attName_AKTIVIERT = "AKTIVIERT";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EDIS, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
    new AttributeDefinition(attName_KENNUNG, 0),
    new AttributeDefinition(attName_VON, 0),
    new AttributeDefinition(attName_BIS, 0),
    new AttributeDefinition(attName_UHRZEIT, 0),
    new AttributeDefinition(attName_ABLESEGRUND, 0),
    new AttributeDefinition(attName_STATUS_ZUSATZ, 0),
    new AttributeDefinition(attName_STS_GRUND_EWB, 0),
    new AttributeDefinition(attName_ERFASSUNGSART, 0),
    new AttributeDefinition(attName_AKTIVIERT, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public VERBRAUCH() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public VERBRAUCH(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public VERBRAUCH(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 2, new DataTypeNumber(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EDIS
          new DataTypeText(),// EINHEIT
          new DataTypeText(),// KENNUNG
          new DataTypeText(),// VON
          new DataTypeText(),// BIS
          new DataTypeText(),// UHRZEIT
          new DataTypeText(),// ABLESEGRUND
          new DataTypeText(),// STATUS_ZUSATZ
          new DataTypeText(),// STS_GRUND_EWB
          new DataTypeText(),// ERFASSUNGSART
          new DataTypeText(),// AKTIVIERT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.VERBRAUCH, elemFactory);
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

  /**
   * Returns the numeric content, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    return ((IDataTypeNumber)content).getBigDecimal();
  }

  public void setValue(BigDecimal value) {
    ((DataTypeNumber)content).set(value);
  }

  //--- Attributes ---

  public static final int getAttId_EDIS() {
    return att_EDIS;
  }

  /**
   * Returns the value of attribute EDIS.
   */
  public String getAtt_EDIS() { return _getAttribute(att_EDIS); }

  public void setAtt_EDIS(String value) throws ElementFormatException {
    _setAttribute(att_EDIS, value);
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

  public static final int getAttId_KENNUNG() {
    return att_KENNUNG;
  }

  /**
   * Returns the value of attribute KENNUNG.
   */
  public String getAtt_KENNUNG() { return _getAttribute(att_KENNUNG); }

  public void setAtt_KENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_KENNUNG, value);
  }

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

  public static final int getAttId_UHRZEIT() {
    return att_UHRZEIT;
  }

  /**
   * Returns the value of attribute UHRZEIT.
   */
  public String getAtt_UHRZEIT() { return _getAttribute(att_UHRZEIT); }

  public void setAtt_UHRZEIT(String value) throws ElementFormatException {
    _setAttribute(att_UHRZEIT, value);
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

  public static final int getAttId_STATUS_ZUSATZ() {
    return att_STATUS_ZUSATZ;
  }

  /**
   * Returns the value of attribute STATUS_ZUSATZ.
   */
  public String getAtt_STATUS_ZUSATZ() { return _getAttribute(att_STATUS_ZUSATZ); }

  public void setAtt_STATUS_ZUSATZ(String value) throws ElementFormatException {
    _setAttribute(att_STATUS_ZUSATZ, value);
  }

  public static final int getAttId_STS_GRUND_EWB() {
    return att_STS_GRUND_EWB;
  }

  /**
   * Returns the value of attribute STS_GRUND_EWB.
   */
  public String getAtt_STS_GRUND_EWB() { return _getAttribute(att_STS_GRUND_EWB); }

  public void setAtt_STS_GRUND_EWB(String value) throws ElementFormatException {
    _setAttribute(att_STS_GRUND_EWB, value);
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

  public static final int getAttId_AKTIVIERT() {
    return att_AKTIVIERT;
  }

  /**
   * Returns the value of attribute AKTIVIERT.
   */
  public String getAtt_AKTIVIERT() { return _getAttribute(att_AKTIVIERT); }

  public void setAtt_AKTIVIERT(String value) throws ElementFormatException {
    _setAttribute(att_AKTIVIERT, value);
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
      ecountexport_Handler.handle_VERBRAUCH_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_VERBRAUCH(this);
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
