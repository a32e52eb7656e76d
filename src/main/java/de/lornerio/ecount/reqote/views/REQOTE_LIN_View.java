/*
 * Edits one REQOTE_LIN position element. It labels the tree node with the position's product code
 * and reads the format version from the header attribute of the parent element. A context menu
 * item adds a SCHWELLWERTE child, but only to positions of type Z68.
 */
package de.lornerio.ecount.reqote.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqote.REQOTE_FieldStore;
import de.lornerio.ecount.reqote.REQOTE_TextResources;
import de.lornerio.ecount.xml.REQOTE_LIN;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Dialog zur Bearbeitung eines REQOTE-Positions-Segments "LIN"
 *
 */

public class REQOTE_LIN_View extends Base_View {

  public REQOTE_LIN_View(final REQOTE_TextResources tr, final REQOTE_FieldStore fieldStore,
                  final I_ApplicationService pAppSrv) {
    // The field specs come from the body fields registered under "REQOTE_LIN", and required fields
    // are always enabled here.
    super(pAppSrv,
        fieldStore.getBodyFieldsArray("REQOTE_LIN"),
        "REQOTE_LIN", tr.reqoteLinLabel.getText(), true, new JPanel());

    // Schwellwert hinzufügen (nur bei Positionen vom Typ Z68)
    addContextMenuItem(new AbstractXmlActionMenuItem(tr.addSchwellwert.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
        // Adds a SCHWELLWERTE child under the selected position.
        addElem2("SCHWELLWERTE", tr.schwellwertLabel.getText(), tree, model, selectedElement);
      }
      public boolean isActive(Element targetElement) {
        // Other element types give false, as does any TYP other than "Z68". Calling equals on the
        // constant keeps a null TYP from throwing.
        if (targetElement instanceof REQOTE_LIN) {
          REQOTE_LIN posElem = (REQOTE_LIN)targetElement;
          if ( "Z68".equals(posElem.getAtt_TYP()) )
            return true;
        }
        return false;
      }
    });
  }

  /**
   * Returns the product code when StringTools.isNotNull accepts it. Otherwise, or on a read error,
   * it falls back to the view label.
   */
  public String getLabel(Element targetElem) {
    try {
      String x = fieldStore.linProductCode.getAtt(targetElem);
      if  (StringTools.isNotNull(x))
        return x;
    } catch (XMLException e) {
      // do nothing
    }
    return label;
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // The version attribute sits on the parent REQOTE header, not on the position. Any failure,
      // such as a missing parent or an unparsable version, prints the trace and uses the default
      // version.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }
}
