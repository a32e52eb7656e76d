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
 * Represents the XML element PARTIN_BANK with the attributes KONTOINHABER, TYP, IBAN, BIC,
 * KREDITINSTITUTS.
 */
public class PARTIN_BANK extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "PARTIN_BANK";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_KONTOINHABER = 0;
  public static final String attName_KONTOINHABER = "KONTOINHABER";
  public static final int att_TYP = 1;
  public static final String attName_TYP = "TYP";
  public static final int att_IBAN = 2;
  public static final String attName_IBAN = "IBAN";
  public static final int att_BIC = 3;
  public static final String attName_BIC = "BIC";
  public static final int att_KREDITINSTITUTS = 4;
  public static final String attName_KREDITINSTITUTS = "KREDITINSTITUTS";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// KONTOINHABER
    IDataFormatter.TEXT_FORMATTER,// TYP
    IDataFormatter.TEXT_FORMATTER,// IBAN
    IDataFormatter.TEXT_FORMATTER,// BIC
    IDataFormatter.TEXT_FORMATTER,// KREDITINSTITUTS
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_KONTOINHABER, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_TYP, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_IBAN, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_BIC, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_KREDITINSTITUTS, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public PARTIN_BANK() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public PARTIN_BANK(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public PARTIN_BANK(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.PARTIN_BANK, elemFactory);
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

  public static final int getAttId_KONTOINHABER() {
    return att_KONTOINHABER;
  }

  /**
   * Returns the value of attribute KONTOINHABER.
   */
  public String getAtt_KONTOINHABER() { return _getAttribute(att_KONTOINHABER); }

  public void setAtt_KONTOINHABER(String value) throws ElementFormatException {
    _setAttribute(att_KONTOINHABER, value);
  }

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

  public static final int getAttId_IBAN() {
    return att_IBAN;
  }

  /**
   * Returns the value of attribute IBAN.
   */
  public String getAtt_IBAN() { return _getAttribute(att_IBAN); }

  public void setAtt_IBAN(String value) throws ElementFormatException {
    _setAttribute(att_IBAN, value);
  }

  public static final int getAttId_BIC() {
    return att_BIC;
  }

  /**
   * Returns the value of attribute BIC.
   */
  public String getAtt_BIC() { return _getAttribute(att_BIC); }

  public void setAtt_BIC(String value) throws ElementFormatException {
    _setAttribute(att_BIC, value);
  }

  public static final int getAttId_KREDITINSTITUTS() {
    return att_KREDITINSTITUTS;
  }

  /**
   * Returns the value of attribute KREDITINSTITUTS.
   */
  public String getAtt_KREDITINSTITUTS() { return _getAttribute(att_KREDITINSTITUTS); }

  public void setAtt_KREDITINSTITUTS(String value) throws ElementFormatException {
    _setAttribute(att_KREDITINSTITUTS, value);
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
      ecount_Handler.handle_PARTIN_BANK_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_PARTIN_BANK(this);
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
