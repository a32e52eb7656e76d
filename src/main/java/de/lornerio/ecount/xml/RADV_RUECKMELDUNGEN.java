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
 * Represents the XML element RADV_RUECKMELDUNGEN with the attributes POS_NR, CODE_EBD, CODE,
 * REF_RECHNUNG, REF_NACHRICHT, TEXT.
 */
public class RADV_RUECKMELDUNGEN extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "RADV_RUECKMELDUNGEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_POS_NR = 0;
  public static final String attName_POS_NR = "POS_NR";
  public static final int att_CODE_EBD = 1;
  public static final String attName_CODE_EBD = "CODE_EBD";
  public static final int att_CODE = 2;
  public static final String attName_CODE = "CODE";
  public static final int att_REF_RECHNUNG = 3;
  public static final String attName_REF_RECHNUNG = "REF_RECHNUNG";
  public static final int att_REF_NACHRICHT = 4;
  public static final String attName_REF_NACHRICHT = "REF_NACHRICHT";
  public static final int att_TEXT = 5;
  public static final String attName_TEXT = "TEXT";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// POS_NR
    IDataFormatter.TEXT_FORMATTER,// CODE_EBD
    IDataFormatter.TEXT_FORMATTER,// CODE
    IDataFormatter.TEXT_FORMATTER,// REF_RECHNUNG
    IDataFormatter.TEXT_FORMATTER,// REF_NACHRICHT
    IDataFormatter.TEXT_FORMATTER,// TEXT
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_POS_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_CODE_EBD, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_REF_RECHNUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_REF_NACHRICHT, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_TEXT, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public RADV_RUECKMELDUNGEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public RADV_RUECKMELDUNGEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public RADV_RUECKMELDUNGEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.RADV_RUECKMELDUNGEN, elemFactory);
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

  public static final int getAttId_POS_NR() {
    return att_POS_NR;
  }

  /**
   * Returns the value of attribute POS_NR.
   */
  public String getAtt_POS_NR() { return _getAttribute(att_POS_NR); }

  public void setAtt_POS_NR(String value) throws ElementFormatException {
    _setAttribute(att_POS_NR, value);
  }

  public static final int getAttId_CODE_EBD() {
    return att_CODE_EBD;
  }

  /**
   * Returns the value of attribute CODE_EBD.
   */
  public String getAtt_CODE_EBD() { return _getAttribute(att_CODE_EBD); }

  public void setAtt_CODE_EBD(String value) throws ElementFormatException {
    _setAttribute(att_CODE_EBD, value);
  }

  public static final int getAttId_CODE() {
    return att_CODE;
  }

  /**
   * Returns the value of attribute CODE.
   */
  public String getAtt_CODE() { return _getAttribute(att_CODE); }

  public void setAtt_CODE(String value) throws ElementFormatException {
    _setAttribute(att_CODE, value);
  }

  public static final int getAttId_REF_RECHNUNG() {
    return att_REF_RECHNUNG;
  }

  /**
   * Returns the value of attribute REF_RECHNUNG.
   */
  public String getAtt_REF_RECHNUNG() { return _getAttribute(att_REF_RECHNUNG); }

  public void setAtt_REF_RECHNUNG(String value) throws ElementFormatException {
    _setAttribute(att_REF_RECHNUNG, value);
  }

  public static final int getAttId_REF_NACHRICHT() {
    return att_REF_NACHRICHT;
  }

  /**
   * Returns the value of attribute REF_NACHRICHT.
   */
  public String getAtt_REF_NACHRICHT() { return _getAttribute(att_REF_NACHRICHT); }

  public void setAtt_REF_NACHRICHT(String value) throws ElementFormatException {
    _setAttribute(att_REF_NACHRICHT, value);
  }

  public static final int getAttId_TEXT() {
    return att_TEXT;
  }

  /**
   * Returns the value of attribute TEXT.
   */
  public String getAtt_TEXT() { return _getAttribute(att_TEXT); }

  public void setAtt_TEXT(String value) throws ElementFormatException {
    _setAttribute(att_TEXT, value);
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
      ecount_Handler.handle_RADV_RUECKMELDUNGEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_RADV_RUECKMELDUNGEN(this);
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
