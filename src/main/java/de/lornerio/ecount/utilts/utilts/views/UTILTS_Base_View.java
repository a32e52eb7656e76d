/*
 * Base class for the Swing views of a UTILTS element tree. The constructor places the form
 * container in the centre of the panel and links the view to its parent. getFormatVersion finds
 * the UTILTS element that owns a record and reads its version attribute.
 */
package de.lornerio.ecount.utilts.utilts.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.utilts.utilts.UTILTS_FieldStore;
import de.lornerio.ecount.utilts.utilts.UTILTS_Version;
import de.lornerio.ecount.xml.UM;
import de.lornerio.ecount.xml.URS;
import de.lornerio.ecount.xml.UTILTS;
import de.lornerio.ecount.xml.UZD;
import de.lornerio.ecount.xml.UZR;
import de.lornerio.ecount.xml.UZZ;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Basisklasse für die Anzeige einer UTILTS-Nachricht
 */
public abstract class UTILTS_Base_View extends AdvancedXmlDataView {
	/**
	 * The same store the superclass received, narrowed to UTILTS_FieldStore so subclasses can
	 * reach its named fields.
	 */
	protected final UTILTS_FieldStore fieldStore;
	
	protected UTILTS_Base_View(I_ApplicationService ctx, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, Container pTopDownFormContainer, boolean reqFieldsEnabled, UTILTS_Base_View parent) {
		// The current version is given as the default format version; getFormatVersion returns it
		// when a record's own version cannot be read.
		super(ctx.getInstance(EDIFACT_TextResources.class), ctx, fieldSpecs, xmlElementName, label, 
				reqFieldsEnabled, pTopDownFormContainer, UTILTS_Version.getCurrent(ctx), UTILTS_FieldStore.getInstance(ctx));
		super.containerPanel.setLayout(new BorderLayout());
		super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		super.setParent(parent);		
		fieldStore = (UTILTS_FieldStore)super.fieldStore;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			UTILTS x = null;
			// A UM is a direct child of the UTILTS element; URS, UZD, UZR and UZZ sit two levels
			// below it.
			if (recElem instanceof UTILTS)
				x = (UTILTS)recElem;
			else if (recElem instanceof UM)
				x = (UTILTS)recElem.getParent();
			else if (recElem instanceof URS)
				x = (UTILTS)recElem.getParent().getParent();
			else if (recElem instanceof UZD)
				x = (UTILTS)recElem.getParent().getParent();
			else if (recElem instanceof UZR)
				x = (UTILTS)recElem.getParent().getParent();
			else if (recElem instanceof UZZ)
				x = (UTILTS)recElem.getParent().getParent();
			// Any other element type leaves x null and falls through to the default.
			if (x != null) {
				UTILTS_Version version = UTILTS_Version.fromString(fieldStore.headerVersion.getAtt(x));
				if (version != null)
					return version; // TODO: Gültigkeit der UTILTS-Version überprüfen
			}
		} catch (Exception e) {
			// Weitermachen
		}
		// A missing or unknown version attribute, or any exception thrown while walking up the
		// tree, ends here.
		return defaultMessageVersion;
	}
}
