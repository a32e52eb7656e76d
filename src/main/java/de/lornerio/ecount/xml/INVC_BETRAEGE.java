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
 * Represents the XML element INVC_BETRAEGE with the attributes VORAUS_BETR, VORG_RECH_DATUM,
 * VORG_RECH_NR, VORG_RECH_DATUM_ZS.
 */
public class INVC_BETRAEGE extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "INVC_BETRAEGE";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_VORAUS_BETR = 0;
  public static final String attName_VORAUS_BETR = "VORAUS_BETR";
  public static final int att_VORG_RECH_DATUM = 1;
  public static final String attName_VORG_RECH_DATUM = "VORG_RECH_DATUM";
  public static final int att_VORG_RECH_NR = 2;
  public static final String attName_VORG_RECH_NR = "VORG_RECH_NR";
  public static final int att_VORG_RECH_DATUM_ZS = 3;
  public static final String attName_VORG_RECH_DATUM_ZS = "VORG_RECH_DATUM_ZS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// VORAUS_BETR
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_DATUM
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_NR
    IDataFormatter.TEXT_FORMATTER,// VORG_RECH_DATUM_ZS
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_VORAUS_BETR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_VORG_RECH_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_VORG_RECH_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_VORG_RECH_DATUM_ZS, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public INVC_BETRAEGE() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public INVC_BETRAEGE(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public INVC_BETRAEGE(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.INVC_BETRAEGE, elemFactory);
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

  public static final int getAttId_VORAUS_BETR() {
    return att_VORAUS_BETR;
  }

  /**
   * Returns the value of attribute VORAUS_BETR.
   */
  public String getAtt_VORAUS_BETR() { return _getAttribute(att_VORAUS_BETR); }

  public void setAtt_VORAUS_BETR(String value) throws ElementFormatException {
    _setAttribute(att_VORAUS_BETR, value);
  }

  public static final int getAttId_VORG_RECH_DATUM() {
    return att_VORG_RECH_DATUM;
  }

  /**
   * Returns the value of attribute VORG_RECH_DATUM.
   */
  public String getAtt_VORG_RECH_DATUM() { return _getAttribute(att_VORG_RECH_DATUM); }

  public void setAtt_VORG_RECH_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_DATUM, value);
  }

  public static final int getAttId_VORG_RECH_NR() {
    return att_VORG_RECH_NR;
  }

  /**
   * Returns the value of attribute VORG_RECH_NR.
   */
  public String getAtt_VORG_RECH_NR() { return _getAttribute(att_VORG_RECH_NR); }

  public void setAtt_VORG_RECH_NR(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_NR, value);
  }

  public static final int getAttId_VORG_RECH_DATUM_ZS() {
    return att_VORG_RECH_DATUM_ZS;
  }

  /**
   * Returns the value of attribute VORG_RECH_DATUM_ZS.
   */
  public String getAtt_VORG_RECH_DATUM_ZS() { return _getAttribute(att_VORG_RECH_DATUM_ZS); }

  public void setAtt_VORG_RECH_DATUM_ZS(String value) throws ElementFormatException {
    _setAttribute(att_VORG_RECH_DATUM_ZS, value);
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
      ecount_Handler.handle_INVC_BETRAEGE_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_INVC_BETRAEGE(this);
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
