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
 * Represents the XML element NAD with the attributes TYP, NAME1, NAME2, NAME3, NAME4, NAME5,
 * NAME_TYP.
 */
public class NAD extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "NAD";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_TYP = 0;
  public static final String attName_TYP = "TYP";
  public static final int att_NAME1 = 1;
  public static final String attName_NAME1 = "NAME1";
  public static final int att_NAME2 = 2;
  public static final String attName_NAME2 = "NAME2";
  public static final int att_NAME3 = 3;
  public static final String attName_NAME3 = "NAME3";
  public static final int att_NAME4 = 4;
  public static final String attName_NAME4 = "NAME4";
  public static final int att_NAME5 = 5;
  public static final String attName_NAME5 = "NAME5";
  public static final int att_NAME_TYP = 6;
  public static final String attName_NAME_TYP = "NAME_TYP";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// NAME1
    IDataFormatter.TEXT_FORMATTER,// NAME2
    IDataFormatter.TEXT_FORMATTER,// NAME3
    IDataFormatter.TEXT_FORMATTER,// NAME4
    IDataFormatter.TEXT_FORMATTER,// NAME5
    IDataFormatter.TEXT_FORMATTER,// NAME_TYP
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_NAME1, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_NAME2, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_NAME3, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_NAME4, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NAME5, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_NAME_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public NAD() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public NAD(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public NAD(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.NAD, elemFactory);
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

  public static final int getAttId_TYP() {
    return att_TYP;
  }

  /**
   * Returns the value of attribute TYP.
   */
  public String getAtt_TYP() { return _getAttribute(att_TYP); }

  public void setAtt_TYP(String value) throws ElementFormatException {
    _setAttribute(att_TYP, value);
  }

  public static final int getAttId_NAME1() {
    return att_NAME1;
  }

  /**
   * Returns the value of attribute NAME1.
   */
  public String getAtt_NAME1() { return _getAttribute(att_NAME1); }

  public void setAtt_NAME1(String value) throws ElementFormatException {
    _setAttribute(att_NAME1, value);
  }

  public static final int getAttId_NAME2() {
    return att_NAME2;
  }

  /**
   * Returns the value of attribute NAME2.
   */
  public String getAtt_NAME2() { return _getAttribute(att_NAME2); }

  public void setAtt_NAME2(String value) throws ElementFormatException {
    _setAttribute(att_NAME2, value);
  }

  public static final int getAttId_NAME3() {
    return att_NAME3;
  }

  /**
   * Returns the value of attribute NAME3.
   */
  public String getAtt_NAME3() { return _getAttribute(att_NAME3); }

  public void setAtt_NAME3(String value) throws ElementFormatException {
    _setAttribute(att_NAME3, value);
  }

  public static final int getAttId_NAME4() {
    return att_NAME4;
  }

  /**
   * Returns the value of attribute NAME4.
   */
  public String getAtt_NAME4() { return _getAttribute(att_NAME4); }

  public void setAtt_NAME4(String value) throws ElementFormatException {
    _setAttribute(att_NAME4, value);
  }

  public static final int getAttId_NAME5() {
    return att_NAME5;
  }

  /**
   * Returns the value of attribute NAME5.
   */
  public String getAtt_NAME5() { return _getAttribute(att_NAME5); }

  public void setAtt_NAME5(String value) throws ElementFormatException {
    _setAttribute(att_NAME5, value);
  }

  public static final int getAttId_NAME_TYP() {
    return att_NAME_TYP;
  }

  /**
   * Returns the value of attribute NAME_TYP.
   */
  public String getAtt_NAME_TYP() { return _getAttribute(att_NAME_TYP); }

  public void setAtt_NAME_TYP(String value) throws ElementFormatException {
    _setAttribute(att_NAME_TYP, value);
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
      ecount_Handler.handle_NAD_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_NAD(this);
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
