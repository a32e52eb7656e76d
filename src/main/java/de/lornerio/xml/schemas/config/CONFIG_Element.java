/*
 * Config-schema element that reports its own CONFIG_ElementType.
 */
package de.lornerio.xml.schemas.config;

import de.lornerio.xml.Element;

public interface CONFIG_Element extends Element {
	
	CONFIG_ElementType getElementType();
}
