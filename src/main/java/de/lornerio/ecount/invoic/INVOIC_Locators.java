/*
 * Builds, for one message descriptor, a fixed set of data-element locators for sixteen INVOIC
 * segment tags (IMD, FTX, NAD, CTA, COM, LOC, CUX, PYT, LIN, QTY, MOA, PRI, TAX, ALC, PCD, GEI).
 * The constructor looks up each segment layout by tag in the descriptor's dictionary and asks that
 * layout to resolve element paths written as composite.element or as a bare element number. Every
 * field is final and assigned only in the constructor. Instances come from INVOIC_LocatorsHelper,
 * which caches one on the descriptor so these lookups run once per descriptor.
 */
package de.lornerio.ecount.invoic;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class INVOIC_Locators extends EDIFACT_Locator {
	/**
	 * Field names mirror the resolved path: segment tag, then composite if any, then element. For
	 * example, IMD_C272_7081 holds the locator for path C272.7081 in the IMD layout.
	 */
	public final DataElementLocator	IMD_C272_7081;
	public final DataElementLocator	IMD_C273_7009;
	public final DataElementLocator	FTX_4451;
	public final DataElementLocator	FTX_C107_4441;
	/**
	 * The suffixes a to e stand for the repetition indexes 0 to 4 passed as C058.3124(0) through
	 * C058.3124(4). So NAD_C058_3124c reads index 2, the third occurrence.
	 */
	public final DataElementLocator	NAD_C058_3124a;
	public final DataElementLocator	NAD_C058_3124b;
	public final DataElementLocator	NAD_C058_3124c;
	public final DataElementLocator	NAD_C058_3124d;
	public final DataElementLocator	NAD_C058_3124e;
	/**
	 * Same scheme as the C058 group: a to e map to C080.3036 indexes 0 to 4. NAD_C080_3045 carries
	 * no index because only one path is resolved for it.
	 */
	public final DataElementLocator	NAD_C080_3036a;
	public final DataElementLocator	NAD_C080_3036b;
	public final DataElementLocator	NAD_C080_3036c;
	public final DataElementLocator	NAD_C080_3036d;
	public final DataElementLocator	NAD_C080_3036e;
	public final DataElementLocator	NAD_C080_3045;
	public final DataElementLocator	NAD_3164;
	public final DataElementLocator	NAD_3251;
	public final DataElementLocator	NAD_3207;
	/**
	 * Only four repetitions are resolved for C059.3042: a to d for indexes 0 to 3.
	 */
	public final DataElementLocator	NAD_C059_3042a;
	public final DataElementLocator	NAD_C059_3042b;
	public final DataElementLocator	NAD_C059_3042c;
	public final DataElementLocator	NAD_C059_3042d;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LOC_C517_3225;
	public final DataElementLocator	CUX_C504_6347;
	public final DataElementLocator	CUX_C504_6345;
	public final DataElementLocator	CUX_C504_6343;
	public final DataElementLocator PYT_4279;
	public final DataElementLocator	LIN_1082;
	public final DataElementLocator	LIN_C212_7140;
	public final DataElementLocator	LIN_C212_7143;
	public final DataElementLocator	QTY_C186_6063;
	public final DataElementLocator	QTY_C186_6060;
	public final DataElementLocator	QTY_C186_6411;
	public final DataElementLocator	MOA_C516_5025;
	public final DataElementLocator	MOA_C516_5004;
	public final DataElementLocator	PRI_C509_5125;
	public final DataElementLocator	PRI_C509_5118;
	public final DataElementLocator	PRI_C509_6411;
	public final DataElementLocator TAX_5283;
	public final DataElementLocator TAX_C241_5153;
	public final DataElementLocator TAX_C243_5278;
	public final DataElementLocator TAX_5305;
	public final DataElementLocator ALC_5463;
	public final DataElementLocator ALC_C552_5189;
	public final DataElementLocator PCD_C501_5245;
	public final DataElementLocator	PCD_C501_5482;
	public final DataElementLocator	GEI_9649;
	public final DataElementLocator	GEI_C012_7365;

	/**
	 * Protected, so outside this package and its subclasses the object is obtained through
	 * INVOIC_LocatorsHelper. The super call hands the same descriptor to the base EDIFACT_Locator
	 * before the INVOIC-specific lookups run.
	 */
	protected INVOIC_Locators(MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);

		IEdifactDictionary dict = msgDesc.dictionary;

		// Each group first fetches the segment layout by tag and then resolves every path against
		// that one layout. A locator is therefore tied to the segment it was resolved from.
		SegmentLayoutDescriptor sldImd = dict.findSegment("IMD");
		IMD_C272_7081 = sldImd.locateDataElement("C272.7081");
		IMD_C273_7009 = sldImd.locateDataElement("C273.7009");

		SegmentLayoutDescriptor sldFtx = dict.findSegment("FTX");
		FTX_4451 = sldFtx.locateDataElement("4451");
		FTX_C107_4441 = sldFtx.locateDataElement("C107.4441");

		SegmentLayoutDescriptor sldNad = dict.findSegment("NAD");
		// The parenthesised number selects a repetition of element 3036 inside composite C080.
		// Resolving five of them lets callers address up to five occurrences individually. The
		// resolution order here differs from the field declaration order, but each assignment is
		// independent, so the order has no effect.
		NAD_C080_3036a = sldNad.locateDataElement("C080.3036(0)");
		NAD_C080_3036b = sldNad.locateDataElement("C080.3036(1)");
		NAD_C080_3036c = sldNad.locateDataElement("C080.3036(2)");
		NAD_C080_3036d = sldNad.locateDataElement("C080.3036(3)");
		NAD_C080_3036e = sldNad.locateDataElement("C080.3036(4)");
		NAD_C080_3045 = sldNad.locateDataElement("C080.3045");
		NAD_C059_3042a = sldNad.locateDataElement("C059.3042(0)");
		NAD_C059_3042b = sldNad.locateDataElement("C059.3042(1)");
		NAD_C059_3042c = sldNad.locateDataElement("C059.3042(2)");
		NAD_C059_3042d = sldNad.locateDataElement("C059.3042(3)");
		// Paths without a composite prefix address data elements that sit directly in the NAD
		// segment.
		NAD_3164 = sldNad.locateDataElement("3164");
		NAD_3251 = sldNad.locateDataElement("3251");
		NAD_3207 = sldNad.locateDataElement("3207");
		NAD_C058_3124a = sldNad.locateDataElement("C058.3124(0)");
		NAD_C058_3124b = sldNad.locateDataElement("C058.3124(1)");
		NAD_C058_3124c = sldNad.locateDataElement("C058.3124(2)");
		NAD_C058_3124d = sldNad.locateDataElement("C058.3124(3)");
		NAD_C058_3124e = sldNad.locateDataElement("C058.3124(4)");

		// From here on the dictionary is read through msgDesc.dictionary again instead of the
		// local dict. Both name the field that dict was copied from.
		SegmentLayoutDescriptor sldCta = msgDesc.dictionary.findSegment("CTA");
		CTA_3139 = sldCta.locateDataElement("3139");
		CTA_C056_3412 = sldCta.locateDataElement("C056.3412");

		SegmentLayoutDescriptor sldCom = msgDesc.dictionary.findSegment("COM");
		COM_C076_3148 = sldCom.locateDataElement("C076.3148");
		COM_C076_3155 = sldCom.locateDataElement("C076.3155");

		SegmentLayoutDescriptor sldLoc = msgDesc.dictionary.findSegment("LOC");
		LOC_3227 = sldLoc.locateDataElement("3227");
		LOC_C517_3225 = sldLoc.locateDataElement("C517.3225");

		SegmentLayoutDescriptor sldCux = msgDesc.dictionary.findSegment("CUX");
		CUX_C504_6347 = sldCux.locateDataElement("C504.6347");
		CUX_C504_6345 = sldCux.locateDataElement("C504.6345");
		CUX_C504_6343 = sldCux.locateDataElement("C504.6343");

		SegmentLayoutDescriptor sldPyt = msgDesc.dictionary.findSegment("PYT");
		PYT_4279 = sldPyt.locateDataElement("4279");
		
		SegmentLayoutDescriptor sldLin = msgDesc.dictionary.findSegment("LIN");
		LIN_1082 = sldLin.locateDataElement("1082");
		LIN_C212_7140 = sldLin.locateDataElement("C212.7140");
		LIN_C212_7143 = sldLin.locateDataElement("C212.7143");

		// QTY and PRI both resolve an element 6411 inside their own composite. They are separate
		// locators because each belongs to a different segment layout.
		SegmentLayoutDescriptor sldQty = msgDesc.dictionary.findSegment("QTY");
		QTY_C186_6063 = sldQty.locateDataElement("C186.6063");
		QTY_C186_6060 = sldQty.locateDataElement("C186.6060");
		QTY_C186_6411 = sldQty.locateDataElement("C186.6411");

		SegmentLayoutDescriptor sldMoa = msgDesc.dictionary.findSegment("MOA");
		MOA_C516_5025 = sldMoa.locateDataElement("C516.5025");
		MOA_C516_5004 = sldMoa.locateDataElement("C516.5004");

		SegmentLayoutDescriptor sldPri = msgDesc.dictionary.findSegment("PRI");
		PRI_C509_5125 = sldPri.locateDataElement("C509.5125");
		PRI_C509_5118 = sldPri.locateDataElement("C509.5118");
		PRI_C509_6411 = sldPri.locateDataElement("C509.6411");

		SegmentLayoutDescriptor sldTax = msgDesc.dictionary.findSegment("TAX");
		TAX_5283 = sldTax.locateDataElement("5283");
		TAX_C241_5153 = sldTax.locateDataElement("C241.5153");
		TAX_C243_5278 = sldTax.locateDataElement("C243.5278");
		TAX_5305 = sldTax.locateDataElement("5305");

		SegmentLayoutDescriptor sldAlc = msgDesc.dictionary.findSegment("ALC");
		ALC_5463 = sldAlc.locateDataElement("5463");
		ALC_C552_5189 = sldAlc.locateDataElement("C552.5189");
		
		SegmentLayoutDescriptor sldPcd = msgDesc.dictionary.findSegment("PCD");
		PCD_C501_5245 = sldPcd.locateDataElement("C501.5245");
		PCD_C501_5482 = sldPcd.locateDataElement("C501.5482");
		
		SegmentLayoutDescriptor sldGei = msgDesc.dictionary.findSegment("GEI");
		GEI_9649 = sldGei.locateDataElement("9649");
		GEI_C012_7365 = sldGei.locateDataElement("C012.7365");

	}
}
