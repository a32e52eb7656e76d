/*
 * Finds the next XML element whose attributes contain the search text, starting at a given
 * element. The path from the root to the start is built first; the start's own subtree is
 * searched, then the later siblings at each ancestor level, innermost level first. A weak
 * reference to the last hit lets a repeated search skip the start element when that element was
 * itself the previous hit.
 */
package de.lornerio.edifact.gui.search;

import de.lornerio.ecount.config.TextResource;
import de.lornerio.edifact.gui.EDIFACT_GUI_TextResources;
import de.lornerio.edifact.gui.EdifactEditor_SwingUI;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.ElementTreeModel;

import java.lang.ref.WeakReference;
import java.util.Enumeration;

class SearchOptionXmlText implements SearchOptionXML
{
  private final ElementTreeModel xmlTreeModel;
  private final TextResource label;
  
  SearchOptionXmlText(EDIFACT_GUI_TextResources etr, ElementTreeModel xmlTreeModel) 
  {
    this.xmlTreeModel = xmlTreeModel;
    label = etr.searchOptionTextContent;
  }

  @Override
  public Element search(Element startElem, String searchValue)
  {
    return findTextContentFrom(startElem, searchValue);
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
    return xmlElem != null;
  }
  
  
  public synchronized Element findTextContentFrom(Element startData, String searchValue)
  {
    Element[] path = EdifactEditor_SwingUI.createXmlTreePath(startData);
    Element ret = findTextContentFrom(path, searchValue, 0);
    // A WeakReference does not keep the hit reachable, and a miss resets it to null.
    lastMatch = (ret != null) ? new WeakReference<Element>(ret) : null;
    return ret;
  }

  private WeakReference<Element> lastMatch = null;
  
  private Element findTextContentFrom(Element[] path, String searchValue, int level)
  {
    if (level >= path.length)
      return null;
    
    if (level == (path.length-1))
    {
      Element ret = findTextContent(path[level], searchValue);
      // A start element that matches itself, e.g. the hit selected by the previous search, counts
      // only if it differs from the last hit. Otherwise null lets the ancestor levels continue
      // after it. With no previous hit, the start element itself is returned.
      if (ret == path[level] && (lastMatch != null))
      {
        Element lastMatchElem = lastMatch.get();
        if (lastMatchElem != ret)
          return ret;

        return null;
      }
      return ret;
    }

    Element ret = findTextContentFrom(path, searchValue, level+1);

    if (ret != null)
      return ret;

    int startIdx = xmlTreeModel.getIndexOfChild(path[level], path[level+1]);
    
    // If the model does not list the path child under its parent, the whole ancestor subtree is
    // searched instead.
    if (startIdx < 0)
      return findTextContent(path[level], searchValue);
    
    startIdx += 1; // Start nach der gefundenen Position für den rekursiven Suchaufruf
    int childCount = xmlTreeModel.getChildCount(path[level]);
    while(ret == null && (startIdx < childCount))
    {
      ret = findTextContent( (Element)xmlTreeModel.getChild(path[level], startIdx), searchValue);
      startIdx++;
    }
    return ret;
  }
  
  /**
   * Depth-first, pre-order: the element's own attributes are tested by substring first, then the
   * elements of each subelement type in turn, and the first hit wins. An empty search value
   * matches any element with a non-null attribute.
   */
  private Element findTextContent(Element elem, String searchValue)
  {
    int count = elem.getAttributeCount();
    for(int iAtt=0; iAtt<count; iAtt++)
    {
      String att = elem.getAttribute(iAtt);
      if (att != null)
      {
        if (att.indexOf(searchValue) >= 0)
          return elem;
      }
    }
    int typeCount = elem.getSubElementTypeCount();
    Element ret;
    for(int iType=0; iType<typeCount; iType++)
    {
      Enumeration<Element> en = elem.getSubElements(iType);
      while(en.hasMoreElements())
      {
        ret = findTextContent(en.nextElement(), searchValue);
        if (ret != null)
          return ret;
      }
    }
    return null;
  }
}
