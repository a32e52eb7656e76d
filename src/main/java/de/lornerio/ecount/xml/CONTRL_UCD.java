package de.lornerio.ecount.xml;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element CONTRL_UCD with the attributes FEHLER_CODE, POS_GRUPPE, POS_SEG.
 */
public class CONTRL_UCD extends Abstract_ECOUNT_Element implements ECOUNT_Element, I_CONTRL_UCD {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "CONTRL_UCD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_FEHLER_CODE = 0;
  public static final String attName_FEHLER_CODE = "FEHLER_CODE";
  public static final int att_POS_GRUPPE = 1;
  public static final String attName_POS_GRUPPE = "POS_GRUPPE";
  public static final int att_POS_SEG = 2;
  public static final String attName_POS_SEG = "POS_SEG";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// FEHLER_CODE
    IDataFormatter.TEXT_FORMATTER,// POS_GRUPPE
    IDataFormatter.TEXT_FORMATTER,// POS_SEG
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_FEHLER_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_POS_GRUPPE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_POS_SEG, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public CONTRL_UCD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public CONTRL_UCD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public CONTRL_UCD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.CONTRL_UCD, elemFactory);
    if(parent != null) {
      ElementHandler h = parent.getElementHandler();
      if(h != null) {
        setElementHandler(h);
      }
    }
  }

  public String getTypeName() { return myName; }

  protected CONTENT_TYPE getContentType() { return contentType; }

  protected IDataFormatter getContentFormatter() { return contentFormatter; }

  protected AttributeDefinition2[] getAttributeDefs() { return attDefs; }

  protected ElementDefinition2[] getElementDefs() { return elemDefs; }

  protected IDataFormatter[] getAttributeFormatters() { return attFormatters; }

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

  private transient ECOUNT_Handler ecount_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_CONTRL_UCD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_CONTRL_UCD(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
