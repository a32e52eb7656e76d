/*
 * Shows LINIE channel elements with the "Linie" body fields and labels each by its kind. matches
 * accepts only a LINIE directly under a ZAEHLPUNKT whose own parent is MSCONS.
 */
package de.lornerio.ecount.mscons.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.mscons.MSCONS_FieldStore;
import de.lornerio.ecount.mscons.MSCONS_TextResources;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.MSCONS;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

public class LINIE_View extends Base_View implements I_MatchedXmlDataView
{
	public LINIE_View(I_ApplicationService appSrv, MSCONS_FieldStore fieldStore, MSCONS_TextResources mtr)
	{
		super(appSrv, fieldStore, fieldStore.getBodyFieldsArray("Linie"), "LINIE");
	}

	@Override
	public String getLabel(Element targetElem)
	{
		if (targetElem instanceof LINIE)
		{
			LINIE lin = (LINIE)targetElem;
			
			String brwZzaLg = lin.getAtt_BRW_ZZA_LG();
			
			String linBez = lin.getAtt_BEZEICHNUNG();
			// A description beginning with "TMZ " is returned unchanged and takes precedence over
			// every check below.
			if (linBez != null && linBez.startsWith("TMZ ")) //"TMZ {messprinzip} {impulse} Impulse" (z.B. "TMZ Hz 1250 Impulse")
			{
				return linBez;
			}
			
			// nvl prefers the OBIS code and falls back to the description.
			linBez = StringTools.nvl(lin.getAtt_OBIS_CODE(), linBez);
			// An OBIS code containing ":55.0." is labelled as a correction factor whatever the
			// BRW_ZZA_LG attribute says.
			if (linBez != null && linBez.contains(":55.0.")) //K-Zahl Korrekturfaktor
			{
				return "K-Zahl-Korrekturfaktor " + linBez;
			}
			else if (brwZzaLg == null || brwZzaLg.equals("LG")) //Messkanal
			{
				return "Messkanal " + linBez;
			}
			else if (brwZzaLg.equals("BRW")) //Brennwert
			{
				return "Brennwert " + linBez;
			}
			else if (brwZzaLg.equals("ZZA")) //Z-Zahl
			{
				return "Z-Zahl " + linBez;
			}
			else
			{
				// An unrecognised kind code is shown as it stands, followed by the OBIS code or
				// description.
				return brwZzaLg + ' ' + linBez;
			}
		}
		else
		{
			return "Unbekannt";
		}
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return LINIE.class;
	}
	public boolean matches(ECOUNT_Element target) {
		if (target instanceof LINIE)
		{
			Element parent = target.getParent();
			if (parent instanceof ZAEHLPUNKT){
				parent = parent.getParent();
				if (parent instanceof MSCONS){
					return true;
				}
			}
		}
		return false;
	}

}
