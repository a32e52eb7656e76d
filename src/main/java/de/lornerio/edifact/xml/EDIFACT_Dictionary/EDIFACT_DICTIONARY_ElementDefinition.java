/*
 * Defines a child slot that creates a dictionary element of a fixed type, using the factory
 * resolved from the parent.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;

public class EDIFACT_DICTIONARY_ElementDefinition extends ElementDefinition
{
  private static final long serialVersionUID = 1L;

  private static final EDIFACT_DICTIONARY_ElementFactory defaultElementFactory = new EDIFACT_DICTIONARY_ElementFactory();

  final EDIFACT_DICTIONARY_ElementType elemType;

  public EDIFACT_DICTIONARY_ElementDefinition(String name, int minOccurs, int maxOccurs, EDIFACT_DICTIONARY_ElementType elemType)
  {
    super(name, minOccurs, maxOccurs);
    this.elemType = elemType;
  }

  public Element createElement(BaseElement parent)
  {
    Abstract_EDIFACT_DICTIONARY_Element p = (Abstract_EDIFACT_DICTIONARY_Element) parent;
    // A null parent gets the shared default factory; a non-null parent must be a dictionary
    // element, or the cast throws ClassCastException.
    EDIFACT_DICTIONARY_ElementFactory f = (p != null ? p.getElementFactory() : defaultElementFactory);

    return f.createElement(elemType, p);
  }
}
