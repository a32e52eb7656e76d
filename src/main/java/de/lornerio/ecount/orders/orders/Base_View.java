/*
 * Provides the shared base for the ORDERS data views. The constructor hands the superclass the
 * text resources, the current ORDERS version and the ORDERS field store, and places the form
 * container in the centre of the panel. The view also parses version strings as ORDERS versions.
 * Its element lookups map any ORDERS or position element to its enclosing message and to its first
 * position record.
 */
package de.lornerio.ecount.orders.orders;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;
import de.lornerio.ecount.xml.ORDERS;
import de.lornerio.ecount.xml.ORDERS_POS;
import de.lornerio.edifact.EDIFACT_TextResources;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.gui.AdvancedXmlDataView;
import de.lornerio.edifact.message_def.EDIFACT_FieldSpec;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;

import java.awt.BorderLayout;
import java.awt.Container;

abstract class Base_View extends AdvancedXmlDataView {

	/**
	 * Typed view of the superclass field store, assigned once in the constructor after super() has
	 * run.
	 */
	protected final ORDERS_FieldStore fieldStore;
	
	protected Base_View(I_ApplicationService pAppSrv, EDIFACT_FieldSpec[] fieldSpecs, String xmlElementName, String label, 
			boolean reqFieldsEnabled, Container pTopDownFormContainer,
			Base_View parent) {
		super(pAppSrv.getInstance(EDIFACT_TextResources.class), pAppSrv, fieldSpecs, xmlElementName, label, 
				reqFieldsEnabled, pTopDownFormContainer, ORDERS_Version.getCurrent(), ORDERS_FieldStore.getInstance(pAppSrv));
		// The BorderLayout lets the top-down form fill the whole panel in CENTER.
		containerPanel.setLayout(new BorderLayout());
		containerPanel.add(topDownFormContainer, BorderLayout.CENTER);
		setParent(parent);
		fieldStore = (ORDERS_FieldStore)super.fieldStore;
	}
	
	
	/**
	 * @param ver A ORDERS version
	 */
	@Override
	protected void setFormatVersion(EDIFACT_MessageVersion ver) {
		// A version of any other type fails here with a ClassCastException before the superclass
		// sees it.
		ORDERS_Version oVer = (ORDERS_Version) ver;
		super.setFormatVersion(oVer);
	}
	
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(String versionString) throws EdifactException {
		return ORDERS_Version.fromString(versionString, false);
	}
	
	
	/**
	 * A message resolves to itself and a position to its parent message; any other element yields
	 * null.
	 */
	@Override
	protected Element getMsgElementFor(Element elem) {
		if (elem instanceof ORDERS) {
			return elem;
		}
		if (elem instanceof ORDERS_POS) {
			return elem.getParent();
		}
		return null;
	}
	
	/**
	 * For a message this is its first position (index 0), or null if it has none; a position
	 * resolves to itself.
	 */
	@Override
	protected Element getRecElementFor(Element elem) {
		if (elem instanceof ORDERS) {
			ORDERS_POS[] records = ((ORDERS)elem).getElems_ORDERS_POS();
			if (records.length > 0) {
				return records[0];
			}
			return null;
		}
		if (elem instanceof ORDERS_POS) {
			return elem;
		}
		return null;
	}

}
