package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;

/**
 * Really just a marker interface
 */
public interface IMPORT_ERROR_Element extends Element {
}
