/*
 * Builds one EDIFACT ORDCHG message (directory D, release 07A) from an SLPASP XML element and adds
 * it to the interchange file handed to the constructor. addSLPASP first fixes the message version,
 * then writes the segments in a fixed order: UNH, BGM, the DTM dates, the RFF group, the sender
 * and receiver NAD groups, one SG28 group per line with its SG35 and SG38 groups, and UNS. Along
 * the way it fills the UNB sender and receiver only where they are still empty, and at the end it
 * sets the file name. messageComplete then finalises the message that addSLPASP filled and drops
 * the writer's reference to it. The locator table is shared across messages, while the version
 * fields are reset on each call.
 */
package de.lornerio.ecount.ordchg.slpasp;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.SLPASP;
import de.lornerio.ecount.xml.SLPASP_LIN;
import de.lornerio.ecount.xml.SLPASP_PAC;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.Date;

public class SLPASP_Writer extends AbstractEdiMsg_Writer
{
    /**
     * When non-null, this version is used for every message. The two-argument constructor passes
     * the context's current version, so the XML header version is read only when null is passed
     * here explicitly.
     */
    private final SLPASP_Version forceVersion;
    
    private final SLPASP_FieldStore fs;
    
    private final RefDate refDate;
    
    /**
     * Built from the descriptor of the first message and reused for all later messages on this
     * writer.
     */
    private SLPASP_Locators loc;
    
    private SLPASP_Version currentVersion;
    
    /**
     * Set per message from currentVersion and used to choose every version-dependent code value
     * below.
     */
    boolean isVersionGE11;
    
    public SLPASP_Writer(IEDIFACT_FileData ediFile, EcountContext ctx)
    {
        this(ediFile, ctx, SLPASP_Version.getCurrent(ctx));
    }
    
    public SLPASP_Writer(IEDIFACT_FileData ediFile, EcountContext ctx, SLPASP_Version forceVersion)
    {
        super(ediFile);
        this.forceVersion = forceVersion;
        this.fs = SLPASP_FieldStore.getInstance(ctx);
        this.refDate = RefDate.getInstance(ctx);
    }
    
    public EdifactMessageData addSLPASP(SLPASP slpasp, String unhRef)
        throws EdifactException, XMLException, IOException
    {
        // The message must be opened first, because the locators are built from its descriptor.
        addMessage("D", "07A", "ORDCHG", true);
        
        if (loc == null)
        {
            loc = new SLPASP_Locators(msgData.getDescriptor());
        }
        
        // The forced version has priority over the header attribute. If neither gives a version,
        // the fallback below picks one by reference date.
        currentVersion = forceVersion != null ? forceVersion : SLPASP_Version.fromString(fs.headerVersion.getAtt(slpasp));
        if (currentVersion == null)
        {
            // TODO: Konfigurierbar machen?
            currentVersion = SLPASP_Version.getCurrent(refDate);
        }
        
        ZonedDateTime currentDate = refDate.getDate();
        // The UNB date and timezone follow the chosen version and the reference date.
        initTimezoneSetDateUNB(currentVersion, currentDate);
        
        isVersionGE11 = currentVersion.ge(SLPASP_Version.VER_11);
        
        // ==== UNH ====
        String unhDe0062 = unhRef;
        
        msgData.setReferenceNumber(unhDe0062);
        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData(loc.UNH_0062, unhDe0062);
        // The UNH association code comes from the version, so each version has its own code in the
        // header.
        segUNH.setData(loc.UNH_S009_0057, currentVersion.versionDVGW);
        segUNH.validate();
        
        // ==== BGM ====
        String rffZ13 = null;
        SegmentData segBGM = msgData.addSegment("BGM");
        String bgm1001 = getCheckLovValue(slpasp, currentVersion, fs.headerDocName, true);
        // The document name decides the RFF+Z13 value. ANA gives 70302, SYN gives 70301, and any
        // other value leaves it null.
        if ("ANA".equals(bgm1001))
        {
            rffZ13 = "70302";
        }
        else if ("SYN".equals(bgm1001))
        {
            rffZ13 = "70301";
        }
        segBGM.setData(loc.BGM_C002_1001, bgm1001);
        segBGM.setData(loc.BGM_C002_3055, "332");
        String bgm1004 = fs.headerDocId.getAtt(slpasp);
        // Ensures the document id carries the SLPASP prefix. For example, a missing id with unh
        // reference 42 gives SLPASP42, while an id of 123 gives SLPASP123. An id that already
        // starts with SLPASP is kept as is, and every result is cut to 35 characters.
        if (bgm1004 == null)
        {
            bgm1004 = "SLPASP" + unhDe0062;
        }
        else if (!bgm1004.startsWith("SLPASP"))
        {
            bgm1004 = "SLPASP" + bgm1004;
        }
        bgm1004 = StringTools.limit(bgm1004, 35);
        segBGM.setData(loc.BGM_C106_1004, bgm1004);
        // The message function code 9 is written only for versions before 11.
        if (!isVersionGE11)
        {
            segBGM.setData(loc.BGM_1225, "9");
        }
        segBGM.validate();
        
        // ==== DTM+Z05 ====
        SegmentData segDTM = msgData.addSegment("DTM");
        // DTM+Z05 always carries the value 0 in format 805.
        segDTM.setData(loc.DTM_C507_2005, "Z05");
        segDTM.setData(loc.DTM_C507_2380, "0");
        segDTM.setData(loc.DTM_C507_2379, "805");
        
        SegmentData segDTM137 = msgData.addSegment("DTM");
        // The document date is parsed as Berlin time. If it is missing, the reference date is used
        // instead.
        Date docDate = DateUtil.string2TimesampBerlin(fs.headerDocDate.getAtt(slpasp));
        if (docDate == null)
        {
            docDate = Date.from(currentDate.toInstant());
        }
        dtmUtil.setDate2(segDTM137, "137", 203, docDate);
        
        // ==== DTM+Z01 ====
        try
        {
            SegmentData segDTM2 = msgData.addSegment("DTM");
            Date dtmZ01Start = fs.headerValidityStart.getDate(slpasp);
            Date dtmZ01End = fs.headerValidityEnd.getDate(slpasp);
            // A validity period needs both ends. A missing end or a parse failure is reported
            // through error and not thrown on to the caller.
            if ((dtmZ01Start != null) && (dtmZ01End != null))
            {
                dtmUtil.setDateRange(segDTM2, "Z01", 719, dtmZ01Start, dtmZ01End);
            }
            else
            {
                error(fs.headerValidityStart, slpasp, "Gültigkeitszeitraum (DTM+Z01) ist erforderlich", null);
            }
        }
        catch (ParseException e)
        {
            error(e.getMessage(), slpasp);
        }
        
        // ==== SG1: RFF+Z13 ====
        SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF");
        segRFF.setData(loc.RFF_C506_1153, "Z13");
        segRFF.setData(loc.RFF_C506_1154, rffZ13);
        segRFF.validate();
        
        // ==== NAD+MS ====
        EDIFACT edifactElem = (EDIFACT)slpasp.getParent();
        
        String senderId = null;
        String receiverId = null;
        SegmentData segUNB = ediFile.getUNB();
        SegmentData unb = ediFile.getUNB();
        // The UNB syntax identifier UNOA, version 3, is written again on every call.
        unb.setData("S001.0001", "UNOA");
        unb.setData("S001.0002", "3");
        
        // Each sender value set on the message element wins over the one on its EDIFACT parent.
        senderId = StringTools.nvl(slpasp.getAtt_SENDER_ID(), edifactElem.getAtt_SENDER_ID());
        String typ = StringTools.nvl(slpasp.getAtt_SENDER_ID_TYP(), edifactElem.getAtt_SENDER_ID_TYP());
        String nad3035 = null;
        // From version 11 the sender qualifier is MS. Before that, any given role, including a
        // missing one, ends up as ZSO.
        if (isVersionGE11)
        {
            nad3035 = "MS";
        }
        else
        {
            nad3035 = StringTools.nvl(slpasp.getAtt_SENDER_ROLLE(), edifactElem.getAtt_SENDER_ROLLE());
            if (!"ZSO".equals(nad3035))
            {
                nad3035 = "ZSO";
            }
        }
        
        SegmentData segNAD = msgData.addSegmentGroup("SG3").addSegment("NAD");
        segNAD.setData(loc.NAD_3035, nad3035);
        segNAD.setData(loc.NAD_C082_3039, senderId);
        String nad3055 = IdUtil.encodeDe3055(typ); 
        segNAD.setData(loc.NAD_C082_3055, nad3055);
        segNAD.validate();
        
        try
        {
            // UNB-Absender nur setzen, wenn noch nicht vorhanden
            segUNB.getData(loc.UNB_S002_0004);
        }
        catch (MissingMandatoryFieldException e)
        {
            segUNB.setData(loc.UNB_S002_0004, senderId);
            segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(typ));
        }
        
        // ==== NAD+MR ====
        receiverId = StringTools.nvl(slpasp.getAtt_EMPFAENGER_ID(), edifactElem.getAtt_EMPFAENGER_ID());
        String receiverTyp = StringTools.nvl(slpasp.getAtt_EMPFAENGER_ID_TYP(), edifactElem.getAtt_EMPFAENGER_ID_TYP());
        String receiverNad3035 = null;
        // The receiver works like the sender: MR from version 11, and always ZSH before that.
        if (isVersionGE11)
        {
            receiverNad3035 = "MR";
        }
        else
        {
            receiverNad3035 = StringTools.nvl(slpasp.getAtt_EMPFAENGER_ROLLE(), edifactElem.getAtt_EMPFAENGER_ROLLE());
            if (!"ZSH".equals(receiverNad3035))
            {
                receiverNad3035 = "ZSH";
            }
        }
        SegmentData segReceiverNad = msgData.addSegmentGroup("SG3").addSegment("NAD");
        segReceiverNad.setData(loc.NAD_3035, receiverNad3035);
        segReceiverNad.setData(loc.NAD_C082_3039, receiverId);
        String receiverNad3055 = IdUtil.encodeDe3055(receiverTyp); 
        segReceiverNad.setData(loc.NAD_C082_3055, receiverNad3055);
        segReceiverNad.validate();
        
        try
        {
            // UNB-Empfänger nur setzen, wenn noch nicht vorhanden
            segUNB.getData(loc.UNB_S003_0010);
        }
        catch (MissingMandatoryFieldException e)
        {
            segUNB.setData(loc.UNB_S003_0010, receiverId);
            segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverTyp));
        }
        
        // ==== SG28 ====
        int linCounter = 1;
        for (SLPASP_LIN lin : slpasp.getElems_SLPASP_LIN())
        {
            SegmentGroupData sg28 = msgData.addSegmentGroup(loc.SG28);
            SegmentData segLIN = sg28.addSegment(loc.SG28_LIN);
            segLIN.setData(loc.LIN_1082, String.valueOf(linCounter++));
            segLIN.setData(loc.LIN_C212_7143, "Z01");
            // The code list agency for the line identifier depends on the version: 332 from
            // version 11, 321 before it.
            String c212_3055 = isVersionGE11 ? "332" : "321";
            segLIN.setData(loc.LIN_C212_3055, c212_3055);
            segLIN.validate();
            
            SegmentData segIMD = sg28.addSegment(loc.SG28_IMD);
            String imd7077 = getCheckLovValue(lin, currentVersion, fs.linGasQual, true);
            segIMD.setData(loc.IMD_7077, imd7077);
            segIMD.validate();
            
            // The false flag makes this value optional. PCD is written only when a share type is
            // present, and otherwise a warning is logged and the segment is left out.
            String pcd5245 = getCheckLovValue(lin, currentVersion, fs.linOptAnteil, false);
            if (StringTools.isNotNull(pcd5245))
            {
                SegmentData segPCD = sg28.addSegment(loc.SG28_PCD);
                segPCD.setData(loc.PCD_C501_5245, pcd5245);
                try
                {
                    BigDecimal pcd5482 = fs.linOptAnteilWert.getNumber(lin);
                    if (pcd5482 == null)
                    {
                        error(fs.linOptAnteilWert, lin, "Optimierungsanteile (PCD.C501:5482) ist erforderlich", null);
                    }
                    // The share value is formatted with the arguments 0 and 5 before it is
                    // written.
                    segPCD.setData(loc.PCD_C501_5282, formatNumber(pcd5482, 0, 5));
                }
                catch (ParseException e)
                {
                    error(fs.linOptAnteilWert, lin, e.getMessage(), e);
                }
            }
            else
            {
                warning(fs.linOptAnteil, lin, "Optimierungsanteile (PCD.C501:5245) ist erforderlich, Segment wird nicht exportiert", null);
            }
            
            // ==== SG28.SG35 ====
            for (SLPASP_PAC pac : lin.getElems_SLPASP_PAC())
            {
                SegmentGroupData sg35 = sg28.addSegmentGroup(loc.SG35);
                SegmentData segPAC = sg35.addSegment(loc.SG35_PAC);
                // The PAC code is copied unchanged from the attribute, with no value-list check.
                segPAC.setData(loc.PAC_C531_7075, pac.getAtt_PAC());
                
                try
                {
                    SegmentData segQTY = sg35.addSegment(loc.SG35_QTY);
                    // The quantity is written under qualifier Z03 and formatted with the arguments
                    // 0 and 0. Its unit is checked against the value list as mandatory.
                    segQTY.setData(loc.QTY_C186_6063, "Z03");
                    BigDecimal qty6060 = fs.pacMenge.getNumber(pac);
                    if (qty6060 == null)
                    {
                        error(fs.pacMenge, lin, "Menge (QTY.C186:6060) ist erforderlich", null);
                    }
                    segQTY.setData(loc.QTY_C186_6060, formatNumber(qty6060, 0, 0));
                    String qty6411 = getCheckLovValue(pac, currentVersion, fs.pacEinheit, true);
                    segQTY.setData(loc.QTY_C186_6411, qty6411);
                    segQTY.validate();
                }
                catch (ParseException e)
                {
                    error(fs.pacMenge, lin, e.getMessage(), e);
                }
                
                try
                {
                    SegmentData segDTM2 = sg35.addSegment(loc.SG35_DTM);
                    Date start = fs.pacStart.getDate(pac);
                    Date end = fs.pacEnd.getDate(pac);
                    // The package period needs both a start and an end, which are written as DTM
                    // qualifier 2 in range format 719.
                    if ((start != null) && (end != null))
                    {
                        dtmUtil.setDateRange(segDTM2, "2", 719, start, end);
                    }
                    else
                    {
                        error(fs.pacStart, slpasp, "Datum, Zeit oder Periode (SG35.DTM+2) ist erforderlich", null);
                    }
                }
                catch (ParseException e)
                {
                    error(e.getMessage(), slpasp);
                }
            }
            
            // ==== SG28.SG38 ====
            {
                String loc3225 = fs.linMarktgebiet.getAtt(lin);
                // A missing market area is reported as an error, but the LOC+Z07 segment is still
                // added with the empty value.
                if (StringTools.isNull(loc3225))
                {
                    error(fs.linMarktgebiet, lin, "Identifikation des Marktgebietes (LOC+Z07.C517:3225) ist erforderlich", null);
                }
                SegmentGroupData sg38 = sg28.addSegmentGroup(loc.SG38);
                SegmentData segLOC = sg38.addSegment(loc.SG38_LOC);
                segLOC.setData(loc.LOC_3227, "Z07");
                segLOC.setData(loc.LOC_C517_3225, loc3225);
                // The code list agency for the market area is 332 from version 11 and 305 before
                // it.
                String c517_3055 = isVersionGE11 ? "332" : "305";
                segLOC.setData(loc.LOC_C517_3055, c517_3055);
            }
        }
        
        // ==== UNS ====
        SegmentData segUNS = msgData.addSegment("UNS");
        // UNS with S separates the detail section from the summary.
        segUNS.setData(loc.UNS_0081, "S");
        segUNS.validate();
        
        // Setzen des Filenammens
        ediFile.setFilename("SLPASP__" + senderId + "_" + receiverId + "_" +
            getFileNamePartDate(currentVersion, refDate) + "_" + segUNB.getData(loc.UNB_0020) +
            ".txt");
        
        return null;
    }
    
    public void messageComplete()
        throws EdifactException
    {
        // Finalises the current message, then clears the reference so the writer holds no message
        // until addMessage opens the next one.
        msgData.messageComplete();
        
        msgData = null;
    }
}
