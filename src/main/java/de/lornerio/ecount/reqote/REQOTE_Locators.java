/*
 * Resolves, for one message descriptor, where each data element used for REQOTE sits, grouped by
 * segment tag. The constructor checks the dictionary version, looks up each segment layout in the
 * descriptor's dictionary and asks it to locate elements by path. The results are kept in public
 * final fields that callers read directly. Paths take the form composite.element, or a bare
 * element number, and a suffix such as (0) or (1) selects an index within a composite.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * Enthält die Locators für eine bestimmte REQOTE-Version.
 */
class REQOTE_Locators 
{
	/**
	 * Kept so the descriptor these locators came from stays available after construction.
	 */
	protected final MessageDescriptor msgDesc;
	
	// DataElementLocators für UNB-Segmente:
	public final DataElementLocator UNB_S002_0004;
	public final DataElementLocator UNB_S002_0007;
	public final DataElementLocator UNB_S003_0010;
	public final DataElementLocator UNB_S003_0007;
	public final DataElementLocator UNB_0026;
	public final DataElementLocator UNB_0020;

	// DataElementLocators für UNS-Segmente:
	public final DataElementLocator UNS_0081;
	
	// DataElementLocators für UNH-Segmente:
	public final DataElementLocator UNH_S009_0057;
	public final DataElementLocator UNH_0062;
	
	// DataElementLocators für BGM-Segmente:
	public final DataElementLocator BGM_1225;
	public final DataElementLocator BGM_C002_1001;
	public final DataElementLocator BGM_C106_1004;
	
	// DataElementLocators für LOC-Segmente:
	public final DataElementLocator LOC_3227;
	public final DataElementLocator LOC_C517_3225;
	public final DataElementLocator LOC_C517_3055;

	// DataElementLocators für NAD-Segmente:
	public final DataElementLocator NAD_C082_3055;
	public final DataElementLocator NAD_3035;
	public final DataElementLocator NAD_C082_3039;
	/**
	 * The five fields a to e hold indices 0 to 4 of element 3036 within composite C080.
	 */
	public final DataElementLocator NAD_C080_3036a;
	public final DataElementLocator NAD_C080_3036b;
	public final DataElementLocator NAD_C080_3036c;
	public final DataElementLocator NAD_C080_3036d;
	public final DataElementLocator NAD_C080_3036e;
	public final DataElementLocator NAD_3164;
	public final DataElementLocator NAD_3251;
	public final DataElementLocator NAD_3207;
    /**
     * Indices 0 and 1 of element 3124 in composite C058, followed below by indices 0 to 3 of 3042
     * in C059.
     */
    public final DataElementLocator NAD_C058_3124a;
    public final DataElementLocator NAD_C058_3124b;
	public final DataElementLocator NAD_C059_3042a;
	public final DataElementLocator NAD_C059_3042b;
	public final DataElementLocator NAD_C059_3042c;
	public final DataElementLocator NAD_C059_3042d;
	
	// DataElementLocators für RFF-Segmente:
	public final DataElementLocator RFF_C506_1153;
	public final DataElementLocator RFF_C506_1154;

	// DataElementLocators für CTA/COM-Segmente:
	public final DataElementLocator CTA_C056_3412;
	public final DataElementLocator CTA_3139;
	public final DataElementLocator COM_C076_3148;
	public final DataElementLocator COM_C076_3155;

	// DataElementLocators für IMD-Segmente:
	public final DataElementLocator IMD_7081;

	// DataElementLocators für PIA-Segmente:
	public final DataElementLocator PIA_4347;
	public final DataElementLocator PIA_C212_7140;
	public final DataElementLocator PIA_C212_7143;
	
	// DataElementLocators für CCI-Segmente:
	public final DataElementLocator CCI_7059;
	public final DataElementLocator CCI_C240_7037;
	public final DataElementLocator CCI_C240_7036a;
	public final DataElementLocator CCI_C240_7036b;
	
	// DataElementLocators für LIN-Segmente:
	public final DataElementLocator LIN_1082;
	public final DataElementLocator LIN_1229;
	public final DataElementLocator LIN_C212_7140;
	public final DataElementLocator LIN_C212_7143;
	
	// DataElementLocators für FTX-Segmente:
	public final DataElementLocator FTX_4451;
	public final DataElementLocator FTX_4440a;
	public final DataElementLocator FTX_4440b;
	public final DataElementLocator FTX_4440c;
	public final DataElementLocator FTX_4440d;
	public final DataElementLocator FTX_4440e;
	/**
	 * Holds the five FTX locators a to e in index order 0 to 4, so callers can loop over the text
	 * parts instead of naming each field.
	 */
	public final DataElementLocator[] FTX_C108_4440; // alle FTX_4440 zusammen
	
	/**
	 * Bereitet die Locators vor.
	 * Falls es Probleme gibt, sollen diese per IEDIFACT_FileData.getErrorHandler().error() weitergemeldet werden.
	 * Alternativ oder ergänzend dazu können EdifactExceptions geworfen werden.
	 */
	public REQOTE_Locators(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc)
			throws EdifactException
	{
		this.msgDesc = msgDesc;
		// A null or non-"D" version is only reported to the file's error handler; construction
		// goes on as long as error() returns.
		if (msgDesc.version == null || !msgDesc.version.equals("D")) {
			fileDesc.getErrorHandler().error(new EdifactException("Only draft dictionaries supported"));
		}
		IEdifactDictionary dict = msgDesc.dictionary;

		// Each segment is looked up once by tag, and all of its elements are then located on that
		// one layout. Since every field is final, each must be assigned exactly once on this path.
		SegmentLayoutDescriptor sldUnb = dict.findSegment("UNB");
		this.UNB_S002_0004 = sldUnb.locateDataElement("S002.0004");
		this.UNB_S002_0007 = sldUnb.locateDataElement("S002.0007");
		this.UNB_S003_0010 = sldUnb.locateDataElement("S003.0010");
		this.UNB_S003_0007 = sldUnb.locateDataElement("S003.0007");
		this.UNB_0026 = sldUnb.locateDataElement("0026");
		this.UNB_0020 = sldUnb.locateDataElement("0020");

		SegmentLayoutDescriptor sldUnh = dict.findSegment("UNH");
		this.UNH_S009_0057 = sldUnh.locateDataElement("S009.0057");
		this.UNH_0062 = sldUnh.locateDataElement("0062");

        SegmentLayoutDescriptor sldBgm = dict.findSegment("BGM");
        this.BGM_1225 = sldBgm.locateDataElement("1225");
        this.BGM_C002_1001 = sldBgm.locateDataElement("C002.1001");
        this.BGM_C106_1004 = sldBgm.locateDataElement("C106.1004");

		SegmentLayoutDescriptor sldNad = dict.findSegment("NAD");
		this.NAD_C082_3055 = sldNad.locateDataElement("C082.3055");
		this.NAD_3035 = sldNad.locateDataElement("3035");
		this.NAD_C082_3039 = sldNad.locateDataElement("C082.3039");
		// The suffix (n) picks index n of the repeated element inside the composite, so this one
		// is the first 3036 of C080.
		this.NAD_C080_3036a = sldNad.locateDataElement("C080.3036(0)");
		this.NAD_C080_3036b = sldNad.locateDataElement("C080.3036(1)");
		this.NAD_C080_3036c = sldNad.locateDataElement("C080.3036(2)");
		this.NAD_C080_3036d = sldNad.locateDataElement("C080.3036(3)");
		this.NAD_C080_3036e = sldNad.locateDataElement("C080.3036(4)");
        this.NAD_C058_3124a = sldNad.locateDataElement("C058.3124(0)");
        this.NAD_C058_3124b = sldNad.locateDataElement("C058.3124(1)");
		this.NAD_C059_3042a = sldNad.locateDataElement("C059.3042(0)");
		this.NAD_C059_3042b = sldNad.locateDataElement("C059.3042(1)");
		this.NAD_C059_3042c = sldNad.locateDataElement("C059.3042(2)");
		this.NAD_C059_3042d = sldNad.locateDataElement("C059.3042(3)");
		this.NAD_3164 = sldNad.locateDataElement("3164");
		this.NAD_3251 = sldNad.locateDataElement("3251");
		this.NAD_3207 = sldNad.locateDataElement("3207");

		SegmentLayoutDescriptor sldCta = dict.findSegment("CTA");
		this.CTA_3139 = sldCta.locateDataElement("3139");
        this.CTA_C056_3412 = sldCta.locateDataElement("C056.3412");
        
        SegmentLayoutDescriptor sldCom = dict.findSegment("COM");
        this.COM_C076_3148 = sldCom.locateDataElement("C076.3148");
        this.COM_C076_3155 = sldCom.locateDataElement("C076.3155");
		
		SegmentLayoutDescriptor sldLin = dict.findSegment("LIN");
        // The LIN locators are set in a different order from their declarations; each lookup
        // stands alone, so the order does not matter.
        this.LIN_C212_7143 = sldLin.locateDataElement("C212.7143");
        this.LIN_1082 = sldLin.locateDataElement("1082");
        this.LIN_C212_7140 = sldLin.locateDataElement("C212.7140");
        this.LIN_1229 = sldLin.locateDataElement("1229");

        SegmentLayoutDescriptor sldLoc = dict.findSegment("LOC");
        this.LOC_3227 = sldLoc.locateDataElement("3227");
        this.LOC_C517_3225 = sldLoc.locateDataElement("C517.3225");
        this.LOC_C517_3055 = sldLoc.locateDataElement("C517.3055");

        SegmentLayoutDescriptor sldUns = dict.findSegment("UNS");
        this.UNS_0081 = sldUns.locateDataElement("0081");

        SegmentLayoutDescriptor sldRff = dict.findSegment("RFF");
        this.RFF_C506_1153 = sldRff.locateDataElement("C506.1153");
        this.RFF_C506_1154 = sldRff.locateDataElement("C506.1154");

        SegmentLayoutDescriptor sldFtx = dict.findSegment("FTX");
		this.FTX_4451 = sldFtx.locateDataElement("4451");
		this.FTX_4440a = sldFtx.locateDataElement("C108.4440(0)");
		this.FTX_4440b = sldFtx.locateDataElement("C108.4440(1)");
		this.FTX_4440c = sldFtx.locateDataElement("C108.4440(2)");
		this.FTX_4440d = sldFtx.locateDataElement("C108.4440(3)");
		this.FTX_4440e = sldFtx.locateDataElement("C108.4440(4)");
		// The array is built only after all five FTX locators are set; built any earlier, it would
		// hold null entries.
		this.FTX_C108_4440 = new DataElementLocator[] { this.FTX_4440a,
				this.FTX_4440b, this.FTX_4440c, this.FTX_4440d,
				this.FTX_4440e };

        SegmentLayoutDescriptor sldImd = dict.findSegment("IMD");
        // This locator points into composite C272, even though the field name leaves the composite
        // out.
        this.IMD_7081 = sldImd.locateDataElement("C272.7081");

        SegmentLayoutDescriptor sldPia = dict.findSegment("PIA");
        this.PIA_4347 = sldPia.locateDataElement("4347");
        this.PIA_C212_7140 = sldPia.locateDataElement("C212.7140");
        this.PIA_C212_7143 = sldPia.locateDataElement("C212.7143");

		SegmentLayoutDescriptor sldCci = dict.findSegment("CCI");
        this.CCI_7059 = sldCci.locateDataElement("7059");
        this.CCI_C240_7037 = sldCci.locateDataElement("C240.7037");
        // Indices 0 and 1 of element 7036 in composite C240, kept as two separate fields.
        this.CCI_C240_7036a = sldCci.locateDataElement("C240.7036(0)");
        this.CCI_C240_7036b = sldCci.locateDataElement("C240.7036(1)");
	}
}
