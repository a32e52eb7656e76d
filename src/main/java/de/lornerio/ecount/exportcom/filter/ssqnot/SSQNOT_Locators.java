/*
 * Resolves, once when built, locators for selected data elements of the BGM, LOC, LIN, QTY and STS
 * segments from the message's dictionary, and keeps them as public final fields so later reads of
 * a message can reuse them without repeating the lookups.
 */
package de.lornerio.ecount.exportcom.filter.ssqnot;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class SSQNOT_Locators extends EDIFACT_Locator {

	/**
	 * Each field name mirrors the path it was resolved from, with the dot replaced by an
	 * underscore.
	 */
	public final DataElementLocator BGM_C002_3055;
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LIN_1082;
	public final DataElementLocator QTY_C186_6063;
	public final DataElementLocator QTY_C186_6060;
	public final DataElementLocator QTY_C186_6411;
	public final DataElementLocator STS_C601_9015;
	public final DataElementLocator STS_C601_3055;

	/**
	 * Any EdifactException thrown by a lookup escapes the constructor, so no partly filled object
	 * is returned.
	 */
	public SSQNOT_Locators(MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		IEdifactDictionary dict = msgDesc.dictionary;
		{
			// Elements inside a composite are addressed as "composite.element", and simple
			// elements by their bare code, as in LOC.
			SegmentLayoutDescriptor bgm = dict.findSegment("BGM");
			BGM_C002_3055 = bgm.locateDataElement("C002.3055");
		}
		{
			SegmentLayoutDescriptor loc = dict.findSegment("LOC");
			LOC_3227 = loc.locateDataElement("3227");
		}
		{
			SegmentLayoutDescriptor lin = dict.findSegment("LIN");
			LIN_1082 = lin.locateDataElement("1082");
		}
		{
			// One segment lookup serves all three QTY elements, which share composite C186.
			SegmentLayoutDescriptor qty = dict.findSegment("QTY");
			QTY_C186_6063 = qty.locateDataElement("C186.6063");
			QTY_C186_6060 = qty.locateDataElement("C186.6060");
			QTY_C186_6411 = qty.locateDataElement("C186.6411");
		}
		{
			SegmentLayoutDescriptor sts = dict.findSegment("STS");
			STS_C601_9015 = sts.locateDataElement("C601.9015");
			STS_C601_3055 = sts.locateDataElement("C601.3055");
		}
	}
}
