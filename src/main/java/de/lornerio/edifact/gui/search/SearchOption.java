/*
 * One selectable kind of search: its label, whether it applies to the loaded XML or EDIFACT data,
 * and whether a hit closes the dialog.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

public abstract interface SearchOption
{
  public abstract boolean isAvailable(Element xmlElem, IEdifactDataElement ediElem);
  public abstract String getLabel();
  public abstract boolean closeWhenFound();
}
