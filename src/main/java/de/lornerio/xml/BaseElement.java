/*
 * Models one node of a typed XML element tree: a named element with a typed content object, a
 * fixed set of attributes whose definitions and value objects sit in parallel arrays, and one
 * child array per sub-element type. Subclasses pass these definitions to the constructor and
 * implement the _attributesComplete and _elementComplete hooks. Callers set attributes, call
 * attributesComplete, add children and then call elementComplete; after that, newSubElement and
 * addSubElement throw until resetState clears the flags. Name lookups use hash maps cached per
 * concrete class and shared by all of its instances. Child arrays can be written out through the
 * AbstractPagingManager singleton, and accessors such as the count, lookup, enumeration and
 * removal methods read them back on demand.
 */
package de.lornerio.xml;

import de.lornerio.util.paging.AbstractPagingManager;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses fix the content type and definitions and supply the two completion hooks; the content
 * type codes below are the only values the constructor's checks accept in their combinations.
 */
public abstract class BaseElement implements HookableElement, ResettableElement, Serializable {

/**
  * MEMBERS
  */

  public static final int CONTENT_EMPTY       = 0;
  public static final int CONTENT_ELEM_ONLY   = 1;
  public static final int CONTENT_VALUE_ONLY  = 2;
  public static final int CONTENT_MIXED       = 3;
	public static final int CONTENT_TEXT_ONLY		= 4;

  /**
   * Keyed by concrete subclass. The first instance of a class with more than three attributes or
   * sub-element definitions builds the map, and every later instance of that class reuses it. All
   * instances of one class must therefore carry the same definitions in the same order.
   */
  private static final Map<Class,Map<String,Integer>> mapClass2AttributesMap = new HashMap<>();
  private static final Map<Class,Map<String,Integer>> mapClass2ElementsMap = new HashMap<>();

  private boolean checkRequiredAttributes = false;

  private final String elementName;
  /**
   * Transient, so it is not kept by serialization; swapInSubElementData and setBackParentElement
   * set it again after a paged child array is read back.
   */
  private transient Element parent;
  private final int contentType;  // CONTENT_ELEM_ONLY, CONTENT_VALUE_ONLY or CONTENT_MIXED, CONTENT_EMPTY or CONTENT_TEXT_ONLY
  protected final IDataType content;
  private final AttributeDefinition[] attributes;
  /**
   * Parallel to attributes: index i holds the value object for definition i. The constructor
   * enforces equal lengths, and setAttributeHook may replace an entry with another object.
   */
  protected final IDataType[] attributeValues;
  protected final ElementDefinition[] elementDefs;
  /**
   * One slot per sub-element type id, parallel to elementDefs. A slot is null until its first
   * child is added and null again while it is paged out; children are stored newest first.
   */
  protected final Element[][] elements;
  protected Element[] allElements = new Element[8];
  /**
   * Per type id: -1 while that type's children are in memory, otherwise the id returned by the
   * paging manager's writeObject.
   */
  private final int[] pagingElementIds;

  private boolean attributesComplete = false;
  private boolean elementComplete = false;
  /**
   * Both maps point to the shared per-class maps, or stay null for three or fewer definitions, in
   * which case lookups scan the definition arrays.
   */
  private Map<String,Integer> mapAttributes2Id = null;
	private Map<String,Integer> mapElements2Id = null;

  /**
   * create an element object
   * content may only be null for CONTENT_ELEM_ONLY or CONTENT_EMPTY.
   */
  protected BaseElement(Element parent, String elemName, int contentType, IDataType content, 
	                      AttributeDefinition[] attributes, IDataType[] attributeValues, ElementDefinition[] elementDefinitions) {
    this.parent = parent;
    this.elementName = elemName;
    this.contentType = contentType;
    this.content = content;

    // The lock makes the get-then-put on the shared static maps atomic, so concurrent constructors
    // end up with one map per class.
    synchronized( BaseElement.class ){
    	// create a hashed attributes table
    	if (attributes.length > 3) {
	      this.mapAttributes2Id = mapClass2AttributesMap.get(this.getClass());
	      if (this.mapAttributes2Id == null) {
	      	this.mapAttributes2Id = new HashMap<>();
		      for (int i=0; i < attributes.length; i++) {
		      	this.mapAttributes2Id.put(attributes[i].name, i);
		      }
		      mapClass2AttributesMap.put(this.getClass(), this.mapAttributes2Id);
		    }
		  }

    	// create a hashed elements table
    	if (elementDefinitions.length > 3) {
	      this.mapElements2Id = mapClass2ElementsMap.get(this.getClass());
	      if (this.mapElements2Id == null) {
	      	this.mapElements2Id = new HashMap<>();
		      for (int i=0; i < elementDefinitions.length; i++) {
		      	this.mapElements2Id.put(elementDefinitions[i].name, i);
		      }
		      mapClass2ElementsMap.put(this.getClass(), this.mapElements2Id);
		    }
		  }
		}

    // Only element-only and empty elements may omit the content object, because getValue and
    // setValue dereference it for every other content type.
    if ((contentType != CONTENT_ELEM_ONLY) && (contentType != CONTENT_EMPTY) && (content == null)) {
      throw new RuntimeException("No content Object given!");
    }

    this.attributes = attributes;
    this.attributeValues = attributeValues;
    if (this.attributes.length != attributeValues.length) {
      throw new RuntimeException("attributes must have the same count as attributeValues");
    }

    this.elementDefs = elementDefinitions;
    this.elements = new Element[(elementDefinitions == null ? 0 : elementDefinitions.length)][];
    // Sub-element definitions are accepted only for element-only or mixed content; for example,
    // CONTENT_VALUE_ONLY with definitions throws.
    if (this.elements.length > 0) {
      if ((contentType != CONTENT_ELEM_ONLY) && (contentType != CONTENT_MIXED)) {
        throw new RuntimeException("The element's (" + elemName + ") content type does not allow to have " +
                                   "Sub-Elements, but it defines sub elements.");
      }
    }
    else {
      // Without definitions, element-only and mixed content are rejected, since such an element
      // could never hold a child.
      if ((contentType != CONTENT_VALUE_ONLY) &&  (contentType != CONTENT_EMPTY) && (contentType != CONTENT_TEXT_ONLY)) {
        throw new RuntimeException("The content of element '" + elemName + "' allows to have Sub-Elements, but " +
                                   "it has no sub elements definitions.");
      }
    }

    // Every type starts in memory, which -1 marks.
    this.pagingElementIds = new int[elements.length];
    for (int i=0; i < pagingElementIds.length; i++) {
      pagingElementIds[i] = -1;
    }
  }


/**
  * IMPLEMENTATION OF HOOKABLE ELEMENT
  */

  @Override
  public void setAttributeHook(int attrId, IDataType hook) {
    // Swaps the value object itself, not its value, so later getAttribute and setAttribute calls
    // on this id reach the hook. The id is used as an index without a range check.
    attributeValues[attrId] = hook;
  }

/**
  * IMPLEMENTATION OF RESETTABLE ELEMENT
  */

  /**
   * resets the completion state of this element and all its sub elements
   */
  @Override
  public void resetState() {
    // Clears the handler and both completion flags, then recurses into resettable children, which
    // reopens the tree for newSubElement and addSubElement.
    setElementHandler(null);
    elementComplete = false;
    if (elements != null) {
      for (int iType=0; iType < elements.length; iType++) {
        if (elements[iType] != null) {
          for (int iElem=0; iElem < elements[iType].length; iElem++) {
            if (elements[iType][iElem] instanceof ResettableElement) {
              ((ResettableElement)elements[iType][iElem]).resetState();
            }
          }
        }
      }
    }
    attributesComplete = false;
  }

/**
  * IMPLEMENTATION OF ELEMENT
  */

  /**
   * returns the name of this element
   */
  @Override
  public final String getTypeName() {
    return elementName;
  }


  /**
   * returns the id of the attribute, throws InvalidAttributeException if there is no such attribute
   */
  @Override
  public int getAttributeID( String attribName ) throws InvalidAttributeException {
    // A null name falls straight through to the exception. The shared map is tried first; the
    // linear scan covers classes without a map and names absent from it.
    if (attribName != null) {
      if (mapAttributes2Id != null) {
        Integer id = mapAttributes2Id.get(attribName);
        if (id != null) {
          return id.intValue();
        }
      }

    	for (int iAtt=0; iAtt < attributes.length; iAtt++) {
    		if (attribName.equals(attributes[iAtt].name)) {
    			return iAtt;
    		}
      }
    }
	  throw new InvalidAttributeException("No such attribute: '" + attribName + "' in element '" + elementName + "'");
  }


  /**
   * returns all the attribute names
   * if the returned array is 0-sized, there is no such attribute
   */
  @Override
  public final String[] getAttributeNames() {
    String[] ret = new String[attributes.length];
	  for (int iAtt=0; iAtt < ret.length; iAtt++) {
      ret[iAtt] = attributes[iAtt].name;
    }
    return ret;
  }

  /*
   * return the number of attributes
   */
  @Override
  public final int getAttributeCount() {
    return attributes.length;
  }

  /**
   * Returns the id unchanged when it lies in 0..attributes.length-1, so callers can use it inline
   * as an array index; any other id throws the unchecked InvalidAttributeIdException.
   */
  private final int validateAttributeID( int attId ) {
    if ((attId >= 0) && (attId < attributes.length)) {
      return attId;
    }
    throw new InvalidAttributeIdException(elementName + ": invalid attribute id: '" + attId + "' in element '" + elementName + "'");
  }

  /**
   * return an attribute's name for the passed attribute id
   */
  @Override
  public final String getAttributeName(int attId) {
    this.validateAttributeID(attId);
    return attributes[attId].name;
  }

  /**
   * return the type of the passed attribute.
   */
  @Override
  public DATATYPE getAttributeType( int attId ) {
    // Reports the type of the value object, which after setAttributeHook is the hook's type.
    return attributeValues[this.validateAttributeID(attId)].getType();
  }

  /**
   * return the value that is defined by the passed attribute id
   */
  @Override
  public final String getAttribute( int attId ) {
    return this._getAttribute(this.validateAttributeID(attId));
  }

  /**
   * return the type of the passed attribute.
   */
  @Override
  public DATATYPE getAttributeType( String name ) throws InvalidAttributeException {
    return attributeValues[this.getAttributeID(name)].getType();
  }

  /**
   * return the value that is defined by the passed attribute definition
   */
  @Override
  public final String getAttribute( String name ) throws InvalidAttributeException {
    return this.getAttribute(this.getAttributeID(name));
  }

  /**
   * return the numeric value that is defined by the passed attribute id
   */
  @Override
  public final BigDecimal getAttrNumber(int attId) throws InvalidAttributeTypeException {
		// _getAttrNumber validates the id itself, so none is needed here.
		return _getAttrNumber(attId);
  }


  /**
   * return the numeric value that is defined by the passed attribute name
   */
  @Override
  public final BigDecimal getAttrNumber(String name) throws InvalidAttributeException, InvalidAttributeTypeException {
		return _getAttrNumber(getAttributeID(name));
  }

  /**
   * set the value of the attribute that is defined by the passed attribute id
   */
  @Override
  public void setAttribute( int attId, BigDecimal value ) throws ElementFormatException {
    this._setAttribute(this.validateAttributeID(attId), value);
  }

  /**
   * set the value of the attribute that is defined by the passed attribute id
   */
  @Override
  public void setAttribute(String name, BigDecimal value) throws ElementFormatException, InvalidAttributeException {
    this._setAttribute(this.getAttributeID(name), value);
  }

  /**
   * set the value of the attribute that is defined by the passed attribute id
   */
  @Override
  public final void setAttribute( int attId, String value ) throws ElementFormatException {
    this._setAttribute(this.validateAttributeID(attId), value);
  }

  /**
   * set the value of the attribute that is defined by the passed attribute definition
   */
  @Override
  public final void setAttribute( String name, String value ) throws ElementFormatException, InvalidAttributeException {
    this._setAttribute(this.getAttributeID(name), value);
  }

/*******************************************************************************
 * internal methods and classes.
 */

  public final String _getAttribute(int attId) {
	  return attributeValues[this.validateAttributeID(attId)].get();
  }

  /**
   * Numeric types return their stored BigDecimal, and TEXT values are parsed. For example, "12.50"
   * gives 12.50, an unset text gives null and "abc" throws InvalidAttributeTypeException. Every
   * other type throws as well.
   */
  public final BigDecimal _getAttrNumber(int attId) throws InvalidAttributeTypeException {
    switch (attributeValues[this.validateAttributeID(attId)].getType()) {
			case NUMBER:
			case INTEGER:
			case INTEGERPOS:
				return ((IDataTypeNumber)attributeValues[attId]).getBigDecimal();
			case TEXT:{
					String sValue = attributeValues[attId].get();
					if (sValue == null) {
						return null;
					}
					BigDecimal bd;
					try {
						bd = new BigDecimal(sValue);
					}
					catch (NumberFormatException e) {
						throw new InvalidAttributeTypeException("Not a number value: '" + sValue + "'");
					}
					return bd;
			}
			default:
		    throw new InvalidAttributeTypeException("Not a number type");
		}
  }

  /**
   * set the value of the attribute that is defined by the passed attribute id
   */
  protected final void _setAttribute(int attId, BigDecimal value) throws ElementFormatException {
    // Numeric types take the BigDecimal directly, and TEXT stores its string form, so 12.5 becomes
    // "12.5". Other types throw ElementFormatException naming the element and attribute. The id is
    // not range-checked here, so the public overloads validate it or resolve it by name first.
    switch (this.attributeValues[attId].getType()) {
			case NUMBER:
			case INTEGER:
			case INTEGERPOS:
				((IDataTypeNumber)this.attributeValues[attId]).set(value);
				break;

			case TEXT:
				this.attributeValues[attId].set(value != null ? value.toString() : null);
				break;

			default:
		    throw new ElementFormatException("Error setting attribute " + this.elementName +  "." + this.attributes[attId].name + ": not a number type (" + this.attributeValues[attId].getType() + ")");
		}
  }

  /**
   * set the value of the attribute that is defined by the passed attribute id
   */
  protected final void _setAttribute( int attId, String value) throws ElementFormatException {
    // Rethrows format errors with the attribute and element names added, and keeps the original
    // exception as the cause.
    try {
      attributeValues[attId].set(value);
    }
    catch( ElementFormatException efe ) {
	    throw new ElementFormatException("Error setting attribute '" + this.attributes[attId].name + "' in element '" + this.elementName + "'", efe);
    }
  }

  /**
   * returns the id of the sub element type with the passed name,
   * throws InvalidElementException if there is no such sub element type
   */
  @Override
  public int getElementTypeID(String elementName) throws InvalidElementException {
		// Same lookup order as getAttributeID: the shared map first, then a scan of elementDefs.
		// Null or unknown names throw.
		if (elementName != null) {
      if (this.mapElements2Id != null) {
        Integer id = this.mapElements2Id.get(elementName);
        if (id != null) {
          return id.intValue();
        }
      }

	  	for (int iElem=0; iElem < elementDefs.length; iElem++) {
	  		if (elementName.equals(elementDefs[iElem].name)) {
	  			return iElem;
  			}
    	}
  	}
		throw new InvalidElementException("No such element: '" + elementName + "' in element '" + this.getTypeName() + "'");
  }


  /**
   * Like validateAttributeID: returns a valid type id unchanged for inline use and throws the
   * unchecked InvalidElementIdException otherwise.
   */
  private final int validateElementID( int elemId ) {
		if ((elemId >= 0) && (elemId < elementDefs.length)) {
			return elemId;
		}
		throw new InvalidElementIdException(elementName + ": invalid element id: '" + elemId + "' in element '" + elementName + "'");
  }


  /**
   * returns the names of all sub element-types
   */
  @Override
  public final String[] getSubElementNames() {
    String[] ret = new String[this.elementDefs.length];
	  for (int iElem=0; iElem < ret.length; iElem++) {
      ret[iElem] = this.elementDefs[iElem].name;
    }
    return ret;
  }

  /**
   * returns the number of types of sub elements
   */
  @Override
  public int getSubElementTypeCount() {
    return elementDefs.length;
  }

  @Override
  public int getSubElementCount(int id){
    // Reads a paged-out type back before counting, so counting can trigger a paging-manager read.
    // A type with no children yields 0.
    this.swapInSubElementData(id);
    return (this.elements[id] == null ? 0 : this.elements[id].length);
  }

  @Override
  public int getSubElementCount() {
    // Sums over all types, and reads each paged-out type back into memory on the way.
    if( elements == null ) return 0;
    int ret = 0;
    for (int i=0; i < this.elements.length; i++) {
      this.swapInSubElementData(i);
      ret += (this.elements[i] == null ? 0 : this.elements[i].length);
    }
    return ret;
  }

  @Override
  public final Element[] getSubElementArray( int elemId ) {
    return this._getSubElementArray(elemId);
  }


  /**
   * If there is only one element of the passed type, it will be returned.
   * If there is none, the method will return <code>null</code>;
   * if there are more, an InvalidElementException is thrown.
   */
  protected final Element _getSubElement(int elemId) throws InvalidElementException {
    // Suited to types that occur at most once: with two children of the type it throws rather than
    // picking one, and with none it returns null.
    this.swapInSubElementData(elemId);
    if (this.elements[elemId] != null && this.elements[elemId].length > 0) {
      if (this.elements[elemId].length == 1) {
        return this.elements[elemId][0];
      }
      else {
        throw new InvalidElementException("More than one sub element of type '" + elementDefs[elemId].name + "' in element " + this.getTypeName());
      }
    }
    return null;
  }

  /**
   * returns a sub element if one was found at the passed index.
   * Otherwise, the method will return <code>null</code>.
   */
  protected final Element _getSubElementAt(int elemId, int index) {
    // The index counts in insertion order while the array is stored newest first. With children
    // added A, B, C the array is [C, B, A], and index 0 maps to position 3 - 0 - 1 = 2, which
    // gives A. Negative or too large indexes give null.
    this.swapInSubElementData(elemId);
    if (index >= 0 && this.elements[elemId] != null && this.elements[elemId].length > index) {
      return this.elements[elemId][this.elements[elemId].length - index - 1];
    }
    return null;
  }

  // sub elements are stored newest first, so the returned array is reversed into insertion order
  protected final Element[] _getSubElementArray(int elemId) {
    // For example, a stored [C, B, A] comes back as [A, B, C]. The caller gets a new array, so
    // changing it does not alter this element's children.
    this.swapInSubElementData(elemId);
    Element[] ret = new Element[this.elements[elemId] != null ? this.elements[elemId].length : 0];
  
    if (ret.length > 0) {
      int iRet = 0;
      for (int iSrc = ret.length - 1; iSrc >= 0; iSrc--) {
        ret[iRet] = this.elements[elemId][iSrc];
        iRet++;
      }
    }
    return ret;
  }

  @Override
  public Element getSubElementAt(int elemId, int index) {
    // Only the type id is validated; an out-of-range index yields null from _getSubElementAt.
    return this._getSubElementAt(this.validateElementID(elemId), index);
  }


  /**
   * returns all sub elements of the passed type.
   */
  @Override
  public final Element[] getSubElementArray(String type) throws InvalidElementException {
    return this._getSubElementArray(this.getElementTypeID(type));
  }

	/**
	 * Walks one type's children from the end of the stored array to the front, which is insertion
	 * order. A currentIdx of -2 means not yet started. The first call to either method reads the
	 * type back if it is paged out and sets the index to the last position, or to -1 when there
	 * are no children.
	 */
	private class MyEnumeration implements Enumeration<Element> {
		private int currentIdx = -2;
		private final int elemId;
		
		MyEnumeration(int elemId) {
			this.elemId = elemId;
		}

		/**
		 * Tests if this enumeration contains more elements.
		 */
    @Override
		public boolean hasMoreElements() {
			if (currentIdx < -1) {
				if (BaseElement.this.pagingElementIds[elemId] >= 0) {
			    BaseElement.this.swapInSubElementData(elemId);
		    }
				currentIdx = (BaseElement.this.elements[elemId] == null ? -1 : BaseElement.this.elements[elemId].length - 1);
			}
			return currentIdx >= 0;
		}

		/**
		 * Returns the next element of this enumeration, or <code>null</code> if no more elements exist.
		 */
    @Override
		public Element nextElement() {
			if (currentIdx < -1) {
				if (BaseElement.this.pagingElementIds[elemId] >= 0) {
			    BaseElement.this.swapInSubElementData(elemId);
		    }
				currentIdx = (BaseElement.this.elements[elemId] == null ? -1 : BaseElement.this.elements[elemId].length - 1);
			}
			// The post-decrement moves toward index 0, the newest child, which is returned last.
			return (currentIdx >= 0 ? BaseElement.this.elements[elemId][currentIdx--] : null);
		}
	}
	/**
	 * return an enumeration of sub-elements.
	 */
  @Override
	public final Enumeration<Element> getSubElements(int elemId) {
		// The id is validated now, but the child array is only read when iteration starts.
		return new MyEnumeration(this.validateElementID(elemId));
	}
	/*
	 * return an enumeration of sub-elements with given type name.
	 */
  @Override
	public Enumeration<Element> getSubElements(String type) throws InvalidElementException {
		return this.getSubElements(this.getElementTypeID(type));
	}

  @Override
  public final Element newSubElement(int elemId) {
    return _newSubElement(this.validateElementID(elemId));
  }

  /*
   * creates a new sub element of the passed type without checking the type id.
   */
  protected final Element _newSubElement(int elemId) {
    // The definition creates the child with this element already as parent, and addSubElement then
    // registers it. Completed elements reject new children until resetState.
    if (elementComplete)
      throw new XMLRuntimeException("cannot change data because element has " +
                  "been closed with elementComplete()");
    Element ret = this.elementDefs[elemId].createElement(this);
    this.addSubElement(elemId, ret);
    return ret;
  }


  @Override
  public final Element newSubElement(String type) throws InvalidElementException {
    return this.newSubElement(this.getElementTypeID(type));
  }


  /**
   * creates an Element without parent, will be added as SubElement later.
   */
  @Override
  public Element createSubElement(String type) throws InvalidElementException {
    // The type is resolved by name here, and the element is created detached: it is neither stored
    // nor given a parent.
    return this.createSubElement(this.getElementTypeID(type));
  }

  /**
   * creates an Element without parent, will be added as SubElement later.
   */
  @Override
  public Element createSubElement(int elemId) {
    // The id must be a valid type id, because it indexes elementDefs directly.
    return this.elementDefs[elemId].createElement(null);
  }

  /**
   * Moves an element that is attached elsewhere: it is first removed from its old parent, and only
   * BaseElement instances get their parent pointer set to this element.
   */
  protected final void addSubElement(int elemId, Element elem) {
    if (elementComplete)
      throw new XMLRuntimeException("cannot change data because element has "+
                  "been closed with elementComplete()");
    Element prevParent = elem.getParent();
    if (prevParent != null) {
      prevParent.removeSubElement(elem);
    }
    if (elem instanceof BaseElement) {
      ((BaseElement)elem).setParent(this);
    }
    this._addSubElement(elemId, elem);
  }

  @Override
  public final Element addSubElement(Element elem) throws InvalidElementException {
    // The type is chosen from the element's own type name, so an element of an undefined type
    // throws InvalidElementException before any detaching happens.
    this.addSubElement(this.getElementTypeID(elem.getTypeName()), elem);
    return elem;
  }

  protected final void _addSubElement(int elemId, Element elem) {
    if (elementComplete)
      throw new XMLRuntimeException("cannot change data because element has "+
                  "been closed with elementComplete()");

	  // When an already completed element joins a parent that has a handler, postCompleteElement
	  // replays completion with that handler over the whole subtree. A checked XMLException is
	  // rethrown as XMLRuntimeException.
	  if( elem.isComplete() ) {
      ElementHandler handler = this.getElementHandler();
	    if( (handler != null) && (elem instanceof BaseElement) ) {
        try {
		      ((BaseElement)elem).postCompleteElement(handler);
        }
        catch ( XMLException exc ) {
          throw new XMLRuntimeException( exc );
        }
      }
	  }

    // Prepends: the old array is copied one place to the right and the new child goes to index 0,
    // so [B, A] plus C gives [C, B, A]. Each add copies the whole array of that type.
    if (this.elements[elemId] == null ) {
      this.elements[elemId] = new Element[1];
    }
    else {
      Element[] tmp = this.elements[elemId];
      this.elements[elemId] = new Element[tmp.length + 1];
      System.arraycopy(tmp, 0, this.elements[elemId], 1, tmp.length);
    }
    this.elements[elemId][0] = elem;
  }


  /**
   * Calls the subclass hooks directly rather than attributesComplete and elementComplete, so no
   * listener runs and neither completion flag changes. Children are handled depth first, between
   * this element's two hooks.
   */
  protected void postCompleteElement(ElementHandler handler) throws XMLException {
    this.setElementHandler(handler);
    this._attributesComplete();
		for( int iElemType=0; iElemType < this.elements.length; iElemType++ ){
			Element[] elems = this.elements[iElemType];
			if( elems != null ) {
				for( int iElem=0; iElem < elems.length; iElem++ ) {
					Element elem = elems[iElem];
					if( elem instanceof BaseElement ) {
		        ((BaseElement)elem).postCompleteElement(handler);
					}
				}
			}
		}
    this._elementComplete();
  }

  /**
   * remove the sub element (by comparing it's pointers).
   * if succesful, return true
   */
  @Override
  public final boolean removeSubElement( Element remElement ) {
		// Tries the type whose name matches the element's type name first, then every type,
		// because an element can sit under a type of another name, for example after
		// replaceSubElement. Matching is by reference.
		String elemName = remElement.getTypeName();
		int iElemType = 0;
		for( ; iElemType < this.elementDefs.length; iElemType++ ) {
			if( elemName.equals(this.elementDefs[iElemType].name) ) {
				break;
			}
  	}
		if( iElemType < this.elementDefs.length ) {
    	if( this.removeSubElement(remElement, iElemType) ) {
				return true;
			}
  	}
		for( iElemType=0; iElemType < this.elementDefs.length; iElemType++ ) {
    	if( this.removeSubElement(remElement, iElemType) ) {
				return true;
			}
  	}
    return false;
  }

  private final boolean removeSubElement(Element remElement, int elemType) { 
		this.swapInSubElementData(elemType);
		if( this.elements[elemType] == null ) return false;

    // The scan starts at the oldest child and removes the first identical reference by copying the
    // parts before and after it into an array one shorter; removing B from [C, B, A] gives [C, A].
    // The removed element's parent is then cleared.
    for (int iElem=this.elements[elemType].length - 1; iElem >= 0; iElem--) {
      if (this.elements[elemType][iElem] == remElement) {
        Element[] tmp = this.elements[elemType];
        Element[] target = this.elements[elemType] = new Element[this.elements[elemType].length - 1];
				if( iElem > 0 ){
          System.arraycopy(tmp, 0, target, 0, iElem);
        }
        if (iElem < target.length) {
          System.arraycopy(tmp, iElem + 1, target, iElem, target.length - iElem);
        }
        if (remElement instanceof BaseElement) {
          ((BaseElement)remElement).setParent(null);
        }
        for( int i=0; i < target.length; i++ ) {
        	if( target[i] == null ) {
          	throw new NullPointerException( "Null element" );
        	}
        }
        return true;
      }
    }
    return false;
  }


  /**
   * replace a sub-element (by comparing it's pointers).
   * if succesful, return true
   */
  public final boolean replaceSubElement(Element oldElement, Element newElement) {
		// Uses the same two-pass search as removeSubElement and matches by reference.
		String elemName = oldElement.getTypeName();
		int iElemType = 0;
		for( ; iElemType < this.elementDefs.length; iElemType++ ) {
			if( elemName.equals(this.elementDefs[iElemType].name) ) {
				break;
			}
  	}
		if ( iElemType < this.elementDefs.length ) {
    	if( this.replaceSubElement(oldElement,newElement,iElemType) ) {
				return true;
			}
  	}
		for( iElemType = 0; iElemType < this.elementDefs.length; iElemType++ ) {
    	if( this.replaceSubElement(oldElement,newElement,iElemType) ) {
				return true;
			}
  	}
    return false;
  }

  private final boolean replaceSubElement(Element oldElement, Element newElement, int elemType) { 
		this.swapInSubElementData(elemType);
		if( this.elements[elemType] == null ) return false;

    for (int iElem=this.elements[elemType].length - 1; iElem >= 0; iElem--) {
      if (this.elements[elemType][iElem] == oldElement) {
        // The new element takes the old one's slot in place, so order is kept. Neither element's
        // parent pointer is changed, and the completion flag is not consulted.
        this.elements[elemType][iElem] = newElement;
        return true;
      }
    }
    return false;
  }

  /**
   * destroyes the Element
   * Tries to give up all hooks reserved for this element.
   * removes this element from parent
   * All Subelements are destroyed too
   */
  @Override
  public void destroy() {
    // Detaching first removes this element from its parent's array before the children are torn
    // down.
    if (this.parent != null) {
      this.parent.removeSubElement(this);
      this.parent = null;
    }
    // Iterates over a copy because each child's destroy calls removeSubElement on this element,
    // which replaces the array being walked. Paged-out types are read back first.
    for( int iElemType = 0; iElemType < this.elements.length; iElemType++ ) {
      this.swapInSubElementData(iElemType);
			if( this.elements[iElemType] != null ) {
        Element[] tmpElems = new Element[this.elements[iElemType].length];
  			System.arraycopy(this.elements[iElemType], 0, tmpElems, 0, tmpElems.length);
        for (int iElem=0; iElem < tmpElems.length; iElem++) {
          if (tmpElems[iElem] != null) {
            tmpElems[iElem].destroy();
          }
  			}
		  }
  	}
    // Each value object and the content are cleared with set(null), and any failure is swallowed
    // so one failing value does not stop the rest.
    if (this.attributeValues != null) {
	    for (int i=0; i < this.attributeValues.length; i++) {
	    	try {
	    		this.attributeValues[i].set(null);
	      }
	      catch (Throwable t) {
	      	// do nothing
	      }
	    }
    }
    if (this.content != null) {
	    try {
	    	this.content.set(null);
	    }
	    catch (Throwable t) {
	    	// do nothing
	    }
    }
	  this.destroyed = true;
  }

  /**
   * Set only at the end of destroy; elementComplete checks it before paging children out.
   */
  private boolean destroyed = false;

  public boolean isDestroyed() {
    return this.destroyed;
  }

  /**
   * returns parent or <code>null</code> if no parent
   */
  @Override
  public Element getParent() {
    return this.parent;
  }

	private void setParent( Element parent ) {
		this.parent = parent;
	}

  /**
   * return the type of the element's content
   */
  @Override
  public DATATYPE getValueType() {
    // Null when the element has no content object, which the constructor allows only for
    // element-only and empty content.
    return (this.content == null ? null : this.content.getType());
  }


  /**
   * return the element's content, returns null if this element is empty.
   */
  @Override
  public String getValue() {
    if ((this.contentType == CONTENT_ELEM_ONLY) || (this.contentType == CONTENT_EMPTY)) {
      return null;
    }
    return this.content.get();
  }

  /**
   * sets the element's content.
   * Ignored for elements with element-only or empty content.
   */
  @Override
  public void setValue(String value) throws ElementFormatException {
    // Only the message of the original error is carried over, not the exception as cause.
    if ((this.contentType == CONTENT_ELEM_ONLY) || (this.contentType == CONTENT_EMPTY)) {
      return;
    }
    try {
		  this.content.set(value);
    }
    catch( ElementFormatException efe ) {
	    throw new ElementFormatException("Error setting value in element '" + this.elementName + "' : " + efe.getMessage());
    }
  }


  /**
   * returns <code>true</code> once attributesComplete() has been called.
   */
  @Override
  public final boolean isAttributesComplete() {
    return this.attributesComplete;
  }


  @Override
  public final boolean isComplete() {
	  return this.elementComplete;
  }

  /**
   * Subclass hook, called by attributesComplete and by postCompleteElement.
   */
  protected abstract void _attributesComplete() throws XMLException;

  @Override
  public final void attributesComplete() throws XMLException {
    // A second call throws. Before-listeners run first, with any exception swallowed, then the
    // subclass hook. The flag is set only after the hook returns, so a throwing hook leaves the
    // attributes open for another call; the after-listeners then run, again with errors swallowed.
    if( this.attributesComplete ) {
      throw new XMLException("Attributes of element '" + this.elementName + "' have been already completed.");
    }
    if (this.elementCompleteListener != null) {
      for (int i=0; i < this.elementCompleteListener.length; i++) {
        try {
          this.elementCompleteListener[i].beforeAttributesComplete(this);
        }
        catch (Throwable t) {
          // ignore any errors from handler
        }
      }
    }

    if (this.checkRequiredAttributes) {
      for (int iAtt=0; iAtt < attributes.length; iAtt++) {
        // use 1 marks a required attribute
        if ((attributes[iAtt].use == 1) && (!attributeValues[iAtt].isSet())) {
          throw new XMLException("Required attribute " + attributes[iAtt].name + " in element " + this.getTypeName() + " was not set.");
        }
      }
    }

    this._attributesComplete();
    this.attributesComplete = true;

    if (this.elementCompleteListener != null) {
      for (int i=0; i < this.elementCompleteListener.length; i++) {
        try {
          this.elementCompleteListener[i].afterAttributesComplete(this);
        }
        catch (Throwable t) {
          // ignore any errors from handler
        }
      }
    }

  }

  protected abstract void _elementComplete() throws XMLException;

  /**
   * Before-listeners run ahead of the duplicate check, and their exceptions propagate, unlike
   * those in attributesComplete. A missing attributesComplete call is made here after a stack
   * trace is printed. The flag is set before _elementComplete, so the hook already sees
   * isComplete() true and cannot add children. After the after-listeners, configured child types
   * are paged out unless a hook or listener destroyed the element.
   */
  @Override
  public final void elementComplete() throws XMLException {
    if (this.elementCompleteListener != null) {
      for (int i=0; i < this.elementCompleteListener.length; i++) {
        this.elementCompleteListener[i].beforeElementComplete(this);
      }
    }
    if (this.elementComplete) {
    	throw new XMLException("Element '" + this.elementName + "' has already been completed." );
    }

    if (!this.attributesComplete) {
			new Exception("attributesComplete was not called in element " + this.getTypeName()).printStackTrace();
      this.attributesComplete();
    }

    this.elementComplete = true;
    this._elementComplete();
    if (this.elementCompleteListener != null) {
      for (int i=0; i < this.elementCompleteListener.length; i++) {
        this.elementCompleteListener[i].afterElementComplete(this);
      }
    }
		if( ! this.destroyed ) {
	    this.swapOutSubElements();
    }
  }


  private ElementCompleteListener[] elementCompleteListener = null;

  /**
   * Appends to a copied array; duplicates are kept, and listeners are called in registration
   * order.
   */
  public void addCompletionListener(ElementCompleteListener l) {
    if (this.elementCompleteListener == null) {
      this.elementCompleteListener = new ElementCompleteListener[1];
    }
    else {
      ElementCompleteListener[] tmp = this.elementCompleteListener;
      this.elementCompleteListener = new ElementCompleteListener[tmp.length + 1];
      System.arraycopy(tmp, 0, this.elementCompleteListener, 0, tmp.length);
    }
    this.elementCompleteListener[this.elementCompleteListener.length - 1] = l;
  }

/************************************************************************************************
 * Dynamic Element Paging Code
 */

  protected int[] getPagedElementIds() {
    // The default null means elementComplete pages nothing out. Subclasses may return type ids,
    // for example collected with addInt.
    return null;
  }

  protected void swapInSubElementData(int elemid) {
    // A -1 marker means the array is already in memory. Otherwise the singleton must still exist,
    // or a RuntimeException is thrown, and read failures become XMLRuntimeException.
    if (this.pagingElementIds[elemid] < 0) {
      return;
    }

    AbstractPagingManager pm = AbstractPagingManager.getInstance();
    if (pm == null) throw new RuntimeException("Pagingmanager instance disappeared");
    
    try {
    	this.elements[elemid] = (Element[])pm.readObject(this.pagingElementIds[elemid], true);
    }
    catch (Exception e) {
      throw new XMLRuntimeException(e);
    }
    
    // Every child read back is treated as a BaseElement. Its parent pointer, and those of its
    // in-memory subtree, point back to this tree before the type is marked -1.
    Element[] elems = this.elements[elemid];
    if (elems != null) {
      for (int iElem=0; iElem < elems.length; iElem++) {
        ((BaseElement)elems[iElem]).setBackParentElement(this);
      }
    }

    this.pagingElementIds[elemid] = -1;
  }

  void setBackParentElement(BaseElement parent) {
    // Re-points parents across the in-memory subtree recursively; a child's own paged-out types
    // stay null and are fixed when they are read.
    this.parent = parent;
    if (this.elementDefs != null) {
	    for (int elemId=0; elemId < this.elementDefs.length; elemId++) {
	      Element[] elems = this.elements[elemId];
	      if (elems != null) {
	        for (int iElem=0; iElem < elems.length; iElem++) {
	          ((BaseElement)elems[iElem]).setBackParentElement(this);
	        }
	      }
	    }
    }
  }

  public void suspendAllSubElements() throws XMLException {
    // Unlike swapOutSubElements, this covers every in-memory type, not only those from
    // getPagedElementIds. Without a paging manager it silently does nothing.
    AbstractPagingManager pm = AbstractPagingManager.getInstance();
    if (pm == null) return;

    
    for (int elemId=0; elemId < this.pagingElementIds.length; elemId++) {
      if (this.pagingElementIds[elemId] < 0 && this.elements[elemId] != null) {
        Element[] elems = this.elements[elemId];
        // Children's parent pointers are cleared before the array is written. The slot is then
        // nulled and the returned id kept, so later accessors read the array back.
        for (int iElem=0; iElem < elems.length; iElem++) {
          ((BaseElement)elems[iElem]).parent = null;
        }
        try {
        	this.pagingElementIds[elemId] = pm.writeObject(this.elements[elemId]);
        }
        catch (IOException e) {
          throw new XMLException("Could not swap out element", e);
        }
        this.elements[elemId] = null;
      }
    }
  }

  private void swapOutSubElements() throws XMLException {
    // Called at the end of elementComplete, and limited to the type ids from getPagedElementIds;
    // it does nothing when there is no paging manager or no id.
    AbstractPagingManager pm = AbstractPagingManager.getInstance();
    if (pm == null) return;
 
    int[] pagedElementIds = this.getPagedElementIds();
    if (pagedElementIds == null || pagedElementIds.length <= 0) return;

    for (int iElemIdx=0; iElemIdx < pagedElementIds.length; iElemIdx++) {
      int elemId = pagedElementIds[iElemIdx];
      if (this.pagingElementIds[elemId] < 0 && this.elements[elemId] != null) {
        Element[] elems = this.elements[elemId];
        for (int iElem=0; iElem < elems.length; iElem++) {
          ((BaseElement)elems[iElem]).parent = null;
        }
        try {
        	this.pagingElementIds[elemId] = pm.writeObject(this.elements[elemId]);
        }
        catch (IOException e) {
          throw new XMLException("Could not swap out element " + this.elements[elemId].getClass().getName(), e);
        }
        this.elements[elemId] = null;
      }
    }
  }

  protected static int[] addInt(int newInt, int[] oldData) {
    // Keeps the array set-like. addInt(4, {1, 3}) gives {1, 3, 4}, addInt(3, {1, 3}) returns the
    // same array, and a null array gives {4}.
    if (oldData == null) {
      return new int[] { newInt };
    }
    for (int i=0; i < oldData.length; i++) {
      if (oldData[i] == newInt) {
        return oldData;
      }
    }
    int[] ret = new int[oldData.length + 1];
    System.arraycopy(oldData, 0, ret, 0, oldData.length);
    ret[oldData.length] = newInt;
    return ret;
  }

  protected static int[] removeInt(int removeInt, int[] oldData) {
    // Only the first match is removed, so removeInt(3, {1, 3, 4}) gives {1, 4}. Removing the only
    // entry, or passing null or an empty array, gives null, and an absent value returns the same
    // array.
    if (oldData == null || oldData.length <= 0) {
      return null;
    }

    for (int i=0; i < oldData.length; i++) {
      if (oldData[i] == removeInt) {
        if (oldData.length == 1) {
          return null;
        }

        int[] ret = new int[oldData.length - 1];
        if (i > 0) {
          System.arraycopy(oldData, 0, ret, 0, i);
        }
        if (i < ret.length) {
          System.arraycopy(oldData, i + 1, ret, i, ret.length - i);
        }
        return ret;
      }
    }

    return oldData;
  }

  /**
   * Returns only the element name, without attributes or children.
   */
  @Override
  public String toString() {
    return this.elementName;
  }

}
