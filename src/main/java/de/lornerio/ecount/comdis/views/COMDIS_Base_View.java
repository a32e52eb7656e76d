package de.lornerio.ecount.comdis.views;

import de.lornerio.ecount.comdis.COMDIS_FieldStore;
import de.lornerio.ecount.comdis.COMDIS_Version;
import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.COMDIS;
import de.lornerio.ecount.xml.COMDIS_MELD;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * The base class for COMDIS views with knowledge about the supported versions
 */
public abstract class COMDIS_Base_View extends AdvancedXmlDataView {
	protected final COMDIS_FieldStore fieldStore;

	/**
	 * The default message version is the current COMDIS version. The same COMDIS field store
	 * instance is handed to the superclass.
	 */
	protected COMDIS_Base_View(I_ApplicationService ctx, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, Container pTopDownFormContainer, boolean reqFieldsEnabled, COMDIS_Base_View parent) {
		super(ctx.getInstance(EDIFACT_TextResources.class), ctx, fieldSpecs, xmlElementName, label, reqFieldsEnabled, pTopDownFormContainer, COMDIS_Version.getCurrent(ctx), COMDIS_FieldStore.getInstance(ctx));

		// Beim hinzufuegen des TopDownFormContainers in das containerPanel das Layout aendern
		super.containerPanel.setLayout(new BorderLayout());
		// The container panel switches to BorderLayout so the top-down form fills its center.
		super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);

		super.setParent(parent);
		// This cast holds because the constructor passed a COMDIS_FieldStore to super.
		this.fieldStore = (COMDIS_FieldStore) super.fieldStore;
	}

	/**
	 * Ermittelt das fuer den uebergebenen Datensatz gueltige Nachrichtenformat
	 *
	 * @param recElem COMDIS- oder COMDIS_MELD-Element
	 * @return Format
	 */
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		// Any failure, including a COMDIS_MELD whose parent is not a COMDIS, falls back to
		// defaultMessageVersion.
		try {
			COMDIS x = null;
			if (recElem instanceof COMDIS)
				x = (COMDIS)recElem;
			else if (recElem instanceof COMDIS_MELD)
				x = (COMDIS) recElem.getParent();

			if (x != null) {
				COMDIS_Version version = COMDIS_Version.fromString(fieldStore.headerVersion.getAtt(x));
				if (version != null)
					return version;
			}
		} catch (Exception e) {
			// Nothing to do
		}

		return defaultMessageVersion;
	}

}
