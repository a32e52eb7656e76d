/*
 * Editor view for PRICAT_LIN line elements. It shows the LIN body fields and offers a context-menu
 * entry that deletes the selected line. Each node is labelled with its linAnr value, and the
 * format version is read from the enclosing message element.
 */
package de.lornerio.ecount.pricat.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.pricat.PRICAT_FieldStore;
import de.lornerio.ecount.pricat.PRICAT_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class PRICAT_LIN_View extends Base_View
{
  public PRICAT_LIN_View(I_ApplicationService appSrv, final PRICAT_TextResources tr, PRICAT_FieldStore fieldStore)
  {
    // The passed field store supplies only the LIN field specs; the other methods use the store
    // held by Base_View. No parent view is set.
    super(appSrv, fieldStore.getBodyFieldsArray("LIN"), "PRICAT_LIN", tr.pricatLinLabel.getText(), false, new JPanel(), null);

    super.addContextMenuItem(new AbstractXmlActionMenuItem(tr.pricatLinDelete.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model)
      {
        PRICAT_LIN_View.this.deleteElem(tree, selectedPath, model);
      }
    });
  }


  public String getLabel(Element elem)
  {
    try
    {
      String status = fieldStore.linAnr.getAtt(elem);
      // With a label of X and an attribute value of 7, this yields "X 7"; a missing attribute
      // leaves the bare label.
      return label + (status != null ? " " + status : "");
    }
    catch (XMLException e)
    {
      return label;
    }
  }


  protected EDIFACT_MessageVersion getFormatVersion(Element elem)
  {
    try
    {
      // The version attribute lives on the enclosing PRICAT message, not on the line. Any
      // exception here, including a missing parent, falls through to the default version.
      Element msgElem = elem.getParent();
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(msgElem));
    }
    catch (Exception e)
    { }
    return defaultMessageVersion;
  }
}
