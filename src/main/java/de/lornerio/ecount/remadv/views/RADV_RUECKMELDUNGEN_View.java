/*
 * Form view for RADV_RUECKMELDUNGEN elements, built from the "RUECKMELDUNGEN" body fields, with a
 * single context-menu entry that deletes the selected element. The tree label appends the
 * rueckPosNr attribute after a dash. The format version is taken from the header of the REMADV two
 * levels up.
 */
package de.lornerio.ecount.remadv.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.REMADV_FieldStore;
import de.lornerio.ecount.remadv.REMADV_TextResources;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RADV_RUECKMELDUNGEN_View extends Base_View {

  public RADV_RUECKMELDUNGEN_View(I_ApplicationService appSrv, REMADV_TextResources tr,
      REMADV_FieldStore c, boolean reqFieldsEnabled, Base_View parent) {
    super(appSrv, c.getBodyFieldsArray("RUECKMELDUNGEN"), "RADV_RUECKMELDUNGEN",
        tr.radvRueckmeldungen.getText(), reqFieldsEnabled, new JPanel(), parent);
    addContextMenuItem(new AbstractXmlActionMenuItem(
        tr.etr.deleteX.getText(tr.radvRueckmeldungen.getText())) {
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
      String cod = fieldStore.rueckPosNr.getAtt(elem);
      // Position 3 gives the label plus " - 3"; a null value or a read error shows only the label.
      return label + (cod != null ? " - " + cod : "");
    } catch (XMLException e) {
      return label;
    }
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(Element elem) {

    // Here the cast sits outside the try block, so a non-REMADV grandparent throws a
    // ClassCastException to the caller instead of falling back. Only EDIFACT and XML read errors
    // are caught and replaced by the default version.
    REMADV remadv = (REMADV) getMsgElementFor(elem);
    if (remadv != null) {
      try {
        return super.getFormatVersion(fieldStore.headerVersion.getAtt(remadv));
      } catch (EdifactException | XMLException e) {
        e.printStackTrace();
      }
    }

    return defaultMessageVersion;
  }

}
