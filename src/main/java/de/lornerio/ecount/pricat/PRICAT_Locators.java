/*
 * Resolves the positions of PRICAT data elements inside their segment layouts for one message
 * descriptor, so other code can reach values through these final fields. For each locator it asks
 * the message's dictionary for a segment and then for the element by code, written as
 * "composite.element" for composite parts. The BGM and RNG locators are resolved only when the
 * release is "20B" and are null for every other release, so callers must check them before use.
 * The locators for the LOC, CTA, COM, CUX, LIN, PRI, PGI, PIA and IMD segments are resolved for
 * every release.
 */
package de.lornerio.ecount.pricat;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

public class PRICAT_Locators extends EDIFACT_Locator {
	
	/**
	 * Null unless the descriptor's release is "20B".
	 */
	public final DataElementLocator BGM_1373;
	
	/**
	 * These four RNG locators follow the same rule as BGM_1373: they are set only for release
	 * "20B" and are null otherwise.
	 */
	public final DataElementLocator RNG_6167;
	public final DataElementLocator RNG_C280_6411;
	public final DataElementLocator RNG_C280_6162;
	public final DataElementLocator RNG_C280_6152;
	//NAD
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LOC_C517_3225;
	public final DataElementLocator LOC_C517_3055;
	
	public final DataElementLocator CTA_3139;
	public final DataElementLocator CTA_C056_3412;
	
	
	public final DataElementLocator CUX_C504_6347;
	public final DataElementLocator CUX_C504_6345;
	public final DataElementLocator CUX_C504_6343;

	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;
	public final DataElementLocator LIN_1082;
	public final DataElementLocator LIN_C212_7140;
	public final DataElementLocator LIN_C212_7143;
	public final DataElementLocator PIA_4347;
	public final DataElementLocator PIA_C212_7140;
	public final DataElementLocator PIA_C212_7143;
	public final DataElementLocator PRI_C509_5125;
	public final DataElementLocator PRI_C509_6411;
	public final DataElementLocator PRI_C509_5118;
	public final DataElementLocator PRI_C509_5284;

	public final DataElementLocator PGI_5379;
	
	public final DataElementLocator IMD_7077;
	public final DataElementLocator IMD_C272_7081;
	public final DataElementLocator IMD_C272_3055;
	public final DataElementLocator IMD_C273_7009;
	public final DataElementLocator IMD_C273_7008;
	

	/**
	 * Every field is final, so both branches of the release check must assign all five
	 * release-dependent locators, or the class will not compile.
	 */
	public PRICAT_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc) throws EdifactException {
		super(msgDesc);
		final IEdifactDictionary dict = msgDesc.dictionary;
		
		// The constant comes first, so a null release goes to the else branch instead of throwing.
		if ("20B".equals(msgDesc.release))
			{
			final SegmentLayoutDescriptor bgm = dict.findSegment("BGM");
			BGM_1373 = bgm.locateDataElement("1373");
			final SegmentLayoutDescriptor rng = dict.findSegment("RNG");
			RNG_6167 = rng.locateDataElement("6167");
			// "C280.6411" addresses component 6411 within composite C280 of the RNG segment; the
			// other dotted codes follow the same form.
			RNG_C280_6411 = rng.locateDataElement("C280.6411");
			RNG_C280_6162 = rng.locateDataElement("C280.6162");
			RNG_C280_6152 = rng.locateDataElement("C280.6152");
			}
		else
			{
			BGM_1373 = null;
			RNG_6167 = null;
			RNG_C280_6411 = null;
			RNG_C280_6162 = null;
			RNG_C280_6152 = null;
			}
		
		//NAD
		SegmentLayoutDescriptor segmentLOC = dict.findSegment("LOC");
		LOC_3227 = segmentLOC.locateDataElement("3227");
		LOC_C517_3225 = segmentLOC.locateDataElement("C517.3225");
		LOC_C517_3055 = segmentLOC.locateDataElement("C517.3055");
		
		// msgDesc.dictionary is the same object as dict, so this lookup matches the one used for
		// LOC.
		SegmentLayoutDescriptor segmentCTA = msgDesc.dictionary.findSegment("CTA");
		CTA_3139 = segmentCTA.locateDataElement("3139");
		CTA_C056_3412 = segmentCTA.locateDataElement("C056.3412");

		SegmentLayoutDescriptor segmentCOM = msgDesc.dictionary.findSegment("COM");
		COM_C076_3148 = segmentCOM.locateDataElement("C076.3148");
		COM_C076_3155 = segmentCOM.locateDataElement("C076.3155");

		SegmentLayoutDescriptor segmentCUX = msgDesc.dictionary.findSegment("CUX");
		CUX_C504_6347 = segmentCUX.locateDataElement("C504.6347");
		CUX_C504_6345 = segmentCUX.locateDataElement("C504.6345");
		CUX_C504_6343 = segmentCUX.locateDataElement("C504.6343");
		
		SegmentLayoutDescriptor segmentLIN = msgDesc.dictionary.findSegment("LIN");
		LIN_1082 = segmentLIN.locateDataElement("1082");
		LIN_C212_7140 = segmentLIN.locateDataElement("C212.7140");
		LIN_C212_7143 = segmentLIN.locateDataElement("C212.7143");
		
		SegmentLayoutDescriptor segmentPRI = msgDesc.dictionary.findSegment("PRI");
		// The order of assignment here does not need to match the order of the field declarations;
		// each final field is simply assigned once.
		PRI_C509_5125 = segmentPRI.locateDataElement("C509.5125");
		PRI_C509_5118 = segmentPRI.locateDataElement("C509.5118");
		PRI_C509_5284 = segmentPRI.locateDataElement("C509.5284");
		PRI_C509_6411 = segmentPRI.locateDataElement("C509.6411");
		
		SegmentLayoutDescriptor segmentPGI = msgDesc.dictionary.findSegment("PGI");
		PGI_5379 = segmentPGI.locateDataElement("5379");
		
		SegmentLayoutDescriptor segmentPIA = msgDesc.dictionary.findSegment("PIA");
		PIA_4347 = segmentPIA.locateDataElement("4347");
		PIA_C212_7140 = segmentPIA.locateDataElement("C212.7140");
		PIA_C212_7143 = segmentPIA.locateDataElement("C212.7143");
		
		SegmentLayoutDescriptor segmentIMD = msgDesc.dictionary.findSegment("IMD");
		IMD_7077 = segmentIMD.locateDataElement("7077");
		IMD_C272_7081 = segmentIMD.locateDataElement("C272.7081");
		IMD_C272_3055 = segmentIMD.locateDataElement("C272.3055");
		IMD_C273_7009 = segmentIMD.locateDataElement("C273.7009");
		IMD_C273_7008 = segmentIMD.locateDataElement("C273.7008");
	}

}
