/*
 * A view panel for single LG_WERT values of an ALOCAT load profile, built from the "LgWert" body
 * fields. getLabel shows the time range, the value and an optional flag. matches accepts a value
 * whose ancestors form the chain LASTGANG, LINIE, ZAEHLPUNKT, ALOCAT, and the version is read from
 * the ALOCAT header four levels up.
 */
package de.lornerio.ecount.ordrsp.alocat;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ALOCAT;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * View der ALOCAT-Struktur fuer {@link LG_WERT}
 * 
 */
public class ALOCAT_LG_WERT_View extends Base_View implements I_MatchedXmlDataView {

  public ALOCAT_LG_WERT_View(I_ApplicationService pAppSrv,
      ALOCAT_FieldStore fieldStore, boolean reqFieldsEnabled) {
    super(pAppSrv, fieldStore.getBodyFieldsArray("LgWert"), "LG_WERT", "Wert",
        reqFieldsEnabled, new JPanel(), fieldStore);
  }

  @Override
  public String getLabel(Element targetElem) {
    LG_WERT wert = (LG_WERT) targetElem;
    String zeit = null;
    // With start "06:00", end "06:15", value "12.5" and no flag, the label is "06:00 - 06:15:
    // 12.5". Without a start time it is "06:15: 12.5". A null end time prints as "null" through
    // string concatenation.
    zeit = (wert.getAtt_START_ZEIT() != null ? wert.getAtt_START_ZEIT() + " - " : "") + wert.getAtt_END_ZEIT();
    String sWert = wert.getValue();
    String flag = wert.getAtt_FLAG_ORIG();
    return zeit + ": " + sWert+ (flag != null ? " ("+flag+")" : "");
  }

  public Class<? extends ECOUNT_Element> getElementType() {
    return LG_WERT.class;
  }

  public boolean matches(ECOUNT_Element target) {
    // Elements that are not LG_WERT are answered with true, so this view only filters LG_WERT
    // elements.
    if (!(target instanceof LG_WERT))
      return true;

    Element parent = target.getParent();
    // An LG_WERT whose parent is not a LASTGANG also returns true. Only values that do sit under a
    // LASTGANG must also have LINIE, ZAEHLPUNKT and ALOCAT above it.
    if (!(parent instanceof LASTGANG))
      return true;

    parent = parent.getParent();
    if (!(parent instanceof LINIE))
      return false;

    parent = parent.getParent();
    if (!(parent instanceof ZAEHLPUNKT))
      return false;

    return (parent.getParent() instanceof ALOCAT);
  }
  
  @Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// The header version is read from the ALOCAT element four levels up. Any exception falls back to the
		// default version.
		try {
			return super.getFormatVersion(fieldStore.headerVersion
					.getAtt(recElem.getParent().getParent().getParent().getParent()));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}

}
