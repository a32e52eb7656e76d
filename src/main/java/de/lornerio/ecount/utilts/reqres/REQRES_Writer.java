/*
 * Turns one REQRES XML element into a UTILTS EDIFACT message inside the given file data. It fills
 * the message header, fills the interchange UNB fields that are still missing, and builds segment
 * groups per metering point and per line. addMessage resolves the version first, because every
 * later LOV check depends on it. The loc locator table is rebuilt per call and shared with
 * fillSg11. For each line, the time-series values are collected into a date-sorted map and runs of
 * adjacent equal values collapse into single SG11 entries. The earliest and latest timestamps over
 * all lines feed the closing DTM range.
 */
package de.lornerio.ecount.utilts.reqres;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.utilts.UTILTS_Locators;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.LgErrorHandler;
import de.lornerio.ecount.xml.LgException;
import de.lornerio.ecount.xml.LgWert;
import de.lornerio.ecount.xml.REQRES;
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

public class REQRES_Writer extends AbstractEdiMsg_Writer {

    /**
     * When non-null, this overrides any version attribute on the message element.
     */
    private final REQRES_Version forceVersion;
    private final REQRES_FieldStore fieldStore;
    /**
     * Set again on every addMessage call and used by every LOV check within it.
     */
    private REQRES_Version version = null;
    private final RefDate refDate;
    /**
     * Built inside addMessage from the message descriptor, so fillSg11 works only after addMessage
     * has set it.
     */
    private UTILTS_Locators loc;

    /**
     * Every date in the message is written in UTC.
     */
    private final TimeZone tzUTC = FixedTimezone.getUTC();

    public REQRES_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, REQRES_Version forceVersion) {
        super(ediFile);
        this.forceVersion = forceVersion;
        this.fieldStore = REQRES_FieldStore.getInstance(ctx);
        this.refDate = RefDate.getInstance(ctx);
    }

    public void addMessage(REQRES msgElem, String unhId0062, String bgmId1004)
            throws EdifactException, IOException, XMLException {

        // Opens a new message in msgData; every segment added below attaches to it.
        addMessage("D", "07A", "UTILTS", true);
        // The reference number comes from the element's attribute, or from the caller's unhId0062
        // when that attribute is empty.
        String de0062 = fieldStore.headerUnhId.getAtt(msgElem);
        if (StringTools.isNull(de0062)) {
            de0062 = unhId0062;
        }
        msgData.setReferenceNumber(de0062);

        loc = new UTILTS_Locators(msgData.getDescriptor());

        // Version precedence is forceVersion, then the header attribute, then the version valid at
        // the reference date. A non-empty attribute must be valid, because nullable is false.
        if (forceVersion != null) {
            version = forceVersion;
        } else {
            String sVersion = fieldStore.headerReqresVersion.getAtt(msgElem);
            if (StringTools.isNotNull(sVersion)) {
                version = REQRES_Version.fromString(sVersion, false);
            } else {
                version = REQRES_Version.getCurrent(refDate);
                if (version == null) {
                    throw new EdifactException("No current version for timestamp "
                            + refDate.getSysDate());
                }
            }
        }

        SegmentData segUNH = msgData.getSegmentUNH();
        // The UNH association code is the resolved version's ediCode.
        segUNH.setData(loc.UNH_S009_0057, version.ediCode);
        segUNH.validate();

        SegmentData unb = ediFile.getUNB();
        try {
            // Sets the syntax identifier. Any failure here is ignored so the message build
            // continues.
            unb.setData("S001.0001", "UNOA"); // Default = UNOA
        } catch (final Throwable e1) {
            // ignorieren
        }
        {
            SegmentData segBGM = msgData.addSegment("BGM");
            // The document type comes from the LOV check and falls back to "41G" when it is empty.
            segBGM.setData(loc.BGM_C002_1001, StringTools.nvl(getCheckLovValue(msgElem, version,
                    fieldStore.headerDocType, false), "41G"));

            segBGM.setData(loc.BGM_C002_3055, "321");

            // The document id is the attribute, else bgmId1004. A non-empty id without the
            // "REQRES" prefix becomes "REQRES" + bgmId1004; for example, an empty attribute with
            // bgmId1004 "42" gives "REQRES42". An empty id becomes "REQRES" plus UNB element 0020.
            String docId = fieldStore.headerDocId.getAtt(msgElem);
            if (StringTools.isNull(docId)) {
                docId = bgmId1004;
            }
            if (StringTools.isNotNull(docId)) {
                if (!docId.startsWith("REQRES")) {
                    docId = "REQRES" + bgmId1004;
                }
            } else {
                docId = "REQRES" + unb.getData(loc.UNB_0020);
            }
            segBGM.setData(loc.BGM_C106_1004, docId);
            segBGM.setData(loc.BGM_1225, "9");
            segBGM.validate();
        }

        {
            // Fixed DTM values; this segment is not validated here.
            SegmentData segDTM = msgData.addSegment("DTM");
            segDTM.setData(dtmUtil.getLocDTM_C507_2005(), "Z05");
            segDTM.setData(dtmUtil.getLocDTM_C507_2380(), "0");
            segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "805");
        }

        Date docDate = refDate.getSysDate();
        // The document date is the reference system date, which is reused later in the file name.
        dtmUtil.setDate2(msgData.addSegment("DTM"), "137", 203, docDate, tzUTC);

        String de1153, de1154;

        de1153 = null;
        // Takes the first non-empty of headerVtr (qualifier CT), headerVtrGrp (Z11) and
        // headerSvcVtr (ZSC). If all three are empty, no SG1 group is written.
        de1154 = fieldStore.headerVtr.getAtt(msgElem);
        if (StringTools.isNotNull(de1154)) {
            de1153 = "CT";
        } else {
            de1154 = fieldStore.headerVtrGrp.getAtt(msgElem);
            if (StringTools.isNotNull(de1154)) {
                de1153 = "Z11";
            } else {
                de1154 = fieldStore.headerSvcVtr.getAtt(msgElem);
                if (StringTools.isNotNull(de1154)) {
                    de1153 = "ZSC";
                }
            }
        }
        if (StringTools.isNotNull(de1154)) {
            SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
            SegmentData segRFF = sg1.addSegment("RFF");
            segRFF.setData(loc.RFF_C506_1153, de1153);
            segRFF.setData(loc.RFF_C506_1154, de1154);
            segRFF.validate();
        }

        String senderId = fieldStore.headerSenderId.getAtt(msgElem);
        String senderIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerSenderIdTyp, true);
        // The UNB sender is written only when reading it throws MissingMandatoryFieldException, so
        // a sender already present in the interchange is kept. The message's NAD below still uses
        // the element's senderId.
        try {
            unb.getData(loc.UNB_S002_0004);
        } catch (final MissingMandatoryFieldException e1) {
            unb.setData(loc.UNB_S002_0004, senderId);
            unb.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
        }
        {
            SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
            SegmentData segNAD = sg2.addSegment("NAD");
            segNAD.setData(loc.NAD_3035, getCheckReqValue(msgElem, fieldStore.headerSenderRole));
            segNAD.setData(loc.NAD_C082_3039, senderId);
            segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
            segNAD.validate();
        }

        String receiverId = fieldStore.headerReceiverId.getAtt(msgElem);
        String receiverIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerReceiverIdTyp, true);
        // The same rule applies to the receiver, and the UNB segment is validated only after it
        // has been filled here.
        try {
            unb.getData(loc.UNB_S003_0010);
        } catch (final MissingMandatoryFieldException e1) {
            unb.setData(loc.UNB_S003_0010, receiverId);
            unb.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
            unb.validate();
        }

        {
            SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
            SegmentData segNAD = sg2.addSegment("NAD");
            segNAD.setData(loc.NAD_3035, getCheckReqValue(msgElem, fieldStore.headerReceiverRole));
            segNAD.setData(loc.NAD_C082_3039, receiverId);
            segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
            segNAD.validate();
        }

        // Widened over every LINIE of every ZAEHLPUNKT to span the whole reported period.
        Date minTimestamp = null;
        Date maxTimestamp = null;

        // One SG5 group per ZAEHLPUNKT. The LOC, NAD, PRC and SG6 RFF segments are added only when
        // their source value is non-empty.
        for (ZAEHLPUNKT zpt : msgElem.getElems_ZAEHLPUNKT()) {
            SegmentGroupData sg5 = msgData.addSegmentGroup("SG5");
            {
                SegmentData segIDE = sg5.addSegment("IDE");
                segIDE.setData(loc.IDE_7495, "1");
                segIDE.setData(loc.IDE_C206_7402, StringTools.nvl(getCheckLovValue(zpt, version,
                        fieldStore.zptType, false), "03G"));
                segIDE.validate();
            }

            String nkp = fieldStore.zptNkpId.getAtt(zpt);
            if (StringTools.isNotNull(nkp)) {
                SegmentData segLOC = sg5.addSegment("LOC");
                segLOC.setData(loc.LOC_3227, "Z19");
                segLOC.setData(loc.LOC_C517_3225, nkp);
                segLOC.setData(loc.LOC_C517_3055, getCheckLovValue(zpt, version,
                        fieldStore.zptNkpIdType, true));
                segLOC.validate();
            }
            String zoaId = fieldStore.zptZoaId.getAtt(zpt);
            if (StringTools.isNotNull(zoaId)) {
                SegmentData segNAD = sg5.addSegment("NAD");
                segNAD.setData(loc.NAD_3035, "ZOA");
                segNAD.setData(loc.NAD_C082_3039, zoaId);
                segNAD.setData(loc.NAD_C082_3055, getCheckLovValue(zpt, version,
                        fieldStore.zptZoaIdType, true));
            }
            String zobId = fieldStore.zptZobId.getAtt(zpt);
            if (StringTools.isNotNull(zobId)) {
                SegmentData segNAD = sg5.addSegment("NAD");
                segNAD.setData(loc.NAD_3035, "ZOB");
                segNAD.setData(loc.NAD_C082_3039, zobId);
                segNAD.setData(loc.NAD_C082_3055, getCheckLovValue(zpt, version,
                        fieldStore.zptZobIdType, true));
            }
            String inOut = getCheckLovValue(zpt, version, fieldStore.zptInOut, false);
            if (StringTools.isNotNull(inOut)) {
                SegmentData segPRC = sg5.addSegment("PRC");
                segPRC.setData(loc.PRC_C242_7187, inOut);
                segPRC.setData(loc.PRC_C242_3055, "321");
                segPRC.validate();
            }
            String vtr = fieldStore.zptSubVtr.getAtt(zpt);
            if (StringTools.isNotNull(vtr)) {
                SegmentData segRFF = sg5.addSegmentGroup("SG6").addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "CT");
                segRFF.setData(loc.RFF_C506_1154, vtr);
                segRFF.validate();
            }
            // One SG8 group per LINIE, opened by a SEQ segment.
            for (LINIE lin : zpt.getElems_LINIE()) {
                SegmentGroupData sg8 = sg5.addSegmentGroup("SG8");
                SegmentData segSEQ = sg8.addSegment("SEQ");
                segSEQ.setData(loc.SEQ_1229, "8");
                segSEQ.setData(loc.SEQ_C286_1050, getCheckLovValue(lin, version,
                        fieldStore.linType_1050, true));
                segSEQ.setData(loc.SEQ_C286_1159, getCheckLovValue(lin, version,
                        fieldStore.linType_1159, false));
                segSEQ.setData(loc.SEQ_C286_3055, "321");
                segSEQ.validate();


                // Passes LG_Util warnings and errors to the file's error handler as
                // EdifactXMLDataException. If that handler throws an EdifactException, the
                // original LgException is rethrown instead.
                LgErrorHandler lgErrorHandler = new LgErrorHandler() {
                    public void warning(LgException lgException) throws LgException {
                        try {
                            ediFile.getErrorHandler().warning(
                                    new EdifactXMLDataException(lgException.sourceElem,
                                            lgException.getMessage()));
                        } catch (final EdifactException e) {
                            throw lgException;
                        }
                    }

                    public void error(LgException lgException) throws LgException {
                        try {
                            ediFile.getErrorHandler().error(
                                    new EdifactXMLDataException(lgException.sourceElem,
                                            lgException.getMessage()));
                        } catch (final EdifactException e) {
                            throw lgException;
                        }
                    }
                };

                // The TreeMap keeps values in Date order, and all LASTGANG elements of the line
                // feed the same map.
                SortedMap<Date, LgWert> targetMap = new TreeMap<Date, LgWert>();
                for (LASTGANG lg : lin.getElems_LASTGANG()) {
                    try {
                        LG_Util.extractValues(lg, targetMap, lgErrorHandler);
                    } catch (LgException e1) {
                        // An LgException that escapes extraction is converted into an
                        // EdifactXMLDataException tied to the same source element.
                        throw new EdifactXMLDataException(e1.sourceElem, e1.getMessage());
                    }
                }

                // A line without values aborts the message. Otherwise the first entry's
                // fromTimestamp and the last entry's toTimestamp widen the overall range.
                if (targetMap.isEmpty()) {
                    throw new EdifactException("Zeitreihendaten fehlen");
                } else {
                    LgWert firstValue = targetMap.get(targetMap.firstKey());
                    LgWert lastValue = targetMap.get(targetMap.lastKey());
                    if (minTimestamp == null || firstValue.fromTimestamp < minTimestamp.getTime()) {
                        minTimestamp = new Date(firstValue.fromTimestamp);
                    }
                    if (maxTimestamp == null || lastValue.toTimestamp > maxTimestamp.getTime()) {
                        maxTimestamp = new Date(lastValue.toTimestamp);
                    }
                }

                // Quantity qualifier and unit are resolved once per line and shared by all of its
                // SG11 groups.
                final String de6063 = getCheckLovValue(lin, version, fieldStore.linType_6063, true);
                final String de6411 = getCheckLovValue(lin, version, fieldStore.linUnit, true);

                // merge consecutive intervals with equal values into one SG11 entry
                long currentFrom = -1;
                // currentTo holds the end of the open run; a value continues the run only if it
                // starts exactly there.
                long currentTo = -1;
                BigDecimal currentValue = null;
                // Example: 0–15 with value 5, 15–30 with 5, and 30–45 with 7 give one entry from 0
                // to 30 with 5 and one from 30 to 45 with 7. Equal values separated by a gap still
                // start a new run. compareTo is used, so 5.0 and 5.00 count as equal.
                for (LgWert w : targetMap.values()) {
                    if (currentValue == null) {
                        currentValue = w.value;
                        currentFrom = w.fromTimestamp;

                    } else if (currentValue.compareTo(w.value) != 0 || w.fromTimestamp != currentTo) {
                        fillSg11(sg8, de6063, de6411, currentFrom, currentTo, currentValue);

                        currentValue = w.value;
                        currentFrom = w.fromTimestamp;
                    }
                    currentTo = w.toTimestamp;
                }
                // Writes the last open run; targetMap is non-empty here, so currentValue is set.
                fillSg11(sg8, de6063, de6411, currentFrom, currentTo, currentValue);
            }
        }

        // Also reached when the message has no ZAEHLPUNKT or no LINIE at all.
        if (minTimestamp == null || maxTimestamp == null) {
            throw new EdifactException("Zeitreihendaten fehlen");
        } else {
            dtmUtil.setDateRange2(msgData.addSegment("DTM"), "Z01", 719, minTimestamp,
                    maxTimestamp, tzUTC);
            
            // The file name is REQRES_<UNB 0026 or empty>_<sender>_<receiver>_<yyyyMMdd of
            // docDate>_<UNB 0020>.txt.
            ediFile.setFilename("REQRES_" + StringTools.notNull(unb.getData(loc.UNB_0026)) + "_" +
                senderId + "_" + receiverId + "_" +
                new GermanDateFormat("yyyyMMdd").format(docDate) + "_" +
                unb.getData(loc.UNB_0020)+".txt"
            );
            
        }
    }

    /**
     * Adds one SG11 under the given SG8: a QTY with qualifier, formatted value and unit, followed
     * by a DTM giving the run's from–to range in UTC.
     */
    @SuppressWarnings("boxing")
    private void fillSg11(SegmentGroupData sg8, final String de6063, final String de6411,
            long currentFrom, long currentTo, BigDecimal currentValue)
            throws EdifactException {
        SegmentGroupData sg11 = sg8.addSegmentGroup("SG11");
        SegmentData segQTY = sg11.addSegment("QTY");
        segQTY.setData(loc.QTY_C186_6063, de6063);
        segQTY.setData(loc.QTY_C186_6060, formatNumber(currentValue, 0, 6));
        segQTY.setData(loc.QTY_C186_6411, de6411);

        dtmUtil.setDateRange2(sg11.addSegment("DTM"), "2", 719, new Date(currentFrom), new Date(
                currentTo), tzUTC);
    }

}
