/*
 * Provides the form view for LIN records, built from the LIN body field specs. It labels each
 * record with its linMarktgebiet attribute.
 */
package de.lornerio.ecount.ordchg.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordchg.ORDCHG_TextResources;
import de.lornerio.ecount.ordchg.slpasp.SLPASP_FieldStore;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import javax.swing.JPanel;

public class SLPASP_LIN_View extends Base_View {
  public SLPASP_LIN_View(I_ApplicationService ctx, ORDCHG_TextResources tr, SLPASP_FieldStore fs, Base_View parent) {
    super(ctx, fs.getBodyFieldsArray("LIN"), "SLPASP_LIN", tr.labelMessageLIN.getText(), new JPanel(), parent);
  }

  public String getLabel(Element elem) {
    try {
      String rnr = fieldStore.linMarktgebiet.getAtt(elem);
      // For example, the label "LIN" with the value "7" gives "LIN 7"; a missing attribute gives
      // just the label.
      return label + ((rnr != null) ? " "+rnr : "");
    } catch (XMLException e) {
      return label;
    }
  }

}
