/*
 * Looks up where four data elements of the COM and CTA segments sit in the message dictionary, on
 * top of the locators the base class supplies. Handlers then read segment values through these
 * fields. An example of a base-class locator is BGM_C106_1004, which the message handler uses.
 */
package de.lornerio.ecount.ordchg;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class ORDCHG_Locators extends EDIFACT_Locator {
	
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;

	/**
	 * Each path is either a composite and its element joined by a dot, as in "C076.3148", or a
	 * lone element, as in "3139". All four lookups run once here, so readers reuse the resolved
	 * positions.
	 */
	public ORDCHG_Locators(MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		
		SegmentLayoutDescriptor com = msgDesc.dictionary.findSegment("COM");
		COM_C076_3148 = com.locateDataElement("C076.3148");
		COM_C076_3155 = com.locateDataElement("C076.3155");
		SegmentLayoutDescriptor cta = msgDesc.dictionary.findSegment("CTA");
		CTA_3139 = cta.locateDataElement("3139");
		CTA_C056_3412 = cta.locateDataElement("C056.3412");
	}

	
	

}
