/*
 * Search over the XML element tree that returns the found element or null.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.xml.Element;

public interface SearchOptionXML extends SearchOption
{
  public abstract Element search(Element startElem, String searchValue);
}
