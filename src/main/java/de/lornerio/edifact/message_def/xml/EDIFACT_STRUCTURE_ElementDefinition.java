/*
 * Sub-element definition that builds its child through an EDIFACT_STRUCTURE_ElementFactory. It
 * uses the parent's own factory when a parent is given and a shared default otherwise, with the
 * stored element type choosing what is built.
 */
package de.lornerio.edifact.message_def.xml;

import de.lornerio.xml.BaseElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementDefinition;

public class EDIFACT_STRUCTURE_ElementDefinition extends ElementDefinition {
  private static final long serialVersionUID = 1L;

  /**
   * Shared by every definition of this class and used only for children created without a parent.
   */
  private static final EDIFACT_STRUCTURE_ElementFactory defaultElementFactory =
    new EDIFACT_STRUCTURE_ElementFactory();
  
  final EDIFACT_STRUCTURE_ElementType elemType;

  public EDIFACT_STRUCTURE_ElementDefinition(
    String name, int minOccurs, int maxOccurs,
    EDIFACT_STRUCTURE_ElementType elemType) {
    
    super(name, minOccurs, maxOccurs);
    this.elemType = elemType;
  }
  
  public Element createElement(BaseElement parent) {
    // A non-null parent of any other class fails here with ClassCastException.
    Abstract_EDIFACT_STRUCTURE_Element p = (Abstract_EDIFACT_STRUCTURE_Element) parent;
    EDIFACT_STRUCTURE_ElementFactory f = p!=null ? p.getElementFactory() : defaultElementFactory;
    return f.createElement(elemType, p);
  }
}
