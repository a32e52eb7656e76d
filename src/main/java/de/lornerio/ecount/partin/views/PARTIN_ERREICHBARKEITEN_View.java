/*
 * Tree view for PARTIN_ERREICHBARKEITEN elements with their body fields and a delete context
 * entry; every node carries the same fixed label.
 */
package de.lornerio.ecount.partin.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.partin.PARTIN_FieldStore;
import de.lornerio.ecount.partin.PARTIN_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PARTIN_ERREICHBARKEITEN_View extends PARTIN_Base_View
{
  public PARTIN_ERREICHBARKEITEN_View(I_ApplicationService ctx, PARTIN_TextResources tr, PARTIN_FieldStore fieldStore,
      final PARTIN_Base_View parent)
  {
    super(ctx, fieldStore.getBodyFieldsArray("PARTIN_ERREICHBARKEITEN"), "PARTIN_ERREICHBARKEITEN",
        tr.partinErreichbarkeitenLabel.getText(), new JPanel(), fieldStore, parent);

    // Deletion acts on the selected tree path through deleteElem.
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinErreichbarkeitenDelete.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        deleteElem(tree, selectedPath, model);
      }
    });
  }

  /**
   * Reads no attribute, so sibling nodes of this type cannot be told apart by label.
   */
  public String getLabel(Element elem)
  {
    return label;
  }
}
