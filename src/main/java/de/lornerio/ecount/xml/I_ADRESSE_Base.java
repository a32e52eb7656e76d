package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;

/**
 * Base interface for addresses
 */
public interface I_ADRESSE_Base extends Element {
}
