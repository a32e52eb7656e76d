/*
 * Resolves DataElementLocator handles for IFTSTA data elements from a message descriptor: DTM
 * dates, CTA and COM contacts, EQD, STS status codes, LOC, CNI and, depending on the release, QTY,
 * GID, FTX, EFI and NAD. The constructor takes DTM from the message's own segment list and every
 * other layout from the descriptor's dictionary. With release 18A the repeated STS, FTX and NAD
 * elements and the QTY, EFI and GID locators are filled; otherwise they stay null.
 */
package de.lornerio.ecount.iftsta;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

public class IFTSTA_Locators extends EDIFACT_Locator {

	public final DataElementLocator			DTM_C507_2005;
	public final DataElementLocator			DTM_C507_2380;
	public final DataElementLocator			DTM_C507_2379;

	public final DataElementLocator			CTA_3139;
	public final DataElementLocator			CTA_C056_3412;

	public final DataElementLocator			COM_C076_3148;
	public final DataElementLocator			COM_C076_3155;

	public final DataElementLocator			EQD_8053;
	public final DataElementLocator			EQD_C237_8260;

	public final DataElementLocator			STS_C601_9015;
	public final DataElementLocator			STS_C556_9013;
	public final DataElementLocator			STS_C556_9013_2;
	public final DataElementLocator			STS_C556_9013_3;
	public final DataElementLocator			STS_C556_9013_4;
	public final DataElementLocator			STS_C556_9013_5;
	/**
	 * Not final: stays null unless the release is 18A; then it holds C556 repetitions 0 to 4 in
	 * order, and STS_C556_9013_2 to _5 are the same objects as its entries 1 to 4.
	 */
	public DataElementLocator[]				STS_C556_9013_ALL;
	public final DataElementLocator			STS_C556_1131;
	public final DataElementLocator			STS_C555_4405;
	public final DataElementLocator			STS_C555_1131;
	
	public final DataElementLocator			LOC_3227;
	public final DataElementLocator			LOC_C517_3225;
	public final DataElementLocator			LOC_C517_3055;

	public final DataElementLocator			CNI_1490;

	public final DataElementLocator			QTY_C186_6060;
	public final DataElementLocator			QTY_C186_6063;
	public final DataElementLocator			QTY_C186_6411;
	
	public final DataElementLocator			GID_1496;
	
	public final DataElementLocator			FTX_4451;
	public final DataElementLocator			FTX_C108_4440_1;
	public final DataElementLocator			FTX_C108_4440_2;
	public final DataElementLocator			FTX_C108_4440_3;
	public final DataElementLocator			FTX_C108_4440_4;
	public final DataElementLocator			FTX_C108_4440_5;

	public final DataElementLocator			EFI_C077_7008;	

	/**
	 * Not final because they are assigned only inside the NAD null check and the 18A branch; when
	 * the dictionary has no NAD, all keep their default null.
	 */
	public DataElementLocator			NAD_3035;
	public DataElementLocator			NAD_C080_3036_1;
	public DataElementLocator			NAD_C080_3036_2;
	public DataElementLocator			NAD_C080_3036_3;
	public DataElementLocator			NAD_C080_3036_4;
	public DataElementLocator			NAD_C080_3036_5;
	public DataElementLocator			NAD_C080_3045;

	
	/**
	 * A descriptor whose version is missing or not "D" is handed to the file's error handler
	 * instead of being thrown from here; once the handler returns, locators are still resolved.
	 */
	public IFTSTA_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		if ((msgDesc.version == null) || (!msgDesc.version.equals("D"))) {
			fileDesc.getErrorHandler().error(new EdifactException("Only draft dictionaries supported"));
		}
		
		// Written as "18A".equals so a null release counts as not 18A instead of throwing.
		// Example: release "17A" leaves the STS repeats, QTY, GID, FTX, EFI and NAD C080 locators
		// null, while NAD_3035 is still set if the dictionary has NAD.
		boolean is18A= "18A".equals(msgDesc.release);

		IEdifactDictionary	dict = msgDesc.dictionary;
		SegmentDescriptor		dtm = msgDesc.getSegment("DTM");
		DTM_C507_2005 = dtm.locateDataElement("C507.2005");
		DTM_C507_2380 = dtm.locateDataElement("C507.2380");
		DTM_C507_2379 = dtm.locateDataElement("C507.2379");
		
		SegmentLayoutDescriptor		cta = dict.findSegment("CTA");
		CTA_3139 = cta.locateDataElement("3139");
		CTA_C056_3412 = cta.locateDataElement("C056.3412");

		SegmentLayoutDescriptor		com = dict.findSegment("COM");
		COM_C076_3148 = com.locateDataElement("C076.3148");
		COM_C076_3155 = com.locateDataElement("C076.3155");

		SegmentLayoutDescriptor		eqd = dict.findSegment("EQD");
		EQD_8053 = eqd.locateDataElement("8053");
		EQD_C237_8260 = eqd.locateDataElement("C237.8260");

		SegmentLayoutDescriptor		sts = dict.findSegment("STS");
		STS_C601_9015 = sts.locateDataElement("C601.9015");
		// The unindexed path C556.9013 is located in every release; the indexed paths below
		// address the five repetitions separately.
		STS_C556_9013 = sts.locateDataElement("C556.9013");
		if (is18A) {
			STS_C556_9013_ALL = new DataElementLocator[] {
					sts.locateDataElement("C556(0).9013"), sts.locateDataElement("C556(1).9013"), sts.locateDataElement("C556(2).9013"), sts
							.locateDataElement("C556(3).9013"), sts.locateDataElement("C556(4).9013") };
	
			STS_C556_9013_2 = STS_C556_9013_ALL[1];
			STS_C556_9013_3 = STS_C556_9013_ALL[2];
			STS_C556_9013_4 = STS_C556_9013_ALL[3];
			STS_C556_9013_5 = STS_C556_9013_ALL[4];
		} else {
			STS_C556_9013_5 = null;
			STS_C556_9013_4 = null;
			STS_C556_9013_3 = null;
			STS_C556_9013_2 = null;
		}
		STS_C556_1131 = sts.locateDataElement("C556.1131");
		STS_C555_4405 = sts.locateDataElement("C555.4405");
		STS_C555_1131 = sts.locateDataElement("C555.1131");
		
		SegmentLayoutDescriptor		loc = dict.findSegment("LOC");
		LOC_3227 = loc.locateDataElement("3227");
		LOC_C517_3225 = loc.locateDataElement("C517.3225");
		LOC_C517_3055 = loc.locateDataElement("C517.3055");
		
		
		SegmentLayoutDescriptor		cni = dict.findSegment("CNI");
		CNI_1490 = cni.locateDataElement("1490");
		
		SegmentLayoutDescriptor		nad = dict.findSegment("NAD");
		// NAD_3035 is set in any release whose dictionary has NAD; the C080 name repetitions and
		// 3045 only for 18A.
		if (nad != null) {
			NAD_3035 = nad.locateDataElement("3035");
			if (is18A) {
				NAD_C080_3036_1 = nad.locateDataElement("C080.3036(0)");
				NAD_C080_3036_2 = nad.locateDataElement("C080.3036(1)");
				NAD_C080_3036_3 = nad.locateDataElement("C080.3036(2)");
				NAD_C080_3036_4 = nad.locateDataElement("C080.3036(3)");
				NAD_C080_3036_5 = nad.locateDataElement("C080.3036(4)");
				NAD_C080_3045 = nad.locateDataElement("C080.3045");
			}
		}
		
		if (is18A) {
			SegmentLayoutDescriptor		qty = dict.findSegment("QTY");
			QTY_C186_6063 = qty.locateDataElement("C186.6063");
			QTY_C186_6060 = qty.locateDataElement("C186.6060");
			QTY_C186_6411 = qty.locateDataElement("C186.6411");
	
			SegmentLayoutDescriptor		efi = dict.findSegment("EFI");
			EFI_C077_7008 =	efi.locateDataElement("C077.7008");	
	
			SegmentLayoutDescriptor		gid = dict.findSegment("GID");
			GID_1496 = gid.locateDataElement("1496");
	
			SegmentLayoutDescriptor		ftx = dict.findSegment("FTX");
			FTX_4451 = ftx.locateDataElement("4451");
			// Path index n maps to field suffix n+1, so C108.4440(0) becomes FTX_C108_4440_1; NAD
			// and STS follow the same scheme.
			FTX_C108_4440_1 = ftx.locateDataElement("C108.4440(0)");
			FTX_C108_4440_2 = ftx.locateDataElement("C108.4440(1)");
			FTX_C108_4440_3 = ftx.locateDataElement("C108.4440(2)");
			FTX_C108_4440_4 = ftx.locateDataElement("C108.4440(3)");
			FTX_C108_4440_5 = ftx.locateDataElement("C108.4440(4)");
		} else {
			// Finals assigned in only one branch need an assignment in the other too, hence these
			// explicit nulls outside 18A.
			QTY_C186_6411 = null;
			QTY_C186_6060 = null;
			QTY_C186_6063 = null;
	
			GID_1496 = null;
	
			FTX_4451 = null;
			FTX_C108_4440_5 = null;
			FTX_C108_4440_4 = null;
			FTX_C108_4440_3 = null;
			FTX_C108_4440_2 = null;
			FTX_C108_4440_1 = null;
			
			EFI_C077_7008 = null;
		}
	}

}
