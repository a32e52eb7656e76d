/*
 * Resolves, once in its constructor, the data-element addresses the COMDIS handling needs in the
 * CUX, CTA, COM, DOC, MOA, AJT and FTX segments, plus the descriptors of segment group SG2 and its
 * nested group SG3. Element addresses come from segment layouts in the message's dictionary, while
 * the group descriptors come from the message descriptor itself, so both depend on the
 * MessageDescriptor passed in. All results are final fields, read afterwards without further
 * lookups.
 */
package de.lornerio.ecount.comdis;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

/**
 * Verfügbare Adressen von Datenelementen gemäß der EDIFACT-Nachrichtenart COMDIS.
 */
public class COMDIS_Locators extends EDIFACT_Locator
{
	// Adressen für COMDIS
	public final DataElementLocator CUX_C504_6347;
	public final DataElementLocator CUX_C504_6345;
	public final DataElementLocator CUX_C504_6343;

	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	
	public final DataElementLocator DOC_C002_1001;
	public final DataElementLocator DOC_C503_1004;
	
	public final DataElementLocator MOA_C516_5025;
	public final DataElementLocator MOA_C516_5004;
	
	public final DataElementLocator AJT_4465;
	public final DataElementLocator AJT_1082;
	
	public final DataElementLocator FTX_4451;
	public final DataElementLocator FTX_C107_4441;
	/**
	 * The suffixes a, b and c map to the path indexes 0, 1 and 2 of data element 4440 within
	 * composite C108.
	 */
	public final DataElementLocator FTX_C108_4440a;
	public final DataElementLocator FTX_C108_4440b;
	public final DataElementLocator FTX_C108_4440c;	

	// Segment groups
	public final SegmentGroup SG2;
		/**
		 * The indentation mirrors nesting: DOC and MOA belong to SG2, and SG3 with AJT and FTX
		 * sits inside SG2.
		 */
		public final SegmentDescriptor SG2_DOC;
		public final SegmentDescriptor SG2_MOA;
			public final SegmentGroup SG3;
			public final SegmentDescriptor SG3_AJT;
			public final SegmentDescriptor SG3_FTX;
	
	public COMDIS_Locators(MessageDescriptor msgDesc) throws EdifactException
	{
		super(msgDesc);

		IEdifactDictionary dict = msgDesc.dictionary;
		SegmentLayoutDescriptor segLayoutDesc;

		// One layout variable is reused, so each block must finish its locateDataElement calls
		// before it is overwritten for the next segment. Paths name a composite and then its
		// element, as C504.6347, or a simple element alone, as 3139.
		segLayoutDesc = dict.findSegment("CUX");
		this.CUX_C504_6347 = segLayoutDesc.locateDataElement("C504.6347");
		this.CUX_C504_6345 = segLayoutDesc.locateDataElement("C504.6345");
		this.CUX_C504_6343 = segLayoutDesc.locateDataElement("C504.6343");

		segLayoutDesc = dict.findSegment("CTA");
		this.CTA_3139 = segLayoutDesc.locateDataElement("3139");
		this.CTA_C056_3412 = segLayoutDesc.locateDataElement("C056.3412");

		segLayoutDesc = dict.findSegment("COM");
		this.COM_C076_3148 = segLayoutDesc.locateDataElement("C076.3148");
		this.COM_C076_3155 = segLayoutDesc.locateDataElement("C076.3155");

		segLayoutDesc = dict.findSegment("DOC");
		this.DOC_C002_1001 = segLayoutDesc.locateDataElement("C002.1001");
		this.DOC_C503_1004 = segLayoutDesc.locateDataElement("C503.1004");
		
		segLayoutDesc = dict.findSegment("MOA");
		this.MOA_C516_5025 = segLayoutDesc.locateDataElement("C516.5025");
		this.MOA_C516_5004 = segLayoutDesc.locateDataElement("C516.5004");

		segLayoutDesc = dict.findSegment("AJT");
		this.AJT_4465 = segLayoutDesc.locateDataElement("4465");
		this.AJT_1082 = segLayoutDesc.locateDataElement("1082");

		segLayoutDesc = dict.findSegment("FTX");
		this.FTX_4451 = segLayoutDesc.locateDataElement("4451");
		this.FTX_C107_4441 = segLayoutDesc.locateDataElement("C107.4441");
		this.FTX_C108_4440a = segLayoutDesc.locateDataElement("C108.4440(0)");
		this.FTX_C108_4440b = segLayoutDesc.locateDataElement("C108.4440(1)");
		this.FTX_C108_4440c = segLayoutDesc.locateDataElement("C108.4440(2)");
		
		this.SG2 = msgDesc.getSegmentGroup("SG2");
			this.SG2_DOC = this.SG2.getSegment("DOC");
			this.SG2_MOA = this.SG2.getSegment("MOA");

			// SG3 is looked up on SG2 rather than on the message, so SG2 must be assigned first.
			this.SG3 = this.SG2.getSegmentGroup("SG3");
				this.SG3_AJT = this.SG3.getSegment("AJT");
				this.SG3_FTX = this.SG3.getSegment("FTX");
	}
}
