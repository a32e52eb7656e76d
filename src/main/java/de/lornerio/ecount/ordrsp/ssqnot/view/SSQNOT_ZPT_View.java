/*
 * Tree view for ZAEHLPUNKT elements placed directly under an SSQNOT message. Every entry shows the
 * fixed label LOC+Z99, the same LOC code the writer emits for each line. The format version comes
 * from the parent's version attribute, falling back to the default on any exception.
 */
package de.lornerio.ecount.ordrsp.ssqnot.view;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.SSQNOT;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.gui.I_MatchedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import javax.swing.JPanel;

/**
 * Parent elemente (=gruppen)
 * <p>
 * Title: SSQNOT Zählpunkt View
 * </p>
 * 
 * Unterscheidet die verschiedenen Einträge die nur Elementgruppen enthalten
 */
public class SSQNOT_ZPT_View extends Base_View implements I_MatchedXmlDataView {

	public SSQNOT_ZPT_View(I_ApplicationService appService, SSQNOT_FieldStore fieldStore) {
		super( appService, fieldStore.getBodyFieldsArray("Zaehlpunkt"), //$NON-NLS-1$
			   "ZAEHLPUNKT", //$NON-NLS-1$
			   "Zählpunkt", //$NON-NLS-1$
			   new JPanel(),
			   fieldStore
			 );
	}

	public String getLabel(Element targetElem) {
		// The label ignores the element, so all meter points look alike in the tree.
		return "LOC+Z99"; //$NON-NLS-1$
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element elem) {
		try {
				// One hop from ZAEHLPUNKT reaches the SSQNOT root; on failure it prints the stack
				// trace and returns the default.
				return super.getFormatVersion(fieldStore.headerVersion.getAtt(elem.getParent()));
		} catch (Exception e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}	
	}

	public Class<? extends ECOUNT_Element> getElementType() {
		return ZAEHLPUNKT.class;
	}

	public boolean matches(ECOUNT_Element target) {
		// Only direct children of SSQNOT match.
		return ((target instanceof ZAEHLPUNKT) && (target.getParent() instanceof SSQNOT));		
	}
}
