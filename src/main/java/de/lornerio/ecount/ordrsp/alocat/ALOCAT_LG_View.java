/*
 * A view panel for LASTGANG load-profile elements inside an ALOCAT document, built from the
 * "Lastgang" body fields. getLabel builds a tree label from the first value's start (or end) date
 * and time plus the period. matches accepts a LASTGANG only if its ancestors are LINIE, ZAEHLPUNKT
 * and ALOCAT, and the format version comes from that ALOCAT header.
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
 * View der ALOCAT-Struktur fuer {@link LASTGANG}
 * 
 */
public class ALOCAT_LG_View extends Base_View implements I_MatchedXmlDataView {

  public ALOCAT_LG_View(I_ApplicationService pAppSrv,
      ALOCAT_FieldStore fieldStore, boolean reqFieldsEnabled) {
    super(pAppSrv, fieldStore.getBodyFieldsArray("Lastgang"), "LASTGANG",
        "Lastgang", reqFieldsEnabled, new JPanel(), fieldStore);
  }

  @Override
  public String getLabel(Element targetElem) {
    String name = this.label;

    // The cast throws ClassCastException for any element that is not a LASTGANG.
    LASTGANG lg = (LASTGANG) targetElem;
    LG_WERT[] werte = lg.getElems_LG_WERT();
    String sPeriode = lg.getAtt_PERIODE(); // optional
    // If there is no period, or if the profile has no values, the label stays just this.label.
    if (sPeriode != null) {
      try {
        if (werte.length > 0) {
          String sStartDate = werte[0].getAtt_START_DATUM();
          // If the first value has no start date, the end date and end time of that same value are
          // used instead. The result is, for example, "Lastgang <date> <time> / <period>".
          if (sStartDate != null) {
            return name + " " + sStartDate + " "
                + werte[0].getAtt_START_ZEIT() + " / " + sPeriode;
          }
          else {
            return name + " " + werte[0].getAtt_END_DATUM() + " "
                + werte[0].getAtt_END_ZEIT() + " / " + sPeriode;
          }
        }
      }
      catch (NumberFormatException e) {
        return name;
      }
    }
    return name;
  }

  public Class<? extends ECOUNT_Element> getElementType() {
    return LASTGANG.class;
  }

  public boolean matches(ECOUNT_Element target) {
    // Elements of any other type are answered with true. Only LASTGANG elements are filtered by
    // their ancestry.
    if (!(target instanceof LASTGANG))
      return true;

    // Walks the chain LASTGANG → LINIE → ZAEHLPUNKT → ALOCAT. A break at any step rejects the
    // element.
    Element parent = target.getParent();
    if (!(parent instanceof LINIE))
      return false;

    parent = parent.getParent();
    if (!(parent instanceof ZAEHLPUNKT))
      return false;

    return (parent.getParent() instanceof ALOCAT);
  }
  
  @Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// The header version is read from the ALOCAT element three levels up. Any exception, such as a
		// missing parent, falls back to the default version.
		try {
			return super.getFormatVersion(fieldStore.headerVersion
					.getAtt(recElem.getParent().getParent().getParent()));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}
}
