/*
 * Builds an EDIFACT REMADV message (D.05A) from a REMADV XML element tree and writes it into the
 * EDIFACT file data held by the base writer. addREMADV_Message writes the header (UNH, UNB sender
 * and receiver, NAD parties, BGM, DTM, RFF, FII, CUX), then optionally one SG5 per RADV_RECORD,
 * then UNS and the summary MOA segments, and finally sets the file name. addRADV_RECORD stores the
 * newly opened SG5 in a field, and addRADV_GRND and the addRADV_RUECKMELDUNGEN overloads append
 * their SG7 and SG10 groups to it, so they must follow a record. The message version, the version
 * flags, noDecimalPlaces and the locators are set per message and read by all record-level
 * methods. messageComplete closes the current message and clears msgData.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.time.DateTimeException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class REMADV_Writer extends AbstractEdiMsg_Writer {

    /**
     * Supplies attribute accessors for the XML elements; most writes are gated by an accessor's
     * isValidFor(currentVersion), so a field not defined for the message version is skipped even
     * when present.
     */
    private final REMADV_FieldStore fieldStore;

    /**
     * SG5 of the most recently added record; addRADV_GRND, addRADV_RUECKMELDUNGEN and the
     * record-level MOA+12 write into it, so these depend on addRADV_RECORD having run first.
     */
    private SegmentGroupData sg5 = null;
    /**
     * When non-null, overrides the version from the XML header and the caller's default for every
     * message this writer produces.
     */
    private final String forceVersion;
    /**
     * Resolved anew at the start of each addREMADV_Message call and used by every later version
     * check for that message.
     */
    private REMADV_VERSION currentVersion = null;
    private final RefDate refDate;

    /**
     * Created lazily on the first message from msgData's descriptor and then reused for all later
     * messages written by this instance.
     */
    private REMADV_Locators loc;
    /**
     * True for 2.9 and later, including 2.9a, since it is derived as isVersionGE29a OR ge(VER_29).
     */
    boolean isVersionGE29;
    boolean isVersionGE29a;

    /**
     * Reset for each message; becomes true only for check numbers 33002, 33003 or 33004 in version
     * 2.9 or later, and then forces MOA+12 amounts to be written without decimals.
     */
    private boolean noDecimalPlaces=false;

    public REMADV_Writer(EDIFACT_OutputFile ediFile, EcountContext ctx) {
        this(ediFile, null, ctx);
    }

    /**
     * Takes the context from the supplied field store; this constructor never forces a version.
     */
    public REMADV_Writer(IEDIFACT_FileData ediFile, REMADV_FieldStore fieldStore) {
        super(fieldStore.ctx, ediFile);
        this.fieldStore = fieldStore;
        forceVersion = null;
        refDate = RefDate.getInstance(fieldStore.ctx);
    }

    /**
     * Uses the shared field store obtained for the context rather than one supplied by the caller.
     */
    public REMADV_Writer(IEDIFACT_FileData ediFile, String forceVersion, EcountContext ctx) {
        super(ctx, ediFile);
        this.forceVersion = forceVersion;
        fieldStore = REMADV_FieldStore.getInstance(ctx);
        refDate = RefDate.getInstance(ctx);
    }

    /**
     * Returns a summary of the written message (type, version, parties, BGM values, document date,
     * ID). When processRecords is false, no SG5 groups are written and only header and summary
     * segments are produced.
     */
    public EdifactMessageData addREMADV_Message(REMADV radv, String unhRef, String defaultVersion, boolean processRecords) throws EdifactException, XMLException, IOException {
        addMessage("D", "05A", "REMADV", true);
        EdifactMessageData resMsgData = new EdifactMessageData();
        resMsgData.msgType = "REMADV";
        // objects for fast access to data elements (need msgData)
        if (loc == null)
            loc = new REMADV_Locators(ediFile, msgData.getDescriptor());
        // convert PI specific to RMEA
        initPiRmea(radv, fieldStore.headerPruef, fieldStore.headerMedienart, fieldStore.headerSenderIdTyp, fieldStore.headerReceiverIdTyp);
        // message version
        String sVersion = forceVersion != null ? forceVersion : fieldStore.headerVersion.getAtt(radv);
        // Version precedence is forceVersion, then the header attribute, then defaultVersion, then
        // the version current at the reference date; a non-empty string that fromString does not
        // recognise aborts the message.
        if (StringTools.isNull(sVersion)) {
            sVersion = defaultVersion;
        }
        if (StringTools.isNull(sVersion)) {
            currentVersion = REMADV_VERSION.getCurrent(refDate);
        } else {
            currentVersion = REMADV_VERSION.fromString(sVersion);
            if (currentVersion == null)
                throw new EdifactException("Unsupported version: " + sVersion);
        }
        initTimezoneSetDateUNB(currentVersion, refDate.getDate());
        // isVersionGE29a is computed first so that isVersionGE29 also becomes true for 2.9a
        // regardless of how ge orders the two versions.
        isVersionGE29a = currentVersion.ge(REMADV_VERSION.VER_29a);
        isVersionGE29 = isVersionGE29a || currentVersion.ge(REMADV_VERSION.VER_29);
        resMsgData.msgVersion = currentVersion.getEdifactIdentifier();

        // UNH
        String unhDe0062 = fieldStore.headerUnhId.getAtt(radv);
        // The UNH reference falls back to unhRef; the chosen value is also reused in the BGM
        // document number fallback below.
        if (StringTools.isNull(unhDe0062)) {
            // use fall back
            unhDe0062 = unhRef;
        }
        msgData.setReferenceNumber(unhDe0062);
        resMsgData.unh0062 = unhDe0062;
        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData(loc.UNH_S009_0057, currentVersion.sVersion);
        segUNH.validate();
        // UNB
        SegmentData segUNB = ediFile.getUNB();
        String senderId = fieldStore.headerSenderId.getAtt(radv);
        String senderIdTyp = fieldStore.headerSenderIdTyp.getAtt(radv);
        // getData throws MissingMandatoryFieldException when the sender is not yet set, which
        // serves as the presence test; for a file with several messages, the sender set by the
        // first message is kept.
        try {
            segUNB.getData(loc.UNB_S002_0004);
        } catch (MissingMandatoryFieldException ex) {
            segUNB.setData(loc.UNB_S002_0004, senderId);
            segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
        }

        // SG1
        // Lieferant
        SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
        // First SG1 holds the sender as party qualifier MS, with its ID type encoded for DE3055.
        SegmentData segNAD = sg1.addSegment("NAD");
        segNAD.setData(loc.NAD_3035, "MS");
        segNAD.setData(loc.NAD_C082_3039, senderId);
        segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
        segNAD.validate();
        resMsgData.senderId = senderId;
        resMsgData.senderIdType = senderIdTyp;
        String ansp1 = fieldStore.headerAnsp1.getAtt(radv);
        if (StringTools.isNotNull(ansp1)) {
            String email = fieldStore.headerAnsp1Email.getAtt(radv);
            String fax = fieldStore.headerAnsp1Fax.getAtt(radv);
            String phone = fieldStore.headerAnsp1Tel.getAtt(radv);
            String phone2 = fieldStore.headerAnsp1Tel2.getAtt(radv);
            String mobile = fieldStore.headerAnsp1Mob.getAtt(radv);
            // The CTA group is written only when a contact name exists and at least one channel is
            // given; addCOM then skips each empty channel.
            if (StringTools.isNotNull(email) || StringTools.isNotNull(fax) || StringTools.isNotNull(phone)
                    || StringTools.isNotNull(phone2) || StringTools.isNotNull(mobile)) {
                SegmentGroupData sg3 = sg1.addSegmentGroup("SG3");
                SegmentData segCTA = sg3.addSegment("CTA");
                segCTA.setData(loc.CTA_3139, "IC"); // Information Contact
                segCTA.setData(loc.CTA_C056_3412, ansp1);
                addCOM(sg3, "EM", email);
                addCOM(sg3, "FX", fax);
                addCOM(sg3, "TE", phone);
                addCOM(sg3, "AJ", phone2);
                addCOM(sg3, "AL", mobile);
            }
        }

        // UNB
        String receiverId = fieldStore.headerReceiverId.getAtt(radv);
        String receiverIdTyp = fieldStore.headerReceiverIdTyp.getAtt(radv);
        // Same presence test as for the sender: the receiver in UNB is filled only if it is still
        // empty.
        try {
            segUNB.getData(loc.UNB_S003_0010);
        } catch (MissingMandatoryFieldException ex) {
            segUNB.setData(loc.UNB_S003_0010, receiverId);
            segUNB.setData(loc.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
        }

        // SG1
        // Kunde Zahlungsempfaenger
        SegmentData segNAD1 = msgData.addSegmentGroup("SG1").addSegment("NAD");
        // Second SG1 holds the receiver as party qualifier MR.
        segNAD1.setData(loc.NAD_3035, "MR");
        segNAD1.setData(loc.NAD_C082_3039, receiverId);
        segNAD1.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
        segNAD1.validate();
        resMsgData.receiverId = receiverId;
        resMsgData.receiverIdType = receiverIdTyp;

        // BGM
        SegmentData segBGM = msgData.addSegment("BGM");
        String docType = fieldStore.headerDocType.getAtt(radv);
        // An empty document type defaults to 481; any value other than 481 or 239 is reported
        // through error() but still written into BGM.
        if (docType != null && docType.length() > 0) {
            if (!docType.equals("481") && !docType.equals("239")) {
                error("Unbekannter Dokumenttyp " + docType, radv);
            }
        } else {
            docType = "481";
        }
        segBGM.setData(loc.BGM_C002_1001, docType);
        resMsgData.bgm1001 = docType;
        // DE1004
        String docId = fieldStore.headerAvisNr.getAtt(radv);
        // The fallback document number combines the UNB interchange reference and the UNH
        // reference, e.g. interchange "4711" and UNH "1" give "4711-1".
        if (StringTools.isNull(docId)) {
            docId = ediFile.getUNB().getData(loc.UNB_0020) + "-" + unhDe0062;
        }
        segBGM.setData(loc.BGM_C106_1004, docId);
        resMsgData.bgm1004 = docId;

        segBGM.validate();

        // DTM - Dokumentendatum
        try {
            // When the document date attribute yields null, the system date from refDate is used
            // instead; a DateTimeException is rethrown as an EdifactException. The format code is
            // 303 for 2.9 and later, otherwise 102.
            String docDateString = fieldStore.headerDokDat.getAtt(radv);
            Date docDate = DateUtil.string2TimesampBerlin(docDateString);
            if (docDate == null)
                docDate = refDate.getSysDate();
            resMsgData.docDate = docDate;
            SegmentData segDTM = msgData.addSegment("DTM");
            dtmUtil.setDate2(segDTM, "137", isVersionGE29 ? 303 : 102, docDate);
            segDTM.validate();
        } catch (DateTimeException e) {
            throw new EdifactException("Fehlerhaftes Dokumentendatum", e);
        }

        // DTM Zahlungsdatum
        try {
            // The payment date is written only when the field exists for the version and has a
            // value, always in format 102.
            if (fieldStore.headerZahlDat.isValidFor(currentVersion)) {
                Date zahlDat = fieldStore.headerZahlDat.getDate(radv);
                if (zahlDat != null) {
                    SegmentData segDTM = msgData.addSegment("DTM");
                    dtmUtil.setDate2(segDTM, "138", 102, zahlDat);
                    segDTM.validate();
                }
            }
        } catch (ParseException e) {
            throw new EdifactException("Fehlerhaftes Zahlungsdatum", e);
        }

        // RFF Pruefnr.
        noDecimalPlaces = false;
        // The RFF+Z13 check number is written only when present; only in that case, and only for
        // 2.9 and later, can it change noDecimalPlaces from the reset above.
        if (fieldStore.headerPruef.isValidFor(currentVersion)) {
            final String s = fieldStore.headerPruef.getAtt(radv);
            if (StringTools.isNotNull(s)) {
                SegmentData segRFF = msgData.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "Z13");
                segRFF.setData(loc.RFF_C506_1154, s);
                segRFF.validate();
                if(isVersionGE29)
                    switch(s) {
                        case "33002": case "33003": case "33004":
                            noDecimalPlaces = true;
                            break;
                        default:
                            noDecimalPlaces = false;
                            break;
                    }
            }
        }

        // FII (nur datevers < 2.5)
        if (currentVersion.lt(REMADV_VERSION.VER_25)) {
            String kto = fieldStore.headerZahlerKto.getAtt(radv);
            if (StringTools.isNotNull(kto)) {
                SegmentData segFII = msgData.addSegment("FII");
                segFII.setData(loc.FII_3035, "PB");
                segFII.setData(loc.FII_C078_3194, kto);
                String ktoInh = fieldStore.headerZahlerKtoInh.getAtt(radv);
                if (StringTools.isNotNull(ktoInh)) {
                    // The holder name is split over two 35-character elements, e.g. 50 characters
                    // put 35..50 into 3192b and 0..35 into 3192a, while 90 characters are cut to
                    // 70 first.
                    int len = ktoInh.length(); // ggf. 70 Zeichen
                    if (len > 0) {
                        if (len > 35) {
                            if (len > 70)
                                len = 70;
                            segFII.setData(loc.FII_C078_3192b, ktoInh.substring(35, len));
                            len = 35;
                        }
                        segFII.setData(loc.FII_C078_3192a, ktoInh.substring(0, len));
                    }
                }
                String bankID = fieldStore.headerZahlerBankId.getAtt(radv);
                // Bank ID, its code list qualifier 25, branch type and institution name are set
                // only together, when a bank ID is given.
                if (StringTools.isNotNull(bankID)) {
                    segFII.setData(loc.FII_C088_3433, bankID);
                    segFII.setData(loc.FII_C088_1131a, "25");
                    segFII.setData(loc.FII_C088_3055a, IdUtil.encodeDe3055(fieldStore.headerZahlerZwstTyp.getAtt(radv)));
                    segFII.setData(loc.FII_C088_3432, fieldStore.headerZahlerInstName.getAtt(radv));
                }
                // The country is set unconditionally, including when the attribute is empty.
                segFII.setData(loc.FII_3207, fieldStore.headerZahlerLand.getAtt(radv));
                segFII.validate();
            }
        }

        // avis-whrg in SG4+CUX
        if (fieldStore.headerAvisWhrg.isValidFor(currentVersion)) {
            String avisWhrg = null;
            // From 2.7a on, the currency is read through getCheckLovValue, which checks it against
            // a list of values; older versions take the raw attribute.
            if (currentVersion.ge(REMADV_VERSION.VER_27a))
                avisWhrg = getCheckLovValue(radv, currentVersion, fieldStore.headerAvisWhrg, false);
            else
                avisWhrg = fieldStore.headerAvisWhrg.getAtt(radv);
            if (StringTools.isNotNull(avisWhrg)) {
                SegmentGroupData sg4 = msgData.addSegmentGroup("SG4");
                SegmentData segCUX = sg4.addSegment("CUX");
                segCUX.setData(loc.CUX_C504_6347, "2");
                segCUX.setData(loc.CUX_C504_6345, avisWhrg);
                segCUX.setData(loc.CUX_C504_6343, "11");
                segCUX.validate();
            }
        }

        // RADV_RECORD
        if(processRecords) {
            // A ParseException from one record is reported through error() and the loop continues
            // with the next record; an EdifactException, such as a missing invoice number, ends
            // the whole message.
            Enumeration<Element> en = radv.getSubElements("RADV_RECORD");
            while (en.hasMoreElements()) {
                RADV_RECORD elem = (RADV_RECORD) en.nextElement();
                try {
                    addRADV_RECORD(elem, processRecords);
                } catch (ParseException e) {
                    error(e.getMessage(), elem);
                }
            }
        }

        // UNS
        SegmentData segUNS = msgData.addSegment("UNS");
        // UNS+S separates the detail section from the summary, so it must follow all SG5 records
        // and precede the total MOA segments.
        segUNS.setData(loc.UNS_0081, "S");
        segUNS.validate();

        // MOA - Gesamtsumme faellige Betrage
        if (fieldStore.sumFaellig.isValidFor(currentVersion)) {
            try {
                // The total due is formatted with bounds 2 and 6, unlike the per-record MOA+9 with
                // 0 and 2; an unparsable number aborts the message.
                final BigDecimal bdSumFaellig = fieldStore.sumFaellig.getNumber(radv);
                if (bdSumFaellig != null) {
                    SegmentData segMOA = msgData.addSegment("MOA");
                    segMOA.setData(loc.MOA_C516_5025, "9");
                    segMOA.setData(loc.MOA_C516_5004, formatNumber(bdSumFaellig, 2, 6));
                    segMOA.validate();
                }
            } catch (ParseException e) {
                throw new EdifactException("Fehlerhaftes Gesamtsumme (MOA+9.DE5004)", e);
            }
        }

        // MOA - Gesamtsumme tatsaechlich ueberwiesener Betrage
        if (fieldStore.sumUeberwiesen.isValidFor(currentVersion)) {
            try {
                final BigDecimal sumUeberwiesen = fieldStore.sumUeberwiesen.getNumber(radv);
                // Passing null as the group makes add_MOA_12 write the total at message level
                // rather than into an SG5.
                add_MOA_12(sumUeberwiesen, null);
            } catch (ParseException e) {
                throw new EdifactException(
                        "Fehlerhaftes Gesamtsumme \u00dcberwiesener Betrag (MOA+12.DE5004)", e);
            }
        }

        // A missing UNB application reference becomes an empty part, giving a name such as
        // "REMADV__<sender>_<receiver>_<date>_<reference>.txt"; sender and receiver are read from
        // UNB, so they reflect values set by an earlier message.
        String appRef = segUNB.getData(loc.UNB_0026);
        if (appRef == null) {
            appRef = "";
        }
        ediFile.setFilename("REMADV_" + appRef + "_" +
                segUNB.getData(loc.UNB_S002_0004) + "_" +
                segUNB.getData(loc.UNB_S003_0010) + "_" +
                getFileNamePartDate(currentVersion, refDate) + "_" +
                ediFile.getUNB().getData(loc.UNB_0020) + ".txt");

        resMsgData.id = radv.getAtt_ID$BigDecimal();
        return resMsgData;
    }

    /**
     * Writes one COM segment with the value in 3148 and the channel qualifier in 3155; null or
     * empty values produce no segment.
     */
    private void addCOM(SegmentGroupData sg3, String code, String data) throws EdifactException {
        if(StringTools.isNotNull(data)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(loc.COM_C076_3148, data);
            segCOM.setData(loc.COM_C076_3155, code);
        }
    }

    /**
     * Opens a new SG5 and stores it in sg5 before anything else, so nested groups and later calls
     * attach to this record. A missing invoice number throws EdifactException, while number parse
     * errors surface as ParseException for the caller to report.
     */
    public void addRADV_RECORD(RADV_RECORD radvRecElem, boolean processRecords) throws EdifactException, XMLException, ParseException {
        // SG5 DOC
        sg5 = msgData.addSegmentGroup("SG5");
        String rechTyp = getCheckLovValue(radvRecElem, currentVersion, fieldStore.recRechTyp, true);
        String rechNr = fieldStore.recRechNr.getAtt(radvRecElem);
        if (rechNr == null || rechNr.isEmpty())
            throw new EdifactException("Rechnungsnummer fehlt");
        SegmentData segDOC = sg5.addSegment("DOC");
        segDOC.setData(loc.DOC_C002_1001, rechTyp);
        segDOC.setData(loc.DOC_C503_1004, rechNr);
        segDOC.validate();
        // MOA 9
        if (fieldStore.recRechBetrFaellig.isValidFor(currentVersion)) {
            // Record-level amount due (MOA+9) is written only when present and valid for the
            // version.
            final BigDecimal recRechBetrFaellig = fieldStore.recRechBetrFaellig.getNumber(radvRecElem);
            if (recRechBetrFaellig != null) {
                SegmentData segMOA = sg5.addSegment("MOA");
                segMOA.setData(loc.MOA_C516_5025, "9");
                segMOA.setData(loc.MOA_C516_5004, formatNumber(recRechBetrFaellig, 0, 2));
                segMOA.validate();
            }
        }

        // MOA 12
        if (fieldStore.recRechBetrUeberwiesen.isValidFor(currentVersion)) {
            final BigDecimal recBetrUeberwiesen = fieldStore.recRechBetrUeberwiesen.getNumber(radvRecElem);
            // Record-level transferred amount goes through the shared helper, which applies the
            // noDecimalPlaces and version-dependent formatting.
            add_MOA_12(recBetrUeberwiesen, sg5);
        }

        // DTM
        checkAddDTM(radvRecElem, () -> sg5.addSegment("DTM"),
                fieldStore.recDokDat, fieldStore.recDokZS, "137",
                isVersionGE29 ? 303 : 102,
                currentVersion, null);

        // RFF - IT
        if (fieldStore.recDokRefNr.isValidFor(currentVersion)) {
            // RFF+IT and RFF+ACW are written independently, each only when its value is present.
            final String refNr = fieldStore.recDokRefNr.getAtt(radvRecElem);
            if (StringTools.isNotNull(refNr)) {
                SegmentData segRFF = sg5.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "IT");
                segRFF.setData(loc.RFF_C506_1154, refNr);
                segRFF.validate();
            }
        }

        // RFF - ACW
        if (fieldStore.recDokRefComdis.isValidFor(currentVersion)) {
            final String refComdis = fieldStore.recDokRefComdis.getAtt(radvRecElem);
            if (StringTools.isNotNull(refComdis)) {
                SegmentData segRFF = sg5.addSegment("RFF");
                segRFF.setData(loc.RFF_C506_1153, "ACW");
                segRFF.setData(loc.RFF_C506_1154, refComdis);
                segRFF.validate();
            }
        }

        // RADV_GRND (RADV_RUECKMELDUNGEN)
        if(processRecords) {
            // All RADV_GRND entries are written before the RADV_RUECKMELDUNGEN array, so SG7
            // groups precede SG10 groups within the record.
            Enumeration<Element> en = radvRecElem.getSubElements("RADV_GRND");
            while (en.hasMoreElements()) {
                addRADV_GRND((RADV_GRND) en.nextElement());
            }
            addRADV_RUECKMELDUNGEN(radvRecElem.getElems_RADV_RUECKMELDUNGEN());
        }
    }

    public void addRADV_GRND(RADV_GRND radvGrndElem) throws EdifactException, XMLException {
        // An SG7 is created only when a deviation reason code is present; without one, the element
        // writes nothing at all.
        if (fieldStore.grndCode.isValidFor(currentVersion)) {
            String abwGrndCode = fieldStore.grndCode.getAtt(radvGrndElem);
            if (StringTools.isNotNull(abwGrndCode)) {
                SegmentGroupData sg7 = sg5.addSegmentGroup("SG7");
                SegmentData segAJT = sg7.addSegment("AJT");
                segAJT.setData(loc.AJT_4465, abwGrndCode);
                if(isVersionGE29) {
                    // For 2.9 and later, AJT also carries a value-checked code in DE1082.
                    String ajt_1082 = getCheckLovValue(radvGrndElem, currentVersion, fieldStore.grndCodeEBD, true);
                    segAJT.setData(loc.AJT_1082, ajt_1082);
                }
                segAJT.validate();

                if (isVersionGE29) {
                    // RFF AFL 2.9
                    String rffAFL = getValue(fieldStore.grndRefRechnung, radvGrndElem, currentVersion);
                    if (StringTools.isNotNull(rffAFL)) {
                        SegmentData segRFF = sg7.addSegment("RFF");
                        segRFF.setData(loc.RFF_C506_1153, "AFL");
                        segRFF.setData(loc.RFF_C506_1154, rffAFL);
                        segRFF.validate();
                    }
                }

                // Counts FTX segments across the free text, Z14 and Z16 entries; more than 5 is
                // reported through error(), but all segments already added stay in the group.
                int maxCounterFTX = 0;
                String text = fieldStore.grndText.getAtt(radvGrndElem);
                if (StringTools.isNotNull(text)) {
                    SegmentData segFTX = sg7.addSegment("FTX");
                    segFTX.setData(loc.FTX_4451, "ABO");

                    // split the text into at most 5 parts of 512 characters
                    int len = text.length();
                    // Text is cut into up to five 512-character parts, e.g. 1200 characters give
                    // parts 0..512, 512..1024 and 1024..1200 in C108.4440(0) to (2); anything
                    // beyond 2560 characters is dropped.
                    for (int i = 0; i < 5 && len > i * 512; i++) {
                        int startIdx = i * 512;
                        int endIdx = (i + 1) * 512;
                        if (len < endIdx) {
                            endIdx = len;
                        }
                        segFTX.setData("C108.4440(" + i + ")", text.substring(startIdx, endIdx));
                    }
                    segFTX.validate();
                    maxCounterFTX++;
                } else if ("28".equals(abwGrndCode))
                    error("Abweichungsgrund 28 ben\u00f6tigt einen Beschreibungstext", radvGrndElem);
                maxCounterFTX += writeSG7_FTX_Z14(radvGrndElem, sg7);
                maxCounterFTX += writeSG7_FTX_Z16(radvGrndElem, sg7);

                if (maxCounterFTX > 5)
                    error("Zuviele Segmentwiederholungen, maximal 5 FTX-Segmente erlaubt, gefunden " +
                            maxCounterFTX, radvGrndElem);
            }
        }
    }

    /**
     * Offer position numbers (FTX+Z16) apply only to 2.9a and later. The TreeSet removes
     * duplicates and sorts as strings, so "10" comes before "9"; values longer than 6 characters
     * are reported but still exported.
     */
    private int writeSG7_FTX_Z16(RADV_GRND radvGrndElem, SegmentGroupData sg7) throws XMLException, EdifactException {
        if(!isVersionGE29a)
            return 0;
        Set<String> set = new TreeSet<>();
        for(Iterator<String> it = fieldStore.grndFehlPosNr.getListAtt(radvGrndElem); it.hasNext();) {
            String x = it.next();
            if(StringTools.isNotNull(x)) {
                if(x.length() > 6) {
                    error("Positionsnummer eines Angebotes darf max. 6 Zeichen lang sein, gefunden "+x+"["+x.length()+"]");
                }
                set.add(x);
            }
        }
        return exportSG7_FTX("Z16", sg7, set);
    }

    /**
     * Advance-payment invoice numbers (FTX+Z14) apply from 2.9; same sort and dedup rules as Z16,
     * with a 35-character limit reported but not enforced.
     */
    private int writeSG7_FTX_Z14(RADV_GRND radvGrndElem, SegmentGroupData sg7) throws XMLException, EdifactException {
        if(!isVersionGE29)
            return 0;
        Set<String> set = new TreeSet<>();
        for(Iterator<String> it = fieldStore.grndAbschlagsRechnung.getListAtt(radvGrndElem); it.hasNext();) {
            String x = it.next();
            if(StringTools.isNotNull(x)) {
                if(x.length() > 35) {
                    error("Rechnungsnummer einer Abschlagsrechnung darf max. 35 Zeichen lang sein, gefunden "+x+"["+x.length()+"]");
                }
                set.add(x);
            }
        }
        return exportSG7_FTX("Z14", sg7, set);
    }

    /**
     * Packs the set into FTX segments of up to five values, at most five segments, so at most 25
     * values are written and the rest are silently skipped. For example, 7 values give two
     * segments, the second with two values and three null slots. Returns the number of segments
     * written, 0 for an empty set.
     */
    private int exportSG7_FTX(String FTX_4451, SegmentGroupData sg7, Set<String> set) throws EdifactException {
        int counter = 0;
        // up to 5 FTX segments with up to 5 values each
        for(Iterator<String> it = set.iterator(); it.hasNext() && counter != 5; counter++) {
            String nr1 = it.next();
            String nr2 = it.hasNext() ? it.next() : null;
            String nr3 = it.hasNext() ? it.next() : null;
            String nr4 = it.hasNext() ? it.next() : null;
            String nr5 = it.hasNext() ? it.next() : null;

            SegmentData segFTX_Z14 = sg7.addSegment("FTX");
            segFTX_Z14.setData(loc.FTX_4451, FTX_4451);
            segFTX_Z14.setData(loc.FTX_C108_4440a, nr1);
            segFTX_Z14.setData(loc.FTX_C108_4440b, nr2);
            segFTX_Z14.setData(loc.FTX_C108_4440c, nr3);
            segFTX_Z14.setData(loc.FTX_C108_4440d, nr4);
            segFTX_Z14.setData(loc.FTX_C108_4440e, nr5);
        }
        return counter;
    }

    /**
     * Consecutive entries with the same position number share one SG10 DLI holding up to 10 SG12
     * groups; a change of position or an eleventh entry opens a new SG10. For example, positions
     * A, A, B give SG10(A) with two SG12 and SG10(B) with one. The first entry missing a position,
     * DE1082 or DE4465 ends processing, and all later entries are ignored.
     */
    public void addRADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN[] elems) throws EdifactException, XMLException {
        if(!isVersionGE29 || elems == null || elems.length == 0)
            return;
        String prevPosNr = null;
        int counter = 0;
        SegmentGroupData sg10 = null;
        for(RADV_RUECKMELDUNGEN e : elems) {
            String posNr = e.getAtt_POS_NR();

            String ajt_1082 = getCheckLovValue(e, currentVersion, fieldStore.rueckCodeEbd, true);
            String ajt_4465 = fieldStore.rueckCode.getAtt(e);

            // stop if position, 1082 or 4465 is missing
            if (StringTools.isNull(posNr) || StringTools.isNull(ajt_1082) || StringTools.isNull(ajt_4465))
                return;

            // DLI - create new if necessary
            if (StringTools.isNull(prevPosNr)) {
                prevPosNr = posNr;
            } else if (!StringTools.eq(prevPosNr, posNr)) {
                // different nodes - create new
                sg10 = null;
            } else if (counter >= 10) {
                // max. 10 SG12 per SG10 - create new
                sg10 = null;
            }

            if (sg10 == null) {
                // need to create a new one
                sg10 = add_SG10_DLI(sg5, posNr);
                counter = 0;
            }

            // add SG12 (AJT + RFFs + FTX)
            SegmentGroupData sg12 = add_SG12_AJT(sg10, ajt_1082, ajt_4465);
            add_SG12_RFF("AFL", fieldStore.rueckRefRechnung.getAtt(e), sg12);
            add_SG12_RFF("ACW", fieldStore.rueckRefNachricht.getAtt(e), sg12);
            add_SG12_FTX(sg12, fieldStore.rueckText.getAtt(e));

            prevPosNr = posNr;
            counter++;
        }
    }

    /**
     * Writes a single feedback entry into its own new SG10 under the current sg5, reading the
     * position through the field store; it writes nothing before 2.9 or when the position or
     * either AJT code is missing.
     */
    public void addRADV_RUECKMELDUNGEN(RADV_RUECKMELDUNGEN elem) throws EdifactException, XMLException {
        if(!isVersionGE29)
            return;
        String posNr = fieldStore.rueckPosNr.getAtt(elem);
        if(StringTools.isNull(posNr))
            return;
        String ajt_1082 = getCheckLovValue(elem, currentVersion, fieldStore.rueckCodeEbd, true);
        String ajt_4465 = fieldStore.rueckCode.getAtt(elem);
        if(StringTools.isNull(ajt_1082) || StringTools.isNull(ajt_4465))
            return;
        SegmentGroupData sg10 = add_SG10_DLI(sg5, posNr);
        SegmentGroupData sg12 = add_SG12_AJT(sg10,ajt_1082,ajt_4465);
        add_SG12_RFF("AFL",fieldStore.rueckRefRechnung.getAtt(elem),sg12);
        add_SG12_RFF("ACW",fieldStore.rueckRefNachricht.getAtt(elem),sg12);
        add_SG12_FTX(sg12,fieldStore.rueckText.getAtt(elem));
    }

    /**
     * Writes nothing unless both qualifier and reference value are non-empty.
     */
    private void add_SG12_RFF(String rff_1153, String rff_1154, SegmentGroupData sg12) throws EdifactException {
        if(StringTools.isNotNull(rff_1153) && StringTools.isNotNull(rff_1154)) {
            SegmentData segRFF = sg12.addSegment("RFF");
            segRFF.setData(loc.RFF_C506_1153, rff_1153);
            segRFF.setData(loc.RFF_C506_1154, rff_1154);
            segRFF.validate();
        }
    }

    /**
     * Creates an SG10 with DLI 1073 fixed to 1 and the given position in 1082; it does not
     * validate the DLI segment.
     */
    private SegmentGroupData add_SG10_DLI(SegmentGroupData sg5, String dli_1082) throws EdifactException {
        SegmentGroupData sg10 = sg5.addSegmentGroup("SG10");
        SegmentData segDLI = sg10.addSegment("DLI");
        segDLI.setData(loc.DLI_1073, "1");
        segDLI.setData(loc.DLI_1082, dli_1082);
        return sg10;
    }

    /**
     * Each call adds a new SG12 whose AJT carries both codes; the caller adds the optional RFF and
     * FTX segments to the returned group.
     */
    private SegmentGroupData add_SG12_AJT(SegmentGroupData sg10, String ajt_1082, String ajt_4465) throws EdifactException {
        SegmentGroupData sg12 = sg10.addSegmentGroup("SG12");
        SegmentData segAJT = sg12.addSegment("AJT");
        segAJT.setData(loc.AJT_1082, ajt_1082);
        segAJT.setData(loc.AJT_4465, ajt_4465);
        segAJT.validate();
        return sg12;
    }

    /**
     * Unlike SG7 free text, the text here is written into a single 4440 element without splitting.
     */
    private void add_SG12_FTX(SegmentGroupData sg12, String ftx_4440) throws EdifactException {
        if(StringTools.isNotNull(ftx_4440)) {
            SegmentData segFTX = sg12.addSegment("FTX");
            segFTX.setData(loc.FTX_4451, "ABO");
            segFTX.setData(loc.FTX_C108_4440a, ftx_4440);
            segFTX.validate();
        }
    }


    /**
     * Clears msgData after completing it, so a further message needs another addREMADV_Message
     * call; sg5 still refers to the closed message's group until the next record.
     */
    public void messageComplete() throws EdifactException {
        msgData.messageComplete();
        msgData = null;
    }

    // ------------------------------------------------------------------------------------------------------

    private void add_MOA_12(final BigDecimal value, SegmentGroupData sg5) throws EdifactException {
        if (value == null)
            return;
        final String moa_5004;
        if(noDecimalPlaces)
            moa_5004 = formatNumber(value, 0, 0);
        else
            moa_5004 = formatNumber(value, 0,  isVersionGE29 ? 2 : 6);
        SegmentData segMOA = sg5 != null ? sg5.addSegment("MOA") : msgData.addSegment("MOA");
        segMOA.setData(loc.MOA_C516_5025, "12");
        segMOA.setData(loc.MOA_C516_5004, moa_5004);
        segMOA.validate();
    }

}
