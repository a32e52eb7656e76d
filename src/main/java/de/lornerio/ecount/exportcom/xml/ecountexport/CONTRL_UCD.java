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
 * Represents the XML element CONTRL_UCD with the attributes FEHLER_CODE, POS_GRUPPE, POS_SEG.
 */
public class CONTRL_UCD extends Abstract_ECOUNTEXPORT_Element implements ECOUNTEXPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL_UCD";

  /** Attribute ids are indices into attDefs and the IDataType array passed to super. */
  public static final int att_FEHLER_CODE = 0;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_POS_GRUPPE = 1;
  public static final String attName_POS_GRUPPE = "POS_GRUPPE";
  public static final int att_POS_SEG = 2;
  public static final String attName_POS_SEG = "POS_SEG";

  private static final AttributeDefinition[] attDefs = {
    new AttributeDefinition(attName_FEHLER_CODE, 0),
    new AttributeDefinition(attName_POS_GRUPPE, 0),
    new AttributeDefinition(attName_POS_SEG, 0),
  };

  private static final ElementDefinition[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL_UCD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTEXPORT_Element or null.
   */
  public CONTRL_UCD(Element parent) {
    this((ECOUNTEXPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL_UCD(ECOUNTEXPORT_Element parent, ECOUNTEXPORT_ElementFactory elemFactory) {
    super(parent, myName, 4, new DataTypeText(),
        attDefs,
        new IDataType[] {
          new DataTypeText(),// FEHLER_CODE
          new DataTypeText(),// POS_GRUPPE
          new DataTypeText(),// POS_SEG
        },
        elemDefs,
        ECOUNTEXPORT_ElementType.CONTRL_UCD, elemFactory);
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

  public static final int getAttId_FEHLER_CODE() {
    return att_FEHLER_CODE;
  }

  /**
   * Returns the value of attribute FEHLER_CODE.
   */
  public String getAtt_FEHLER_CODE() { return _getAttribute(att_FEHLER_CODE); }

  public void setAtt_FEHLER_CODE(String value) throws ElementFormatException {
    _setAttribute(att_FEHLER_CODE, value);
  }

  public static final int getAttId_POS_GRUPPE() {
    return att_POS_GRUPPE;
  }

  /**
   * Returns the value of attribute POS_GRUPPE.
   */
  public String getAtt_POS_GRUPPE() { return _getAttribute(att_POS_GRUPPE); }

  public void setAtt_POS_GRUPPE(String value) throws ElementFormatException {
    _setAttribute(att_POS_GRUPPE, value);
  }

  public static final int getAttId_POS_SEG() {
    return att_POS_SEG;
  }

  /**
   * Returns the value of attribute POS_SEG.
   */
  public String getAtt_POS_SEG() { return _getAttribute(att_POS_SEG); }

  public void setAtt_POS_SEG(String value) throws ElementFormatException {
    _setAttribute(att_POS_SEG, value);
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
      ecountexport_Handler.handle_CONTRL_UCD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountexport_Handler != null) {
      ecountexport_Handler.handle_CONTRL_UCD(this);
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
