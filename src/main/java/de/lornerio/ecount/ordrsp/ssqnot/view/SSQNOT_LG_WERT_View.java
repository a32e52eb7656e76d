/*
 * Tree view for LG_WERT elements nested under LASTGANG, LINIE, ZAEHLPUNKT and SSQNOT. Each entry
 * is labelled with its text value. It never reads the root's version attribute and always reports
 * the default format version.
 */
package de.lornerio.ecount.ordrsp.ssqnot.view;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * <p>
 * Title: SSQNOT Lastgang-Wert View
 * </p>
 * 
 * Zeigt die einzelnen Lastgang-Werte mit ihrem Wert als Namen an.
 */
public class SSQNOT_LG_WERT_View extends Base_View implements I_MatchedXmlDataView {

	public SSQNOT_LG_WERT_View(I_ApplicationService appService, SSQNOT_FieldStore fieldStore) {
		super(appService, fieldStore.getBodyFieldsArray("LgWert"), //$NON-NLS-1$
			"LG_WERT", //$NON-NLS-1$
			"Wert", //$NON-NLS-1$
			new JPanel(), fieldStore);
	}

	/**
	 * A value of "12" gives the label "Wert: 12"; when StringTools.isNotNull rejects the value,
	 * the label is "kein Wert".
	 */
	public String getLabel(Element elem) {
		LG_WERT w = (LG_WERT) elem;
		String v = w.getValue();
		if (StringTools.isNotNull(v))
			return "Wert: " + v; //$NON-NLS-1$
		else
			return "kein Wert";
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return LG_WERT.class;
	}

	/**
	 * Checks four ancestor levels in turn, and any mismatched level returns false.
	 */
	public boolean matches(ECOUNT_Element target) {
		// Element must be LG_WERT
		if (!(target instanceof LG_WERT))
			return false;
		
		// Parent must be Lastgang
		Element parent = target.getParent();
		if (!(parent instanceof LASTGANG))
			return false;
		parent = parent.getParent();
		
		if (!(parent instanceof LINIE))
			return false;
		parent = parent.getParent();
		
		if (!(parent instanceof ZAEHLPUNKT))
			return false;
		// ZAEHLPUNKT's parent must be SSQNOT
		return parent.getParent() instanceof SSQNOT;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// Returns the default without looking up the SSQNOT root, unlike the other body views.
		return defaultMessageVersion;
	}
}
