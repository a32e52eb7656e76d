/*
 * Common base for ECOUNT elements built on BaseElement2. It stores the ECOUNT_ElementType it was
 * created as and the ECOUNT_ElementFactory that builds its children, and createSubElement uses
 * that factory to build the child type its definition names.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.BaseElement2;
import de.lornerio.xml.Element;


abstract class Abstract_ECOUNT_Element extends BaseElement2 implements ECOUNT_Element {
  private static final long serialVersionUID = 1L;

  /**
   * Transient, so after deserialisation it is null and getElementFactory falls back to the parent
   * chain or the shared default.
   */
  private transient ECOUNT_ElementFactory elemFactory = null;

  private static final ECOUNT_ElementFactory defaultElemFactory = new ECOUNT_ElementFactory();

  private final ECOUNT_ElementType elemType;

  protected Abstract_ECOUNT_Element(
    ECOUNT_Element parent, ECOUNT_ElementType elemType, ECOUNT_ElementFactory elemFactory)
  {
    super(parent);
    this.elemType = elemType;
    this.elemFactory = elemFactory;
  }

  public void setElementFactory(ECOUNT_ElementFactory elemFactory) {
    this.elemFactory = elemFactory;
  }

  /**
   * Walks upward: uses its own factory if set, otherwise the nearest ECOUNT ancestor's, otherwise
   * the shared default; a child created with a null factory under a parent holding factory F
   * returns F.
   */
  public ECOUNT_ElementFactory getElementFactory() {
    if (elemFactory != null) {
      return elemFactory;
    } else {
      Element parent = getParent();
      return parent instanceof Abstract_ECOUNT_Element
        ? ((Abstract_ECOUNT_Element)parent).getElementFactory() : defaultElemFactory;
    }
  }

  @Override
  public ECOUNT_ElementType getElementType() { return elemType; }

  /**
   * typeId indexes getElementDefs(), and the cast requires that entry to be an
   * ECOUNT_ElementDefinition; the child is created with a null parent.
   */
  @Override
  public Element createSubElement(int typeId) {
    return getElementFactory().createElement(
      ((ECOUNT_ElementDefinition)getElementDefs()[typeId]).elemType, null);
  }
}
