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
 * Represents the XML element EXPORT_ADRESSEN with the attributes typ, klasse, wert, user,
 * password.
 */
public class EXPORT_ADRESSEN extends Abstract_ECOUNT_Element implements ECOUNT_Element, EXPORT_ADRESSEN_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "EXPORT_ADRESSEN";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_typ = 0;
  public static final String attName_typ = "typ";
  public static final int att_klasse = 1;
  public static final String attName_klasse = "klasse";
  public static final int att_wert = 2;
  public static final String attName_wert = "wert";
  public static final int att_user = 3;
  public static final String attName_user = "user";
  public static final int att_password = 4;
  public static final String attName_password = "password";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// typ
    IDataFormatter.TEXT_FORMATTER,// klasse
    IDataFormatter.TEXT_FORMATTER,// wert
    IDataFormatter.TEXT_FORMATTER,// user
    IDataFormatter.TEXT_FORMATTER,// password
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_typ, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_klasse, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_wert, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_user, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_password, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public EXPORT_ADRESSEN() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public EXPORT_ADRESSEN(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public EXPORT_ADRESSEN(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.EXPORT_ADRESSEN, elemFactory);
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

  public static final int getAttId_typ() {
    return att_typ;
  }

  /**
   * Returns the value of attribute typ.
   */
  public String getAtt_typ() { return _getAttribute(att_typ); }

  public void setAtt_typ(String value) throws ElementFormatException {
    _setAttribute(att_typ, value);
  }

  public static final int getAttId_klasse() {
    return att_klasse;
  }

  /**
   * Returns the value of attribute klasse.
   */
  public String getAtt_klasse() { return _getAttribute(att_klasse); }

  public void setAtt_klasse(String value) throws ElementFormatException {
    _setAttribute(att_klasse, value);
  }

  public static final int getAttId_wert() {
    return att_wert;
  }

  /**
   * Returns the value of attribute wert.
   */
  public String getAtt_wert() { return _getAttribute(att_wert); }

  public void setAtt_wert(String value) throws ElementFormatException {
    _setAttribute(att_wert, value);
  }

  public static final int getAttId_user() {
    return att_user;
  }

  /**
   * Returns the value of attribute user.
   */
  public String getAtt_user() { return _getAttribute(att_user); }

  public void setAtt_user(String value) throws ElementFormatException {
    _setAttribute(att_user, value);
  }

  public static final int getAttId_password() {
    return att_password;
  }

  /**
   * Returns the value of attribute password.
   */
  public String getAtt_password() { return _getAttribute(att_password); }

  public void setAtt_password(String value) throws ElementFormatException {
    _setAttribute(att_password, value);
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
      ecount_Handler.handle_EXPORT_ADRESSEN_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_EXPORT_ADRESSEN(this);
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
