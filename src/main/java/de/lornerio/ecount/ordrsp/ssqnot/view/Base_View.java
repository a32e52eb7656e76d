package de.lornerio.ecount.ordrsp.ssqnot.view;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_FieldStore;
import de.lornerio.ecount.ordrsp.ssqnot.SSQNOT_VERSION;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;

import java.awt.BorderLayout;
import java.awt.Container;

/**
 * Base class for all SSQNOT ORDRSP AbstractXMLData views.
 */
public abstract class Base_View extends AdvancedXmlDataView {

	/**
	 * Subclasses read headerVersion from this store to find the version of the message that holds
	 * the element.
	 */
	protected final SSQNOT_FieldStore fieldStore;

	/**
	 * Constructor
	 * 
	 * @param pAppSrv application service
	 * @param fieldSpecs field specs
	 * @param xmlElementName name of xml elements for view
	 * @param label label of view
	 * @param pTopDownFormContainer container of the form fields
	 * @param fieldStore message field store
	 */
	protected Base_View(I_ApplicationService pAppSrv,
		EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label,
		Container pTopDownFormContainer, SSQNOT_FieldStore fieldStore) {
		super(
			pAppSrv
				.getInstance(EDIFACT_TextResources.class),
			pAppSrv, fieldSpecs, xmlElementName, label, false,
			pTopDownFormContainer,
			SSQNOT_VERSION.getCurrent(), fieldStore);
		// The form container fills the whole panel.
		containerPanel.setLayout(new BorderLayout());
		containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		this.fieldStore = fieldStore;
	}

	@Override
	protected EDIFACT_MessageVersion getFormatVersion(String versionString)
		throws EdifactException {
		// A null result for an unknown version string falls back to defaultMessageVersion.
		SSQNOT_VERSION v = SSQNOT_VERSION.fromString(versionString);
		return ((v != null) ? v : defaultMessageVersion);
	}
}
