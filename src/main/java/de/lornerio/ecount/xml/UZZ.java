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
 * Represents the XML element UZZ with the attributes AENDERUNG_ZEIT, AENDERUNG_DATUM, REGISTER.
 */
public class UZZ extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UZZ";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_AENDERUNG_ZEIT = 0;
  public static final String attName_AENDERUNG_ZEIT = "AENDERUNG_ZEIT";
  public static final int att_AENDERUNG_DATUM = 1;
  public static final String attName_AENDERUNG_DATUM = "AENDERUNG_DATUM";
  public static final int att_REGISTER = 2;
  public static final String attName_REGISTER = "REGISTER";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_ZEIT
    IDataFormatter.TEXT_FORMATTER,// AENDERUNG_DATUM
    IDataFormatter.TEXT_FORMATTER,// REGISTER
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_AENDERUNG_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_AENDERUNG_DATUM, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_REGISTER, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UZZ() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UZZ(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UZZ(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UZZ, elemFactory);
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

  public static final int getAttId_AENDERUNG_ZEIT() {
    return att_AENDERUNG_ZEIT;
  }

  /**
   * Returns the value of attribute AENDERUNG_ZEIT.
   */
  public String getAtt_AENDERUNG_ZEIT() { return _getAttribute(att_AENDERUNG_ZEIT); }

  public void setAtt_AENDERUNG_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_ZEIT, value);
  }

  public static final int getAttId_AENDERUNG_DATUM() {
    return att_AENDERUNG_DATUM;
  }

  /**
   * Returns the value of attribute AENDERUNG_DATUM.
   */
  public String getAtt_AENDERUNG_DATUM() { return _getAttribute(att_AENDERUNG_DATUM); }

  public void setAtt_AENDERUNG_DATUM(String value) throws ElementFormatException {
    _setAttribute(att_AENDERUNG_DATUM, value);
  }

  public static final int getAttId_REGISTER() {
    return att_REGISTER;
  }

  /**
   * Returns the value of attribute REGISTER.
   */
  public String getAtt_REGISTER() { return _getAttribute(att_REGISTER); }

  public void setAtt_REGISTER(String value) throws ElementFormatException {
    _setAttribute(att_REGISTER, value);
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
      ecount_Handler.handle_UZZ_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UZZ(this);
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
