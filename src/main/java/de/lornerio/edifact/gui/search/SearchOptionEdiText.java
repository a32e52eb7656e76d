/*
 * Searches text content in the EDIFACT tree by delegating to EdifactUtil.findTextContentFrom from
 * the given element. It is offered only when EDIFACT data is loaded and keeps the dialog open
 * after a hit, so searches can be repeated.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.EdifactUtil;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;

public class SearchOptionEdiText implements SearchOptionEDI
{
  private final TextResource label;

  SearchOptionEdiText(EDIFACT_GUI_TextResources etr)
  {
    label = etr.searchOptionEdiTextContent;
  }

  public IEdifactDataElement search(IEdifactDataElement startElem, String searchValue)
  {
    return EdifactUtil.findTextContentFrom(startElem, searchValue);
  }

  public boolean closeWhenFound() { return false; }

  public String getLabel() { return label.getText(); }

  public String toString()
  {
    return label.getText();
  }

  @Override
  public boolean isAvailable(Element xmlElem, IEdifactDataElement ediElem)
  {
    return ediElem != null;
  }
}
