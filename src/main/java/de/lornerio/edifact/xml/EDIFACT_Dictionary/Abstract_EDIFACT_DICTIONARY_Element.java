/*
 * Base class for every element of the dictionary model. It builds on the generic BaseElement and
 * adds the element's enum type and a factory for creating child elements. The factory is looked up
 * on demand: the element's own factory is used first, then the lookup climbs through
 * dictionary-typed parents, and at the root a shared default is used. createSubElement depends on
 * that lookup and on the element definitions held by BaseElement.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.dtype.IDataType;

abstract class Abstract_EDIFACT_DICTIONARY_Element
  extends BaseElement
  implements EDIFACT_DICTIONARY_Element
{
  private static final long serialVersionUID = 1L;

  /**
   * Transient, so it is null after deserialization; getElementFactory then falls back to the
   * parent chain or to the shared default.
   */
  private transient EDIFACT_DICTIONARY_ElementFactory elemFactory = null;
  private static final EDIFACT_DICTIONARY_ElementFactory defaultElemFactory = new EDIFACT_DICTIONARY_ElementFactory();

  private final EDIFACT_DICTIONARY_ElementType elemType;

  protected Abstract_EDIFACT_DICTIONARY_Element(EDIFACT_DICTIONARY_Element parent, String typeName, int contentType,
      IDataType content, AttributeDefinition[] attributeDefinitions, IDataType[] attributeValues, ElementDefinition[] elementDefs,
      EDIFACT_DICTIONARY_ElementType elemType,
      EDIFACT_DICTIONARY_ElementFactory elemFactory)
  {
    super(parent, typeName, contentType, content, attributeDefinitions, attributeValues, elementDefs);

    this.elemType = elemType;
    this.elemFactory = elemFactory;
  }


  public void setElementFactory(EDIFACT_DICTIONARY_ElementFactory elemFactory)
  {
    this.elemFactory = elemFactory;
  }


  /**
   * Recursive: each dictionary-typed ancestor is asked in turn, so the nearest one that has a
   * factory set decides for its whole subtree.
   */
  public EDIFACT_DICTIONARY_ElementFactory getElementFactory()
  {
    if (elemFactory != null)
    {
      return elemFactory;
    }

    Element parent = getParent();

    return ((parent instanceof Abstract_EDIFACT_DICTIONARY_Element) ?
            ((Abstract_EDIFACT_DICTIONARY_Element) parent).getElementFactory() :
            defaultElemFactory);
  }


  public EDIFACT_DICTIONARY_ElementType getElementType()
  {
    return elemType;
  }


  /**
   * typeId indexes elementDefs, and the cast expects each entry to be a dictionary definition; the
   * new child is created with a null parent.
   */
  public Element createSubElement(int typeId)
  {
    return getElementFactory().createElement(
                                ((EDIFACT_DICTIONARY_ElementDefinition) elementDefs[typeId]).elemType,
                                null);
  }
}
