/*
 * A view panel for LINIE time-series elements of an ALOCAT document, built from the "Linie" body
 * fields. The label is the designation, else the OBIS code, else "Zeitreihe". Matching and version
 * lookup both rely on the ALOCAT element being the grandparent.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * View der ALOCAT-Struktur fuer {@link LINIE}
 * 
 */
public class ALOCAT_LIN_View extends Base_View implements I_MatchedXmlDataView {

  public ALOCAT_LIN_View(I_ApplicationService pAppSrv,
      ALOCAT_FieldStore fieldStore, boolean reqFieldsEnabled) {
    super(pAppSrv, fieldStore.getBodyFieldsArray("Linie"), "LINIE", "Zeitreihe",
        reqFieldsEnabled, new JPanel(), fieldStore);
  }

  @Override
  public String getLabel(Element targetElem) {
    // BEZEICHNUNG wins when StringTools.isNotNull accepts it. The OBIS code is only checked
    // against null, so an empty OBIS code is still returned.
    LINIE zpt = (LINIE) targetElem;
    String bez = zpt.getAtt_BEZEICHNUNG();
    if (StringTools.isNotNull(bez))
      return bez;
    String obis = zpt.getAtt_OBIS_CODE();
    if (obis != null)
      return obis;
    return "Zeitreihe";
  }

  public Class<? extends ECOUNT_Element> getElementType() {
    return LINIE.class;
  }

  public boolean matches(ECOUNT_Element target) {
    // Only the grandparent is checked, so any LINIE two levels below an ALOCAT matches, whatever
    // its direct parent is.
    return (target instanceof LINIE)
        && (target.getParent().getParent() instanceof ALOCAT);
  }
  
  @Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// The ALOCAT element sits two levels up, matching what matches requires. Any exception
		// falls back to defaultMessageVersion.
		try {
			return super.getFormatVersion(fieldStore.headerVersion
					.getAtt(recElem.getParent().getParent()));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}
}
