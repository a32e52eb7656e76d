/*
 * Tree view for PARTIN_ANSPRECHPARTNER elements. It shows their body fields and offers a delete
 * entry in the context menu. Each node is labelled with the contact's first name field.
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

public class PARTIN_ANSPRECHPARTNER_View extends PARTIN_Base_View
{
  public PARTIN_ANSPRECHPARTNER_View(I_ApplicationService ctx, PARTIN_TextResources tr, PARTIN_FieldStore fieldStore,
      final PARTIN_Base_View parent)
  {
    super(ctx, fieldStore.getBodyFieldsArray("PARTIN_ANSPRECHPARTNER"), "PARTIN_ANSPRECHPARTNER",
        tr.partinAnsprechpartnerLabel.getText(), new JPanel(), fieldStore, parent);

    // The delete entry acts on the selected tree path and ignores the selected element argument.
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.partinAnsprechpartnerDelete.getText())
    {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        deleteElem(tree, selectedPath, model);
      }
    });
  }

  /**
   * Appends the name1 attribute after a space; if reading it throws XMLException, the trace is
   * printed and the plain label is used.
   */
  public String getLabel(Element elem)
  {
    try
    {
      return label + " " + StringTools.notNull(fs.ansprechpartnerName1.getAtt(elem));
    }
    catch (XMLException e)
    {
      e.printStackTrace();
      return label;
    }
  }
}
