/*
 * Common base for the IFTSTA editor views. It builds an AdvancedXmlDataView from IFTSTA field
 * specs, starting with the current IFTSTA version and the shared IFTSTA field store, and places
 * the form container in the centre of the panel. Subclasses read the version and message type from
 * their message header and pass them to getFormatVersion, which parses the version and sets
 * bgmTyp, so the SG4 and SG14 checks follow the message being edited. It also maps tree elements
 * to their message element and to its first IFTSTA_POS record.
 */
package de.lornerio.ecount.iftsta.gui;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.iftsta.BGM_TYP;
import de.lornerio.ecount.iftsta.IFTSTA_FieldStore;
import de.lornerio.ecount.iftsta.IFTSTA_Version;
import de.lornerio.ecount.xml.IFTSTA;
import de.lornerio.ecount.xml.IFTSTA_POS;
import de.lornerio.ecount.xml.IFTSTA_WIM_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView {

	/** the inherited field store, typed as IFTSTA_FieldStore */
	protected final IFTSTA_FieldStore fieldStore;

	protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, boolean reqFieldsEnabled, Container pTopDownFormContainer, Base_View pParent) {
		super(pAppSrv.getInstance(EDIFACT_TextResources.class), pAppSrv, fieldSpecs, xmlElementName, label, reqFieldsEnabled, pTopDownFormContainer, IFTSTA_Version.getCurrent(), IFTSTA_FieldStore.getInstance(pAppSrv));
		super.containerPanel.setLayout(new BorderLayout());
		super.containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		// The cast holds because the superclass was handed IFTSTA_FieldStore.getInstance above.
		this.fieldStore = (IFTSTA_FieldStore) super.fieldStore;
		super.setParent(pParent);
	}

	protected IFTSTA_Version iftstaVer = null;
	/**
	 * Null until setBGMTyp parses a valid type; a failed parse leaves the previous value in place.
	 */
	protected BGM_TYP bgmTyp;

	@Override
	protected void setFormatVersion(EDIFACT_MessageVersion ver) {
		this.iftstaVer = (IFTSTA_Version) ver;
		super.setFormatVersion(iftstaVer);
	}

	/**
	 * The version is parsed first, so if that throws, the BGM type is not updated.
	 */
	protected EDIFACT_MessageVersion getFormatVersion(String versionString, String bgmType) throws EdifactException {
		IFTSTA_Version ver = IFTSTA_Version.fromString(versionString, false);
		this.setBGMTyp(bgmType);
		return ver;
	}

	/**
	 * @return <code>true</code>: <br>
	 *         SG14 is allowed for the current BGM type
	 */
	protected boolean isSG14AllowedWithCheck() {
		// A null bgmTyp counts as not allowed.
		if (bgmTyp != null && bgmTyp.isSG14Allowed()) {
			return true;
		}
		return false;
	}

	/**
	 * @return {@code true}: <br>
	 *         SG4 is allowed for the current BGM type
	 */
	protected boolean isSG4AllowedWithCheck() {
		if (bgmTyp != null && bgmTyp.isSG4Allowed()) {
			return true;
		}
		return false;
	}

	public void setBGMTyp(String bgmType) {
		try {
			bgmTyp = BGM_TYP.fromString(bgmType);
		}
		catch (EdifactException e) {
			// The error is shown to the user instead of being thrown.
			appSrv.getMessageViewer().showError(e);
		}
	}

	@Override
	protected Element getMsgElementFor(Element elem) {
		if (elem instanceof IFTSTA) {
			return elem;
		}
		// POS and WIM_POS records sit directly under their IFTSTA message; any other element has
		// no message and yields null.
		if (elem instanceof IFTSTA_POS || elem instanceof IFTSTA_WIM_POS) {
			return elem.getParent();
		}
		return null;
	}

	@Override
	protected Element getRecElementFor(Element elem) {
		// The result is always the message's first IFTSTA_POS, or null when the message has none;
		// for a WIM_POS, the parent must be an IFTSTA.
		if (elem instanceof IFTSTA) {
			IFTSTA_POS[] records = ((IFTSTA) elem).getElems_IFTSTA_POS();
			if (records.length > 0) {
				return records[0];
			}
		}
		else if (elem instanceof IFTSTA_POS) {
			return elem;
		}
		else if (elem instanceof IFTSTA_WIM_POS) {
			IFTSTA_POS[] records = ((IFTSTA) elem.getParent()).getElems_IFTSTA_POS();
			if (records.length > 0) {
				return records[0];
			}
		}
		return null;
	}

}
