/*
 * Base class of the export elements that stores each element's type and an optional element
 * factory and decides which factory builds its children. getElementFactory walks up the parent
 * chain to the nearest element that holds a factory and otherwise falls back to one default
 * instance shared by the whole class. createSubElement asks that factory for the child type given
 * by the definitions in elementDefs.
 */
package de.lornerio.ecount.exportcom.xml.ecountexport;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.dtype.IDataType;

/**
 * Abstrakte Basisklasse aller ECOUNT Export Elemente.
 */
abstract class Abstract_ECOUNTEXPORT_Element extends BaseElement implements ECOUNTEXPORT_Element {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so with default Java serialization it is null again after deserialization and the
	 * lookup in getElementFactory falls back to a parent's factory or the default.
	 */
	private transient ECOUNTEXPORT_ElementFactory elemFactory = null;
	/**
	 * Created once when the class loads and returned to every element whose own factory and parent
	 * chain yield none.
	 */
	private static final ECOUNTEXPORT_ElementFactory defaultElemFactory = new ECOUNTEXPORT_ElementFactory();

	private final ECOUNTEXPORT_ElementType elemType;
	
	protected Abstract_ECOUNTEXPORT_Element(ECOUNTEXPORT_Element parent,
                                            String typeName, 
                                            int contentType,
                                            IDataType content,
                                            AttributeDefinition[] attributeDefinitions, 
                                            IDataType[] attributeValues, 
                                            ElementDefinition[] elementDefs, 
                                            ECOUNTEXPORT_ElementType elemType,
                                            ECOUNTEXPORT_ElementFactory elemFactory
    )
    {
        super(parent, typeName, contentType, content, attributeDefinitions, attributeValues, elementDefs);
        this.elemType = elemType;
        // May be null; a null here means the factory is looked up from the parent chain each time
        // it is needed.
        this.elemFactory = elemFactory;
    }
	
	   public void setElementFactory(ECOUNTEXPORT_ElementFactory elemFactory) 
	{
	    this.elemFactory = elemFactory;
	}
	
    /**
     * Resolution order: this element's own factory, then the nearest ancestor of this class that
     * has one, found by recursion. For example, a child built with a null factory under a root
     * holding factory F returns F. The walk stops at the first parent that is not an
     * Abstract_ECOUNTEXPORT_Element, or at a missing parent, and then returns the shared default.
     */
    public ECOUNTEXPORT_ElementFactory getElementFactory() {
        if(elemFactory != null) {
            return elemFactory;
        }
        
        Element parent = getParent();
        return parent instanceof Abstract_ECOUNTEXPORT_Element
              ? ((Abstract_ECOUNTEXPORT_Element) parent).getElementFactory()
              : defaultElemFactory;
    }

	@Override
    public ECOUNTEXPORT_ElementType getElementType()
	{
	    return this.elemType;
	}

    /**
     * typeId indexes elementDefs, whose entry must be an ECOUNTEXPORT_ElementDefinition, or the
     * cast throws ClassCastException. The factory is called with a null parent, so this call does
     * not pass this element to the new child's constructor.
     */
    public Element createSubElement(int typeId)
	{
	    return getElementFactory().createElement(
				((ECOUNTEXPORT_ElementDefinition) elementDefs[typeId]).elemType, null);
	}
}
