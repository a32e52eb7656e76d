/*
 * Editor view for INVC_PARTY_DP elements, labelled with the delivery-address text and built from
 * the store's PARTY_DP body fields. It adds a delete entry to the tree context menu and takes its
 * format version from the header version of the parent element.
 */
package de.lornerio.ecount.invoic.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INVC_PARTY_DP_View extends Base_View {

  public INVC_PARTY_DP_View(I_ApplicationService appSrv,
      final INVOIC_TextResources tr, final INVOIC_FieldStore store, boolean reqFieldsEnabled,
      Base_View parent) {

    super(appSrv, store.getBodyFieldsArray("PARTY_DP"),
        "INVC_PARTY_DP", tr.deliveryAddress.getText(), reqFieldsEnabled, new JPanel(),
        parent);

    // The menu action removes the node at the selected tree path through the inherited deleteElem.
    // The selected element argument is not used.
    this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX
        .getText(tr.deliveryAddress.getText())) {
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        INVC_PARTY_DP_View.this.deleteElem(tree, selectedPath, model);
      }
    });
  }

  public String getLabel(Element targetElem) {
    // Every node of this type shows the same fixed label, whatever its attribute values.
    return super.label;
  }
  
  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // The version string is read from the parent element. Any failure prints the stack trace and
      // falls back to defaultMessageVersion.
      return super
          .getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }


}
