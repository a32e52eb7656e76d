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
 * Represents the XML element ZAEHLERWERT with the attributes SEK_KENNUNG, SEK_EINHEIT,
 * ZEITSTEMPEL_UTC, OBIS, SEKUNDAERWERT.
 */
public class ZAEHLERWERT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLERWERT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_SEK_KENNUNG = 0;
  public static final String attName_SEK_KENNUNG = "SEK_KENNUNG";
  public static final int att_SEK_EINHEIT = 1;
  public static final String attName_SEK_EINHEIT = "SEK_EINHEIT";
  public static final int att_ZEITSTEMPEL_UTC = 2;
  public static final String attName_ZEITSTEMPEL_UTC = "ZEITSTEMPEL_UTC";
  public static final int att_OBIS = 3;
  public static final String attName_OBIS = "OBIS";
  public static final int att_SEKUNDAERWERT = 4;
  public static final String attName_SEKUNDAERWERT = "SEKUNDAERWERT";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_SEK_KENNUNG, 0),
    new AttributeDefinition(attName_SEK_EINHEIT, 0),
    new AttributeDefinition(attName_ZEITSTEMPEL_UTC, 0),
    new AttributeDefinition(attName_OBIS, 0),
    new AttributeDefinition(attName_SEKUNDAERWERT, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLERWERT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ZAEHLERWERT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLERWERT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// SEK_KENNUNG
          new DataTypeText(),// SEK_EINHEIT
          new DataTypeText(),// ZEITSTEMPEL_UTC
          new DataTypeText(),// OBIS
          new DataTypeNumber(),// SEKUNDAERWERT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ZAEHLERWERT, elemFactory);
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

  public static final int getAttId_SEK_KENNUNG() {
    return att_SEK_KENNUNG;
  }

  /**
   * Returns the value of attribute SEK_KENNUNG.
   */
  public String getAtt_SEK_KENNUNG() { return _getAttribute(att_SEK_KENNUNG); }

  public void setAtt_SEK_KENNUNG(String value) throws ElementFormatException {
    _setAttribute(att_SEK_KENNUNG, value);
  }

  public static final int getAttId_SEK_EINHEIT() {
    return att_SEK_EINHEIT;
  }

  /**
   * Returns the value of attribute SEK_EINHEIT.
   */
  public String getAtt_SEK_EINHEIT() { return _getAttribute(att_SEK_EINHEIT); }

  public void setAtt_SEK_EINHEIT(String value) throws ElementFormatException {
    _setAttribute(att_SEK_EINHEIT, value);
  }

  public static final int getAttId_ZEITSTEMPEL_UTC() {
    return att_ZEITSTEMPEL_UTC;
  }

  /**
   * Returns the value of attribute ZEITSTEMPEL_UTC.
   */
  public String getAtt_ZEITSTEMPEL_UTC() { return _getAttribute(att_ZEITSTEMPEL_UTC); }

  public void setAtt_ZEITSTEMPEL_UTC(String value) throws ElementFormatException {
    _setAttribute(att_ZEITSTEMPEL_UTC, value);
  }

  public static final int getAttId_OBIS() {
    return att_OBIS;
  }

  /**
   * Returns the value of attribute OBIS.
   */
  public String getAtt_OBIS() { return _getAttribute(att_OBIS); }

  public void setAtt_OBIS(String value) throws ElementFormatException {
    _setAttribute(att_OBIS, value);
  }

  public static final int getAttId_SEKUNDAERWERT() {
    return att_SEKUNDAERWERT;
  }

  /**
   * Returns the value of attribute SEKUNDAERWERT.
   */
  public String getAtt_SEKUNDAERWERT() { return _getAttribute(att_SEKUNDAERWERT); }

  public void setAtt_SEKUNDAERWERT(String value) throws ElementFormatException {
    _setAttribute(att_SEKUNDAERWERT, value);
  }

  /**
   * Returns the value of attribute SEKUNDAERWERT as number, or null if it is not set.
   */
  public BigDecimal getAtt_SEKUNDAERWERT$BigDecimal() {
    return ((IDataTypeNumber)attributeValues[att_SEKUNDAERWERT]).getBigDecimal();
  }

  public void setAtt_SEKUNDAERWERT(BigDecimal value) {
    ((DataTypeNumber)attributeValues[att_SEKUNDAERWERT]).set(value);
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
      ecountexport_Handler.handle_ZAEHLERWERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ZAEHLERWERT(this);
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
