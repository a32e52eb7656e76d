/*
 * Tree view for LINIE elements whose grandparent is an SSQNOT message. Each entry is labelled with
 * LIN+ and its BEZEICHNUNG attribute. The format version comes from the version attribute two
 * levels up, with the default used on any failure.
 */
package de.lornerio.ecount.ordrsp.ssqnot.view;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * Parent elemente (=gruppen)
 * <p>
 * Title: SSQNOT-ORDRSP Zeitreihe
 * </p>
 * 
 * Unterscheidet die verschiedenen Einträge die nur Elementgruppen enthalten
 */
public class SSQNOT_LINIE_View extends Base_View implements I_MatchedXmlDataView {

	public SSQNOT_LINIE_View(I_ApplicationService appService, SSQNOT_FieldStore fieldStore) {
		super(appService, fieldStore.getBodyFieldsArray("Linie"), //$NON-NLS-1$
			"LINIE", //$NON-NLS-1$
			"Zeitreihe", //$NON-NLS-1$
			new JPanel(), fieldStore);
	}

	public String getLabel(Element elem) {
		LINIE l = (LINIE) elem;
		// A BEZEICHNUNG of "A1" gives "LIN+A1".
		return "LIN+" + l.getAtt_BEZEICHNUNG();
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
		try {
		// Two hops go from LINIE through ZAEHLPUNKT to SSQNOT; any exception returns
		// defaultMessageVersion.
		return super.getFormatVersion(fieldStore.headerVersion.getAtt(elem.getParent().getParent()));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return LINIE.class;
	}

	public boolean matches(ECOUNT_Element target) {
		// Only the element type and the grandparent type are checked; the parent's type is not.
		return ((target instanceof LINIE) && (target.getParent().getParent() instanceof SSQNOT));		
	}
}
