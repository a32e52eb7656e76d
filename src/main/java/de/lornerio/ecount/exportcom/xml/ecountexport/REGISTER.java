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
 * Represents the XML element REGISTER with the attributes EDIS_KENNZEICHEN, ERFASSUNGSART,
 * ABLESEGRUND, KENNUNG, VON, EINHEIT, VORKOMMASTELLEN, NACHKOMMASTELLEN.
 */
public class REGISTER extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "REGISTER";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EDIS_KENNZEICHEN = 0;
  public static final String attName_EDIS_KENNZEICHEN = "EDIS_KENNZEICHEN";
  public static final int att_ERFASSUNGSART = 1;
  public static final String attName_ERFASSUNGSART = "ERFASSUNGSART";
  public static final int att_ABLESEGRUND = 2;
  public static final String attName_ABLESEGRUND = "ABLESEGRUND";
  public static final int att_KENNUNG = 3;
  public static final String attName_KENNUNG = "KENNUNG";
  public static final int att_VON = 4;
  public static final String attName_VON = "VON";
  public static final int att_EINHEIT = 5;
  public static final String attName_EINHEIT = "EINHEIT";
  public static final int att_VORKOMMASTELLEN = 6;
  public static final String attName_VORKOMMASTELLEN = "VORKOMMASTELLEN";
  public static final int att_NACHKOMMASTELLEN = 7;
  public static final String attName_NACHKOMMASTELLEN = "NACHKOMMASTELLEN";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EDIS_KENNZEICHEN, 0),
    new AttributeDefinition(attName_ERFASSUNGSART, 0),
    new AttributeDefinition(attName_ABLESEGRUND, 0),
    new AttributeDefinition(attName_KENNUNG, 0),
    new AttributeDefinition(attName_VON, 0),
    new AttributeDefinition(attName_EINHEIT, 0),
    new AttributeDefinition(attName_VORKOMMASTELLEN, 0),
    new AttributeDefinition(attName_NACHKOMMASTELLEN, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public REGISTER() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public REGISTER(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public REGISTER(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EDIS_KENNZEICHEN
          new DataTypeText(),// ERFASSUNGSART
          new DataTypeText(),// ABLESEGRUND
          new DataTypeText(),// KENNUNG
          new DataTypeText(),// VON
          new DataTypeText(),// EINHEIT
          new DataTypeText(),// VORKOMMASTELLEN
          new DataTypeText(),// NACHKOMMASTELLEN
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.REGISTER, elemFactory);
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

  public static final int getAttId_EDIS_KENNZEICHEN() {
    return att_EDIS_KENNZEICHEN;
  }

  /**
   * Returns the value of attribute EDIS_KENNZEICHEN.
   */
  public String getAtt_EDIS_KENNZEICHEN() { return _getAttribute(att_EDIS_KENNZEICHEN); }

  public void setAtt_EDIS_KENNZEICHEN(String value) throws ElementFormatException {
    _setAttribute(att_EDIS_KENNZEICHEN, value);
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
      ecountexport_Handler.handle_REGISTER_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_REGISTER(this);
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
