/*
 * Tree view for REQDOC header elements, built from the field store's header fields. Its context
 * menu offers two actions: adding a new REQDOC_POS child under the selected element, and deleting
 * the selected element. Each node label carries the document id from the BGM header field.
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

public class REQDOC_View extends Base_View
{
   final REQDOC_TextResources tr;

   public REQDOC_View(I_ApplicationService appSrv,
		   			   REQDOC_FieldStore fs,
		   			   REQDOC_TextResources tr)
   {
      super(appSrv,
            fs.getHeaderFieldsArray(),
            "REQDOC",
            tr.reqdocViewLabel.getText(),
            fs);
      this.tr = tr;
      this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqdocViewAddPos.getText()) {

             @Override
             public void action(Element selectedElement, JTree tree,
                   TreePath selectedPath, ElementTreeModel model) {
                 // The new child is created as a REQDOC_POS element and given the same label text
                 // the position view uses, so new nodes match existing positions.
                 REQDOC_View.this.addElem2("REQDOC_POS", tr.reqdocPosViewLabel.getText(),
                          tree, model, selectedElement);
             }
         }
         );
      this.addContextMenuItem(
                new AbstractXmlActionMenuItem(tr.reqdocViewDelMsg.getText()) {

                   @Override
                   public void action(Element selectedElement, JTree tree,
                         TreePath selectedPath, ElementTreeModel model) {
                       REQDOC_View.this.deleteElem(tree, selectedPath, model);

                   }
                }
         );
   }

   @Override
   public String getLabel(Element targetElem)
   {
      try
      {
         String docId = this.fieldStore.headerBgmId.getAtt(targetElem);
         // The label is followed by a space and the headerBgmId attribute, e.g. id "4711" gives
         // the label plus " 4711". Without that attribute only the label is shown.
         return this.label + (docId != null ? " " + docId : "");
      }
      catch(XMLException e)
      {
         // An attribute read error degrades to the plain view label instead of failing the tree
         // rendering.
         return this.label;
      }
   }
}
