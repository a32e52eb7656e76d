/*
 * Base for the EDIFACT_MESSAGETYPES element classes; it adds to BaseElement an element type and a
 * factory for creating child elements. createSubElement looks up the child's definition by type id
 * and asks the factory from getElementFactory to build it. That lookup falls back through the
 * parent chain to a shared default factory.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.AttributeDefinition;
import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;
import de.lornerio.xml.dtype.IDataType;

/**
 * Base class for EDIFACT_MESSAGETYPES_Elements.
 */
abstract class Abstract_EDIFACT_MESSAGETYPES_Element
  extends BaseElement
  implements EDIFACT_MESSAGETYPES_Element
{

  private static final long serialVersionUID = 1L;

  /**
   * Transient, so it is null after deserialization; getElementFactory then resolves the factory
   * through the parent or the default.
   */
  private transient EDIFACT_MESSAGETYPES_ElementFactory elemFactory = null;

  /**
   * Shared by every instance for which neither the instance nor any ancestor of this class has a
   * factory set.
   */
  private static final EDIFACT_MESSAGETYPES_ElementFactory defaultElemFactory = new EDIFACT_MESSAGETYPES_ElementFactory();

  private final EDIFACT_MESSAGETYPES_ElementType elemType;

  protected Abstract_EDIFACT_MESSAGETYPES_Element(
    EDIFACT_MESSAGETYPES_Element parent,
    String typeName,
    int contentType,
    IDataType content,
    AttributeDefinition[] attributeDefinitions,
    IDataType[] attributeValues,
    ElementDefinition[] elementDefs,
    EDIFACT_MESSAGETYPES_ElementType elemType,
    EDIFACT_MESSAGETYPES_ElementFactory elemFactory )
  {
    super( parent, typeName, contentType, content, attributeDefinitions, attributeValues, elementDefs );
    this.elemType = elemType;
    this.elemFactory = elemFactory;
  }

  public void setElementFactory( EDIFACT_MESSAGETYPES_ElementFactory elemFactory )
  {
    this.elemFactory = elemFactory;
  }

  /**
   * Returns this element's factory, else the parent's, else the shared default factory.
   */
  public EDIFACT_MESSAGETYPES_ElementFactory getElementFactory()
  {
    // The recursion walks up until some ancestor has a factory or a parent is not of this class.
    // For example, a child whose parent holds no factory and whose grandparent is a plain Element
    // ends up with defaultElemFactory.
    if( elemFactory != null ) return elemFactory;
    Element parent = getParent();
    return parent instanceof Abstract_EDIFACT_MESSAGETYPES_Element
             ? ((Abstract_EDIFACT_MESSAGETYPES_Element) parent).getElementFactory()
             : defaultElemFactory;
  }


  public EDIFACT_MESSAGETYPES_ElementType getElementType()
  {
    return elemType;
  }

  public Element createSubElement( int typeId )
  {
    // typeId indexes elementDefs, and that entry must be an EDIFACT_MESSAGETYPES_ElementDefinition
    // or the cast throws ClassCastException; an out-of-range typeId throws
    // ArrayIndexOutOfBoundsException. The second createElement argument is always null here.
    return getElementFactory().createElement( ((EDIFACT_MESSAGETYPES_ElementDefinition) elementDefs[typeId]).elemType, null );
  }
}
