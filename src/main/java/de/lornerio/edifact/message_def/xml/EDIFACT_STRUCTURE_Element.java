/*
 * Common interface for the structure element classes, exposing their
 * EDIFACT_STRUCTURE_ElementType.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.Element;

public interface EDIFACT_STRUCTURE_Element extends Element {

  /** returns the element type */
  public EDIFACT_STRUCTURE_ElementType getElementType();

}
