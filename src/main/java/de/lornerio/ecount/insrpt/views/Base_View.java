/*
 * Shared base for the INSRPT tree views: it builds the common data view with the current INSRPT
 * version and field store, and places the form container in the panel. It also maps any selected
 * element of the INSRPT > INSRPT_MELD > INSRPT_POS tree to the element the data view works on.
 * Subclasses pass their own field set, element name and label, and use the narrowed fieldStore to
 * read named attributes.
 */
package de.lornerio.ecount.insrpt.views;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.insrpt.INSRPT_FieldStore;
import de.lornerio.ecount.insrpt.INSRPT_Version;
import de.lornerio.ecount.xml.INSRPT;
import de.lornerio.ecount.xml.INSRPT_MELD;
import de.lornerio.ecount.xml.INSRPT_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView {
	
	protected final INSRPT_FieldStore fieldStore;

	// ------------------------------------------------------------------------
	protected Base_View(
			I_ApplicationService pAppSrv,
			EDIFACT_FieldSpec[] fieldSpecs, 
			String xmlElementName, 
			String label,
			Container pTopDownFormContainer)
	{
		super(
				pAppSrv.getInstance(EDIFACT_TextResources.class),
				pAppSrv,
				fieldSpecs, 
				xmlElementName, 
				label, 
				true, 
				pTopDownFormContainer,
				INSRPT_Version.getCurrent(),
				INSRPT_FieldStore.getInstance(pAppSrv));
		// The form container given by the subclass fills the center of the BorderLayout, taking
		// all of containerPanel's space.
		containerPanel.setLayout(new BorderLayout());
		containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		// Narrows the field store handed to the base class to INSRPT_FieldStore, so subclasses
		// reach its named fields such as headerVersion without casting.
		fieldStore = (INSRPT_FieldStore) super.fieldStore;
	}
	
	// ------------------------------------------------------------------------
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
		// Version strings from the data view are parsed with the false flag; INSRPT_View's
		// listener parses with true instead.
		return INSRPT_Version.fromString(versionString, false);
	}
	
	// ------------------------------------------------------------------------
	@Override
	protected Element getMsgElementFor(Element elem) {
		// A header yields its first INSRPT_MELD, or null when it has none; a MELD stands for
		// itself, and a POS yields its parent MELD. Any other element type gives null, and
		// getRecElementFor below follows the same rules.
		if (elem instanceof INSRPT) {
			INSRPT insrpt = (INSRPT) elem;
			INSRPT_MELD[] melds = insrpt.getElems_INSRPT_MELD();
			if (melds.length > 0)
				return melds[0];
		}
		else if (elem instanceof INSRPT_MELD)
			return elem;
		else if (elem instanceof INSRPT_POS)
			return elem.getParent();
		return null;
	}
	
	// ------------------------------------------------------------------------
	@Override
	protected Element getRecElementFor(Element elem) {
		if (elem instanceof INSRPT) {
			INSRPT insrpt = (INSRPT) elem;
			INSRPT_MELD[] melds = insrpt.getElems_INSRPT_MELD();
			if (melds.length > 0)
				return melds[0];
		}
		else if (elem instanceof INSRPT_MELD)
			return elem;
		else if (elem instanceof INSRPT_POS)
			return elem.getParent();
		return null;
	}
}
