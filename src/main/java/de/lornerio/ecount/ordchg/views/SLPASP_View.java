package de.lornerio.ecount.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ORDCHG_TextResources;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_Version;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

/**
 * View für SLPASP.
 * <p>Wir erben damit im Grunde alles von {@link AdvancedXmlDataView}, bis auf:
 * <ul>
 *   <li>Wir passen {@link #getLabel(Element)} an.
 *   <li>Wir fügen eine Listener auf der änderbaren Version ein.
 * </ul>
 */
public class SLPASP_View extends Base_View {
  public SLPASP_View(I_ApplicationService appSrv, ORDCHG_TextResources tr, SLPASP_FieldStore fieldStore) {
    // The header view is the root of the view tree, so it has no parent.
    super(appSrv, fieldStore.getHeaderFieldsArray(), "SLPASP", tr.slpaspViewLabelMessage.getText(), new JPanel(), null);
    AdvancedXmlDataView.FieldInfo fiFormat = fieldMap.get(fieldStore.headerVersion);
    // With no form field for the header version, no listener is added and the version cannot be
    // switched from this form.
    if (fiFormat != null) {
      fiFormat.addItemListener(new ItemListener() {
        // guards against re-entrant events while the format version is being switched
        boolean isFiring = false;

        @Override
        public void itemStateChanged(ItemEvent e) {
          if (!isFiring) {
            isFiring = true;
            // Only SELECTED changes the version, so the DESELECTED event for the old item does not
            // trigger a switch.
            if (e.getStateChange() == ItemEvent.SELECTED) {
              String value = fiFormat.getFieldValue();
              setFormatVersion(SLPASP_Version.fromString(value));
            }
            isFiring = false;
          }
        }
      });
    }
  }

  public String getLabel(Element elem) {
    try {
      String x = fieldStore.headerDocName.getAtt(elem);
      String id = fieldStore.headerDocId.getAtt(elem);
      // The label stays bare only when both name and id are missing; if either is set, both go in
      // parentheses.
      if ((x == null) && (id == null)) {
        return label;
      } else {
        return label + " (" + (x == null ? "" : x) + " - " + (id == null ? "" : id) + ")";
      }
    } catch (XMLException e) {
      return label;
    }
  }
}
