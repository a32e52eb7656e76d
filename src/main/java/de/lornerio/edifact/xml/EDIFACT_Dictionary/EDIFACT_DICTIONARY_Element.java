/*
 * Marks dictionary elements so that each one can report its enum element type.
 */
package de.lornerio.edifact.xml.EDIFACT_Dictionary;

import de.lornerio.xml.Element;

public interface EDIFACT_DICTIONARY_Element extends Element
{
  public EDIFACT_DICTIONARY_ElementType getElementType();
}
