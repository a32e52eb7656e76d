/*
 * Builds one UTILTS message (directory D, release 07A) from a REQEST XML element and appends it to
 * the output EDIFACT file. addMessage writes the header segments: UNH version, BGM, DTMs, an
 * optional RFF and the sender and receiver NADs. It fills the UNB sender and receiver only where
 * the UNB lacks them. For each ZAEHLPUNKT it adds an SG5, and for each of its LINIE elements an
 * SG8 whose time series is merged into runs of equal, contiguous values, each written by fillSg11.
 * Earliest and latest timestamps gathered across all lines give the closing period DTM, and the
 * file name is then derived from UNB fields.
 */
package de.lornerio.ecount.utilts.reqest;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.utilts.UTILTS_Locators;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgErrorHandler;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.REQEST;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Holds per-message state in version and loc, so one addMessage call must finish before the next
 * starts.
 */
public class REQEST_Writer extends AbstractEdiMsg_Writer {
    /**
     * When non-null, overrides any version given by the message attribute or derived from the
     * reference date.
     */
    private final REQEST_Version forceVersion;
    private final REQEST_FieldStore fieldStore;
    /**
     * Resolved anew by each addMessage call and used by every LOV check made during that call.
     */
    private REQEST_Version version= null;
    private final RefDate refDate;
    /**
     * Rebuilt per message from the descriptor of the message just added.
     */
    private UTILTS_Locators loc;
    /**
     * Every DTM written by this writer is expressed in UTC.
     */
    private final TimeZone tzUTC= FixedTimezone.getUTC();

    /**
     * Field store and reference date are looked up per context, so writers sharing a context share
     * them.
     */
    public REQEST_Writer(EcountContext ctx, IEDIFACT_FileData outFile, REQEST_Version forceVersion) {
        super(outFile);
        this.forceVersion= forceVersion;
        this.fieldStore= REQEST_FieldStore.getInstance(ctx);
        this.refDate= RefDate.getInstance(ctx);
    }

    /**
     * unhId0062 and bgmId1004 are fallbacks, used only when the element's own attributes are null;
     * throws EdifactException when no line carries time series data.
     */
    public void addMessage(REQEST msgElem, String unhId0062, String bgmId1004) throws EdifactException, IOException, XMLException {
        addMessage("D", "07A", "UTILTS", true);
        String de0062= this.fieldStore.headerUnhId.getAtt(msgElem);
        // The UNH reference from the element attribute wins over the parameter.
        if( StringTools.isNull(de0062) ) de0062= unhId0062;
        this.msgData.setReferenceNumber(de0062);
        // Needs the descriptor of the message created by the addMessage call above, so it must
        // come after that call.
        this.loc= new UTILTS_Locators(this.msgData.getDescriptor());

        // Version precedence: forceVersion first, then the element's version attribute, then the
        // version current at the reference system date; if none applies, the message is rejected.
        if( this.forceVersion != null ) {
            this.version= this.forceVersion;
        }
        else {
            String sVersion= this.fieldStore.headerReqestVersion.getAtt(msgElem);
            if( StringTools.isNotNull(sVersion) ) {
                this.version= REQEST_Version.fromString(sVersion, false);
            } else {
                this.version= REQEST_Version.getCurrent(this.refDate);
                if( this.version == null ) throw new EdifactException("No current version for timestamp "+this.refDate.getSysDate());
            }
        }

        SegmentData segUNH= this.msgData.getSegmentUNH();
        // UNH S009.0057 carries the version's ediCode, and UNH is validated only once this code is
        // set.
        segUNH.setData(this.loc.UNH_S009_0057, this.version.ediCode);
        segUNH.validate();

        SegmentData unb= this.ediFile.getUNB();
        // Sets the syntax identifier to UNOA; any failure is swallowed so that it cannot abort the
        // message.
        try { unb.setData("S001.0001", "UNOA"); } catch(Throwable e) {}

        SegmentData segBGM= this.msgData.addSegment("BGM");
        segBGM.setData(this.loc.BGM_C002_1001, this.getCheckLovValue(msgElem, this.version, this.fieldStore.headerDocType, true));
        segBGM.setData(this.loc.BGM_C002_3055, "321");
        String docId= this.fieldStore.headerDocId.getAtt(msgElem);
        if( StringTools.isNull(docId) ) {
            docId= bgmId1004;
        }
        // Normalises the document id to a REQEST prefix: "123" becomes "REQEST123", "REQEST123"
        // stays unchanged, and with no id at all the UNB 0020 reference is appended to "REQEST".
        if( StringTools.isNotNull(docId) ) {
            if( !docId.startsWith("REQEST") ) docId= "REQEST"+docId;
        }
        else {
            docId= "REQEST"+unb.getData(this.loc.UNB_0020);
        }
        segBGM.setData(this.loc.BGM_C106_1004, docId);
        segBGM.setData(this.loc.BGM_1225, "9");
        segBGM.validate();

        // This first DTM carries qualifier Z05 with value "0" in format 805, and no real date.
        SegmentData segDTM= this.msgData.addSegment("DTM");
        segDTM.setData(this.dtmUtil.getLocDTM_C507_2005(), "Z05");
        segDTM.setData(this.dtmUtil.getLocDTM_C507_2380(), "0");
        segDTM.setData(this.dtmUtil.getLocDTM_C507_2379(), "805");

        // Document date is the reference system date, written with qualifier 137 in format 203; it
        // is reused later in the file name.
        Date docDate= this.refDate.getSysDate();
        segDTM= this.msgData.addSegment("DTM");
        this.dtmUtil.setDate2(segDTM, "137", 203, docDate, this.tzUTC);

        // The first non-null attribute picks the qualifier: headerVtr gives CT, headerVtrGrp gives
        // Z11, headerSvcVtr gives ZSC; if all three are null, no SG1 is written.
        String de1153= null;
        String de1154= this.fieldStore.headerVtr.getAtt(msgElem);
        if( StringTools.isNotNull(de1154) ) de1153= "CT"; else {
            de1154= this.fieldStore.headerVtrGrp.getAtt(msgElem);
            if( StringTools.isNotNull(de1154) ) de1153= "Z11"; else {
                de1154= this.fieldStore.headerSvcVtr.getAtt(msgElem);
                if( StringTools.isNotNull(de1154) ) de1153= "ZSC";
            }
        }
        if( StringTools.isNotNull(de1154) ) {
            SegmentGroupData sg= this.msgData.addSegmentGroup("SG1");
            SegmentData segRFF= sg.addSegment("RFF");
            segRFF.setData(this.loc.RFF_C506_1153, de1153);
            segRFF.setData(this.loc.RFF_C506_1154, de1154);
            segRFF.validate();
        }

        String senderId= this.fieldStore.headerSenderId.getAtt(msgElem);
        String senderIdTyp= this.getCheckLovValue(msgElem, this.version, this.fieldStore.headerSenderIdTyp, true);

        // The UNB sender is filled only when reading it throws MissingMandatoryFieldException, so
        // an existing UNB sender is kept while the NAD below still uses senderId from the message.
        try {
            unb.getData(this.loc.UNB_S002_0004);
        }
        catch(MissingMandatoryFieldException e) {
            unb.setData(this.loc.UNB_S002_0004, senderId);
            unb.setData(this.loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
        }

        SegmentGroupData sg2= this.msgData.addSegmentGroup("SG2");
        SegmentData segNAD= sg2.addSegment("NAD");
        segNAD.setData(this.loc.NAD_3035, this.getCheckReqValue(msgElem, this.fieldStore.headerSenderRole));
        segNAD.setData(this.loc.NAD_C082_3039, senderId);
        segNAD.setData(this.loc.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
        segNAD.validate();

        String receiverId= this.fieldStore.headerReceiverId.getAtt(msgElem);
        String receiverIdTyp= this.getCheckLovValue(msgElem, this.version, this.fieldStore.headerReceiverIdTyp, true);
        // Same rule for the receiver; UNB is validated only when this branch fills it.
        try {
            unb.getData(this.loc.UNB_S003_0010);
        }
        catch(MissingMandatoryFieldException e) {
            unb.setData(this.loc.UNB_S003_0010, receiverId);
            unb.setData(this.loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
            unb.validate();
        }

        SegmentGroupData sg21= this.msgData.addSegmentGroup("SG2");
        SegmentData segNAD1= sg21.addSegment("NAD");
        segNAD1.setData(this.loc.NAD_3035, this.getCheckReqValue(msgElem, this.fieldStore.headerReceiverRole));
        segNAD1.setData(this.loc.NAD_C082_3039, receiverId);
        segNAD1.setData(this.loc.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
        segNAD1.validate();

        // Track the earliest start and latest end across every line of every metering point.
        Date minTimestamp= null;
        Date maxTimestamp= null;
        for( ZAEHLPUNKT zpt : msgElem.getElems_ZAEHLPUNKT() ) {
            SegmentGroupData sg5= this.msgData.addSegmentGroup("SG5");
            SegmentData segIDE= sg5.addSegment("IDE");
            segIDE.setData(this.loc.IDE_7495, "1");
            segIDE.setData(this.loc.IDE_C206_7402, this.getCheckLovValue(zpt, this.version, this.fieldStore.zptType, true));
            segIDE.validate();

            String nkp= this.fieldStore.zptNkpId.getAtt(zpt);
            if( StringTools.isNotNull(nkp) ) {
                SegmentData segLOC= sg5.addSegment("LOC");
                segLOC.setData(this.loc.LOC_3227, "Z19");
                segLOC.setData(this.loc.LOC_C517_3225, nkp);
                segLOC.setData(this.loc.LOC_C517_3055, this.getCheckLovValue(zpt, this.version, this.fieldStore.zptNkpIdType, true));
                segLOC.validate();
            }

            String zshId= this.fieldStore.zptZshId.getAtt(zpt);
            if( StringTools.isNotNull(zshId) ) {
                SegmentData segNAD2= sg5.addSegment("NAD");
                segNAD2.setData(this.loc.NAD_3035, "ZSH");
                segNAD2.setData(this.loc.NAD_C082_3039, zshId);
                segNAD2.setData(this.loc.NAD_C082_3055, this.getCheckLovValue(zpt, this.version, this.fieldStore.zptZshIdType, true));
            }

            // Optional lookup (false flag), so PRC is written only when a value is present.
            String inOut= this.getCheckLovValue(zpt, this.version, this.fieldStore.zptInOut, false);
            if( StringTools.isNotNull(inOut) ) {
                SegmentData segPRC= sg5.addSegment("PRC");
                segPRC.setData(this.loc.PRC_C242_7187, inOut);
                segPRC.setData(this.loc.PRC_C242_3055, "321");
                segPRC.validate();
            }

            String vtr= this.fieldStore.zptSubVtr.getAtt(zpt);
            if( StringTools.isNotNull(vtr) ) {
                SegmentGroupData sg6= sg5.addSegmentGroup("SG6");
                SegmentData segRFF= sg6.addSegment("RFF");
                segRFF.setData(this.loc.RFF_C506_1153, "CT");
                segRFF.setData(this.loc.RFF_C506_1154, vtr);
                segRFF.validate();
            }

            for( LINIE lin : zpt.getElems_LINIE() ) {
                SegmentGroupData sg8= sg5.addSegmentGroup("SG8");

                SegmentData segSEQ= sg8.addSegment("SEQ");
                segSEQ.setData(this.loc.SEQ_1229, "8");
                segSEQ.setData(this.loc.SEQ_C286_1050, this.getCheckLovValue(lin, this.version, this.fieldStore.linType_1050, true));
                segSEQ.setData(this.loc.SEQ_C286_1159, this.getCheckLovValue(lin, this.version, this.fieldStore.linType_1159, false));
                segSEQ.setData(this.loc.SEQ_C286_3055, "321");
                segSEQ.validate();

                // Forwards time series warnings and errors to the file's error handler as
                // EdifactXMLDataException; if that handler throws, the original LgException is
                // rethrown and aborts extraction.
                LgErrorHandler lgErrorHandler= new LgErrorHandler() {
                    @Override
                    public void warning(LgException lgException) throws LgException {
                        try {
                            REQEST_Writer.this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(lgException.sourceElem, lgException.getMessage()));
                        } catch(EdifactException e) {
                            throw lgException;
                        }
                    }

                    @Override
                    public void error(LgException lgException) throws LgException {
                        try {
                            REQEST_Writer.this.ediFile.getErrorHandler().error(new EdifactXMLDataException(lgException.sourceElem, lgException.getMessage()));
                        } catch(EdifactException e) {
                            throw lgException;
                        }
                    }
                };

                // Date-keyed sorted map that merges the values of all LASTGANG elements of this
                // line in time order.
                SortedMap<Date, LgWert> targetMap= new TreeMap<>();
                for( LASTGANG lg : lin.getElems_LASTGANG() ) {
                    try {
                        LG_Util.extractValues(lg, targetMap, lgErrorHandler);
                    } catch(LgException e) {
                        throw new EdifactXMLDataException(e.sourceElem, e.getMessage());
                    }
                }
                // A line without any values aborts the whole message.
                if( targetMap.isEmpty() ) throw new EdifactException("Zeitreihendaten fehlen");
                LgWert firstValue= targetMap.get(targetMap.firstKey());
                LgWert lastValue= targetMap.get(targetMap.lastKey());
                // Sorted keys guarantee that the first and last entries bound this line's period.
                if( (minTimestamp == null) || (firstValue.fromTimestamp < minTimestamp.getTime()) ) minTimestamp= new Date(firstValue.fromTimestamp);
                if( (maxTimestamp == null) || (lastValue.toTimestamp > maxTimestamp.getTime()) ) maxTimestamp= new Date(lastValue.toTimestamp);

                String de6063= this.getCheckLovValue(lin, this.version, this.fieldStore.linType_6063, true);
                String de6411= this.getCheckLovValue(lin, this.version, this.fieldStore.linUnit, true);
                // Merges values into runs: a run continues while the value compares equal (so 5.0
                // and 5.00 match) and the next start equals the current end. Example: 0–15 = 5,
                // 15–30 = 5, 30–45 = 7 gives runs 0–30 at 5 and 30–45 at 7; 0–15 = 5 followed by
                // 30–45 = 5 gives two runs because of the gap.
                long currentFrom= -1L;
                long currentTo= -1L;
                BigDecimal currentValue= null;
                for( LgWert w : targetMap.values() ) {
                    if( currentValue == null ) {
                        currentValue= w.value;
                        currentFrom= w.fromTimestamp;
                    }
                    else if( (currentValue.compareTo(w.value) != 0) || (w.fromTimestamp != currentTo) ) {
                        // Unterbrechung
                        this.fillSg11(sg8, de6063, de6411, currentFrom, currentTo, currentValue);
                        currentValue= w.value;
                        currentFrom= w.fromTimestamp;
                    }
                    // Extended for every entry, so the run's end always follows its last value.
                    currentTo= w.toTimestamp;
                }
                // Flushes the last open run; targetMap is non-empty here, so currentValue is set.
                this.fillSg11(sg8, de6063, de6411, currentFrom, currentTo, currentValue);
            }
        }

        // Reached with null bounds only when no ZAEHLPUNKT had a LINIE.
        if( (minTimestamp == null) || (maxTimestamp == null) ) throw new EdifactException("Zeitreihendaten fehlen");
        segDTM= this.msgData.addSegment("DTM");
        // Overall period: qualifier Z01, format 719, from the earliest start to the latest end
        // over all lines.
        this.dtmUtil.setDateRange2(segDTM, "Z01", 719, minTimestamp, maxTimestamp, this.tzUTC);

        // The name follows REQEST_, then UNB 0026 (empty if null), sender, receiver, the document
        // date as yyyyMMdd and the UNB 0020 reference, ending in .txt.
        this.ediFile.setFilename("REQEST_"+StringTools.notNull(unb.getData(this.loc.UNB_0026))+"_"+senderId+"_"+receiverId+"_"+new GermanDateFormat("yyyyMMdd").format(docDate)+"_"+unb.getData(this.loc.UNB_0020)+".txt");
    }

    /**
     * Adds one SG11 under the given SG8 for a single run: a QTY with qualifier, value and unit,
     * plus a DTM with qualifier 2 and format 719 spanning the run in UTC.
     */
    private void fillSg11(SegmentGroupData sg8, String de6063, String de6411, long currentFrom, long currentTo, BigDecimal currentValue) throws EdifactException {
        SegmentGroupData sg11= sg8.addSegmentGroup("SG11");
        SegmentData segQTY= sg11.addSegment("QTY");
        segQTY.setData(this.loc.QTY_C186_6063, de6063);
        segQTY.setData(this.loc.QTY_C186_6060, this.formatNumber(currentValue, 0, 6));
        segQTY.setData(this.loc.QTY_C186_6411, de6411);
        this.dtmUtil.setDateRange2(sg11.addSegment("DTM"), "2", 719, new Date(currentFrom), new Date(currentTo), this.tzUTC);
    }

}
