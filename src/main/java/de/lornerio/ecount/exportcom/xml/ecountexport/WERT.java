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
 * Represents the XML element WERT with the attributes CHANGE_TIMESTAMP, DST, ORIG_STATUS,
 * STATUS, STS_GRUND_EWB, STS_ZUS, ZEIT.
 */
public class WERT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "WERT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_CHANGE_TIMESTAMP = 0;
  public static final String attName_CHANGE_TIMESTAMP = "CHANGE_TIMESTAMP";
  public static final int att_DST = 1;
  public static final String attName_DST = "DST";
  public static final int att_ORIG_STATUS = 2;
  public static final String attName_ORIG_STATUS = "ORIG_STATUS";
  public static final int att_STATUS = 3;
  public static final String attName_STATUS = "STATUS";
  public static final int att_STS_GRUND_EWB = 4;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_STS_ZUS = 5;
  public static final String attName_STS_ZUS = "STS_ZUS";
  public static final int att_ZEIT = 6;
  public static final String attName_ZEIT = "ZEIT";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_CHANGE_TIMESTAMP, 0),
    new AttributeDefinition(attName_DST, 0),
    new AttributeDefinition(attName_ORIG_STATUS, 0),
    new AttributeDefinition(attName_STATUS, 0),
    new AttributeDefinition(attName_STS_GRUND_EWB, 0),
    new AttributeDefinition(attName_STS_ZUS, 0),
    new AttributeDefinition(attName_ZEIT, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public WERT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public WERT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public WERT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 2, new DataTypeNumber(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// CHANGE_TIMESTAMP
          new DataTypeText(),// DST
          new DataTypeText(),// ORIG_STATUS
          new DataTypeText(),// STATUS
          new DataTypeText(),// STS_GRUND_EWB
          new DataTypeText(),// STS_ZUS
          new DataTypeText(),// ZEIT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.WERT, elemFactory);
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

  public static final int getAttId_CHANGE_TIMESTAMP() {
    return att_CHANGE_TIMESTAMP;
  }

  /**
   * Returns the value of attribute CHANGE_TIMESTAMP.
   */
  public String getAtt_CHANGE_TIMESTAMP() { return _getAttribute(att_CHANGE_TIMESTAMP); }

  public void setAtt_CHANGE_TIMESTAMP(String value) throws ElementFormatException {
    _setAttribute(att_CHANGE_TIMESTAMP, value);
  }

  public static final int getAttId_DST() {
    return att_DST;
  }

  /**
   * Returns the value of attribute DST.
   */
  public String getAtt_DST() { return _getAttribute(att_DST); }

  public void setAtt_DST(String value) throws ElementFormatException {
    _setAttribute(att_DST, value);
  }

  public static final int getAttId_ORIG_STATUS() {
    return att_ORIG_STATUS;
  }

  /**
   * Returns the value of attribute ORIG_STATUS.
   */
  public String getAtt_ORIG_STATUS() { return _getAttribute(att_ORIG_STATUS); }

  public void setAtt_ORIG_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_ORIG_STATUS, value);
  }

  public static final int getAttId_STATUS() {
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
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

  public static final int getAttId_STS_ZUS() {
    return att_STS_ZUS;
  }

  /**
   * Returns the value of attribute STS_ZUS.
   */
  public String getAtt_STS_ZUS() { return _getAttribute(att_STS_ZUS); }

  public void setAtt_STS_ZUS(String value) throws ElementFormatException {
    _setAttribute(att_STS_ZUS, value);
  }

  public static final int getAttId_ZEIT() {
    return att_ZEIT;
  }

  /**
   * Returns the value of attribute ZEIT.
   */
  public String getAtt_ZEIT() { return _getAttribute(att_ZEIT); }

  public void setAtt_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ZEIT, value);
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
      ecountexport_Handler.handle_WERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_WERT(this);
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
