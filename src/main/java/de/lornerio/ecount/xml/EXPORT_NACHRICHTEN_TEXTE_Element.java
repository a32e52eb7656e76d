package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;

/**
 * Declares no setters or child methods, so only the members inherited from Element apply.
 */
public interface EXPORT_NACHRICHTEN_TEXTE_Element extends Element {

	// No sub elements
}
