/*
 * Resolves, from a MessageDescriptor's dictionary, a locator for each data element kept as a
 * field, so other code can address segment contents without parsing path strings again. The
 * constructor looks up each segment once and asks it for locators by path, assigning every final
 * field there. Any EdifactException raised during lookup leaves no instance.
 */
package de.lornerio.ecount.insrpt;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * Field names give the segment tag, optional composite, and element code, as in NAD_C082_3039.
 */
class INSRPT_Locators {
	public final DataElementLocator BGM_1225;
	public final DataElementLocator BGM_C002_1001;
	public final DataElementLocator BGM_C106_1004;
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	public final DataElementLocator DOC_C002_1001;
	public final DataElementLocator DOC_C503_1004;
	public final DataElementLocator FTX_4451;
	/**
	 * Holds one locator for each of repetitions 0 to 4 of C108.4440, so array index i maps to the
	 * path suffix "(i)".
	 */
	public final DataElementLocator[] FTX_C108_4440;
	public final DataElementLocator LIN_1082;
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LOC_C517_3225;
	public final DataElementLocator LOC_C517_3055;
	public final DataElementLocator NAD_3035;
	public final DataElementLocator NAD_C082_3039;
	public final DataElementLocator NAD_C082_3055;
	public final DataElementLocator RFF_C506_1153;
	public final DataElementLocator RFF_C506_1154;
	public final DataElementLocator STS_C601_9015;
	public final DataElementLocator STS_C555_4405;
	public final DataElementLocator STS_C556_9013;
	public final DataElementLocator UNB_S002_0004;
	public final DataElementLocator UNB_S002_0007;
	public final DataElementLocator UNB_S003_0010;
	public final DataElementLocator UNB_S003_0007;
	public final DataElementLocator UNB_0026;
	public final DataElementLocator UNB_0020;
	public final DataElementLocator UNS_0081;
	public final DataElementLocator UNH_S009_0057;
	public final DataElementLocator UNH_0062;

	public INSRPT_Locators(MessageDescriptor msgDesc)
			throws EdifactException {
		SegmentLayoutDescriptor ediSeg;
		IEdifactDictionary dict = msgDesc.dictionary;

		// A plain code such as "0026" names a simple element of the segment, while "S002.0004"
		// names element 0004 inside composite S002.
		ediSeg = dict.findSegment("UNB");
		UNB_S002_0004 = ediSeg.locateDataElement("S002.0004");
		UNB_S002_0007 = ediSeg.locateDataElement("S002.0007");
		UNB_S003_0010 = ediSeg.locateDataElement("S003.0010");
		UNB_S003_0007 = ediSeg.locateDataElement("S003.0007");
		UNB_0026 = ediSeg.locateDataElement("0026");
		UNB_0020 = ediSeg.locateDataElement("0020");

		ediSeg = dict.findSegment("UNH");
		UNH_S009_0057 = ediSeg.locateDataElement("S009.0057");
		UNH_0062 = ediSeg.locateDataElement("0062");

		ediSeg = dict.findSegment("BGM");
		BGM_1225 = ediSeg.locateDataElement("1225");
		BGM_C002_1001 = ediSeg.locateDataElement("C002.1001");
		BGM_C106_1004 = ediSeg.locateDataElement("C106.1004");

		ediSeg = dict.findSegment("NAD");
		// Each locator is looked up on its own, so the order of these lookups within a segment
		// does not matter.
		NAD_C082_3055 = ediSeg.locateDataElement("C082.3055");
		NAD_3035 = ediSeg.locateDataElement("3035");
		NAD_C082_3039 = ediSeg.locateDataElement("C082.3039");

		ediSeg = dict.findSegment("CTA");
		CTA_3139 = ediSeg.locateDataElement("3139");
		CTA_C056_3412 = ediSeg.locateDataElement("C056.3412");

		ediSeg = dict.findSegment("COM");
		COM_C076_3148 = ediSeg.locateDataElement("C076.3148");
		COM_C076_3155 = ediSeg.locateDataElement("C076.3155");

		ediSeg = dict.findSegment("DOC");
		DOC_C002_1001 = ediSeg.locateDataElement("C002.1001");
		DOC_C503_1004 = ediSeg.locateDataElement("C503.1004");

		ediSeg = dict.findSegment("RFF");
		RFF_C506_1153 = ediSeg.locateDataElement("C506.1153");
		RFF_C506_1154 = ediSeg.locateDataElement("C506.1154");

		ediSeg = dict.findSegment("STS");
		STS_C555_4405 = ediSeg.locateDataElement("C555.4405");
		STS_C556_9013 = ediSeg.locateDataElement("C556.9013");
		STS_C601_9015 = ediSeg.locateDataElement("C601.9015");

		ediSeg = dict.findSegment("LIN");
		LIN_1082 = ediSeg.locateDataElement("1082");

		ediSeg = dict.findSegment("LOC");
		LOC_3227 = ediSeg.locateDataElement("3227");
		LOC_C517_3225 = ediSeg.locateDataElement("C517.3225");
		LOC_C517_3055 = ediSeg.locateDataElement("C517.3055");

		ediSeg = dict.findSegment("FTX");
		FTX_4451 = ediSeg.locateDataElement("4451");
		FTX_C108_4440 = new DataElementLocator[] {
				ediSeg.locateDataElement("C108.4440(0)"),
				ediSeg.locateDataElement("C108.4440(1)"),
				ediSeg.locateDataElement("C108.4440(2)"),
				ediSeg.locateDataElement("C108.4440(3)"),
				ediSeg.locateDataElement("C108.4440(4)")
		};

		ediSeg = dict.findSegment("UNS");
		UNS_0081 = ediSeg.locateDataElement("0081");
	}
}
