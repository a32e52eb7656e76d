/*
 * Editor view for INVC_STEUER_SUM elements, built from the store's TaxSum body fields. It adds a
 * delete entry to the tree context menu and labels each node with its stSumMwstSatz attribute
 * followed by a percent sign. It resolves its format version from the header version of the
 * element's parent.
 */
package de.lornerio.ecount.invoic.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INVC_STEUER_SUM_View extends Base_View {

  /**
   * This is the store passed to the constructor, kept for reading stSumMwstSatz in getLabel.
   */
  private final INVOIC_FieldStore invcCnst;

  public INVC_STEUER_SUM_View(I_ApplicationService appSrv, final INVOIC_TextResources tr,
      final INVOIC_FieldStore store, boolean reqFieldsEnabled, AdvancedXmlDataView parent) {

    super(appSrv, store.getBodyFieldsArray("TaxSum"), "INVC_STEUER_SUM",
        tr.invcTaxSumViewLabelMessage.getText(), reqFieldsEnabled, new JPanel(),
        parent);
    invcCnst = store;

    // The entry text wraps the tax-sum label in the deleteX text. The action deletes the node at
    // the selected tree path.
    this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX
        .getText(tr.invcTaxSumViewLabelMessage.getText())) {
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        INVC_STEUER_SUM_View.this.deleteElem(tree, selectedPath, model);
      }
    });
  }

  public String getLabel(Element targetElem) {
    try {
      String stSatz = invcCnst.stSumMwstSatz.getAtt(targetElem);
      // A value of "19" yields label + " 19 %". A null value or an XMLException leaves the plain
      // label, and nothing is printed.
      return super.label + ((stSatz != null) ? " " + stSatz + " %" : "");
    } catch (XMLException e) {
      return super.label;
    }
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // Any exception while reading or parsing the parent's header version falls back to
      // defaultMessageVersion.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem
          .getParent()));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }
}
