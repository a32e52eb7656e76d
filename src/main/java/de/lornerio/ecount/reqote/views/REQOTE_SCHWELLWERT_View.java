/*
 * Edits one SCHWELLWERTE entry. The tree label shows the entry's Messprodukt value, and the format
 * version comes from the REQOTE header two levels up.
 */
package de.lornerio.ecount.reqote.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.reqote.REQOTE_FieldStore;
import de.lornerio.ecount.reqote.REQOTE_TextResources;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import javax.swing.JPanel;

/**
 * Dialog zur Bearbeitung eines REQOTE-Schwellwerts
 *
 */

public class REQOTE_SCHWELLWERT_View extends Base_View {

  public REQOTE_SCHWELLWERT_View(final REQOTE_TextResources tr, final REQOTE_FieldStore fieldStore,
                  final I_ApplicationService pAppSrv, final boolean reqFieldsEnabled, final Base_View parent) {
    // The caller decides whether required fields are enabled.
    super(pAppSrv,
        fieldStore.getBodyFieldsArray("SCHWELLWERTE"),
        "SCHWELLWERTE", tr.schwellwertLabel.getText(), 
        reqFieldsEnabled, new JPanel());

  }

  public String getLabel(Element targetElem) {
    try {
      // A non-null value, even an empty one, gives "label: value". A null value or a read error
      // gives the bare label.
      String x = fieldStore.schwellwertMessprodukt.getAtt(targetElem);
      if  (x!=null)
        return label + ": " + x;
    } catch (XMLException e) {
      // do nothing
    }
    return label;
  }

  protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
    try {
      // Walks up from SCHWELLWERTE through REQOTE_LIN to the REQOTE header. Unlike the LIN view,
      // it returns the default silently on any exception.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(elem.getParent().getParent()));
    } catch (Exception e) {
      return defaultMessageVersion;
    }
  }
}
