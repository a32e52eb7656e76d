/*
 * Schema entry pairing an element name and its occurrence bounds with the ECOUNT_ElementType to
 * build. createElement hands construction to the parent's resolved factory, so a factory set
 * anywhere up the tree also governs newly created children.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.BaseElement2;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition2;

public class ECOUNT_ElementDefinition extends ElementDefinition2 {

  private static final long serialVersionUID = 1L;

  private static final ECOUNT_ElementFactory defaultElementFactory = new ECOUNT_ElementFactory();

  final ECOUNT_ElementType elemType;

  public ECOUNT_ElementDefinition(
    String name, int minOccurs, int maxOccurs, ECOUNT_ElementType elemType)
  {
    super(name, minOccurs, maxOccurs);
    this.elemType = elemType;
  }

  @Override
  public Element createElement(BaseElement2 parent) {
    // The cast requires any non-null parent to be an Abstract_ECOUNT_Element; a null parent uses
    // this class's own default factory instance, which is distinct from the one in
    // Abstract_ECOUNT_Element.
    Abstract_ECOUNT_Element p = (Abstract_ECOUNT_Element)parent;
    ECOUNT_ElementFactory f = p != null
      ? p.getElementFactory()
      : defaultElementFactory;
    return f.createElement(this.elemType, p);
  }

}
