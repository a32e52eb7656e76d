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
 * Represents the XML element LINIEN_DETAIL with the attributes BEDEUTUNG, BIS, VON.
 */
public class LINIEN_DETAIL extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "LINIEN_DETAIL";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_BEDEUTUNG = 0;
  public static final String attName_BEDEUTUNG = "BEDEUTUNG";
  public static final int att_BIS = 1;
  public static final String attName_BIS = "BIS";
  public static final int att_VON = 2;
  public static final String attName_VON = "VON";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_BEDEUTUNG, 0),
    new AttributeDefinition(attName_BIS, 0),
    new AttributeDefinition(attName_VON, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public LINIEN_DETAIL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public LINIEN_DETAIL(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public LINIEN_DETAIL(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// BEDEUTUNG
          new DataTypeText(),// BIS
          new DataTypeText(),// VON
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.LINIEN_DETAIL, elemFactory);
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

  public static final int getAttId_BEDEUTUNG() {
    return att_BEDEUTUNG;
  }

  /**
   * Returns the value of attribute BEDEUTUNG.
   */
  public String getAtt_BEDEUTUNG() { return _getAttribute(att_BEDEUTUNG); }

  public void setAtt_BEDEUTUNG(String value) throws ElementFormatException {
    _setAttribute(att_BEDEUTUNG, value);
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
      ecountexport_Handler.handle_LINIEN_DETAIL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_LINIEN_DETAIL(this);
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
