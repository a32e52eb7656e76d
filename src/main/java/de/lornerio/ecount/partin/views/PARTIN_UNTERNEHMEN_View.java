/*
 * Tree view for PARTIN_UNTERNEHMEN elements. Its context menu can delete the company and add bank
 * or contact-detail child elements beneath it. Whether the bank entry is active depends on the
 * version resolved by the base class: from V10b onward a company may hold at most one bank. Nodes
 * are labelled with the company's first name field when it is set.
 */
package de.lornerio.ecount.partin.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_TextResources;
import de.lornerio.ecount.partin.PARTIN_Version;
import de.lornerio.ecount.xml.PARTIN_UNTERNEHMEN;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PARTIN_UNTERNEHMEN_View extends PARTIN_Base_View
{
  public PARTIN_UNTERNEHMEN_View(I_ApplicationService ctx, final PARTIN_TextResources tr, PARTIN_FieldStore fieldStore,
      final PARTIN_Base_View parent)
  {
    super(ctx, fieldStore.getBodyFieldsArray("PARTIN_UNTERNEHMEN"), "PARTIN_UNTERNEHMEN",
        tr.partinUnternehmenLabel.getText(), new JPanel(), fieldStore, parent);

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinUnternehmenDelete.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        deleteElem(tree, selectedPath, model);
      }
    });

    // The new bank element is inserted under the selected company with the bank label as its tree
    // text.
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinBankAdd.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        addElem2("PARTIN_BANK", tr.partinBankLabel.getText(), tree, model, selectedElement);
      }

      // For example, a company with one bank under a V10b or later version gives false, so no
      // second bank can be added. Any earlier version, or an element that is not a company, always
      // gives true.
      public boolean isActive(Element targetElement)
      {
        // The cast relies on getFormatVersion returning a PARTIN_Version for this element.
        PARTIN_Version ver = (PARTIN_Version) getFormatVersion(targetElement);
        if (ver.ge(PARTIN_Version.V10b) && targetElement instanceof PARTIN_UNTERNEHMEN)
        {
          PARTIN_UNTERNEHMEN x = (PARTIN_UNTERNEHMEN) targetElement;
          if (x.getCountPARTIN_BANK() >= 1)
            return false;
        }
        return true;
      }
    });

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinErreichbarkeitenAdd.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        // Contact details have no count check, so any number can be added.
        addElem2("PARTIN_ERREICHBARKEITEN", tr.partinErreichbarkeitenLabel.getText(), tree, model, selectedElement);
      }
    });
  }

  /**
   * Uses the name1 attribute when StringTools accepts it as set; otherwise, or after a printed
   * XMLException, the generic label is used.
   */
  public String getLabel(Element elem)
  {
    try
    {
      String x = fs.unternehmenName1.getAtt(elem);
      if (StringTools.isNotNull(x))
        return x;
    }
    catch (XMLException e)
    {
      e.printStackTrace();
    }
    return label;
  }
}
