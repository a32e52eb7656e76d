/*
 * Form view for RADV_GRND elements, built from the field store's "Grnd" body fields, with a
 * context-menu entry that deletes the selected element. Its tree label is prefixed with the
 * element's grndCode attribute, and its format version comes from the header version of the REMADV
 * two levels up.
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

public class RADV_GRND_View extends Base_View {

  public RADV_GRND_View(I_ApplicationService appSrv, REMADV_TextResources tr, REMADV_FieldStore c,
      boolean reqFieldsEnabled, Base_View parent) {
    super(appSrv, c.getBodyFieldsArray("Grnd"), "RADV_GRND", tr.radvGrndLabel.getText(), reqFieldsEnabled,
        new JPanel(), parent);

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX.getText(tr.radvGrndLabel.getText())) {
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
      String cod = fieldStore.grndCode.getAtt(elem);
      // The code goes before the label: code "A1" gives "A1 " plus the label, and a null code or a
      // read error below leaves just the label.
      return (cod != null ? cod + " " : "") + label;
    } catch (XMLException e) {
      return label;
    }
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
    try {
      // Any failure, including a ClassCastException if the climbed-to element is not a REMADV, is
      // printed and falls through to the default version.
      REMADV remadv = (REMADV) getMsgElementFor(elem);
      if (remadv != null)
        return super.getFormatVersion(fieldStore.headerVersion.getAtt(remadv));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defaultMessageVersion;
  }

}
