/*
 * Editor view for INVC_BETRAEGE elements, built from the store's BETRAEGE body fields. It adds a
 * delete entry to the tree context menu and labels each node with its rechNr attribute when one is
 * set. It takes its format version from the header version attribute of the element's parent.
 */
package de.lornerio.ecount.invoic.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.invoic.INVOIC_FieldStore;
import de.lornerio.ecount.invoic.INVOIC_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class INVC_BETRAEGE_View extends Base_View {

  public INVC_BETRAEGE_View(I_ApplicationService appSrv, final INVOIC_TextResources tr,
      final INVOIC_FieldStore store, boolean reqFieldsEnabled,
      AdvancedXmlDataView parent) {

    super(appSrv, store.getBodyFieldsArray("BETRAEGE"), "INVC_BETRAEGE",
        tr.invcBetraegeViewLabelMessage.getText(), reqFieldsEnabled,
        new JPanel(), parent);

    // The menu text puts the view label into the deleteX text. The action ignores the selected
    // element and deletes through the selected tree path and model.
    this.addContextMenuItem(new AbstractXmlActionMenuItem(
        tr.etr.deleteX.getText(tr.invcBetraegeViewLabelMessage.getText())) {
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        INVC_BETRAEGE_View.this.deleteElem(tree, selectedPath, model);
      }
    });
  }

  public String getLabel(Element targetElem) {
    String x = "";
    try {
      String rechNr = fieldStore.betraegeRechNr.getAtt(targetElem);
      // With rechNr "4711" the label becomes label + " - 4711". An unset value or a read error
      // leaves the plain label, and the error is only printed.
      if (StringTools.isNotNull(rechNr)) x = " - " + rechNr;
    } catch (XMLException e) {
      e.printStackTrace();
    }
    return label + x;
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // Any exception, such as a missing parent or an unrecognised version string, falls back to
      // defaultMessageVersion.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem
          .getParent()));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }

}
