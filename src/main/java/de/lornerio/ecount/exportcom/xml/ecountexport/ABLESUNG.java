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
 * Represents the XML element ABLESUNG with the attributes LINIEN_ID, ABLESUNGS_ZEITPUNKT,
 * RUECKSTELL_DATUM, EIGENTUMSNUMMER, ABLESUNGS_TYP and the sub elements REGISTER.
 */
public class ABLESUNG extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ABLESUNG";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_LINIEN_ID = 0;
  public static final String attName_LINIEN_ID = "LINIEN_ID";
  public static final int att_ABLESUNGS_ZEITPUNKT = 1;
  public static final String attName_ABLESUNGS_ZEITPUNKT = "ABLESUNGS_ZEITPUNKT";
  public static final int att_RUECKSTELL_DATUM = 2;
  public static final String attName_RUECKSTELL_DATUM = "RUECKSTELL_DATUM";
  public static final int att_EIGENTUMSNUMMER = 3;
  public static final String attName_EIGENTUMSNUMMER = "EIGENTUMSNUMMER";
  public static final int att_ABLESUNGS_TYP = 4;
  public static final String attName_ABLESUNGS_TYP = "ABLESUNGS_TYP";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_LINIEN_ID, 0),
    new AttributeDefinition(attName_ABLESUNGS_ZEITPUNKT, 0),
    new AttributeDefinition(attName_RUECKSTELL_DATUM, 0),
    new AttributeDefinition(attName_EIGENTUMSNUMMER, 0),
    new AttributeDefinition(attName_ABLESUNGS_TYP, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_REGISTER = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("REGISTER", 0, -1, ECOUNTEXPORT_ElementType.REGISTER),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ABLESUNG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ABLESUNG(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ABLESUNG(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// LINIEN_ID
          new DataTypeText(),// ABLESUNGS_ZEITPUNKT
          new DataTypeText(),// RUECKSTELL_DATUM
          new DataTypeText(),// EIGENTUMSNUMMER
          new DataTypeText(),// ABLESUNGS_TYP
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ABLESUNG, elemFactory);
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

  public static final int getAttId_LINIEN_ID() {
    return att_LINIEN_ID;
  }

  /**
   * Returns the value of attribute LINIEN_ID.
   */
  public String getAtt_LINIEN_ID() { return _getAttribute(att_LINIEN_ID); }

  public void setAtt_LINIEN_ID(String value) throws ElementFormatException {
    _setAttribute(att_LINIEN_ID, value);
  }

  public static final int getAttId_ABLESUNGS_ZEITPUNKT() {
    return att_ABLESUNGS_ZEITPUNKT;
  }

  /**
   * Returns the value of attribute ABLESUNGS_ZEITPUNKT.
   */
  public String getAtt_ABLESUNGS_ZEITPUNKT() { return _getAttribute(att_ABLESUNGS_ZEITPUNKT); }

  public void setAtt_ABLESUNGS_ZEITPUNKT(String value) throws ElementFormatException {
    _setAttribute(att_ABLESUNGS_ZEITPUNKT, value);
  }

  public static final int getAttId_RUECKSTELL_DATUM() {
    return att_RUECKSTELL_DATUM;
  }

  /**
   * Returns the value of attribute RUECKSTELL_DATUM.
   */
  public String getAtt_RUECKSTELL_DATUM() { return _getAttribute(att_RUECKSTELL_DATUM); }

  public void setAtt_RUECKSTELL_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_RUECKSTELL_DATUM, value);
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

  public static final int getAttId_ABLESUNGS_TYP() {
    return att_ABLESUNGS_TYP;
  }

  /**
   * Returns the value of attribute ABLESUNGS_TYP.
   */
  public String getAtt_ABLESUNGS_TYP() { return _getAttribute(att_ABLESUNGS_TYP); }

  public void setAtt_ABLESUNGS_TYP(String value) throws ElementFormatException {
    _setAttribute(att_ABLESUNGS_TYP, value);
  }

  //--- Sub Elements ---

  public static final int getElemId_REGISTER() {
    return elemId_REGISTER;
  }

  /**
   * Adds a new child element of type REGISTER and returns it.
   */
  public REGISTER addElem_REGISTER() {
    return (REGISTER)_newSubElement(elemId_REGISTER);
  }

  public void addElem_REGISTER(REGISTER elem) {
    addSubElement(elemId_REGISTER, elem);
  }

  /**
   * Returns all REGISTER sub elements; an empty array if there is none.
   */
  public REGISTER[] getElems_REGISTER() {
    Element[] generic = _getSubElementArray(elemId_REGISTER);
    REGISTER[] ret = new REGISTER[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountREGISTER() {
    return getSubElementCount(elemId_REGISTER);
  }

  public REGISTER getREGISTERAt(int index) {
    return (REGISTER)_getSubElementAt(elemId_REGISTER, index);
  }

  /**
   * Returns the value of the unique REGISTER sub element, or null if it does not exist.
   */
  public String getValue_REGISTER() throws XMLException {
    REGISTER subElem = (REGISTER)_getSubElement(elemId_REGISTER);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique REGISTER sub element, or null if it does not exist.
   */
  public REGISTER getREGISTER() throws XMLException {
    return (REGISTER)_getSubElement(elemId_REGISTER);
  }

  /**
   * Marks the sub element REGISTER as pageable or not pageable (for all ABLESUNG elements).
   */
  public static void setPageable_REGISTER(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_REGISTER, pagedElementIds)
        : BaseElement.removeInt(elemId_REGISTER, pagedElementIds);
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
      ecountexport_Handler.handle_ABLESUNG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ABLESUNG(this);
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
