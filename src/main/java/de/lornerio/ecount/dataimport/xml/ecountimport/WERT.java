package de.lornerio.ecount.dataimport.xml.ecountimport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.AttributeDefinition2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dtype.NullValueException;

import java.math.BigDecimal;

/**
 * Represents the XML element WERT with the attributes FLAG, FLAG_ORIG, ZEIT, DST.
 */
public class WERT extends Abstract_ECOUNTIMPORT_Element implements ECOUNTIMPORT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "WERT";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.VALUE_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.NUMBER_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_FLAG = 0;
  public static final String attName_FLAG = "FLAG";
  public static final int att_FLAG_ORIG = 1;
  public static final String attName_FLAG_ORIG = "FLAG_ORIG";
  public static final int att_ZEIT = 2;
  public static final String attName_ZEIT = "ZEIT";
  public static final int att_DST = 3;
  public static final String attName_DST = "DST";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// FLAG
    IDataFormatter.TEXT_FORMATTER,// FLAG_ORIG
    IDataFormatter.TEXT_FORMATTER,// ZEIT
    IDataFormatter.TEXT_FORMATTER,// DST
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_FLAG, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_FLAG_ORIG, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_ZEIT, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_DST, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public WERT() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNTIMPORT_Element or null.
   */
  public WERT(Element parent) {
    this((ECOUNTIMPORT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public WERT(ECOUNTIMPORT_Element parent, ECOUNTIMPORT_ElementFactory elemFactory) {
    super(parent, ECOUNTIMPORT_ElementType.WERT, elemFactory);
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

  //--- Content ---

  /**
   * Returns the numeric content, or null if it is not set.
   */
  public BigDecimal getValue$BigDecimal() {
    return IDataFormatter.NUMBER_FORMATTER.getNumberValue(content);
  }

  public double getValue$Double() throws NullValueException {
    return IDataFormatter.NUMBER_FORMATTER.getDoubleValue(content);
  }

  public void setValue(BigDecimal value) {
    content = IDataFormatter.NUMBER_FORMATTER.setNumberValue(value);
  }

  //--- Attributes ---

  public static final int getAttId_FLAG() {
    return att_FLAG;
  }

  /**
   * Returns the value of attribute FLAG.
   */
  public String getAtt_FLAG() { return _getAttribute(att_FLAG); }

  public void setAtt_FLAG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG, value);
  }

  public static final int getAttId_FLAG_ORIG() {
    return att_FLAG_ORIG;
  }

  /**
   * Returns the value of attribute FLAG_ORIG.
   */
  public String getAtt_FLAG_ORIG() { return _getAttribute(att_FLAG_ORIG); }

  public void setAtt_FLAG_ORIG(String value) throws ElementFormatException {
    _setAttribute(att_FLAG_ORIG, value);
  }

  public static final int getAttId_ZEIT() {
    return att_ZEIT;
  }

  /**
   * Returns the value of attribute ZEIT.
   */
  public String getAtt_ZEIT() { return _getAttribute(att_ZEIT); }

  public void setAtt_ZEIT(String value) throws ElementFormatException {
    _setAttribute(att_ZEIT, value);
  }

  public static final int getAttId_DST() {
    return att_DST;
  }

  /**
   * Returns the value of attribute DST.
   */
  public String getAtt_DST() { return _getAttribute(att_DST); }

  public void setAtt_DST(String value) throws ElementFormatException {
    _setAttribute(att_DST, value);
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
      ecountimport_Handler.handle_WERT_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecountimport_Handler != null) {
      ecountimport_Handler.handle_WERT(this);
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
