/*
 * Generic element whose possible children and attributes are fixed by two name arrays given at
 * construction; a name's index in these arrays is its type id or attribute id. Children are kept
 * in one Vector per type id, and attribute values are kept as strings in a parallel array. Name
 * lookups scan the arrays, and the by-id accessors bounds-check against them. createElement here
 * never returns an element, so newSubElement only adds children when a subclass overrides it.
 * Several other Element methods throw UnsupportedOperationException or return fixed results such
 * as TEXT.
 */
package de.lornerio.xml;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DefaultElement implements Element {

  /**
   * Shared by all instances. A key made of the type name, a dot and the attribute name, e.g.
   * "Item.foo", marks an unknown attribute as already reported, so each one is printed once per
   * type.
   */
  static Hashtable<String, String> unknownAttributes = new Hashtable<String, String>();

  protected String name = null;

  /**
   * Indexes into these arrays are the type ids and attribute ids used by every by-id method.
   */
  private final String[] elementNames;
  private final String[] attributeNames;
  protected Vector<Element>[] elements;
  protected String[] attributes;
  protected String value = null;
  private boolean isAttributesComplete = false;
  private boolean isComplete = false;

  public DefaultElement(final String[] elementNames, final String[] attributeNames) {
    this(null, elementNames, attributeNames);
  }

  public DefaultElement(final String name, final String[] elementNames, final String[] attributeNames) {
    this.name = name;
    this.elementNames = elementNames;
    // Creates one list per child type, each starting with capacity 10; the array length fixes the
    // number of type ids.
    this.elements = new Vector[elementNames.length];
    for (int i = elements.length - 1; i >= 0; i--) {
      this.elements[i] = new Vector<Element>(10);
    }
    this.attributeNames = attributeNames;
    // Every attribute value starts as null until it is set.
    this.attributes = new String[attributeNames.length];
  }

  @Override
  public String getTypeName() {
    // Without an explicit name the simple class name is used and cached, e.g.
    // "de.lornerio.xml.DefaultElement" becomes "DefaultElement".
    if (name == null) {
      name = getClass().getName();
      name = name.substring(name.lastIndexOf('.') + 1);
    }
    return name;
  }

  @Override
  public String toString() {
    return getTypeName();
  }

  @Override
  public int getAttributeID(final String attribName) throws InvalidAttributeException {
    // Searches from the end, so with duplicate names the highest index wins. For names
    // {"id","name"}, "name" gives 1 and "x" gives -1 rather than an exception, so callers test for
    // a negative id.
    for (int i = attributeNames.length - 1; i >= 0; i--) {
      if (attributeNames[i].equals(attribName)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int getElementTypeID(final String elementName) throws InvalidElementException {
    // Unlike getAttributeID, an unknown name throws InvalidElementException here, and the -1 after
    // it is never reached.
    for (int i = elementNames.length - 1; i >= 0; i--) {
      if (elementNames[i].equals(elementName)) {
        return i;
      }
    }
    throwInvalidElementException(elementName);
    return -1;
  }

  @Override
  public String[] getSubElementNames() {
    if (elementNames.length <= 0) {
      return new String[0];
    }
    // Returns a copy so callers cannot change the defined names.
    final String[] ret = new String[elementNames.length];
    System.arraycopy(elementNames, 0, ret, 0, ret.length);
    return ret;
  }

  @Override
  public int getSubElementTypeCount() {
    return elementNames.length;
  }

  @Override
  public Element getSubElementAt(final int typeId, final int index) {
    // A bad type id throws, while an out-of-range index only returns null.
    if (typeId < 0 || typeId >= elements.length) {
      throwInvalidElementException(typeId);
    }
    return (index >= 0 && elements[typeId] != null && index < elements[typeId].size()) ? elements[
            typeId].get(index)
            : null;
  }

  @Override
  public int getSubElementCount(int elemId) {
    return 0;
  }

  @Override
  public int getSubElementCount() {
    return 0;
  }

  @Override
  public Element[] getSubElementArray(final int typeId) {
    if (typeId < 0 || typeId >= elements.length) {
      throwInvalidElementException(typeId);
    }
    // The array is a snapshot, so later additions are not reflected in it.
    final Element[] ret = new Element[elements[typeId].size()];
    elements[typeId].copyInto(ret);
    return ret;
  }

  @Override
  public Element[] getSubElementArray(final String type) throws InvalidElementException {
    return getSubElementArray(getElementTypeID(type));
  }

  @Override
  public Enumeration<Element> getSubElements(final int typeId) {
    if (typeId < 0 || typeId >= elements.length) {
      throwInvalidElementException(typeId);
    }
    // Unlike getSubElementArray, this enumerates the live list.
    return elements[typeId].elements();
  }

  @Override
  public Enumeration<Element> getSubElements(final String type) throws InvalidElementException {
    return getSubElements(getElementTypeID(type));
  }

  @Override
  public Element newSubElement(final int typeId) {
    if (typeId < 0 || typeId >= elements.length) {
      throwInvalidElementException(typeId);
    }
    final Element newElem = createElement(typeId);
    // A null result is not stored, though it is still returned.
    if (newElem != null) {
      elements[typeId].addElement(newElem);
    }
    return newElem;
  }

  @Override
  public Element newSubElement(final String type) throws InvalidElementException {
    return newSubElement(getElementTypeID(type));
  }

  protected Element createElement(final int typeId) {
    // A valid id throws InvalidElementIdException naming the missing class, and an invalid one
    // throws through throwInvalidElementException, so the null return is never reached.
    if (typeId >= 0 && typeId < elementNames.length) {
      throw new InvalidElementIdException("No class found for " + elementNames[typeId] + " in "
              + this.getClass().getName());
    }
    throwInvalidElementException(typeId);
    return null;
  }

  @Override
  public boolean removeSubElement(final Element remElement) {
    if (remElement == null) {
      return false;
    }
    try {
      // The type id comes from the child's own type name. An unknown type name gives false instead
      // of passing on the exception, and removeElement drops the first equal entry.
      final int typeId = getElementTypeID(remElement.getTypeName());
      return elements[typeId].removeElement(remElement);
    } catch (InvalidElementException iee) {
      return false;
    }
  }

  @Override
  public String[] getAttributeNames() {
    final String[] ret = new String[attributeNames.length];
    System.arraycopy(attributeNames, 0, ret, 0, ret.length);
    return ret;
  }

  @Override
  public int getAttributeCount() {
    return attributeNames.length;
  }

  @Override
  public String getAttributeName(final int id) {
    // Unlike getAttribute(int), an out-of-range id here throws.
    if ((id >= 0) && (id < attributeNames.length)) {
      return attributeNames[id];
    }
    throwInvalidAttributeException(id);
    return null;
  }

  /**
   * @see de.lornerio.xml.Element#getAttribute(int)
   */
  @Override
  public String getAttribute(final int id) {
    // Out-of-range ids give null rather than an exception.
    if (id < 0 || id >= attributes.length) {
      return null;
    }
    return attributes[id];
  }

  /**
   * @see de.lornerio.xml.Element#getAttribute(java.lang.String)
   */
  @Override
  public String getAttribute(final String name) throws InvalidAttributeException {
    final int attId = getAttributeID(name);
    // Unknown names become InvalidAttributeException here, because getAttributeID itself only
    // returns -1.
    if (attId < 0) {
      throwInvalidAttributeException(name);
    }
    return getAttribute(attId);
  }

  /**
   * @see de.lornerio.xml.Element#setAttribute(int, java.lang.String)
   */
  @Override
  public void setAttribute(final int id, final String value) throws ElementFormatException {
    // Out-of-range ids are ignored without any error.
    if ((id >= 0) && (id < attributes.length)) {
      attributes[id] = value;
    }
  }

  /**
   * @see de.lornerio.xml.Element#setAttribute(java.lang.String, java.lang.String)
   */
  @Override
  public void setAttribute(final String name, final String value)
          throws InvalidAttributeException, ElementFormatException {
    final int attId = getAttributeID(name);
    // An unknown attribute does not throw. The value is dropped and a warning goes to standard
    // error once per type and name, while "a-dtype" in any letter case is never reported.
    if (attId < 0) {
      String tp = getTypeName();
      if ((unknownAttributes.get(tp + "." + name) == null)
              && (name.compareToIgnoreCase("a-dtype") != 0)) {
        System.err.println("no attribute named " + name + " in " + tp);
        unknownAttributes.put(tp + "." + name, name);
      }
    } else {
      setAttribute(attId, value);
    }
  }

  @Override
  public void attributesComplete() {
    this.isAttributesComplete = true;
  }

  @Override
  public boolean isAttributesComplete() {
    return isAttributesComplete;
  }

  @Override
  public void elementComplete() throws InvalidElementException {
    this.isComplete = true;
  }

  @Override
  public boolean isComplete() {
    return isComplete;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public void setValue(final String value) throws ElementFormatException {
    this.value = value;
  }

  public boolean copyAttributesFrom(final DefaultElement fromElem) {
    // Only an element of exactly the same class is accepted, and the values are copied into this
    // element's own array, so the two elements do not share it.
    if (!getClass().equals(fromElem.getClass())) {
      return false;
    }
    System.arraycopy(fromElem.attributes, 0, attributes, 0, attributes.length);
    return true;
  }

  /**
   * The int variants throw unchecked Id exceptions and need no throws clause, while the String
   * variants throw the checked exceptions.
   */
  protected void throwInvalidElementException(final int typeId) {
    throw new InvalidElementIdException("Element type: " + String.valueOf(typeId) + " in "
            + getTypeName());
  }

  protected void throwInvalidElementException(final String typeId) throws InvalidElementException {
    throw new InvalidElementException("Element type: " + typeId + " in " + getTypeName());
  }

  protected void throwInvalidAttributeException(final int id) {
    throw new InvalidAttributeIdException("Attribute Id: " + String.valueOf(id) + " in "
            + getTypeName());
  }

  protected void throwInvalidAttributeException(final String name) throws InvalidAttributeException {
    throw new InvalidAttributeException("Attribute name: " + name + " in " + getTypeName());
  }

  @Override
  public void destroy() {
    // Children are destroyed depth first before each list is cleared. The type lists themselves
    // stay, so the element can receive new children.
    for (int i = 0; i < elements.length; i++) {
      for (int j = 0; j < elements[i].size(); j++) {
        elements[i].get(j).destroy();
      }
      elements[i].clear();
    }
  }

  @Override
  public Element addSubElement(Element elem) throws InvalidElementException {
    throw new UnsupportedOperationException("addSubElement(Element elem) is not implemented");
  }

  @Override
  public Element getParent() {
    // getParent throws, so an element of this class cannot report its parent.
    throw new UnsupportedOperationException("getParent() is not implemented");
  }

  public void setCheckRequiredAttributes(boolean check) {
    // do nothing
  }

  @Override
  public ElementHandler getElementHandler() {
    // No handler is kept: setElementHandler ignores its argument and this always returns null.
    return null;
  }

  @Override
  public void setElementHandler(ElementHandler handler) {
    // do nothing
  }

  @Override
  public BigDecimal getAttrNumber(int id) {
    throw new UnsupportedOperationException("getAttrNumber(int id) is not implemented");
  }

  @Override
  public BigDecimal getAttrNumber(String name) throws InvalidAttributeException {
    throw new UnsupportedOperationException("getAttrNumber(String name) is not implemented");
  }

  @Override
  public void setAttribute(int id, BigDecimal value) throws ElementFormatException {
    throw new UnsupportedOperationException(
            "setAttribute(int id, BigDecimal value) is not implemented");
  }

  @Override
  public void setAttribute(String name, BigDecimal value) throws ElementFormatException,
          InvalidAttributeException {
    throw new UnsupportedOperationException(
            "setAttribute(String name, BigDecimal value) is not implemented");
  }

  @Override
  public DATATYPE getAttributeType(int id) {
    // Every attribute is reported as TEXT whatever the id or name, and so is the value.
    return DATATYPE.TEXT;
  }

  @Override
  public DATATYPE getAttributeType(String name) throws InvalidAttributeException {
    return DATATYPE.TEXT;
  }

  @Override
  public DATATYPE getValueType() {
    return DATATYPE.TEXT;
  }

  @Override
  public Element createSubElement(String type) throws InvalidElementException {
    throw new UnsupportedOperationException(
            "createSubElement(String type) is not implemented");
  }

  @Override
  public Element createSubElement(int typeId) {
    throw new UnsupportedOperationException("createSubElement(int typeId) is not implemented");
  }

}
