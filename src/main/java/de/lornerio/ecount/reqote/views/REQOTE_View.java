/*
 * Edits the REQOTE message header. A listener on the version field switches the view's format
 * version as soon as the user selects a version. Context menu items delete the message and add
 * REQOTE_LIN positions, but adding positions is offered only from V13 on. The tree label joins the
 * view label and the document id.
 */
package de.lornerio.ecount.reqote.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqote.REQOTE_FieldStore;
import de.lornerio.ecount.reqote.REQOTE_TextResources;
import de.lornerio.ecount.reqote.REQOTE_Version;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.tree.AbstractXmlActionMenuItem;
import de.lornerio.xml.tree.ElementTreeModel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Dialog zur Bearbeitung eines REQOTE-Blatts
 *
 */

public class REQOTE_View extends Base_View {
  public REQOTE_View(final REQOTE_TextResources tr, final REQOTE_FieldStore fieldStore,
                  final I_ApplicationService pAppSrv) {
    super(pAppSrv,
        fieldStore.getHeaderFieldsArray(),
        "REQOTE", tr.msgViewLabel.getText(), true, new JPanel());

    // If the header has no version field, no listener is attached.
    final AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get( fieldStore.headerVersion);
    if  (fiFormat !=null)
      fiFormat.addItemListener(new ItemListener() {
      // Ignores item events raised while an earlier event is still being handled, so the handler
      // cannot re-enter itself.
      boolean isFiring = false;

      public void itemStateChanged(ItemEvent e) {
        if  (isFiring)
          return;
        isFiring = true;
        // Only the SELECTED event acts, so deselecting the old item does nothing.
        if  (e.getStateChange() == ItemEvent.SELECTED) {
          String value = fiFormat.getFieldValue();
          try {
            // An unparsable value is reported, and the current format version stays as it was.
            setFormatVersion(REQOTE_Version.fromString(value, true));
          } catch (Throwable e1) {
            // Because Throwable is caught here, isFiring is reset below even when parsing or
            // switching fails.
            appSrv.getMessageViewer().showError(e1);
          }
        }
        isFiring = false;
      }
    });

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.msgViewDelMsg.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
        deleteElem(tree, selectedPath, model);
      }
    });

    addContextMenuItem(new AbstractXmlActionMenuItem(tr.reqoteLinAdd.getText()) {
      public void action(Element selectedElement, JTree tree, TreePath selectedPath, ElementTreeModel model) {
        addElem2("REQOTE_LIN", tr.reqoteLinLabel.getText(), tree, model, selectedElement);
      }
      public boolean isActive(Element targetElement) {
        REQOTE elem = (REQOTE) targetElement;
        try {
          // A null version or one below V13 disables the item, and so does an unparsable version.
          // V13 or any later version enables it.
          REQOTE_Version version = REQOTE_Version.fromString(elem.getAtt_VERSION(), true);
          if  (version==null || !version.ge(REQOTE_Version.V13))
            return false;
          else
            return true;
        } catch (EdifactException e) {
          return false;
        }
      }
    });

  }

  public String getLabel(Element targetElem) {
    try {
      String docId = fieldStore.headerDocId.getAtt(targetElem);
      // A document id is appended after a space, and a null id leaves the plain label.
      return label + (docId!=null ? " "+docId : "");
    } catch (XMLException e) {
      return label;
    }
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // The header is the element itself, so the version is read from it directly.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }
}
