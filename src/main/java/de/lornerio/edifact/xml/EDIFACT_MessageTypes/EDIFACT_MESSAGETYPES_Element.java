/*
 * Element contract for this schema: each element reports its element type.
 */
package de.lornerio.edifact.xml.EDIFACT_MessageTypes;

import de.lornerio.xml.Element;

public interface EDIFACT_MESSAGETYPES_Element extends Element {
	EDIFACT_MESSAGETYPES_ElementType getElementType();
}
