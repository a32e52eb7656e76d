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
 * Represents the XML element ZAEHLERINSTANZ with the attributes EIGENTUMSNUMMER and the sub
 * elements ZAEHLERWERT.
 */
public class ZAEHLERINSTANZ extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZAEHLERINSTANZ";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_EIGENTUMSNUMMER = 0;
  public static final String attName_EIGENTUMSNUMMER = "EIGENTUMSNUMMER";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_EIGENTUMSNUMMER, 0),
  };

  /** Sub element ids are indices into elemDefs. */
  public static final int elemId_ZAEHLERWERT = 0;

  private static final ElementDefinition[] elemDefs = {
    new ECOUNTEXPORT_ElementDefinition("ZAEHLERWERT", 0, -1, ECOUNTEXPORT_ElementType.ZAEHLERWERT),
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZAEHLERINSTANZ() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public ZAEHLERINSTANZ(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZAEHLERINSTANZ(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 1, null,
        attDefs,
        new IDataType[] {
          new DataTypeText(),// EIGENTUMSNUMMER
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.ZAEHLERINSTANZ, elemFactory);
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

  //--- Sub Elements ---

  public static final int getElemId_ZAEHLERWERT() {
    return elemId_ZAEHLERWERT;
  }

  /**
   * Adds a new child element of type ZAEHLERWERT and returns it.
   */
  public ZAEHLERWERT addElem_ZAEHLERWERT() {
    return (ZAEHLERWERT)_newSubElement(elemId_ZAEHLERWERT);
  }

  public void addElem_ZAEHLERWERT(ZAEHLERWERT elem) {
    addSubElement(elemId_ZAEHLERWERT, elem);
  }

  /**
   * Returns all ZAEHLERWERT sub elements; an empty array if there is none.
   */
  public ZAEHLERWERT[] getElems_ZAEHLERWERT() {
    Element[] generic = _getSubElementArray(elemId_ZAEHLERWERT);
    ZAEHLERWERT[] ret = new ZAEHLERWERT[generic.length];
    System.arraycopy(generic, 0, ret, 0, ret.length);
    return ret;
  }

  public int getCountZAEHLERWERT() {
    return getSubElementCount(elemId_ZAEHLERWERT);
  }

  public ZAEHLERWERT getZAEHLERWERTAt(int index) {
    return (ZAEHLERWERT)_getSubElementAt(elemId_ZAEHLERWERT, index);
  }

  /**
   * Returns the value of the unique ZAEHLERWERT sub element, or null if it does not exist.
   */
  public String getValue_ZAEHLERWERT() throws XMLException {
    ZAEHLERWERT subElem = (ZAEHLERWERT)_getSubElement(elemId_ZAEHLERWERT);
    return (subElem == null) ? null : subElem.getValue();
  }

  /**
   * Returns the unique ZAEHLERWERT sub element, or null if it does not exist.
   */
  public ZAEHLERWERT getZAEHLERWERT() throws XMLException {
    return (ZAEHLERWERT)_getSubElement(elemId_ZAEHLERWERT);
  }

  /**
   * Marks the sub element ZAEHLERWERT as pageable or not pageable (for all ZAEHLERINSTANZ elements).
   */
  public static void setPageable_ZAEHLERWERT(boolean pageable) {
    pagedElementIds = (pageable) ? BaseElement.addInt(elemId_ZAEHLERWERT, pagedElementIds)
        : BaseElement.removeInt(elemId_ZAEHLERWERT, pagedElementIds);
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
      ecountexport_Handler.handle_ZAEHLERINSTANZ_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_ZAEHLERINSTANZ(this);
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
