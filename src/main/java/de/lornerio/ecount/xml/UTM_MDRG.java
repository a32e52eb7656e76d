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
 * Represents the XML element UTM_MDRG with the attributes GERAETE_NR, RFF_MELO, VOLUMENERFASSUNG.
 */
public class UTM_MDRG extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "UTM_MDRG";

  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_GERAETE_NR = 0;
  public static final String attName_GERAETE_NR = "GERAETE_NR";
  public static final int att_RFF_MELO = 1;
  public static final String attName_RFF_MELO = "RFF_MELO";
  public static final int att_VOLUMENERFASSUNG = 2;
  public static final String attName_VOLUMENERFASSUNG = "VOLUMENERFASSUNG";

  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// GERAETE_NR
    IDataFormatter.TEXT_FORMATTER,// RFF_MELO
    IDataFormatter.TEXT_FORMATTER,// VOLUMENERFASSUNG
  };

  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_GERAETE_NR, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_RFF_MELO, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_VOLUMENERFASSUNG, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
  };

  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public UTM_MDRG() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public UTM_MDRG(Element parent) {
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public UTM_MDRG(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.UTM_MDRG, elemFactory);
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

  public static final int getAttId_GERAETE_NR() {
    return att_GERAETE_NR;
  }

  /**
   * Returns the value of attribute GERAETE_NR.
   */
  public String getAtt_GERAETE_NR() { return _getAttribute(att_GERAETE_NR); }

  public void setAtt_GERAETE_NR(String value) throws ElementFormatException {
    _setAttribute(att_GERAETE_NR, value);
  }

  public static final int getAttId_RFF_MELO() {
    return att_RFF_MELO;
  }

  /**
   * Returns the value of attribute RFF_MELO.
   */
  public String getAtt_RFF_MELO() { return _getAttribute(att_RFF_MELO); }

  public void setAtt_RFF_MELO(String value) throws ElementFormatException {
    _setAttribute(att_RFF_MELO, value);
  }

  public static final int getAttId_VOLUMENERFASSUNG() {
    return att_VOLUMENERFASSUNG;
  }

  /**
   * Returns the value of attribute VOLUMENERFASSUNG.
   */
  public String getAtt_VOLUMENERFASSUNG() { return _getAttribute(att_VOLUMENERFASSUNG); }

  public void setAtt_VOLUMENERFASSUNG(String value) throws ElementFormatException {
    _setAttribute(att_VOLUMENERFASSUNG, value);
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
      ecount_Handler.handle_UTM_MDRG_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_UTM_MDRG(this);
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
