/*
 * Resolves, once per message descriptor, the positions of the UTILMD data elements the handlers
 * read, so that segment data can later be queried by locator object instead of by path string. The
 * constructor walks the dictionary segment by segment. It looks up each segment layout with
 * findSegment, keeps it in slDesc, and asks it for each element path, storing the result in a
 * public final field named after segment, composite and element. Because every field is final, the
 * constructor must assign each one exactly once, so the version-dependent RFF locator is set
 * through a conditional that yields null rather than being left out.
 */
package de.lornerio.ecount.utilmd;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

/**
 * Field names follow segment_composite_element. A lower-case suffix (a, b, c…) or a trailing
 * number marks another repetition of the same path, matching the index in parentheses used in the
 * constructor: NAD_C058_3124a is C058.3124(0), STS_C556b_9013 is C556(1).9013, and FTX_C108_4440_1
 * is C108.4440(0).
 */
public class UTILMD_Locator extends EDIFACT_Locator
{
    public static final String DELIMETER = "#";
    
    public final DataElementLocator UNH_S010_0073;
    public final DataElementLocator UNH_S010_0070;
    public final DataElementLocator UNH_0068;

    public final DataElementLocator RFF_C506_1153;
    public final DataElementLocator RFF_C506_1154;
    public final DataElementLocator RFF_C506_1156;
    /**
     * Null when the dictionary version starts with a number below 11, so callers must check for
     * null before using it.
     */
    public final DataElementLocator RFF_C506_1056;
    
    public final DataElementLocator NAD_3035;
    public final DataElementLocator NAD_C082_3039;
    public final DataElementLocator NAD_C082_3055;
    public final DataElementLocator CTA_3139;
    public final DataElementLocator CTA_C056_3412;
    public final DataElementLocator COM_C076_3148;
    public final DataElementLocator COM_C076_3155;
    public final DataElementLocator IDE_7495;
    public final DataElementLocator IDE_C206_7402;
    public final DataElementLocator IMD_C272_7081;
    public final DataElementLocator IMD_C273_7009;
    public final DataElementLocator STS_C601_9015;
    public final DataElementLocator STS_C556_9013;
    public final DataElementLocator STS_C556b_9013;
    public final DataElementLocator STS_C555_4405;
    public final DataElementLocator STS_C556_1131;
    public final DataElementLocator STS_C556_3055;
    public final DataElementLocator TAX_5283;
    public final DataElementLocator TAX_C241_5153;
    public final DataElementLocator TAX_5305;
    public final DataElementLocator FTX_4451;
    /**
     * Holds the same five locators as FTX_C108_4440_1 to _5, in that order, so a caller can walk
     * the text lines by index: element 0 is the first line and element 4 the fifth.
     */
    public final DataElementLocator FTX_C108_4440[];
    public final DataElementLocator FTX_C108_4440_1;
    public final DataElementLocator FTX_C108_4440_2;
    public final DataElementLocator FTX_C108_4440_3;
    public final DataElementLocator FTX_C108_4440_4;
    public final DataElementLocator FTX_C108_4440_5;
    public final DataElementLocator FTX_C107_4441;
    public final DataElementLocator AGR_C543_7431;
    public final DataElementLocator AGR_C543_7433;
    public final DataElementLocator LOC_3227;
    public final DataElementLocator LOC_C517_3225;
    public final DataElementLocator LOC_C517_1131;
    public final DataElementLocator LOC_C517_3055;
    public final DataElementLocator LOC_5479;
    public final DataElementLocator CCI_7059;
    public final DataElementLocator CCI_C240_7037;
    public final DataElementLocator CCI_C240_1131;
    public final DataElementLocator CCI_C240_7036;
    public final DataElementLocator CCI_C240_3055;
    public final DataElementLocator CAV_C889_7111;
    public final DataElementLocator CAV_C889_7110;
    public final DataElementLocator CAV_C889_7110b;
    public final DataElementLocator CAV_C889_3055;
    public final DataElementLocator CAV_C889_1131;
    public final DataElementLocator SEQ_1229;
    public final DataElementLocator SEQ_C286_1050;
    public final DataElementLocator PTY_4035;
    public final DataElementLocator PTY_C585_4036;
    public final DataElementLocator PIA_4347;
    public final DataElementLocator PIA_C212a_7140;
    public final DataElementLocator PIA_C212a_7143;
    public final DataElementLocator PIA_C212b_7140;
    public final DataElementLocator PIA_C212b_7143;
    public final DataElementLocator PIA_C212c_7143;
    public final DataElementLocator PIA_C212c_1131;
    public final DataElementLocator QTY_C186_6063;
    public final DataElementLocator QTY_C186_6060;
    public final DataElementLocator QTY_C186_6411;
    /**
     * Five name lines of C058 (a to e, repetitions 0 to 4). NAD also carries five C080 name lines
     * below, but only four C059 street lines (a to d).
     */
    public final DataElementLocator NAD_C058_3124a;
    public final DataElementLocator NAD_C058_3124b;
    public final DataElementLocator NAD_C058_3124c;
    public final DataElementLocator NAD_C058_3124d;
    public final DataElementLocator NAD_C058_3124e;
    public final DataElementLocator NAD_C059_3042a;
    public final DataElementLocator NAD_C059_3042b;
    public final DataElementLocator NAD_C059_3042c;
    public final DataElementLocator NAD_C059_3042d;
    public final DataElementLocator NAD_3164;
    public final DataElementLocator NAD_3251;
    public final DataElementLocator NAD_3207;
    public final DataElementLocator NAD_C080_3036a;
    public final DataElementLocator NAD_C080_3036b;
    public final DataElementLocator NAD_C080_3036c;
    public final DataElementLocator NAD_C080_3036d;
    public final DataElementLocator NAD_C080_3036e;
    public final DataElementLocator NAD_C080_3045;
    public final DataElementLocator DTM_C507_2005;
    public final DataElementLocator DTM_C507_2380;
    public final DataElementLocator DTM_C507_2379;

    /**
     * Every locator is derived from msgDesc.dictionary, so the result depends on that dictionary's
     * segment layouts and, for RFF, on its version string.
     */
    public UTILMD_Locator(IEDIFACT_FileData fileDesc, MessageDescriptor msgDesc)
        throws EdifactException
    {
        // The language requires super to run first, so the base class receives the descriptor
        // before any UTILMD field is resolved.
        super(msgDesc);

        IEdifactDictionary dict = msgDesc.dictionary;

        // slDesc is reused for every segment group. Each locateDataElement call must follow the
        // findSegment for its own segment, because the path is resolved against whichever layout
        // slDesc currently holds.
        SegmentLayoutDescriptor slDesc = dict.findSegment("UNH");
        UNH_S010_0073 = slDesc.locateDataElement("S010.0073"); // Common access reference
        UNH_S010_0070 = slDesc.locateDataElement("S010.0070"); // Release
        UNH_0068 = slDesc.locateDataElement("0068"); // Association assigned code

        slDesc = dict.findSegment("DTM");
        DTM_C507_2005 = slDesc.locateDataElement("C507.2005"); // dateTime.date.qualifier
        DTM_C507_2380 = slDesc.locateDataElement("C507.2380"); // dateTime.date
        DTM_C507_2379 = slDesc.locateDataElement("C507.2379"); // dateTime.format.qualifier

        // C506.1056 is looked up only when the first two characters of dict.getVersion() parse to
        // 11 or more. A version starting "11" gives 11 and the locator is resolved; one starting
        // "04" gives 4 and the field becomes null. A version shorter than two characters makes
        // substring throw StringIndexOutOfBoundsException, and non-digit characters make parseInt
        // throw NumberFormatException; either one aborts the constructor.
        slDesc = dict.findSegment("RFF");
        RFF_C506_1153 = slDesc.locateDataElement("C506.1153"); // Qualifier
        RFF_C506_1154 = slDesc.locateDataElement("C506.1154"); // Reference value
        RFF_C506_1156 = slDesc.locateDataElement("C506.1156"); // Line number
        // only present in dictionaries of version 11 and later
        RFF_C506_1056 = Integer.parseInt(dict.getVersion().substring(0, 2)) >= 11 ? slDesc.locateDataElement("C506.1056") : null; // Version number

        slDesc = dict.findSegment("NAD");
        NAD_3035 = slDesc.locateDataElement("3035"); // Party qualifier
        NAD_C082_3039 = slDesc.locateDataElement("C082.3039"); // Party id
        // identification
        NAD_C082_3055 = slDesc.locateDataElement("C082.3055"); // Code list
        // resp. agency
        NAD_C058_3124a = slDesc.locateDataElement("C058.3124(0)"); // Name line(1)
        NAD_C058_3124b = slDesc.locateDataElement("C058.3124(1)"); // Name line(2)
        NAD_C058_3124c = slDesc.locateDataElement("C058.3124(2)"); // Name line(3)
        NAD_C058_3124d = slDesc.locateDataElement("C058.3124(3)"); // Name line(4)
        NAD_C058_3124e = slDesc.locateDataElement("C058.3124(4)"); // Name line(5)
        NAD_C080_3036a = slDesc.locateDataElement("C080.3036(0)"); // Party name line(1)
        NAD_C080_3036b = slDesc.locateDataElement("C080.3036(1)"); // Party name line(2)
        NAD_C080_3036c = slDesc.locateDataElement("C080.3036(2)"); // Party name line(3)
        NAD_C080_3036d = slDesc.locateDataElement("C080.3036(3)"); // Party name line(4)
        NAD_C080_3036e = slDesc.locateDataElement("C080.3036(4)"); // Party name line(5)        
        NAD_C080_3045 = slDesc.locateDataElement("C080.3045"); // Party name format, coded
        NAD_C059_3042a = slDesc.locateDataElement("C059.3042(0)"); // Party street line(1)
        NAD_C059_3042b = slDesc.locateDataElement("C059.3042(1)"); // Party street line(2)
        NAD_C059_3042c = slDesc.locateDataElement("C059.3042(2)"); // Party street line(3)
        NAD_C059_3042d = slDesc.locateDataElement("C059.3042(3)"); // Party street line(4)
        NAD_3164 = slDesc.locateDataElement("3164"); // Party city name
        NAD_3251 = slDesc.locateDataElement("3251"); // Party postal code
        NAD_3207 = slDesc.locateDataElement("3207"); // Party country
        slDesc = dict.findSegment("CTA");
        CTA_3139 = slDesc.locateDataElement("3139"); // Contact function, coded
        CTA_C056_3412 = slDesc.locateDataElement("C056.3412"); // Department or employee name
        // line(1)
        slDesc = dict.findSegment("COM");
        COM_C076_3148 = slDesc.locateDataElement("C076.3148"); // Communications address
        COM_C076_3155 = slDesc.locateDataElement("C076.3155"); // Communications address
        // qualifier
        slDesc = dict.findSegment("IDE");
        IDE_7495 = slDesc.locateDataElement("7495"); // Object qualifier
        IDE_C206_7402 = slDesc.locateDataElement("C206.7402"); // Identity number
        slDesc = dict.findSegment("IMD");
        IMD_C272_7081 = slDesc.locateDataElement("C272.7081"); // Property
        IMD_C273_7009 = slDesc.locateDataElement("C273.7009"); // Value
        slDesc = dict.findSegment("STS");
        STS_C601_9015 = slDesc.locateDataElement("C601.9015"); // Status category
        STS_C556_9013 = slDesc.locateDataElement("C556.9013"); // Status reason
        // Here the index sits on the composite rather than the element, addressing the reason code
        // in the second C556 occurrence. STS_C556_9013 and the 1131/3055 locators use the
        // unindexed composite.
        STS_C556b_9013 = slDesc.locateDataElement("C556(1).9013"); // Status reason
        STS_C555_4405 = slDesc.locateDataElement("C555.4405"); // Status
        STS_C556_1131 = slDesc.locateDataElement("C556.1131"); // Code list identification 
        STS_C556_3055 = slDesc.locateDataElement("C556.3055"); // Code list agency
        // code
        slDesc = dict.findSegment("TAX");
        TAX_5283 = slDesc.locateDataElement("5283"); // Duty or tax or fee function
        // qualifier
        TAX_C241_5153 = slDesc.locateDataElement("C241.5153"); // Duty or tax or fee type
        // name code
        TAX_5305 = slDesc.locateDataElement("5305"); // Duty or tax or fee category code
        slDesc = dict.findSegment("FTX");
        FTX_4451 = slDesc.locateDataElement("4451"); // Text subject qualifier
        // The five lines are resolved one by one first, so that the array below can be built from
        // the same locator objects.
        FTX_C108_4440_1 = slDesc.locateDataElement("C108.4440(0)"); // Text line(1)
        FTX_C108_4440_2 = slDesc.locateDataElement("C108.4440(1)"); // Text line(2)
        FTX_C108_4440_3 = slDesc.locateDataElement("C108.4440(2)"); // Text line(3)
        FTX_C108_4440_4 = slDesc.locateDataElement("C108.4440(3)"); // Text line(4)
        FTX_C108_4440_5 = slDesc.locateDataElement("C108.4440(4)"); // Text line(5)
        FTX_C108_4440 = new DataElementLocator[]
        {
            FTX_C108_4440_1, FTX_C108_4440_2, FTX_C108_4440_3, FTX_C108_4440_4, FTX_C108_4440_5
        };
        FTX_C107_4441 = slDesc.locateDataElement("C107.4441"); // Free text qualifier
        slDesc = dict.findSegment("AGR");
        AGR_C543_7431 = slDesc.locateDataElement("C543.7431"); // Agreement condition type
        // qualifier
        AGR_C543_7433 = slDesc.locateDataElement("C543.7433"); // Status, coded
        slDesc = dict.findSegment("LOC");
        LOC_3227 = slDesc.locateDataElement("3227"); // Place/location qualifier
        LOC_C517_3225 = slDesc.locateDataElement("C517.3225"); // Place/location identification
        LOC_C517_1131 = slDesc.locateDataElement("C517.1131"); // Code list qualifier
        LOC_C517_3055 = slDesc.locateDataElement("C517.3055"); // Code list responsible agency,
        // coded
        LOC_5479 = slDesc.locateDataElement("5479"); // Relation
        slDesc = dict.findSegment("CCI");
        CCI_7059 = slDesc.locateDataElement("7059"); // Class type code
        CCI_C240_7037 = slDesc.locateDataElement("C240.7037"); // Process type identification
        CCI_C240_1131 = slDesc.locateDataElement("C240.1131"); // Code list qualifier
        CCI_C240_7036 = slDesc.locateDataElement("C240.7036"); // Characteristic description
        // code
        CCI_C240_3055 = slDesc.locateDataElement("C240.3055"); // Code list responsible agency
        slDesc = dict.findSegment("CAV");
        CAV_C889_7111 = slDesc.locateDataElement("C889.7111"); // Characteristic value name
        CAV_C889_7110 = slDesc.locateDataElement("C889.7110"); // Characteristic value
        // Second repetition of 7110 inside the same C889 composite; CAV_C889_7110 uses the
        // unindexed path.
        CAV_C889_7110b = slDesc.locateDataElement("C889.7110(1)"); // Characteristic value
        CAV_C889_3055 = slDesc.locateDataElement("C889.3055"); // Code list responsible agency
        CAV_C889_1131 = slDesc.locateDataElement("C889.1131"); // Code list identification
        // code
        slDesc = dict.findSegment("SEQ");
        SEQ_1229 = slDesc.locateDataElement("1229"); // Action request/notification code
        SEQ_C286_1050 = slDesc.locateDataElement("C286.1050"); // Sequence position
        slDesc = dict.findSegment("PIA");
        PIA_4347 = slDesc.locateDataElement("4347"); // Product id function qualifier
        // coded
        PIA_C212a_7140 = slDesc.locateDataElement("C212(0).7140"); // Item number
        PIA_C212a_7143 = slDesc.locateDataElement("C212(0).7143"); // Item number type
        // coded
        PIA_C212b_7140 = slDesc.locateDataElement("C212(1).7140"); // Item number
        PIA_C212b_7143 = slDesc.locateDataElement("C212(1).7143"); // Item number type
        // coded
        PIA_C212c_7143 = slDesc.locateDataElement("C212(2).7143"); // Item number type
        // coded
        PIA_C212c_1131 = slDesc.locateDataElement("C212(2).1131"); // Code list
        // qualifier
        slDesc = dict.findSegment("PTY");
        PTY_4035 = slDesc.locateDataElement("4035"); // Party function qualifier
        PTY_C585_4036 = slDesc.locateDataElement("C585.4036"); // Party function code
        slDesc = dict.findSegment("QTY");
        QTY_C186_6063 = slDesc.locateDataElement("C186.6063");
        QTY_C186_6060 = slDesc.locateDataElement("C186.6060");
        QTY_C186_6411 = slDesc.locateDataElement("C186.6411");
    }
}
