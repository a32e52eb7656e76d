/*
 * Base for views of the detail sections under a record, such as metering point or meter data. Its
 * field specs come from the store's body fields for the element name, and its version lookup works
 * one level lower than the record view.
 */
package de.lornerio.ecount.utilmd.views;

import de.lornerio.ecount.utilmd.UTILMD_FieldStore;
import de.lornerio.ecount.xml.UMD_RECORD;
import de.lornerio.edifact.message_def.EDIFACT_MessageVersion;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.awt.Container;

/**
 * Base view class for the general subkategories UTM_ZÄHLPUNKTE_DATEN, UTM_ZÄHLER_DATEN etc.
 *
 */
abstract class DetailBaseView extends Base_View {

	public DetailBaseView(ViewParam param, String xmlElementName, String label, Container container, Base_View parent) {
		super(param, UTILMD_FieldStore.getInstance(param.getApplicationService()).getBodyFieldsArray(xmlElementName), xmlElementName, label, container, parent);
	}

	
	@Override
	protected EDIFACT_MessageVersion getFormatVersion(Element recElem) {
		try {
			Element meld = recElem.getParent();
			boolean isComplex = false;
			if (meld instanceof UMD_RECORD) {
				UMD_RECORD r = (UMD_RECORD)meld;
				isComplex = 	r.getCountUTM_OBIS_DATEN() > 0 ||
								r.getCountUTM_ZAEHLER_DATEN() > 0 ||
								r.getCountUTM_WANDLER_DATEN() > 0;
			}
			return getFormatVersion(fs.headerFormatVersion.getAtt(meld.getParent()), isComplex);
		} catch (XMLException e) {
			e.printStackTrace();
			return defaultMessageVersion;
		}
	} 
		
}
