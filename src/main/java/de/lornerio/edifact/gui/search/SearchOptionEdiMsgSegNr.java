/*
 * Parses the input as a segment number within a message and looks it up with
 * EdifactUtil.findMessageSegment from the given element. It is available only with EDIFACT data
 * loaded, and a hit closes the dialog.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

class SearchOptionEdiMsgSegNr implements SearchOptionEDI
{
  private final TextResource label;

  SearchOptionEdiMsgSegNr(EDIFACT_GUI_TextResources etr)
  {
    label = etr.searchOptionEdiMsgSegNr;
  }

  public IEdifactDataElement search(IEdifactDataElement startElem, String searchValue)
  {
    int segNo = -1;
    try
    {
      segNo = Integer.parseInt(searchValue);
    }
    catch (NumberFormatException e)
    {
      // Input that is not a plain int, including digits with surrounding blanks, yields null,
      // which the caller reports as no data found.
      return null;
    }
    return EdifactUtil.findMessageSegment(startElem, segNo);
  }

  public boolean closeWhenFound() { return true; }

  public String getLabel() { return label.getText(); }

  public String toString() { return label.getText(); }

  public boolean isAvailable(Element xmlElem, IEdifactDataElement ediElem)
  {
    return ediElem != null;
  }
}
