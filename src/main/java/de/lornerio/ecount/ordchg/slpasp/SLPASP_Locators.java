/*
 * Resolves the positions of the data elements and segment groups of the SLPASP message, once per
 * message descriptor. The constructor first looks up each segment layout (BGM, DTM, LIN, IMD, PCD,
 * PAC, QTY, LOC) by tag in the descriptor's dictionary and gets element locators from it by path.
 * A dotted path such as C507.2005 names a component inside a composite element. It then walks the
 * group tree from SG28 down to its nested groups SG35 and SG38 and keeps the segment descriptors
 * found there. All results are held in public final fields, so they are fixed after construction.
 */
package de.lornerio.ecount.ordchg.slpasp;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

public class SLPASP_Locators extends EDIFACT_Locator {

    /**
     * Each locator is named after the segment, composite and element codes of its path; a name
     * with no composite part, such as LIN_1082, points to a simple element directly in the
     * segment.
     */
    public final DataElementLocator BGM_C002_3055;
    public final DataElementLocator DTM_C507_2005;
    public final DataElementLocator DTM_C507_2380;
    public final DataElementLocator DTM_C507_2379;
    public final DataElementLocator LIN_1082;
    public final DataElementLocator LIN_C212_7143;
    public final DataElementLocator LIN_C212_3055;
    public final DataElementLocator IMD_7077;
    public final DataElementLocator PCD_C501_5245;
    public final DataElementLocator PCD_C501_5282;
    public final DataElementLocator PAC_C531_7075;
    public final DataElementLocator QTY_C186_6063;
    public final DataElementLocator QTY_C186_6060;
    public final DataElementLocator QTY_C186_6411;
    public final DataElementLocator LOC_3227;
    public final DataElementLocator LOC_C517_3225;
    public final DataElementLocator LOC_C517_3055;

    /**
     * Group and segment descriptors taken from the message structure, as opposed to the tag-only
     * dictionary layouts used for the locators above.
     */
    public final SegmentGroup SG28;
    public final SegmentDescriptor SG28_LIN;
    public final SegmentDescriptor SG28_PCD;
    public final SegmentDescriptor SG28_IMD;
    public final SegmentGroup SG35;
    public final SegmentDescriptor SG35_PAC;
    public final SegmentDescriptor SG35_QTY;
    public final SegmentDescriptor SG35_DTM;
    public final SegmentGroup SG38;
    public final SegmentDescriptor SG38_LOC;

    /**
     * If a lookup raises EdifactException, construction stops there and no partly filled instance
     * is returned.
     */
    public SLPASP_Locators(MessageDescriptor msgDesc)
            throws EdifactException {
        super(msgDesc);

        // Layouts are looked up by segment tag only, so each locator applies to that segment
        // wherever it appears in the message.
        IEdifactDictionary dict = msgDesc.dictionary;

        SegmentLayoutDescriptor sldBgm = dict.findSegment("BGM");
        BGM_C002_3055 = sldBgm.locateDataElement("C002.3055");

        SegmentLayoutDescriptor sldDtm = dict.findSegment("DTM");
        // In composite C507, 2005 is the date/time qualifier, 2380 the value and 2379 the format
        // code.
        DTM_C507_2005 = sldDtm.locateDataElement("C507.2005");
        DTM_C507_2380 = sldDtm.locateDataElement("C507.2380");
        DTM_C507_2379 = sldDtm.locateDataElement("C507.2379");

        SegmentLayoutDescriptor sldLin = dict.findSegment("LIN");
        LIN_1082 = sldLin.locateDataElement("1082");
        LIN_C212_7143 = sldLin.locateDataElement("C212.7143");
        LIN_C212_3055 = sldLin.locateDataElement("C212.3055");

        SegmentLayoutDescriptor sldImd = dict.findSegment("IMD");
        IMD_7077 = sldImd.locateDataElement("7077");

        SegmentLayoutDescriptor sldPcd = dict.findSegment("PCD");
        PCD_C501_5245 = sldPcd.locateDataElement("C501.5245");
        PCD_C501_5282 = sldPcd.locateDataElement("C501.5482");

        SegmentLayoutDescriptor sldPac = dict.findSegment("PAC");
        PAC_C531_7075 = sldPac.locateDataElement("C531.7075");

        SegmentLayoutDescriptor sldQty = dict.findSegment("QTY");
        // In composite C186, 6063 is the quantity qualifier, 6060 the quantity and 6411 the
        // measurement unit code.
        QTY_C186_6063 = sldQty.locateDataElement("C186.6063");
        QTY_C186_6060 = sldQty.locateDataElement("C186.6060");
        QTY_C186_6411 = sldQty.locateDataElement("C186.6411");

        SegmentLayoutDescriptor sldLoc = dict.findSegment("LOC");
        // 3227 is the location function qualifier, and C517 carries the location identifier (3225)
        // and its code list agency (3055).
        LOC_3227 = sldLoc.locateDataElement("3227");
        LOC_C517_3225 = sldLoc.locateDataElement("C517.3225");
        LOC_C517_3055 = sldLoc.locateDataElement("C517.3055");

        SG28 = msgDesc.getSegmentGroup("SG28");
        SG28_LIN = SG28.getSegment("LIN");
        SG28_PCD = SG28.getSegment("PCD");
        SG28_IMD = SG28.getSegment("IMD");

        // SG35 is looked up inside SG28 and not on the message descriptor, so it is found only as
        // a child of that group.
        SG35 = SG28.getSegmentGroup("SG35");
        SG35_PAC = SG35.getSegment("PAC");
        SG35_QTY = SG35.getSegment("QTY");
        SG35_DTM = SG35.getSegment("DTM");

        // SG38 is a sibling of SG35 under SG28; only its LOC segment is kept.
        SG38 = SG28.getSegmentGroup("SG38");
        SG38_LOC = SG38.getSegment("LOC");
    }
}
