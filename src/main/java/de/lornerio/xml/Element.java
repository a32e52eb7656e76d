package de.lornerio.xml;

import java.math.BigDecimal;
import java.util.Enumeration;

/**
 * Interface for a base element.
 * This interface provides an interface for generic access to attributes, sub elements and values.
 */
public interface Element {

  /**
   * Get the name of the element type 
   * @return the string typ name
   */
  public String getTypeName();

  /**
   * Get the attribute Id of the given name in the predefined attributes (without throwing the
   * exception)
   * @param attribName name of attribute to find the id for
   * @return the attribute Id
   * @throws InvalidAttributeException if attribute was not found because it is not predefined
   */
  public int getAttributeID(final String attribName) throws InvalidAttributeException;

  /**
   * Get the element Id of the given name in the predefined sub elements
   * @param elementName name of element to find the id for
   * @return the element Id
   * @throws InvalidElementException if valid element was not found because it is not predefined
   */
  public int getElementTypeID(final String elementName) throws InvalidElementException;

  /**
   * Get list of Element names which are predefined as valid sub elements
   * @return list of element names which can be children/sub elements 
   */
  public String[] getSubElementNames();

  /**
   * Get children/sub elements or empty array if there are none children
   * @param typeId element id
   * @return the sub element array
   */
  public Element[] getSubElementArray(final int typeId);

  /**
   * Get the sub elements at position a given index of the given elementId  
   * @param typeId
   * @param index
   * @return Element 
   */
  public Element getSubElementAt(int typeId, int index);

  /**
   * Get children/sub elements or empty array if there are none children of type type
   * @param type
   * @return the sub element array of the parent
   * @throws InvalidElementException
   */
  public Element[] getSubElementArray(final String type) throws InvalidElementException;

  /**
   * Get children/sub elements of type type as Enumeration
   * @param typeId
   * @return the sub element Enumeration of the parent
   */
  public Enumeration<Element> getSubElements(final int typeId);

  /**
   * Get children/sub elements of type type as Enumeration
   * @param type
   * @return the sub element Enumeration of the parent
   * @throws InvalidElementException
   */
  public Enumeration<Element> getSubElements(final String type) throws InvalidElementException;

  /**
   * Create a new child/sub element of type typeId
   * @param typeId
   * @return Newly created Element
   */
  public Element newSubElement(final int typeId);

  /**
   * Create a new child/sub element of type type
   * @param type
   * @return Newly created Element  
   * @throws InvalidElementException if element type was not found
   */
  public Element newSubElement(final String type) throws InvalidElementException;

  /**
   * Delete child/sub element type
   * @param remElement
   * @return true if element was removed otherwise false
   */
  public boolean removeSubElement(final Element remElement);

  /**
   * Get list of attribute name of all available attributes
   * @return list of attribute names which are valid in parent 
   */
  public String[] getAttributeNames();

  /**
   * Get number of valid attributes being defined in XSD without the undefined attributes  
   * @return size of attributes
   */
  public int getAttributeCount();

  /**
   * Get attribute name by given attribute id
   * @param id
   * @return attribute name
   */
  public String getAttributeName(final int id);

  /**
   * Get the data type of attribute by attribute id.  
   * @param id attribute id
   * @return DATATYPE same as in {@link #getValueType()}
   */
  public DATATYPE getAttributeType(final int id);
  
  /**
   * Get the data type of attribute by attribute name.
   * @param name attribute name
   * @return DATATYPE same as in {@link #getValueType()}
   * @throws InvalidAttributeException if {@link #getAttributeType(String)} on unknown attributes is not implemented by parent class
   */
  public DATATYPE getAttributeType(final String name) throws InvalidAttributeException;

  /**
   * Get the value of an attribute by given attribute id
   * @param id
   * @return value of attribute
   */
  public String getAttribute(final int id);

  /**
   * Get the number value of an attribute by given attribute id
   * @param id
   * @return value of attribute
   */
  public BigDecimal getAttrNumber(final int id) throws InvalidAttributeTypeException;

  /**
   * Get the value of an attribute by given attribute name
   * @param name
   * @return value of attribute
   * @throws InvalidAttributeException if attribute was not found in valid predefined attributes
   */
  public String getAttribute(final String name) throws InvalidAttributeException;

  /**
   * Get the number value of an attribute by given attribute name
   * @param name
   * @return value of attribute
   * @throws InvalidAttributeException if attribute was not found in valid predefined number attributes
   */
  public BigDecimal getAttrNumber(String name) throws InvalidAttributeException, InvalidAttributeTypeException;

  /**
   * Set value of attribute with given id
   * @param id attribute id
   * @param value new attribute value
   * @throws ElementFormatException if attribute could not be formatted/set
   */
  public void setAttribute(final int id, final String value) throws ElementFormatException;

  /**
   * Set value of attribute with given id
   * @param id attribute id
   * @param value new attribute value
   * @throws ElementFormatException if attribute could not be formatted/set
   */
  public void setAttribute(final int id, final BigDecimal value) throws ElementFormatException;

  /**
   * Set value of attribute with given name
   * @param name attribute name
   * @param value new attribute value
   * @throws ElementFormatException if attribute could not be formatted/set
   * @throws InvalidAttributeException if attribute was not found in valid predefined attributes
   */
  public void setAttribute(final String name, final String value) throws ElementFormatException,
          InvalidAttributeException;

  /**
   * Set value of attribute with given name
   * @param name attribute name
   * @param value new attribute value
   * @throws ElementFormatException if attribute could not be formatted/set
   * @throws InvalidAttributeException if attribute was not found in valid predefined attributes
   */
  public void setAttribute(String name, BigDecimal value) throws ElementFormatException,
          InvalidAttributeException;

  /**
   * Call when all attributes of this element are set
   * @throws XMLException
   */
  public void attributesComplete() throws XMLException;

  /**
   * Call after all subelements of this element are handled
   * @throws XMLException
   */
  public void elementComplete() throws XMLException;

  /**
   * Check if attributes are completely handled / parsed
   * @return true if attributes are completely parsed otherwise false
   */
  boolean isAttributesComplete();

  /**
   * Check if the element is completely handled / parsed
   * @return true if completely complete
   */
  public boolean isComplete();

  /**
   * DefaultElement reports TEXT for every attribute and value; AttributeDefinition2 reports its
   * formatter's type and getDatatype returns the constant's name(), so renaming a constant changes
   * that text.
   */
  public static enum DATATYPE {
    EMPTY, BOOLEAN, DATE, DATETIME, ENUM, INTEGER, INTEGERPOS, NUMBER, TEXT, TIME;
  };

  /**
   * Returns type of attribute values of current Element as {@link DATATYPE}
   * @see DATATYPE
   * @return attribute value type of current DefaultElement
   */
  public DATATYPE getValueType();

  /**
   * Returns the current element value
   * @return current element value
   */
  public String getValue();

  /**
   * Sets the current element value
   * @param value new element value
   * @throws ElementFormatException
   */
  public void setValue(String value) throws ElementFormatException;

  /**
   * Removes all subelements and clear elements lists
   */
  public void destroy();

  /**
   * Get parent element of this element
   * @return Parent as Element, null if there is no parent
   */
  public Element getParent();

  /**
   * Attach an ElementHandler to an Element
   *
   * @param handler the handler
   */
  public void setElementHandler(ElementHandler handler);

  /**
   * Get the ElementHandler attached to this element
   * Note: null will be returned when calling this method on root Element of a document
   * @return the ElementHandler or null if not handler was set for this document or if this is the root element of a document
   */
  public ElementHandler getElementHandler();

  /**
   * Get the element type size
   *
   * @return count of subelement types 
   */
  public int getSubElementTypeCount();

  /**
   * Get the element sub elements count
   * @param elemId element id
   * @return length of subelement
   */
  public int getSubElementCount(int elemId);

  /**
   * Get the element sub elements count of all subelements
   * @return total length of subelements
   */
  public int getSubElementCount();
  
  /**
   * Creates a new Element as subelement of given Element 
   * 
   * @param type name of sub element to create
   * @return new created subelement instance
   * @throws InvalidElementException if a subelement of element types type is not allowed
   */
  public Element createSubElement(final String type) throws InvalidElementException;

  /**
   * Creates a new Element as subelement of given Element 
   * 
   * @param typeId name of sub element to create
   * @return new created subelement instance
   */
  public Element createSubElement(final int typeId);
  
  /**
   * Add subelement to given element
   * 
   * @param element the subelement to add
   * @return the added subelement instance
   * @throws InvalidElementException if a subelement of element types type is not allowed
   */
  public Element addSubElement(Element element) throws InvalidElementException;
}
