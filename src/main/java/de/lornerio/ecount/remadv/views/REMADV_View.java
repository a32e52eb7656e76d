/*
 * Top-level form view for a REMADV message, built from the header fields and created with no
 * parent view. When a new value is selected in the version field, the view's format version
 * switches to it. The context menu adds records and deletes the message, and with the license flag
 * it also generates a COMDIS rejection reply that opens as a new document. Copying to the
 * clipboard writes a semicolon-separated summary of header attributes followed by one row per
 * record.
 */
package de.lornerio.ecount.remadv.views;

import static de.lornerio.util.StringTools.notNull;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.remadv.REMADV_FieldStore;
import de.lornerio.ecount.remadv.REMADV_ReplyGenerator;
import de.lornerio.ecount.remadv.REMADV_TextResources;
import de.lornerio.ecount.remadv.REMADV_VERSION;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.gui.EditorPluginContext;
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

public class REMADV_View extends Base_View {

  public REMADV_View(I_ApplicationService appSrv, REMADV_TextResources tr,
      REMADV_FieldStore fieldStore, boolean reqFieldsEnabled, boolean isComdisLicensed) {
    super(appSrv, fieldStore.getHeaderFieldsArray(),
        "REMADV", tr.remadvViewLabel.getText(), reqFieldsEnabled, new JPanel(), null);

    // If fieldMap holds no entry for the version field, no listener is attached, and selecting a
    // version in the form then leaves the view's format version unchanged.
    FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
    if (fiFormat != null)
      fiFormat.addItemListener(new ItemListener() {
        // Re-entry guard: if setFormatVersion makes the field fire again on this listener, the
        // nested event is ignored.
        boolean isFiring = false;

        @Override
        public void itemStateChanged(ItemEvent e) {
          if (!isFiring) {
            isFiring = true;
            // Only SELECTED events act, so the DESELECTED event for the previously chosen item is
            // skipped.
            if (e.getStateChange() == ItemEvent.SELECTED) {
              String value = fiFormat.getFieldValue();
              try {
                REMADV_VERSION newVersion = REMADV_VERSION.fromString(value);
                // Everything thrown here is caught, so isFiring is always reset below; an escaping
                // exception would leave the listener blocked for good.
                setFormatVersion(newVersion);
              } catch (Throwable t) {
                t.printStackTrace();
              }
            }
            isFiring = false;
          }
        }
      });

    addContextMenuItem(new AbstractXmlActionMenuItem(
        tr.etr.addX.getText(tr.radvRecordLabel.getText())) {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        addElem2("RADV_RECORD", tr.radvRecordLabel.getText(), tree, model, selectedElement);
      }
    });

    addContextMenuItem(new AbstractXmlActionMenuItem(
        tr.etr.deleteX.getText(tr.remadvViewLabel.getText())) {
      @Override
      public void action(Element selectedElement, JTree tree, TreePath selectedPath,
          ElementTreeModel model) {
        deleteElem(tree, selectedPath, model);
      }
    });

    if (isComdisLicensed) {
      addContextMenuItem(new AbstractXmlActionMenuItem("COMDIS (Ablehnung REMADV) erzeugen") {
        // Looked up once when the menu item is built, not on each action.
        private final EditorPluginContext pluginCtx = appSrv.getInstance(EditorPluginContext.class);

        @Override
        public void action(Element selectedElement, JTree tree, TreePath selectedPath,
            ElementTreeModel model) {
          try {
            // Failures while building or opening the reply are shown to the user through the
            // message viewer rather than only printed.
            ECOUNT_DATEN ed = REMADV_ReplyGenerator.generateComdis(selectedElement);
            pluginCtx.newDocument(ed, null);
          } catch (Exception e) {
            appSrv.getMessageViewer().showError("Fehler beim Erzeugen der COMDIS", e);
          }
        }
      });
    }
  }

  @Override
  public String getLabel(Element elem) {
    try {
      String anr = fieldStore.headerAvisNr.getAtt(elem);
      return label + (anr != null ? " " + anr : "");
    } catch (XMLException e) {
      return label;
    }
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // No climbing is needed because this view's element is the REMADV itself; any error is
      // printed and the default version is returned.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem));
    } catch (Exception e) {
      e.printStackTrace();
      return defaultMessageVersion;
    }
  }

  @Override
  public String getCopyClipboardText(Element elem) {
    if (elem instanceof REMADV) {
      REMADV x = (REMADV) elem;
      // The REMADV sits directly under an EDIFACT element or is the root.
      EDIFACT edi = (EDIFACT) x.getParent();

      // The output has six key;value header lines, a blank line, a column header, then one row of
      // four fields per record, each ending with the platform line separator.
      String ls = System.lineSeparator();
      StringBuilder sb = new StringBuilder(1024);
      // edi is null when the REMADV is the root, so the reference is then written as
      // notNull(null).
      sb.append("Datenauschtauschreferenz;" + notNull(edi != null ? edi.getAtt_UNB_REF() : null) + ls);
      sb.append("Rechnungstyp;" + notNull(x.getAtt_DOC_TYPE()) + ls);
      sb.append("Zahlungsavisnummer;" + notNull(x.getAtt_AVIS_NR()) + ls);
      sb.append("Prüfidentifikator;" + notNull(x.getAtt_PRUEF_IDENTIFIKATOR()) + ls);
      sb.append("Absender-ID;" + notNull(x.getAtt_ABSENDER_ID()) + ls);
      sb.append("Empfänger-ID;" + notNull(x.getAtt_EMPFAENGER_ID()) + ls);
      sb.append(ls);
      sb.append("Rechnungsnummer;Geforderter Rechnungsbetrag;Überweisungsbetrag;Rechnungsdatum" + ls);
      // Every value passes through notNull, so each record row has its three separators even when
      // attributes are missing.
      for (RADV_RECORD r : x.getElems_RADV_RECORD()) {
        sb.append(notNull(r.getAtt_RECH_NR()));
        sb.append(";" + notNull(r.getAtt_RECH_BETR_F()));
        sb.append(";" + notNull(r.getAtt_RECH_BETR_U()));
        sb.append(";" + notNull(r.getAtt_DOK_DATUM()));
        sb.append(ls);
      }
      return sb.toString();
    }
    // Any element other than a REMADV yields null.
    return null;
  }
}
