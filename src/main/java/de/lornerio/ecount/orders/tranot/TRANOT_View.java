/*
 * Swing view for one TRANOT XML element. The constructor places a form row for each header
 * assignment that maps to an XML attribute, then a filler row, and adds a context menu item that
 * deletes the selected message. The renderer labels tree nodes with the document ID and shows no
 * icon.
 */
package de.lornerio.ecount.orders.tranot;

import de.lornerio.ecount.database.mapping.Xml2DbAssignment;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.TRANOT;
import de.lornerio.edifact.gui.AbstractXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;
import de.lornerio.xml.tree.I_ElementRenderer;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class TRANOT_View
    extends AbstractXmlDataView {

  public TRANOT_View(I_ApplicationService appSrv) {
    super(appSrv, "TRANOT", "TRANOT-Nachricht");

    int iRow = 0;
    for(Iterator<Xml2DbAssignment> it = TRANOT_Constants.getHeaders(); it.hasNext();) {
      Xml2DbAssignment field = it.next();
      // Headers without an XML attribute are skipped without using a row, so the rows stay
      // contiguous.
      if(field.getXmlAttributeName() != null) {
        this.addField(field.getName(), field, iRow++);
      }
    }
    this.addFillComponent(iRow++);

    this.addContextMenuItem(new AbstractXmlActionMenuItem("Nachricht löschen") {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        deleteElem(tree, selectedPath, model);
      }
    });
  }

  public I_ElementRenderer getRenderer() {
    return new I_ElementRenderer() {

      public Icon getIcon(Element targetElem) {
        return null;
      }

      public String getLabel(Element targetElem) {
        // Assumes the renderer is only used for TRANOT elements; any other element type fails the
        // cast.
        return "TRANOT " + ((TRANOT)targetElem).getAtt_DOC_ID();
      }

    };
  }
}
