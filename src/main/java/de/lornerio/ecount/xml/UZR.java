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
 * Represents the XML element UZR with the attributes ZAEHLZEIT, ZAEHLZEITREGISTER,
 * SCHWACHLASTFAEHIGKEIT.
 */
public class UZR extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UZR";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ZAEHLZEIT = 0;
  public static final String attName_ZAEHLZEIT = "ZAEHLZEIT";
  public static final int att_ZAEHLZEITREGISTER = 1;
  public static final String attName_ZAEHLZEITREGISTER = "ZAEHLZEITREGISTER";
  public static final int att_SCHWACHLASTFAEHIGKEIT = 2;
  public static final String attName_SCHWACHLASTFAEHIGKEIT = "SCHWACHLASTFAEHIGKEIT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEIT
    IDataFormatter.TEXT_FORMATTER,// ZAEHLZEITREGISTER
    IDataFormatter.TEXT_FORMATTER,// SCHWACHLASTFAEHIGKEIT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ZAEHLZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_ZAEHLZEITREGISTER, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_SCHWACHLASTFAEHIGKEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UZR() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UZR(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UZR(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UZR, elemFactory);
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

  public static final int getAttId_ZAEHLZEIT() {
    return att_ZAEHLZEIT;
  }

  /**
   * Returns the value of attribute ZAEHLZEIT.
   */
  public String getAtt_ZAEHLZEIT() { return _getAttribute(att_ZAEHLZEIT); }

  public void setAtt_ZAEHLZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEIT, value);
  }

  public static final int getAttId_ZAEHLZEITREGISTER() {
    return att_ZAEHLZEITREGISTER;
  }

  /**
   * Returns the value of attribute ZAEHLZEITREGISTER.
   */
  public String getAtt_ZAEHLZEITREGISTER() { return _getAttribute(att_ZAEHLZEITREGISTER); }

  public void setAtt_ZAEHLZEITREGISTER(String value) throws ElementFormatException {
    _setAttribute(att_ZAEHLZEITREGISTER, value);
  }

  public static final int getAttId_SCHWACHLASTFAEHIGKEIT() {
    return att_SCHWACHLASTFAEHIGKEIT;
  }

  /**
   * Returns the value of attribute SCHWACHLASTFAEHIGKEIT.
   */
  public String getAtt_SCHWACHLASTFAEHIGKEIT() { return _getAttribute(att_SCHWACHLASTFAEHIGKEIT); }

  public void setAtt_SCHWACHLASTFAEHIGKEIT(String value) throws ElementFormatException {
    _setAttribute(att_SCHWACHLASTFAEHIGKEIT, value);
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
      ecount_Handler.handle_UZR_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UZR(this);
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
