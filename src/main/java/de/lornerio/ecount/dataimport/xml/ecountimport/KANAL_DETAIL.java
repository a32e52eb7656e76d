package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;

/**
 * Represents the XML element KANAL_DETAIL with the attributes NAME, TYPE.
 */
public class KANAL_DETAIL extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "KANAL_DETAIL";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_NAME = 0;
  public static final String attName_NAME = "NAME";
  public static final int att_TYPE = 1;
  public static final String attName_TYPE = "TYPE";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// TYPE
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public KANAL_DETAIL() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public KANAL_DETAIL(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public KANAL_DETAIL(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.KANAL_DETAIL, elemFactory);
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

  public static final int getAttId_NAME() {
    return att_NAME;
  }

  /**
   * Returns the value of attribute NAME.
   */
  public String getAtt_NAME() { return _getAttribute(att_NAME); }

  public void setAtt_NAME(String value) throws ElementFormatException {
    _setAttribute(att_NAME, value);
  }

  public static final int getAttId_TYPE() {
    return att_TYPE;
  }

  /**
   * Returns the value of attribute TYPE.
   */
  public String getAtt_TYPE() { return _getAttribute(att_TYPE); }

  public void setAtt_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_TYPE, value);
  }

  //--- Event targets ---

  private transient ECOUNTIMPORT_Handler ecountimport_Handler = null;
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    return (ecountimport_Handler != null) ? ecountimport_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    if(handler instanceof ECOUNTIMPORT_Handler) {
      ecountimport_Handler = (ECOUNTIMPORT_Handler)handler;
      this.handler = null;
    } else {
      ecountimport_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_KANAL_DETAIL_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_KANAL_DETAIL(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecountimport_Handler = null;
    handler = null;
  }

  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
