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
 * Represents the XML element SYSTEM_ACCOUNT_ID with the attributes PREFERRED_TYPE, DEFAULT_ID.
 */
public class SYSTEM_ACCOUNT_ID extends Abstract_ECOUNT_Element implements ECOUNT_Element, SYSTEM_ACCOUNT_ID_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "SYSTEM_ACCOUNT_ID";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_PREFERRED_TYPE = 0;
  public static final String attName_PREFERRED_TYPE = "PREFERRED_TYPE";
  public static final int att_DEFAULT_ID = 1;
  public static final String attName_DEFAULT_ID = "DEFAULT_ID";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// PREFERRED_TYPE
    IDataFormatter.TEXT_FORMATTER,// DEFAULT_ID
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_PREFERRED_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_DEFAULT_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public SYSTEM_ACCOUNT_ID() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public SYSTEM_ACCOUNT_ID(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public SYSTEM_ACCOUNT_ID(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.SYSTEM_ACCOUNT_ID, elemFactory);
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

  public static final int getAttId_PREFERRED_TYPE() {
    return att_PREFERRED_TYPE;
  }

  /**
   * Returns the value of attribute PREFERRED_TYPE.
   */
  public String getAtt_PREFERRED_TYPE() { return _getAttribute(att_PREFERRED_TYPE); }

  public void setAtt_PREFERRED_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_PREFERRED_TYPE, value);
  }

  public static final int getAttId_DEFAULT_ID() {
    return att_DEFAULT_ID;
  }

  /**
   * Returns the value of attribute DEFAULT_ID.
   */
  public String getAtt_DEFAULT_ID() { return _getAttribute(att_DEFAULT_ID); }

  public void setAtt_DEFAULT_ID(String value) throws ElementFormatException {
    _setAttribute(att_DEFAULT_ID, value);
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
      ecount_Handler.handle_SYSTEM_ACCOUNT_ID_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_SYSTEM_ACCOUNT_ID(this);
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
