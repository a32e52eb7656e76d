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
 * Represents the XML element EMQ with the attributes STATUS, LP, START_MP, END_MP,
 * STATUS_ZUSATZ, STS_GRUND_EWB.
 */
public class EMQ extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EMQ";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_STATUS = 0;
  public static final String attName_STATUS = "STATUS";
  public static final int att_LP = 1;
  public static final String attName_LP = "LP";
  public static final int att_START_MP = 2;
  public static final String attName_START_MP = "START_MP";
  public static final int att_END_MP = 3;
  public static final String attName_END_MP = "END_MP";
  public static final int att_STATUS_ZUSATZ = 4;
  public static final String attName_STATUS_ZUSATZ = "STATUS_ZUSATZ";
  public static final int att_STS_GRUND_EWB = 5;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_STATUS, 0),
    new AttributeDefinition(attName_LP, 0),
    new AttributeDefinition(attName_START_MP, 0),
    new AttributeDefinition(attName_END_MP, 0),
    new AttributeDefinition(attName_STATUS_ZUSATZ, 0),
    new AttributeDefinition(attName_STS_GRUND_EWB, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EMQ() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public EMQ(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EMQ(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 2, new DataTypeNumber(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// STATUS
          new DataTypeText(),// LP
          new DataTypeText(),// START_MP
          new DataTypeText(),// END_MP
          new DataTypeText(),// STATUS_ZUSATZ
          new DataTypeText(),// STS_GRUND_EWB
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.EMQ, elemFactory);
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

  public static final int getAttId_LP() {
    return att_LP;
  }

  /**
   * Returns the value of attribute LP.
   */
  public String getAtt_LP() { return _getAttribute(att_LP); }

  public void setAtt_LP(String value) throws ElementFormatException {
    _setAttribute(att_LP, value);
  }

  public static final int getAttId_START_MP() {
    return att_START_MP;
  }

  /**
   * Returns the value of attribute START_MP.
   */
  public String getAtt_START_MP() { return _getAttribute(att_START_MP); }

  public void setAtt_START_MP(String value) throws ElementFormatException {
    _setAttribute(att_START_MP, value);
  }

  public static final int getAttId_END_MP() {
    return att_END_MP;
  }

  /**
   * Returns the value of attribute END_MP.
   */
  public String getAtt_END_MP() { return _getAttribute(att_END_MP); }

  public void setAtt_END_MP(String value) throws ElementFormatException {
    _setAttribute(att_END_MP, value);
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
      ecountexport_Handler.handle_EMQ_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_EMQ(this);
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
