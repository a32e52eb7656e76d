package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.DataTypeText;
import de.lornerio.xml.dtype.IDataType;

/**
 * Represents the XML element ENERGIEWERT with the attributes EDIS, STATUS, TYP, ZEIT,
 * STATUS_ZUSATZ, STS_GRUND_EWB, EINHEIT.
 */
public class ENERGIEWERT extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ENERGIEWERT";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EDIS = 0;
  public static final String attName_EDIS = "EDIS";
  public static final int att_STATUS = 1;
  public static final String attName_STATUS = "STATUS";
  public static final int att_TYP = 2;
  public static final String attName_TYP = "TYP";
  public static final int att_ZEIT = 3;
  public static final String attName_ZEIT = "ZEIT";
  public static final int att_STATUS_ZUSATZ = 4;
  public static final String attName_STATUS_ZUSATZ = "STATUS_ZUSATZ";
  public static final int att_STS_GRUND_EWB = 5;
  public static final String attName_STS_GRUND_EWB = "STS_GRUND_EWB";
  public static final int att_EINHEIT = 6;
  public static final String attName_EINHEIT = "EINHEIT";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EDIS, 0),
    new AttributeDefinition(attName_STATUS, 0),
    new AttributeDefinition(attName_TYP, 0),
    new AttributeDefinition(attName_ZEIT, 0),
    new AttributeDefinition(attName_STATUS_ZUSATZ, 0),
    new AttributeDefinition(attName_STS_GRUND_EWB, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ENERGIEWERT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ENERGIEWERT(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ENERGIEWERT(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EDIS
          new DataTypeText(),// STATUS
          new DataTypeText(),// TYP
          new DataTypeText(),// ZEIT
          new DataTypeText(),// STATUS_ZUSATZ
          new DataTypeText(),// STS_GRUND_EWB
          new DataTypeText(),// EINHEIT
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ENERGIEWERT, elemFactory);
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
      ecountexport_Handler.handle_ENERGIEWERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ENERGIEWERT(this);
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
