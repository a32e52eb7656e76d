/*
 * Form view for RADV_RECORD elements, built from the "Rec" body fields. Its context menu adds
 * RADV_GRND or RADV_RUECKMELDUNGEN children under the selected record through addElem2, and it
 * also deletes the record itself. The tree label appends the recRechNr attribute, and the format
 * version is read from the header of the parent REMADV.
 */
package de.lornerio.ecount.remadv.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.REMADV_FieldStore;
import de.lornerio.ecount.remadv.REMADV_TextResources;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RADV_RECORD_View extends Base_View {

  public RADV_RECORD_View(I_ApplicationService appSrv, REMADV_TextResources tr, REMADV_FieldStore c,
      boolean reqFieldsEnabled, Base_View parent) {
    super(appSrv, c.getBodyFieldsArray("Rec"), "RADV_RECORD", tr.radvRecordLabel.getText(),
        reqFieldsEnabled, new JPanel(), parent);

    // The add-Grnd entry uses radvGrndLabel both for the menu text and as the label handed to
    // addElem2 for the new child.
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.addX.getText(tr.radvGrndLabel.getText())) {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        addElem2("RADV_GRND", tr.radvGrndLabel.getText(), tree, model, selectedElement);
      }
    });

    // Same pattern for Rueckmeldungen: the element name passed to addElem2 must match the name
    // that RADV_RUECKMELDUNGEN_View registers.
    addContextMenuItem(new AbstractXmlActionMenuItem(
        tr.etr.addX.getText(tr.radvRueckmeldungen.getText())) {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        addElem2("RADV_RUECKMELDUNGEN", tr.radvRueckmeldungen.getText(), tree, model, selectedElement);
      }
    });

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.radvRecordLabel.getText())) {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        deleteElem(tree, selectedPath, model);
      }
    });

  }

  @Override
  public String getLabel(Element elem) {
    try {
      String rnr = fieldStore.recRechNr.getAtt(elem);
      // Unlike the Grnd view, the value follows the label: number 4711 gives the label plus "
      // 4711", and null leaves the bare label.
      return label + (rnr != null ? " " + rnr : "");
    } catch (XMLException e) {
      return label;
    }
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
    try {
      // For a record, getMsgElementFor returns its direct parent. A failed cast or attribute read
      // is printed and the default version is used.
      REMADV remadv = (REMADV) getMsgElementFor(elem);
      if (remadv != null)
        return super.getFormatVersion(fieldStore.headerVersion.getAtt(remadv));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defaultMessageVersion;
  }

}
