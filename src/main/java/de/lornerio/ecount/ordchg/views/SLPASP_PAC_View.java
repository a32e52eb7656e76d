/*
 * Provides the form view for PAC records, built from the PAC body field specs. Each record is
 * labelled by its pacCode, plus the start/end range when both are present.
 */
package de.lornerio.ecount.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ORDCHG_TextResources;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import javax.swing.JPanel;

public class SLPASP_PAC_View extends Base_View {
  public SLPASP_PAC_View(I_ApplicationService ctx, ORDCHG_TextResources tr, SLPASP_FieldStore fs, Base_View parent) {
    super(ctx, fs.getBodyFieldsArray("PAC"), "SLPASP_PAC", tr.labelMessagePAC.getText(), new JPanel(), parent);
  }

  public String getLabel(Element elem) {
    try {
      String s = fieldStore.pacCode.getAtt(elem);
      if (s != null) {
        String start = fieldStore.pacStart.getAtt(elem);
        String end = fieldStore.pacEnd.getAtt(elem);
        // A range is shown only when both bounds exist. For example, code "A" with start "1" and
        // end "5" gives "A (1 - 5)".
        if ((start == null) || (end == null)) {
          return s;
        } else {
          return s + " (" + start + " - " + end + ")";
        }
      } else {
        // Without a code, the generic view label is used instead.
        return label;
      }
    } catch (XMLException e) {
      return label;
    }
  }
}
