/*
 * Displays and edits a counting-point element that belongs to an ALOCAT message. It builds on
 * Base_View with the "Zaehlpunkt" body fields and labels each element with the first of its name,
 * its metering code or a fixed fallback. It accepts only counting points whose parent is an
 * ALOCAT. It resolves the message version from the header version attribute of that parent.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * Tabelle für die Zählpunkt-Nachrichtendaten einer ALOCAT-Nachricht.
 */
public class ALOCAT_ZPT_View extends Base_View implements I_MatchedXmlDataView {
  /**
   * Öffentlicher Konstruktor.
   *
   * @param pAppSrv Referenz auf die Anwendungssteuerung
   * @param fieldStore Feld-Konstanten
   * @param reqFieldsEnabled Pflichtfelder markieren?
   */
  public ALOCAT_ZPT_View(I_ApplicationService pAppSrv, ALOCAT_FieldStore fieldStore, boolean reqFieldsEnabled) {
    // A fresh JPanel serves as the form container; Base_View places it in the centre of
    // containerPanel.
    super(pAppSrv,
          fieldStore.getBodyFieldsArray("Zaehlpunkt"),
          "ZAEHLPUNKT", "Zählpunkt",
          reqFieldsEnabled,
          new JPanel(),
          fieldStore
    );
  }

  @Override
  public String getLabel(Element targetElem) {
    // The cast assumes callers pass only elements accepted by matches; otherwise a
    // ClassCastException follows.
    ZAEHLPUNKT zpt = (ZAEHLPUNKT)targetElem;
    String bez = zpt.getAtt_BEZEICHNUNG();

    if (StringTools.isNotNull(bez)) {
      return bez;
    }

    else {
      String met = zpt.getAtt_METERING_CODE();

      return (met != null)? met : "Zählpunkt";
    }
  }

  @Override
  public Class<? extends ECOUNT_Element> getElementType() {
    return ZAEHLPUNKT.class;
  }

  @Override
  public boolean matches(ECOUNT_Element target) {
    // Requiring an ALOCAT parent keeps counting points of other message types out of this view.
    return (target instanceof ZAEHLPUNKT) && (target.getParent() instanceof ALOCAT);
  }

  @Override
  protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
    try {
      // The version string is read from the parent of recElem, and the String overload resolves it
      // through ALOCAT_VER.fromCode. Any exception on the way falls back to defaultMessageVersion.
      return super.getFormatVersion(fieldStore.headerVersion.getAtt(recElem.getParent()));
    }

    catch (Exception e) {
      return defaultMessageVersion;
    }
  }
}
