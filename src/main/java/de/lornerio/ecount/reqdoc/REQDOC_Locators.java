/*
 * Resolves, once per MessageDescriptor, the data element locators that REQDOC processing needs in
 * the CTA, COM, LIN, PIA, LOC and DOC segments. Each locator is looked up through the segment
 * layout taken from the message's dictionary and then kept in a public final field.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class REQDOC_Locators extends EDIFACT_Locator 
{
  /**
   * Each name is the segment tag, then the composite if there is one, then the element number, and
   * it matches the path string passed to locateDataElement; for example PIA_C212_7140 is
   * "C212.7140" in PIA.
   */
  public final DataElementLocator
  CTA_3139, CTA_C056_3412,
  COM_C076_3148, COM_C076_3155,
  DOC_C002_1001, DOC_C503_1004, LIN_1082,
  PIA_4347, PIA_C212_7140, PIA_C212_7143, PIA_C212_3055,
  LOC_3227, LOC_C517_3225, LOC_C517_3055;

	public REQDOC_Locators(MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		
		IEdifactDictionary dict = msgDesc.dictionary;
		SegmentLayoutDescriptor sld;
		
		sld = dict.findSegment("CTA");
		CTA_3139 = sld.locateDataElement("3139");
		CTA_C056_3412 = sld.locateDataElement("C056.3412");

		sld = dict.findSegment("COM");
		COM_C076_3148 = sld.locateDataElement("C076.3148");
		COM_C076_3155 = sld.locateDataElement("C076.3155");

		sld = dict.findSegment("LIN");
    LIN_1082 = sld.locateDataElement("1082");
    
    SegmentLayoutDescriptor segDesc;

    // This is the same dictionary as dict, read through msgDesc directly.
    segDesc = msgDesc.dictionary.findSegment("PIA");
    PIA_4347 = segDesc.locateDataElement("4347");
    PIA_C212_7140 = segDesc.locateDataElement("C212.7140");
    PIA_C212_7143 = segDesc.locateDataElement("C212.7143");
    PIA_C212_3055 = segDesc.locateDataElement("C212.3055");

    sld = dict.findSegment("LOC");
    LOC_3227 = sld.locateDataElement("3227");
    LOC_C517_3225 = sld.locateDataElement("C517.3225");
    LOC_C517_3055 = sld.locateDataElement("C517.3055");
    
    sld = dict.findSegment("DOC");
    DOC_C002_1001 = sld.locateDataElement("C002.1001");
    DOC_C503_1004 = sld.locateDataElement("C503.1004");

	}
}
