/*
 * Tree view for PARTIN_BANK elements. It shows their body fields and a delete context entry. Each
 * node is labelled with the bank's institution field.
 */
package de.lornerio.ecount.partin.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_TextResources;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PARTIN_BANK_View extends PARTIN_Base_View
{
  public PARTIN_BANK_View(I_ApplicationService ctx, PARTIN_TextResources tr, PARTIN_FieldStore fieldStore,
      final PARTIN_Base_View parent)
  {
    super(ctx, fieldStore.getBodyFieldsArray("PARTIN_BANK"), "PARTIN_BANK", tr.partinBankLabel.getText(),
        new JPanel(), fieldStore, parent);

    // Removes the selected node through deleteElem, using only the tree path.
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinBankDelete.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        deleteElem(tree, selectedPath, model);
      }
    });
  }

  /**
   * Builds "label: institution"; on XMLException it prints the trace and falls back to the plain
   * label.
   */
  public String getLabel(Element elem)
  {
    try
    {
      return label + ": " + StringTools.notNull(fs.bankKreditinstituts.getAtt(elem));
    }
    catch (XMLException e)
    {
      e.printStackTrace();
      return label;
    }
  }
}
