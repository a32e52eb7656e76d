/*
 * Search over the EDIFACT tree that returns the hit found from a start element, or null.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.edifact.structure.data.IEdifactDataElement;

public interface SearchOptionEDI extends SearchOption
{
  public abstract IEdifactDataElement search(IEdifactDataElement startElem, String searchValue);
}
