/*
 * Editor view for INVC_RECORD elements, built from the store's Rec body fields. It adds a delete
 * entry to the tree context menu and appends the recNr attribute to each node's label. It resolves
 * its format version from the header version of the element's parent.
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

public class INVC_RECORD_View extends Base_View{
  
  /**
   * This is the store passed to the constructor, kept for reading the recNr attribute in getLabel.
   */
  private final INVOIC_FieldStore invcCnst;
  
  public INVC_RECORD_View(I_ApplicationService appSrv, final INVOIC_TextResources tr,
      final INVOIC_FieldStore store, boolean reqFieldsEnabled, AdvancedXmlDataView parent) {
    
    super(appSrv, store.getBodyFieldsArray("Rec"),
        "INVC_RECORD", tr.invcRecordViewLabelMessage.getText(), reqFieldsEnabled,
        new JPanel(), parent);
    
    invcCnst = store;
    
    // The action ignores the selected element and removes the node at the selected tree path.
    this.addContextMenuItem(new AbstractXmlActionMenuItem(tr.etr.deleteX
        .getText(tr.invcRecordViewLabelMessage.getText())) {
      public void action(final Element selectedElement, final JTree tree,
          final TreePath selectedPath, final ElementTreeModel model) {
        INVC_RECORD_View.this.deleteElem(tree, selectedPath, model);
      }
    });
  }

  public String getLabel(Element targetElem) {
    try {
      String recNr = invcCnst.recNr.getAtt(targetElem);
      // A record with recNr "3" shows label + " 3". A null value or an XMLException gives the
      // plain label, and the exception is not printed.
      return super.label + ((recNr != null) ? " " + recNr : "");
    } catch (XMLException e) {
      return super.label;
    }
  }
  
  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // Any exception, including a missing parent, falls back to defaultMessageVersion after
      // printing the stack trace.
      return super
          .getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }
}
