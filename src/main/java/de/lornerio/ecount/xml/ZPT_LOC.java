/*
 * Models one ZPT_LOC element as a text-only node with ten optional text attributes and no child
 * elements. The static tables below feed that schema to the base class through the protected
 * getters. Attribute values are read and written by integer id, and each id is also the
 * attribute's position in both attFormatters and attDefs. On construction the element takes over
 * its parent's handler. Completion events then go to a typed ECOUNT_Handler callback when one is
 * set, otherwise to the generic ElementHandler, and both references are dropped once the whole
 * element is complete.
 */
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
 * Represents the XML element ZPT_LOC with the attributes ADDRESS, CITY, COUNTRY, ID, ID_TYPE,
 * NAME, REGION, STREET, TYPE, ZIP_CODE.
 */
public class ZPT_LOC extends Abstract_ECOUNT_Element implements ECOUNT_Element {

  /**
   * Kept fixed at 1 so that the serialized form matches while this value is unchanged; the handler
   * fields are transient and are not part of that form.
   */
  private static final long serialVersionUID = 1L;

  /** the element name */
  public static final String myName = "ZPT_LOC";

  /**
   * The element carries only character data, converted by the plain text formatter, and has no
   * child content.
   */
  private static final CONTENT_TYPE contentType = CONTENT_TYPE.TEXT_ONLY;
  private static final IDataFormatter contentFormatter = IDataFormatter.TEXT_FORMATTER;

  /** Attribute ids are indices into attDefs and attFormatters. */
  public static final int att_ADDRESS = 0;
  public static final String attName_ADDRESS = "ADDRESS";
  public static final int att_CITY = 1;
  public static final String attName_CITY = "CITY";
  public static final int att_COUNTRY = 2;
  public static final String attName_COUNTRY = "COUNTRY";
  public static final int att_ID = 3;
  public static final String attName_ID = "ID";
  public static final int att_ID_TYPE = 4;
  public static final String attName_ID_TYPE = "ID_TYPE";
  public static final int att_NAME = 5;
  public static final String attName_NAME = "NAME";
  public static final int att_REGION = 6;
  public static final String attName_REGION = "REGION";
  public static final int att_STREET = 7;
  public static final String attName_STREET = "STREET";
  public static final int att_TYPE = 8;
  public static final String attName_TYPE = "TYPE";
  public static final int att_ZIP_CODE = 9;
  public static final String attName_ZIP_CODE = "ZIP_CODE";

  /**
   * Positions must follow the att_ ids: index 3 is ID because att_ID is 3. Inserting or reordering
   * an entry would shift every later getter and setter onto the wrong formatter and definition.
   */
  private static final IDataFormatter[] attFormatters = {
    IDataFormatter.TEXT_FORMATTER,// ADDRESS
    IDataFormatter.TEXT_FORMATTER,// CITY
    IDataFormatter.TEXT_FORMATTER,// COUNTRY
    IDataFormatter.TEXT_FORMATTER,// ID
    IDataFormatter.TEXT_FORMATTER,// ID_TYPE
    IDataFormatter.TEXT_FORMATTER,// NAME
    IDataFormatter.TEXT_FORMATTER,// REGION
    IDataFormatter.TEXT_FORMATTER,// STREET
    IDataFormatter.TEXT_FORMATTER,// TYPE
    IDataFormatter.TEXT_FORMATTER,// ZIP_CODE
  };

  /**
   * Must stay below attFormatters, because static initializers run in text order. Above it,
   * attFormatters[0] would be read while the array is still null and class loading would fail with
   * a NullPointerException.
   */
  private static final AttributeDefinition2[] attDefs = {
    new AttributeDefinition2(attName_ADDRESS, AttributeDefinition.USE_OPTIONAL, attFormatters[0]),
    new AttributeDefinition2(attName_CITY, AttributeDefinition.USE_OPTIONAL, attFormatters[1]),
    new AttributeDefinition2(attName_COUNTRY, AttributeDefinition.USE_OPTIONAL, attFormatters[2]),
    new AttributeDefinition2(attName_ID, AttributeDefinition.USE_OPTIONAL, attFormatters[3]),
    new AttributeDefinition2(attName_ID_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[4]),
    new AttributeDefinition2(attName_NAME, AttributeDefinition.USE_OPTIONAL, attFormatters[5]),
    new AttributeDefinition2(attName_REGION, AttributeDefinition.USE_OPTIONAL, attFormatters[6]),
    new AttributeDefinition2(attName_STREET, AttributeDefinition.USE_OPTIONAL, attFormatters[7]),
    new AttributeDefinition2(attName_TYPE, AttributeDefinition.USE_OPTIONAL, attFormatters[8]),
    new AttributeDefinition2(attName_ZIP_CODE, AttributeDefinition.USE_OPTIONAL, attFormatters[9]),
  };

  /**
   * Empty, so ZPT_LOC has no sub element ids, which is why this class has no sub element accessors
   * or setPageable methods.
   */
  private static final ElementDefinition2[] elemDefs = {
  };

  /**
   * Creates a new, empty element with no parent.
   */
  public ZPT_LOC() {
    this((Element)null);
  }

  /**
   * Creates a new, empty element with the given parent, which must be an ECOUNT_Element or null.
   */
  public ZPT_LOC(Element parent) {
    // A parent that is not an ECOUNT_Element fails this cast with ClassCastException before the
    // base class constructor runs.
    this((ECOUNT_Element)parent, null);
  }

  /**
   * Creates a new, empty element with the given parent and element factory.
   * The element handler of the parent, if any, is taken over.
   */
  public ZPT_LOC(ECOUNT_Element parent, ECOUNT_ElementFactory elemFactory) {
    super(parent, ECOUNT_ElementType.ZPT_LOC, elemFactory);
    // Copying the parent's handler lets a handler set on an ancestor receive events for nested
    // elements built through this constructor; with a null parent, or a parent without a handler,
    // the element starts with none.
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

  public static final int getAttId_ADDRESS() {
    return att_ADDRESS;
  }

  /**
   * Returns the value of attribute ADDRESS.
   */
  public String getAtt_ADDRESS() { return _getAttribute(att_ADDRESS); }

  public void setAtt_ADDRESS(String value) throws ElementFormatException {
    // The base class stores the value under id 0; this method only supplies the id, so any
    // ElementFormatException comes from _setAttribute.
    _setAttribute(att_ADDRESS, value);
  }

  public static final int getAttId_CITY() {
    return att_CITY;
  }

  /**
   * Returns the value of attribute CITY.
   */
  public String getAtt_CITY() { return _getAttribute(att_CITY); }

  public void setAtt_CITY(String value) throws ElementFormatException {
    _setAttribute(att_CITY, value);
  }

  public static final int getAttId_COUNTRY() {
    return att_COUNTRY;
  }

  /**
   * Returns the value of attribute COUNTRY.
   */
  public String getAtt_COUNTRY() { return _getAttribute(att_COUNTRY); }

  public void setAtt_COUNTRY(String value) throws ElementFormatException {
    _setAttribute(att_COUNTRY, value);
  }

  public static final int getAttId_ID() {
    return att_ID;
  }

  /**
   * Returns the value of attribute ID.
   */
  public String getAtt_ID() { return _getAttribute(att_ID); }

  public void setAtt_ID(String value) throws ElementFormatException {
    _setAttribute(att_ID, value);
  }

  public static final int getAttId_ID_TYPE() {
    return att_ID_TYPE;
  }

  /**
   * Returns the value of attribute ID_TYPE.
   */
  public String getAtt_ID_TYPE() { return _getAttribute(att_ID_TYPE); }

  public void setAtt_ID_TYPE(String value) throws ElementFormatException {
    _setAttribute(att_ID_TYPE, value);
  }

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

  public static final int getAttId_REGION() {
    return att_REGION;
  }

  /**
   * Returns the value of attribute REGION.
   */
  public String getAtt_REGION() { return _getAttribute(att_REGION); }

  public void setAtt_REGION(String value) throws ElementFormatException {
    _setAttribute(att_REGION, value);
  }

  public static final int getAttId_STREET() {
    return att_STREET;
  }

  /**
   * Returns the value of attribute STREET.
   */
  public String getAtt_STREET() { return _getAttribute(att_STREET); }

  public void setAtt_STREET(String value) throws ElementFormatException {
    _setAttribute(att_STREET, value);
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

  public static final int getAttId_ZIP_CODE() {
    return att_ZIP_CODE;
  }

  /**
   * Returns the value of attribute ZIP_CODE.
   */
  public String getAtt_ZIP_CODE() { return _getAttribute(att_ZIP_CODE); }

  public void setAtt_ZIP_CODE(String value) throws ElementFormatException {
    _setAttribute(att_ZIP_CODE, value);
  }

  //--- Event targets ---

  private transient ECOUNT_Handler ecount_Handler = null;
  /**
   * At most one of these two fields is non-null at a time, a rule that setElementHandler keeps.
   * Being transient, both are null in a deserialized element until a handler is set again.
   */
  private transient ElementHandler handler = null;

  public ElementHandler getElementHandler() {
    // Returns whichever field is set, so callers get back the same object that was passed to
    // setElementHandler.
    return (ecount_Handler != null) ? ecount_Handler : handler;
  }

  public void setElementHandler(ElementHandler handler) {
    // An ECOUNT_Handler goes to the typed field and clears the generic one. Anything else, null
    // included, clears the typed field, so passing null removes any handler.
    if(handler instanceof ECOUNT_Handler) {
      ecount_Handler = (ECOUNT_Handler)handler;
      this.handler = null;
    } else {
      ecount_Handler = null;
      this.handler = handler;
    }
  }

  protected void _attributesComplete() throws XMLException {
    // The typed callback wins: with an ECOUNT_Handler set, only handle_ZPT_LOC_Attributes runs and
    // the generic method is skipped; with neither field set, nothing happens.
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZPT_LOC_Attributes(this);
    } else if(handler != null) {
      handler.handleElementAttributes(this);
    }
  }

  protected void _elementComplete() throws XMLException {
    if(ecount_Handler != null) {
      ecount_Handler.handle_ZPT_LOC(this);
    } else if(handler != null) {
      handler.handleElement(this);
    }
    // event targets are no longer needed after the element is complete
    ecount_Handler = null;
    // From here on getElementHandler returns null, so elements created later with this one as
    // parent inherit no handler, and a repeated completion call notifies nobody.
    handler = null;
  }

  /**
   * Nothing in this class assigns it, so it stays null, which fits the empty sub element table.
   */
  private static int[] pagedElementIds = null;

  protected int[] getPagedElementIds() { return pagedElementIds; }
}
