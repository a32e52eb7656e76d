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
 * Represents the XML element EBIX_ANO_ERROR with the attributes DOCUMENT_ID, DOCUMENT_TIMESTAMP,
 * DOCUMENT_TYPE, STATUS.
 */
public class EBIX_ANO_ERROR extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EBIX_ANO_ERROR";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_DOCUMENT_ID = 0;
  public static final String attName_DOCUMENT_ID = "DOCUMENT_ID";
  public static final int att_DOCUMENT_TIMESTAMP = 1;
  public static final String attName_DOCUMENT_TIMESTAMP = "DOCUMENT_TIMESTAMP";
  public static final int att_DOCUMENT_TYPE = 2;
  public static final String attName_DOCUMENT_TYPE = "DOCUMENT_TYPE";
  public static final int att_STATUS = 3;
  public static final String attName_STATUS = "STATUS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_ID
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_TIMESTAMP
    IDataFormatter.TEXT_FORMATTER,// DOCUMENT_TYPE
    IDataFormatter.TEXT_FORMATTER,// STATUS
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_DOCUMENT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DOCUMENT_TIMESTAMP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_DOCUMENT_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_STATUS, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EBIX_ANO_ERROR() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EBIX_ANO_ERROR(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EBIX_ANO_ERROR(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EBIX_ANO_ERROR, elemFactory);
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

  public static final int getAttId_DOCUMENT_ID() {
    return att_DOCUMENT_ID;
  }

  /**
   * Returns the value of attribute DOCUMENT_ID.
   */
  public String getAtt_DOCUMENT_ID() { return _getAttribute(att_DOCUMENT_ID); }

  public void setAtt_DOCUMENT_ID(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_ID, value);
  }

  public static final int getAttId_DOCUMENT_TIMESTAMP() {
    return att_DOCUMENT_TIMESTAMP;
  }

  /**
   * Returns the value of attribute DOCUMENT_TIMESTAMP.
   */
  public String getAtt_DOCUMENT_TIMESTAMP() { return _getAttribute(att_DOCUMENT_TIMESTAMP); }

  public void setAtt_DOCUMENT_TIMESTAMP(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_TIMESTAMP, value);
  }

  public static final int getAttId_DOCUMENT_TYPE() {
    return att_DOCUMENT_TYPE;
  }

  /**
   * Returns the value of attribute DOCUMENT_TYPE.
   */
  public String getAtt_DOCUMENT_TYPE() { return _getAttribute(att_DOCUMENT_TYPE); }

  public void setAtt_DOCUMENT_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_DOCUMENT_TYPE, value);
  }

  public static final int getAttId_STATUS() {
    return att_STATUS;
  }

  /**
   * Returns the value of attribute STATUS.
   */
  public String getAtt_STATUS() { return _getAttribute(att_STATUS); }

  public void setAtt_STATUS(String value) throws ElementFormatException {
    _setAttribute(att_STATUS, value);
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
      ecount_Handler.handle_EBIX_ANO_ERROR_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EBIX_ANO_ERROR(this);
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
