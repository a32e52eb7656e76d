/*
 * Treats the input as a file-wide segment number and delegates the lookup to
 * EdifactUtil.findGlobalSegment, starting at the given element. It is offered only when EDIFACT
 * data is loaded, and a hit closes the dialog.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

public class SearchOptionEdiGlobalSegNr implements SearchOptionEDI
{
  private final TextResource label;

  SearchOptionEdiGlobalSegNr(EDIFACT_GUI_TextResources etr)
  {
    label = etr.searchOptionGlobalEdiSegNr;
  }

  @Override
  public IEdifactDataElement search(IEdifactDataElement startElem, String searchValue)
  {
    int segNo = -1;
    try
    {
      segNo = Integer.parseInt(searchValue);
    }
    catch (NumberFormatException e)
    {
      // Non-numeric input such as "12a" is reported as no hit rather than as an error.
      return null;
    }
    return EdifactUtil.findGlobalSegment(startElem, segNo);
  }

  public boolean closeWhenFound() { return true; }

  public String getLabel() { return label.getText(); }

  public String toString() { return label.getText(); }

  @Override
  public boolean isAvailable(Element xmlElem, IEdifactDataElement ediElem)
  {
    return ediElem != null;
  }
}
