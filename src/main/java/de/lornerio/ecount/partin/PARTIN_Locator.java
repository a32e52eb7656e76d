/*
 * Resolves the PARTIN structure objects once, at construction, and exposes them through public
 * final fields. Segment groups and segments are found by walking the message descriptor: SG4 comes
 * from the message, then SG6, SG7 and SG12 and their segments come from SG4, so SG4 must be
 * resolved first. Data element locators come from the dictionary's segment layouts, looked up by
 * tag, so they do not depend on which group a segment sits in.
 */
package de.lornerio.ecount.partin;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * This class provides the segment groups, segments and data element locators
 * used in the message type PARTIN.
 */
public class PARTIN_Locator extends EDIFACT_Locator { 

	/**
	 * SG6, SG7 and SG12 are nested inside SG4. Each segment field is named after its group and its
	 * segment tag.
	 */
	public final SegmentGroup SG4;
	public final SegmentDescriptor SG4_FII;
	public final SegmentDescriptor SG4_FTX;
	public final SegmentGroup SG6;
	public final SegmentGroup SG7;
	public final SegmentDescriptor SG7_CTA;
	public final SegmentDescriptor SG7_COM;
	public final SegmentGroup SG12;
	public final SegmentDescriptor SG6_RFF;
	public final SegmentDescriptor SG4_NAD;
	public final SegmentDescriptor SG12_CCI;
	public final SegmentDescriptor SG12_DTM;
	/**
	 * Named segment_composite_element. A trailing letter picks the repetition passed to
	 * locateDataElement: a is index 0, b is index 1, and so on.
	 */
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	public final DataElementLocator BGM_1373;
	public final DataElementLocator RFF_C506_1056;
	public final DataElementLocator NAD_C080_3036a;
	public final DataElementLocator NAD_C080_3036b;
	public final DataElementLocator NAD_C080_3036c;
	public final DataElementLocator NAD_C080_3036d;
	public final DataElementLocator NAD_C080_3045;
	public final DataElementLocator NAD_C059_3042a;
	public final DataElementLocator NAD_C059_3042b;
	public final DataElementLocator NAD_C059_3042c;
	public final DataElementLocator NAD_C059_3042d;
	public final DataElementLocator NAD_3164;
	public final DataElementLocator NAD_3251;
	public final DataElementLocator NAD_3207;
	public final DataElementLocator FII_3035;
	public final DataElementLocator FII_C078_3194;
	public final DataElementLocator FII_C078_3192a;
	public final DataElementLocator FII_C078_3192b;
	public final DataElementLocator FII_C088_3433;
	public final DataElementLocator FII_C088_3432;
	public final DataElementLocator FTX_4451;
	public final DataElementLocator FTX_C108_4440a;
	public final DataElementLocator FTX_C108_4440b;
	public final DataElementLocator FTX_C108_4440c;
	public final DataElementLocator FTX_C108_4440d;
	public final DataElementLocator FTX_C108_4440e;
	public final DataElementLocator CCI_7059;
	
	/**
	 * If EdifactException escapes, the caller gets no locator, so any instance it does receive has
	 * every final field assigned.
	 */
	public PARTIN_Locator(MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		// The dictionary's segment layouts are used for the data element lookups below, rather
		// than the segments located within groups.
		IEdifactDictionary dictionary = msgDesc.dictionary;
		
		SG4 = msgDesc.locateSegmentGroup("SG4");
		SG4_NAD = SG4.locateSegment("NAD");
		SG4_FII = SG4.locateSegment("FII");
		SG4_FTX = SG4.locateSegment("FTX");
		// Each nested group is looked up on SG4, and that group's segments are located on it right
		// afterwards.
		SG6 = SG4.locateSegmentGroup("SG6");
		SG6_RFF = SG6.locateSegment("RFF");
		SG7 = SG4.locateSegmentGroup("SG7");
		SG7_CTA = SG7.locateSegment("CTA");
		SG7_COM = SG7.locateSegment("COM");
		SG12 = SG4.locateSegmentGroup("SG12");
		SG12_CCI = SG12.locateSegment("CCI");
		SG12_DTM = SG12.locateSegment("DTM");
		
		// Each layout is fetched once by tag and then queried by path. A path is a composite code
		// and an element code joined by a dot, as in C076.3148, or a bare element code for a
		// simple element, as in 3139.
		SegmentLayoutDescriptor com = dictionary.findSegment("COM");
		COM_C076_3148 = com.locateDataElement("C076.3148");
		COM_C076_3155 = com.locateDataElement("C076.3155");
		SegmentLayoutDescriptor cta = dictionary.findSegment("CTA");
		CTA_3139 = cta.locateDataElement("3139");
		CTA_C056_3412 = cta.locateDataElement("C056.3412");
		SegmentLayoutDescriptor bgm = dictionary.findSegment("BGM");
		BGM_1373 = bgm.locateDataElement("1373");
		SegmentLayoutDescriptor rff = dictionary.findSegment("RFF");
		RFF_C506_1056 = rff.locateDataElement("C506.1056");
		SegmentLayoutDescriptor nad = dictionary.findSegment("NAD");
		// The index in parentheses selects a repetition of the same element inside the composite.
		// Indices 0 to 3 map to suffixes a to d, so NAD_C080_3036c is C080.3036(2).
		NAD_C080_3036a = nad.locateDataElement("C080.3036(0)");
		NAD_C080_3036b = nad.locateDataElement("C080.3036(1)");
		NAD_C080_3036c = nad.locateDataElement("C080.3036(2)");
		NAD_C080_3036d = nad.locateDataElement("C080.3036(3)");
		NAD_C080_3045 = nad.locateDataElement("C080.3045");
		NAD_C059_3042a = nad.locateDataElement("C059.3042(0)");
		NAD_C059_3042b = nad.locateDataElement("C059.3042(1)");
		NAD_C059_3042c = nad.locateDataElement("C059.3042(2)");
		NAD_C059_3042d = nad.locateDataElement("C059.3042(3)");
		NAD_3164 = nad.locateDataElement("3164");
		NAD_3251 = nad.locateDataElement("3251");
		NAD_3207 = nad.locateDataElement("3207");
		SegmentLayoutDescriptor fii = dictionary.findSegment("FII");
		FII_3035 = fii.locateDataElement("3035");
		FII_C078_3194 = fii.locateDataElement("C078.3194");
		// Two repetitions, (0) and (1), mapped to suffixes a and b.
		FII_C078_3192a = fii.locateDataElement("C078.3192(0)");
		FII_C078_3192b = fii.locateDataElement("C078.3192(1)");
		FII_C088_3433 = fii.locateDataElement("C088.3433");
		FII_C088_3432 = fii.locateDataElement("C088.3432");
		SegmentLayoutDescriptor ftx = dictionary.findSegment("FTX");
		FTX_4451 = ftx.locateDataElement("4451");
		// Five repetitions, indices 0 to 4, mapped to suffixes a to e, so FTX_C108_4440e is
		// C108.4440(4).
		FTX_C108_4440a = ftx.locateDataElement("C108.4440(0)");
		FTX_C108_4440b = ftx.locateDataElement("C108.4440(1)");
		FTX_C108_4440c = ftx.locateDataElement("C108.4440(2)");
		FTX_C108_4440d = ftx.locateDataElement("C108.4440(3)");
		FTX_C108_4440e = ftx.locateDataElement("C108.4440(4)");
		SegmentLayoutDescriptor cci = dictionary.findSegment("CCI");
		CCI_7059 = cci.locateDataElement("7059");
	}

}
