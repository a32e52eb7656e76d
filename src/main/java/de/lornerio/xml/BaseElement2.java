/*
 * Base class for XML element objects whose shape comes from the attribute and sub-element
 * definitions that a subclass returns. Attribute values sit in a slot array indexed by attribute
 * id. A slot holds either the value produced by the attribute definition or an IDataType hook
 * object, which is then updated in place. Sub-elements sit in one growable array per element type,
 * with a separate count for each type. Completion runs attributesComplete and then
 * elementComplete, which may afterwards write selected sub-element arrays out through the paging
 * manager. The sub-element accessors call swapInSubElementData first, which reloads a paged array
 * and restores its parent links.
 */
package de.lornerio.xml;

import de.lornerio.util.paging.AbstractPagingManager;
import de.lornerio.xml.dataconverter.IDataFormatter;
import de.lornerio.xml.dataconverter.INumericDataFormatter;
import de.lornerio.xml.dtype.IDataType;
import de.lornerio.xml.dtype.IDataTypeNumber;
import de.lornerio.xml.dtype.NullValueException;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Enumeration;

public abstract class BaseElement2 implements HookableElement, ResettableElement, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Growth step for a type's sub-element array. A new array gets 10 slots, and a full one is
	 * replaced by a copy that is 10 slots longer.
	 */
	private static final int DEFAULT_ELEM_ARRAY_INCREASE_SIZE = 10;

	/**
	 * Base element
	 * @param parent
	 */
	protected BaseElement2(Element parent) {
		// The abstract getters are called from this constructor, before any subclass field
		// initializer has run, so their results must not depend on subclass instance fields.
		this.parent = parent;
		// Every content type except ELEM_ONLY and EMPTY carries a value, so it needs a content
		// formatter for getValue and setValue.
		switch (getContentType()) {
		case ELEM_ONLY:
		case EMPTY:
			break;
		default:
			if (getContentFormatter() == null)
				throw new XMLRuntimeException("No content formatter given for content type "+getContentType());
		}
		// Attribute ids and element type ids are plain indexes into these arrays, so the
		// definition arrays fix both the size and the order.
		this.attributeValues = new Serializable[getAttributeDefs().length];
		this.subElementArrays = new Element[getElementDefs().length][];
		this.subElementCounts = new int[subElementArrays.length];
		for (int i=0; i<subElementCounts.length; i++) subElementCounts[i] = 0;
		// If sub-elements are defined, content types other than ELEM_ONLY and MIXED are rejected,
		// but only when the content formatter is also null. Without sub-element definitions,
		// ELEM_ONLY and MIXED are rejected under the same condition.
		if (subElementArrays.length > 0) {
			switch (getContentType()) {
			case ELEM_ONLY:
			case MIXED:
				break;
			default:
				if (getContentFormatter() == null)
					throw new XMLRuntimeException("The element's ("+
						getTypeName()+") content type does not allow to have Sub-Elements, but it defines sub elements."); 
			}
		} else {
			switch (getContentType()) {
			case EMPTY:
			case VALUE_ONLY:
			case TEXT_ONLY:
				break;
			default:
				if (getContentFormatter() == null)
					throw new XMLRuntimeException(
						"The content of element '"+getTypeName()+
							"' allows to have Sub-Elements, but it has no sub elements definitions."); 
			}
		}
		// A value of -1 means the type's array is in memory. A non-negative value is the
		// paging-manager id under which the array was written out, and the array field is then
		// null.
		pagingElementIds = new int[ subElementArrays.length ];
		for (int i=0; i<pagingElementIds.length; i++) pagingElementIds[i] = -1;
	}
	
	/**
	 * Subclasses may override this to change how many slots each growth step adds.
	 */
	protected int getElementArrayIncreaseSize() {
		return DEFAULT_ELEM_ARRAY_INCREASE_SIZE;
	}

	protected enum CONTENT_TYPE {EMPTY, ELEM_ONLY, VALUE_ONLY, MIXED, TEXT_ONLY};
	
	protected abstract CONTENT_TYPE getContentType();
	protected abstract IDataFormatter getContentFormatter();
	protected abstract AttributeDefinition2[] getAttributeDefs();
	protected abstract ElementDefinition2[] getElementDefs();

	/**
	 * Indexed by attribute id, like attributeValues. For numeric attributes, _getAttrNumber casts
	 * the entry to INumericDataFormatter.
	 */
	protected abstract IDataFormatter[] getAttributeFormatters();

	
	/**
	 * Holds whatever the content formatter's set returned. getValue turns it back into a string
	 * through the same formatter's get.
	 */
	protected Serializable content;

	/**
	 * A null slot means the attribute is unset, which the required-attribute check relies on. A
	 * hook installed by setAttributeHook stays in its slot and receives later set calls.
	 */
	protected final Serializable[] attributeValues;
	/**
	 * Each array may have more slots than the count says are used. An entry is null when nothing
	 * was ever added for that type or when the array is paged out.
	 */
	private final Element[][] subElementArrays;
	private final int [] subElementCounts;
	private final int[] pagingElementIds;
	/**
	 * Transient, so it is not serialized. Before a sub-element array is paged out, the parent
	 * links of its elements are cleared; setBackParentElement restores them when the array is
	 * loaded back.
	 */
	private transient Element parent;
	private boolean attributesComplete = false;
	private boolean elementComplete = false;
	private boolean destroyed = false;
	
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.ResettableElement#resetState()
	 */
	public void resetState() {
		// Clears the handler and both completion flags, recursing into sub-elements held in
		// memory. Arrays that are paged out are null and are skipped. Attribute values and content
		// are kept.
		setElementHandler(null);
		elementComplete = false;
		if (subElementArrays != null)
		for (int iType = 0; iType < subElementArrays.length; iType++) {
			if (subElementArrays[iType] != null)
			for (int iElem=0; iElem<subElementCounts[iType]; iElem++) {
				if (subElementArrays[iType][iElem] instanceof ResettableElement) {
					((ResettableElement)subElementArrays[iType][iElem]).resetState();
				}
			}
		}		
		attributesComplete = false;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.HookableElement#setAttributeHook(int, de.lornerio.xml.dtype.IDataType)
	 */
	public void setAttributeHook(final int attributeId, final IDataType hook) {
		// No id check happens here. From now on, the string and BigDecimal setters call the hook's
		// set instead of replacing the slot.
		this.attributeValues[attributeId] = hook;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeID(java.lang.String)
	 */
	public int getAttributeID(String attribName) throws InvalidAttributeException {
		// Linear search by exact name. A null or unknown name falls through to the exception.
		if (attribName != null) {
			final AttributeDefinition2[] attributes = getAttributeDefs();
			for (int iAtt=0; iAtt<attributes.length; iAtt++) {
				if (attribName.equals(attributes[iAtt].name))
					return iAtt;
			}
		}
		throw new InvalidAttributeException("No such attribute: '"+attribName+"' in element '"+getTypeName()+"'");
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeNames()
	 */
	public final String[] getAttributeNames() {
		final AttributeDefinition2[] attributes = getAttributeDefs();
		final String[] ret = new String[ attributes.length ];
		for (int iAtt=0; iAtt<ret.length; iAtt++) {
			ret[iAtt] = attributes[iAtt].name;
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeCount()
	 */
	public final int getAttributeCount() {
		return attributeValues.length;
	}

	/**
	 * Returns the id it was given, so callers can validate and index in a single expression.
	 */
	private final int validateAttributeID(int attId) {
		if (attId < 0 || attId >= attributeValues.length) {
			throw new InvalidAttributeIdException("invalid attribute id: '"+attId+"' in element '"+getTypeName()+"'");
		}
		return attId;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeName(int)
	 */
	public final String getAttributeName(int attId) {
		validateAttributeID(attId);
		return getAttributeDefs()[ attId ].name;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeType(int)
	 */
	public DATATYPE getAttributeType(int attId) {
		return getAttributeDefs()[ validateAttributeID(attId) ].getType();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttribute(int)
	 */
	public String getAttribute(int attId) {
		return _getAttribute( validateAttributeID(attId) );
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttributeType(java.lang.String)
	 */
	public DATATYPE getAttributeType(String name)
			throws InvalidAttributeException {
		return getAttributeDefs()[ getAttributeID(name) ].getType();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttribute(java.lang.String)
	 */
	public final String getAttribute(String name) throws InvalidAttributeException {
		return getAttribute( getAttributeID(name) );
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttrNumber(int)
	 */
	public final BigDecimal getAttrNumber(int attId) 
	throws InvalidAttributeTypeException {
		return _getAttrNumber(attId);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getAttrNumber(java.lang.String)
	 */
	public final BigDecimal getAttrNumber(String name)
	throws InvalidAttributeException, InvalidAttributeTypeException {
		return _getAttrNumber( getAttributeID(name));
	}
	
	public final String _getAttribute(int attId) {
		// The attribute definition converts the stored slot, either a plain value or a hook, into
		// its string form.
		return getAttributeDefs()[ validateAttributeID(attId) ].get(attributeValues[ attId ]);
	}

	public final BigDecimal _getAttrNumber(int attId) 
	throws InvalidAttributeTypeException {
		final AttributeDefinition2[] attributeDefs = getAttributeDefs();
		// Numeric types are read through the attribute formatter. TEXT is parsed, so "12.50" gives
		// 12.50 and "abc" raises InvalidAttributeTypeException. A null text value gives null.
		// Every other type is rejected.
		switch (attributeDefs[ validateAttributeID(attId) ].getType()) {
		case NUMBER:
		case INTEGER:
		case INTEGERPOS:
			return ((INumericDataFormatter)getAttributeFormatters()[attId]).
				getNumberValue( attributeValues[ attId ]);
		case TEXT:
			final String sValue = (String)attributeDefs[attId].getValue( attributeValues[attId] );
			if (sValue == null) return null;
			try {
				return new BigDecimal(sValue);
			} catch (NumberFormatException e) {
				throw new InvalidAttributeTypeException("Not a number value: '"+sValue+"'");
			}
		default:
			throw new InvalidAttributeTypeException("Not a number type");
		}
	}

	/**
	 * The id is not validated, so callers must pass one in range. A Number is truncated, so a
	 * BigDecimal of 3.9 gives 3. An unset slot, or a hook holding no number, raises
	 * NullValueException.
	 */
	protected long getAttrLong(int attId) throws NullValueException {
		if (attributeValues[attId] == null)
			throw new NullValueException();
		if (attributeValues[attId] instanceof Number)
			return ((Number)attributeValues[attId]).longValue();
		if (attributeValues[attId] instanceof IDataTypeNumber) {
			final BigDecimal bd = ((IDataTypeNumber)attributeValues[attId]).getBigDecimal();
			if (bd == null)
				throw new NullValueException();
			return bd.longValue();
		}
		throw new XMLRuntimeException("not a numeric attribute");
	}

	/**
	 * Only plain Number slots are accepted. A hook slot, even an IDataTypeNumber, ends in the
	 * runtime exception.
	 */
	protected int getAttrInt(int attId) throws NullValueException {
		if (attributeValues[attId] == null)
			throw new NullValueException();
		if (attributeValues[attId] instanceof Number)
			return ((Number)attributeValues[attId]).intValue();
		throw new XMLRuntimeException("not a numeric attribute");
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#setAttribute(int, java.math.BigDecimal)
	 */
	public void setAttribute(int attId, BigDecimal value)
			throws ElementFormatException {
		_setAttribute( validateAttributeID(attId), value );
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#setAttribute(java.lang.String, java.math.BigDecimal)
	 */
	public void setAttribute(String name, BigDecimal value)
			throws ElementFormatException, InvalidAttributeException {
		_setAttribute(getAttributeID(name), value);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#setAttribute(int, java.lang.String)
	 */
	public final void setAttribute(int attId, String value)
			throws ElementFormatException {
		_setAttribute( validateAttributeID(attId), value );
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#setAttribute(java.lang.String, java.lang.String)
	 */
	public final void setAttribute(String name, String value)
			throws ElementFormatException, InvalidAttributeException {
		_setAttribute(getAttributeID(name), value);
	}
	
	/**
	 * @param attId
	 * @param value
	 * @throws ElementFormatException
	 */
	protected final void _setAttribute(int attId, BigDecimal value)
	throws ElementFormatException {
		// A number hook takes the value directly. Otherwise numeric types store the BigDecimal as
		// it is, and TEXT stores the definition's result for the plain string, so 1E+3 becomes
		// "1000". Null clears a TEXT slot.
		if (attributeValues[attId] instanceof IDataTypeNumber) {
			((IDataTypeNumber)attributeValues[attId]).set(value);
		} else {
			final AttributeDefinition2[] attributeDefs = getAttributeDefs();
			switch (attributeDefs[attId].getType()) {
			case NUMBER:
			case INTEGER:
			case INTEGERPOS:
				attributeValues[attId] = value;
				break;
			case TEXT:
				attributeValues[attId] = (value != null)? 
					attributeDefs[attId].set(value.toPlainString()) : null;
				break;
			default:
				throw new ElementFormatException("Error setting attribute "+
					getTypeName()+"."+attributeDefs[attId].name+
					": not a number type ("+attributeDefs[attId].getType()+")");
			}
		}
	}
	
	/**
	 * @param attId
	 * @param value
	 * @throws ElementFormatException
	 */
	protected void _setAttribute(int attId, String value)
	throws ElementFormatException {
		// The failure is rethrown with the attribute and element names added, and the original
		// exception is kept as the cause.
		try {
			if (attributeValues[ attId ] instanceof IDataType) {
				((IDataType)attributeValues[ attId ]).set(value);
			} else {
				attributeValues[ attId ] = getAttributeDefs()[ attId ].set(value);
			}
		} catch (ElementFormatException efe) {
			throw new ElementFormatException("Error setting attribute '"+
				getAttributeDefs()[ attId ].name+"' in element '"+getTypeName()+"'", efe);
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getElementTypeID(java.lang.String)
	 */
	public int getElementTypeID(String elementName) throws InvalidElementException {
		// Same lookup rule as getAttributeID: exact name match, and null or unknown names throw.
		if (elementName != null) {
			final ElementDefinition2[] elementDefs = getElementDefs();
			for (int iElem=0; iElem<elementDefs.length; iElem++) {
				if (elementName.equals(elementDefs[iElem].name))
					return iElem;
			}
		}
		throw new InvalidElementException("No such element: '"+elementName+"' in element '"+getTypeName()+"'");
	}

	private final int validateElementID(int elemId) {
		if (elemId < 0 || elemId >= getElementDefs().length) {
			throw new InvalidElementIdException(
				getTypeName()+": invalid element id: '"+elemId+"' in element '"+getTypeName()+"'");
		}
		return elemId;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementNames()
	 */
	public final String[] getSubElementNames() {
		final ElementDefinition2[] elementDefs = getElementDefs();
		final String[] ret = new String[ elementDefs.length ];
		for (int iElem=0; iElem<ret.length; iElem++) {
			ret[iElem] = elementDefs[iElem].name;
		}
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementTypeCount()
	 */
	public int getSubElementTypeCount() {
		return getElementDefs().length;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementCount(int)
	 */
	public int getSubElementCount(int elemId) {
		// As a side effect, a paged-out array for this type is loaded back into memory.
		swapInSubElementData( elemId );
		return subElementCounts[elemId];
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementCount()
	 */
	public int getSubElementCount() {
		// Sums the counts over all types, loading every paged-out type back into memory along the
		// way.
		int count = 0;
		for (int i=0; i<subElementCounts.length; i++) {
			swapInSubElementData( i );
			count += subElementCounts[i];
		}
		return count;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementArray(int)
	 */
	public final Element[] getSubElementArray(int typeId) {
		return _getSubElementArray(typeId);
	}
	
	/**
	 * The id is not validated. The result is null when the type has no array or no elements, the
	 * single element when the count is 1, and an exception when the count is 2 or more.
	 */
	protected final Element _getSubElement(int typeId) throws InvalidElementException {
		swapInSubElementData(typeId);
		if (subElementArrays[typeId] != null && subElementArrays[typeId].length > 0) {			
			if (subElementCounts[typeId] == 1) 
				return subElementArrays[typeId][0];
			else if (subElementCounts[typeId] == 0)
				return null;
			else
				throw new InvalidElementException(
					"More than one sub element of type '"+getElementDefs()[typeId].name+
					"' in element "+getTypeName());
		}
		return null;
	}
	
	protected final Element _getSubElementAt(int typeId, int index) {
		swapInSubElementData(typeId);
		// The bound is the array's capacity, not the count. An index past the count but inside the
		// capacity returns the unused slot beyond the count.
		if (index >= 0 && 
				subElementArrays[typeId] != null &&
				subElementArrays[typeId].length > index) {
			return subElementArrays[typeId][index];
		}
		return null;
	}

	protected final Element[] _getSubElementArray(int typeId) {
		swapInSubElementData(typeId);
		// Returns a copy that is exactly count long, so callers cannot change the internal array
		// or see its spare slots.
		Element[] ret = new Element[ subElementCounts[typeId] ];
		if (ret.length > 0) {
			System.arraycopy(subElementArrays[typeId], 0, ret, 0, subElementCounts[typeId]);
		}
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementAt(int, int)
	 */
	public Element getSubElementAt(int typeId, int index) {
		return _getSubElementAt(validateElementID(typeId), index);
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElementArray(java.lang.String)
	 */
	public final Element[] getSubElementArray(String type)
			throws InvalidElementException {
		return _getSubElementArray( getElementTypeID(type) );
	}
			
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElements(int)
	 */
	public final Enumeration<Element> getSubElements(int typeId) {
		return new MyEnumeration( validateElementID(typeId ));
	}
		
	/**
	 * The count is read lazily, on the first hasMoreElements call. Elements added after that point
	 * are not enumerated, and the array field is re-read on each nextElement.
	 */
	private class MyEnumeration implements Enumeration<Element> {
		private int elemCount = -1;
		private int currentIdx = 0;
		private final int elemId;
		MyEnumeration(int elemId) {
			this.elemId = elemId;
		}
		public boolean hasMoreElements() {
			if (elemCount < 0) {
				// Loads the array back only when it is paged out, before the count is taken.
				if (pagingElementIds[ elemId ] >= 0)
					swapInSubElementData( elemId );
				elemCount = subElementCounts[ elemId ];
			}
			return currentIdx < elemCount;
		}
		public Element nextElement() {
			if (hasMoreElements())
				return subElementArrays[ elemId ][ currentIdx++ ];
			return null;
		}
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getSubElements(java.lang.String)
	 */
	public Enumeration<Element> getSubElements(String type) throws InvalidElementException {
		return getSubElements(getElementTypeID(type));
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#newSubElement(int)
	 */
	public final Element newSubElement(int typeId) {
		return _newSubElement(validateElementID(typeId)); 
	}

	protected final Element _newSubElement(int typeId) {
		if (elementComplete) throw new XMLRuntimeException(
			"cannot change data because element has been closed with elementComplete()");
		// The definition creates the element with this element as its parent. addSubElement then
		// stores it and sets the parent link again.
		final Element ret = getElementDefs()[ typeId ].createElement( this );
		addSubElement(typeId, ret); // this sets the elemens parent element correctly
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#newSubElement(java.lang.String)
	 */
	public final Element newSubElement(String type) throws InvalidElementException {
		return newSubElement( getElementTypeID(type) );
	}

	/**
	 * Creates a new Element object.
	 * The parent-element property of the new object is not initialized.
	 * 
	 * @see de.lornerio.xml.Element#createSubElement(String)
	 */
	public Element createSubElement(String type) throws InvalidElementException {
		return createSubElement( getElementTypeID(type) );
	}

	/**
	 * Creates a new Element object.
	 * The parent-element property of the new object is not initialized.
	 * 
	 * @see de.lornerio.xml.Element#createSubElement(int)
	 */
	public Element createSubElement(int typeId) {
		// The type id is not validated, and the new element is not attached.
		// addSubElement(Element) can attach it later by looking up its type name.
		return getElementDefs()[ typeId ].createElement( null );
	}
	
	protected final void addSubElement(int typeId, Element elem) {
		if (elementComplete) throw new XMLRuntimeException(
			"cannot change data because element has been closed with elementComplete()");
		// An element moved from another parent is removed there first, so it sits in only one
		// parent at a time.
		Element oldParent = elem.getParent();
		if (oldParent != null) 
			oldParent.removeSubElement(elem);
		if (elem instanceof BaseElement2)
			((BaseElement2)elem).setParent(this); 
		_addSubElement(typeId, elem);
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#addSubElement(de.lornerio.xml.Element)
	 */
	public final Element addSubElement(Element elem) throws InvalidElementException {
		// The type id comes from the element's own type name. An unknown name throws before
		// anything changes.
		addSubElement(getElementTypeID(elem.getTypeName()), elem);
		return elem;
	}
	
	protected final void _addSubElement(int typeId, Element elem) {
		if (elementComplete) throw new XMLRuntimeException(
			"cannot change data because element has been closed with elementComplete()");
		if (elem instanceof BaseElement2) ((BaseElement2)elem).parent = this;
		// The check grows the array once count+1 reaches its length. With 10 slots, storing the
		// 10th element, while count is 9, first grows the array to 20. This always leaves a free
		// slot after the last element, which the left shift in removeSubElement relies on.
		if (subElementArrays[typeId] == null) {
			subElementArrays[typeId] = new Element[getElementArrayIncreaseSize()];
		} else if (subElementArrays[typeId].length <= subElementCounts[typeId]+1) {
			Element[] tmp = subElementArrays[typeId];
			subElementArrays[typeId] = 
				new Element[tmp.length+getElementArrayIncreaseSize()];
			System.arraycopy(tmp, 0, subElementArrays[typeId], 0, tmp.length);
		}
		subElementArrays[typeId][subElementCounts[typeId]++] = elem;
		// When an already completed element is attached while this element has a handler, the
		// whole subtree is replayed to that handler. The checked exception is wrapped as a runtime
		// exception.
		if (elem.isComplete()) {
			ElementHandler handler = getElementHandler();
			if (handler != null && elem instanceof BaseElement2) {
				try {
					((BaseElement2)elem).postCompleteElement(handler);
				} catch (XMLException e) {
					throw new XMLRuntimeException(e);
				}
			}
		}
	}
	
	/**
	 * Hands the handler to this element and its subtree, running the _attributesComplete and
	 * _elementComplete hooks in that order around the children. It does not set the completion
	 * flags or notify listeners. Each type's elements are copied before the loop, so changes made
	 * during the recursion do not disturb the iteration.
	 */
	protected void postCompleteElement(ElementHandler handler) throws XMLException {
		setElementHandler(handler);
		_attributesComplete();
		for (int iElemType = 0; iElemType < subElementArrays.length; iElemType++) {
			swapInSubElementData(iElemType);
			final int count = subElementCounts[iElemType];
			if (count > 0) {
				final Element[] elems = new Element[count];
				System.arraycopy(subElementArrays[iElemType], 0, elems, 0, count);
				for (int iElem=0; iElem<count; iElem++) {
					final Element elem = elems[iElem];
					if (elem instanceof BaseElement2) {
						((BaseElement2)elem).postCompleteElement(handler);
					}
				}
			}
		}
		_elementComplete();
	}
	
	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#removeSubElement(de.lornerio.xml.Element)
	 */
	public final boolean removeSubElement(Element remElement) {
		// Matching is by identity. The type whose name matches is tried first. If the element is
		// not found there, every type, including that one, is scanned before returning false.
		final String elemName = remElement.getTypeName();
		final ElementDefinition2[] elementDefs = getElementDefs();
		for (int iElemType=0; iElemType<elementDefs.length; iElemType++) {
			if (elemName.equals(elementDefs[iElemType].name)) {
				if (removeSubElement(remElement, iElemType)) 
					return true;
				else
					break;
			}
		}
		for (int iElemType=0; iElemType<elementDefs.length; iElemType++) {
			if (removeSubElement(remElement, iElemType)) 
				return true;
		}
		return false;
	}
	
	/**
	 * Elements after the removed one shift left and the freed last slot is nulled. For example,
	 * with count 3 and [a,b,c,null], removing b copies two slots from index 2, then sets count to
	 * 2 and clears index 2, leaving [a,c,null].
	 */
	private final boolean removeSubElement(Element remElement, int elemType) {
		swapInSubElementData(elemType);
		Element[] elements = subElementArrays[ elemType ];
		if (elements == null) return false;
		final int length = subElementCounts[ elemType ];
		for (int iElem=0; iElem<length; iElem++) {
			if (elements[iElem] == remElement) {
				if (iElem < length) {
					System.arraycopy(elements, iElem+1, elements, iElem, length-iElem);
				}
				if (remElement instanceof BaseElement2) 
					((BaseElement2)remElement).setParent(null);
				subElementCounts[ elemType ]--;
				elements[subElementCounts[elemType]] = null;
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same lookup as removeSubElement, comparing by identity. The new element takes the
	 * old one's position, and neither element's parent link is changed here.
	 */
	public final boolean replaceSubElement(Element oldElement, Element newElement) {
		final String elemName = oldElement.getTypeName();
		final ElementDefinition2[] elementDefs = getElementDefs();
		for (int iElemType=0; iElemType<elementDefs.length; iElemType++) {
			if (elemName.equals(elementDefs[iElemType].name)) {
				if (replaceSubElement(oldElement, newElement, iElemType)) 
					return true;
				else
					break;
			}
		}
		for (int iElemType=0; iElemType<elementDefs.length; iElemType++) {
			if (replaceSubElement(oldElement, newElement, iElemType)) 
				return true;
		}
		return false;
	}
	
	private final boolean replaceSubElement(Element oldElement, Element newElement, int elemType) {
		swapInSubElementData(elemType);
		Element[] elements = subElementArrays[ elemType ];
		if (elements == null) return false;
		final int count = subElementCounts[ elemType ];
		for (int iElem=0; iElem<count; iElem++) {
			if (elements[iElem] == oldElement) {
				elements[iElem] = newElement;
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#destroy()
	 */
	public void destroy() {
	// The element first detaches from its parent. It then destroys its children from a copy of
	// each array, because each child's destroy calls back removeSubElement on this element and
	// shifts the live array. Paged-out arrays are loaded first so their elements are destroyed
	// too.
	if (parent != null) {
		parent.removeSubElement(this);
		parent = null;
	}
	for (int iElemType = 0; iElemType < subElementArrays.length; iElemType++) {
		swapInSubElementData(iElemType);
		if (subElementArrays[iElemType] != null) {
			final Element[] tmpElems = new Element[subElementCounts[iElemType]];
			System.arraycopy(subElementArrays[iElemType], 0, tmpElems, 0, tmpElems.length);
			for (int iElem=0; iElem < tmpElems.length; iElem++) {
				if (tmpElems[iElem] != null)
					tmpElems[iElem].destroy();
			}
		}
	}
	if (attributeValues != null)
	for (int i = 0; i < attributeValues.length; i++) 
		attributeValues[i] = null;
	content = null;
	destroyed = true;
}

	public boolean isDestroyed() {
		return destroyed;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getParent()
	 */
	public Element getParent() {
		return parent;
	}

	private void setParent(Element parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getValueType()
	 */
	public DATATYPE getValueType() {
		IDataFormatter contentFormatter = getContentFormatter();
		// Null when the subclass supplies no content formatter.
		return contentFormatter == null ? null : contentFormatter.getType();
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#getValue()
	 */
	public String getValue() {
		// ELEM_ONLY and EMPTY elements have no value, so null is returned without consulting any
		// formatter.
		switch (getContentType()) {
		case ELEM_ONLY:
		case EMPTY: 
			return null;
		default:
			return getContentFormatter().get( content );
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#setValue(java.lang.String)
	 */
	public void setValue(String value)	throws ElementFormatException {
		// For ELEM_ONLY and EMPTY, setting a value is silently ignored. A formatter failure is
		// rethrown with the element name and the original message, but without the original
		// exception as its cause.
		switch (getContentType()) {
		case ELEM_ONLY:
		case EMPTY:
			return;
		default:
			try {
				this.content = getContentFormatter().set( value );
			} catch (ElementFormatException efe) {
				throw new ElementFormatException("Error setting value in element '"+
					getTypeName()+"' : "+efe.getMessage());
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#isAttributesComplete()
	 */
	public final boolean isAttributesComplete() {
		return attributesComplete;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#isComplete()
	 */
	public final boolean isComplete() {
		return elementComplete;
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#attributesComplete()
	 */
	public final void attributesComplete() throws XMLException {
		// A second call throws. Anything thrown by the before and after listeners is swallowed
		// here. When checking is enabled, a required attribute (use 1) counts as missing only when
		// its slot is null, so an installed hook always passes.
		if (attributesComplete)
			throw new XMLException("Attributes of element '"+getTypeName()+"' have been already completed.");
		if (elementCompleteListener != null)
			for (int i=0; i<elementCompleteListener.length; i++) {
				try {elementCompleteListener[i].beforeAttributesComplete(this);
				} catch (Throwable e) {}
			}
		if (checkRequiredAttributes) {
			final AttributeDefinition2[] attributeDefs = getAttributeDefs();
			for (int iAtt=0; iAtt<attributeDefs.length; iAtt++) {
				if (attributeDefs[iAtt].use == 1 &&
						attributeValues[iAtt] == null) {
					throw new XMLException("Required attribute "+
						attributeDefs[iAtt].name+" in element "+getTypeName()+" was not set.");
				}
			}
		}
		_attributesComplete();
		this.attributesComplete = true;
		if (elementCompleteListener != null)
			for (int i=0; i<elementCompleteListener.length; i++) {
				try {elementCompleteListener[i].afterAttributesComplete(this);
				} catch (Throwable e) {}
			}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.xml.Element#elementComplete()
	 */
	public final void elementComplete() throws XMLException {
		// Before-listeners run ahead of the duplicate check, and unlike the attribute listeners
		// their exceptions propagate. If attributes were never completed, a stack trace is printed
		// and attributesComplete runs now, including its required-attribute check.
		if (elementCompleteListener != null)
		for (int i=0; i<elementCompleteListener.length; i++) {
			elementCompleteListener[i].beforeElementComplete(this);
		}
		if (elementComplete)
			throw new XMLException("Element '"+getTypeName()+"' has already been completed.");
		if (!attributesComplete) {
			new Exception("attributesComplete was not called in element "+getTypeName()).printStackTrace();
			attributesComplete();
		}
		elementComplete = true;
		_elementComplete();
		if (elementCompleteListener != null)
		for (int i=0; i<elementCompleteListener.length; i++) {
			elementCompleteListener[i].afterElementComplete(this);
		}
		// Paging out happens last, after the subclass hook and the after-listeners, and is skipped
		// if one of them destroyed the element.
		if (destroyed == false)
			swapOutSubElements();
	}
	
	/**
	 * Off by default, so required attributes are not checked unless
	 * setCheckRequiredAttributes(true) is called.
	 */
	private boolean checkRequiredAttributes = false;
	
	private ElementCompleteListener[] elementCompleteListener = null;
	/**
	 * The array grows by one slot per call. Duplicates are kept, and listeners are called in the
	 * order they were added.
	 */
	public void addCompletionListener(ElementCompleteListener l) {
		if (elementCompleteListener == null)
			elementCompleteListener = new ElementCompleteListener[1];
		else {
			ElementCompleteListener[] tmp = elementCompleteListener;
			elementCompleteListener = new ElementCompleteListener[tmp.length+1];
			System.arraycopy(tmp, 0, elementCompleteListener, 0, tmp.length);
		}
		elementCompleteListener[elementCompleteListener.length-1] = l;
	}
	
	protected abstract void _attributesComplete() throws XMLException;
	protected abstract void _elementComplete() throws XMLException;
	
	/**
	 * Subclasses return the element type ids to page out after elementComplete. Null or an empty
	 * array means nothing is paged out.
	 */
	protected int[] getPagedElementIds() {
		return null;
	}
	
	/**
	 * Reads the array back under its stored paging id. It then relinks every loaded element, and
	 * their in-memory subtrees, to this parent, and finally marks the type as in memory. A missing
	 * paging manager or a failed read raises a runtime exception.
	 */
	protected void swapInSubElementData(int elemId) {
		if (pagingElementIds[elemId] < 0) 
			return;
		final AbstractPagingManager pm = 
			AbstractPagingManager.getInstance();
		if (pm == null) throw new RuntimeException(
			"Pagingmanager instance disappeared");
		try {
			subElementArrays[elemId] = 
				(Element[])pm.readObject(pagingElementIds[elemId], true);
		} catch (Exception e) {
			throw new XMLRuntimeException(e);
		}
		final Element[] elems = subElementArrays[elemId]; 
		if (elems != null)
		for (int iElem=0; iElem<subElementCounts[elemId]; iElem++) {
			((BaseElement2)elems[iElem]).setBackParentElement(this);
		}
		pagingElementIds[elemId] = -1;
	}
	
	/**
	 * Sets the parent link and recurses through sub-element arrays that are in memory. Paged-out
	 * arrays are relinked later, when they are loaded.
	 */
	void setBackParentElement(BaseElement2 parent) {
		this.parent = parent;
		final ElementDefinition2[] elementDefs = getElementDefs();
		if (elementDefs != null)
		for (int elemId=0; elemId<elementDefs.length; elemId++) {
			final Element[] elems = subElementArrays[elemId];
			if (elems != null) {
				final int count = subElementCounts[elemId];
				for (int iElem=0; iElem<count; iElem++) {
					((BaseElement2)elems[iElem]).setBackParentElement(this);
				}
			}
		}
	}
	
	/**
	 * Pages out every in-memory sub-element type, not only those from getPagedElementIds. Without
	 * a paging manager it does nothing. Children lose their parent link until the array is loaded
	 * back.
	 */
	public void suspendAllSubElements() throws XMLException {
		final AbstractPagingManager pm = 
			AbstractPagingManager.getInstance();
		if (pm == null) return;
		for (int elemId = 0; elemId < pagingElementIds.length; elemId++) {
			if (pagingElementIds[ elemId ] < 0 && subElementArrays[ elemId ] != null) {
				final Element[] elems = subElementArrays[ elemId ];
				final int count = subElementCounts[elemId];
				for (int iElem=0; iElem<count; iElem++) {
					((BaseElement2)elems[iElem]).parent = null;
				}
				try {
					pagingElementIds[ elemId ] = pm.writeObject(subElementArrays[ elemId ]);
				} catch (IOException e) {
					throw new XMLException("Could not swap out element", e);
				}
				subElementArrays[ elemId ] = null;
			}
		}
	}
	
	/**
	 * Same procedure as suspendAllSubElements, but limited to the ids from getPagedElementIds.
	 * Without a paging manager it returns quietly.
	 */
	private void swapOutSubElements() throws XMLException {
		final AbstractPagingManager pm = 
			AbstractPagingManager.getInstance();
		if (pm == null) return;
		final int[] pagedElementIds = getPagedElementIds();
		if (pagedElementIds == null || pagedElementIds.length <= 0)
			return;
		for (int iElemIdx = 0; iElemIdx < pagedElementIds.length; iElemIdx++ ) {
			final int elemId = pagedElementIds[ iElemIdx ];
			if (pagingElementIds[ elemId ] < 0 && subElementArrays[ elemId ] != null) {
				final Element[] elems = subElementArrays[ elemId ];
				final int count = subElementCounts[elemId];
				for (int iElem=0; iElem<count; iElem++) {
					((BaseElement2)elems[iElem]).parent = null;
				}
				try {
					pagingElementIds[ elemId ] = pm.writeObject(subElementArrays[ elemId ]);
				} catch (IOException e) {
					throw new XMLException("Could not swap out element "+subElementArrays[ elemId ].
						getClass().getName(), e);
				}
				subElementArrays[ elemId ] = null;
			}
		}
	}
	
	/**
	 * Set-style append. A null array becomes {newInt}, an existing value returns the same array
	 * unchanged, and otherwise a copy one longer is returned, so {3,5} plus 8 gives {3,5,8}.
	 */
	protected static int[] addInt(final int newInt, final int[] oldData) {
		if (oldData == null) {
			return new int[] { newInt };
		}
		for (int i=0; i<oldData.length; i++)
			if (oldData[i] == newInt) return oldData;
		final int[] ret = new int[ oldData.length+1 ];
		System.arraycopy(oldData, 0, ret, 0, oldData.length);
		ret[oldData.length] = newInt;
		return ret;
	}

	/**
	 * Removes the first occurrence, so {4,7,9} minus 7 gives {4,9}. Removing the only element
	 * returns null, and a missing value returns the same array.
	 */
	protected static int[] removeInt(final int removeInt, final int[] oldData) {
		if (oldData == null || oldData.length <= 0) return null;
		for (int i=0; i<oldData.length; i++) {
			if (oldData[i] == removeInt) {
				if (oldData.length == 1) return null;
				int[] ret = new int[ oldData.length-1 ]; 
				if (i > 0) 					
					System.arraycopy(oldData, 0, ret, 0, i);
				if (i < ret.length)
					System.arraycopy(oldData, i+1, ret, i, ret.length-i);
				return ret;
			} 
		}
		return oldData;
	}	
	
	/**
	 * Used in the exception messages above via string concatenation, so an element prints as its
	 * type name.
	 */
	public String toString() {
		return getTypeName();
	}

	public void setCheckRequiredAttributes(boolean check) {
		this.checkRequiredAttributes = check;
	}
}
