/*
 * Tree view for LASTGANG elements that sit under LINIE, ZAEHLPUNKT and SSQNOT in that order, and
 * only there. It is labelled by the start and end dates of its LG_WERT. It takes its format
 * version from the version attribute of the SSQNOT root, three levels up, and falls back to the
 * default on any failure.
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
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import javax.swing.JPanel;

/**
 * Parent elemente (=gruppen)
 * <p>
 * Title: SSQNOT-ORDRSP Lastgang
 * </p>
 * 
 * Unterscheidet die verschiedenen Einträge die nur Elementgruppen enthalten
 */
public class SSQNOT_LG_View extends Base_View implements I_MatchedXmlDataView {

	public SSQNOT_LG_View(I_ApplicationService appService, SSQNOT_FieldStore fieldStore) {
		super(appService, fieldStore.getBodyFieldsArray("Lastgang"), //$NON-NLS-1$
			"LASTGANG", //$NON-NLS-1$
			"Lastgang", //$NON-NLS-1$
			new JPanel(), fieldStore);
	}

	/**
	 * Returns the fixed text "Lastgang" when getLG_WERT yields null or throws XMLException;
	 * otherwise it returns the start and end date attributes joined by "-".
	 */
	public String getLabel(Element elem) {
		LASTGANG l = (LASTGANG) elem;
		try {
			LG_WERT w = l.getLG_WERT();
			if ( w == null ) {
				return "Lastgang";
			}
			String start = w.getAtt_START_DATUM();
			String end = w.getAtt_END_DATUM();
			return start + "-" + end; //$NON-NLS-1$
		} catch (XMLException e) {
			return "Lastgang";
		}
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return LASTGANG.class;
	}

	/**
	 * Walks up three parents and checks each type, so a LASTGANG elsewhere in the tree gets no
	 * match.
	 */
	public boolean matches(ECOUNT_Element target) {
		// Element must be LASTGANG
		if (!(target instanceof LASTGANG))
			return false;
		
		// Parent must be LINIE
		Element parent = target.getParent();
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
		try {
		// Three getParent hops go from LASTGANG through LINIE and ZAEHLPUNKT to SSQNOT. Any
		// exception, for example from a missing parent or an unreadable attribute, yields
		// defaultMessageVersion.
		Element root = recElem.getParent().getParent().getParent();
		return super.getFormatVersion(fieldStore.headerVersion.getAtt(root));
		}
		catch (Exception e) {
			return defaultMessageVersion;
		}
	}

}
