/*
 * Tree view for REQDOC_POS position elements, built from the field store's REQDOC_POS body fields.
 * Its context menu deletes the selected position, and each node is labelled with its line position
 * number.
 */
package de.lornerio.ecount.reqdoc.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqdoc.REQDOC_FieldStore;
import de.lornerio.ecount.reqdoc.REQDOC_TextResources;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class REQDOC_POS_View extends Base_View
{

   public REQDOC_POS_View(I_ApplicationService appSrv,
                              REQDOC_FieldStore fs,
                              REQDOC_TextResources tr)
   {
      super(appSrv,
            fs.getBodyFieldsArray("REQDOC_POS"),
            "REQDOC_POS",
            tr.reqdocPosViewLabel.getText(),
            fs);
      // The delete entry reuses the header view's delete-message text.
      this.addContextMenuItem(
            new AbstractXmlActionMenuItem(tr.reqdocViewDelMsg.getText()) {

               @Override
               public void action(Element selectedElement, JTree tree,
                     TreePath selectedPath, ElementTreeModel model) {
                   REQDOC_POS_View.this.deleteElem(tree, selectedPath, model);

               }
            }
      );
   }

   @Override
   public String getLabel(Element targetElem)
   {
      try
      {
         String posNr = this.fieldStore.linPos.getAtt(targetElem);
         // The label is followed by a space and the linPos attribute, so a position "10" yields
         // the label plus " 10". Without that attribute the bare label is shown.
         return this.label + (posNr != null ? " " + posNr : "");
      }
      catch(XMLException e)
      {
         // If reading the attribute fails, the node still gets the plain view label.
         return this.label;
      }
   }
}
