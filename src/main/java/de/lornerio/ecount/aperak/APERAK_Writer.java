/*
 * Builds one APERAK EDIFACT message from an APERAK XML element and writes it into the file data
 * handed to the constructor. addAPERAK_Message first adds the message and derives the locators and
 * format version, then writes the UNH, BGM and DTM segments, the SG2 document reference, two SG3
 * parties (sender and receiver), and one SG4 group per APERAK_RECORD with its SG5 references.
 * Last, it sets the file name and completes the message. The version, locators and isGE21g fields
 * are reset on every call, and the two public helpers read the locators set up there. Missing UNB
 * sender and receiver data is filled in from the XML.
 */
package de.lornerio.ecount.aperak;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.xml.APERAK;
import de.lornerio.ecount.xml.APERAK_RECORD;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.EDIFACT_LovEntry;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.text.ParseException;
import java.time.ZonedDateTime;
import java.util.Date;

public class APERAK_Writer extends AbstractEdiMsg_Writer {

    /**
     * Per-context store of field accessors; it reads attributes from the XML elements and tells
     * which fields a given version uses.
     */
    private final APERAK_FieldStore fieldStore;

    /**
     * Chosen anew by each addAPERAK_Message call before any segment content is written; stays null
     * until the first call.
     */
    private APERAK_VERSION version = null;

    /**
     * Rebuilt for each message; addSg4Rff and addSg5FTX dereference it, so calling them before
     * addAPERAK_Message throws a NullPointerException.
     */
    private APERAK_Locators locators = null;

    private final RefDate refDate;

    /**
     * True when the chosen version is V21g or later; it switches both DTM segments of the header
     * from format code 203 to 303.
     */
    private boolean isGE21g = false;

    public APERAK_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
        super(ediFile);
        fieldStore = APERAK_FieldStore.getInstance(ctx);
        refDate = RefDate.getInstance(ctx);
    }

    /**
     * Passes a null forced version, so the version comes from the XML header attribute or, failing
     * that, from the reference date.
     */
    public void addAPERAK_Message(APERAK aperakElement, String unhId) throws EdifactException, XMLException, IOException {
        addAPERAK_Message(aperakElement, unhId, null);
    }

    public void addAPERAK_Message(APERAK aperakElement, String unhId, APERAK_VERSION forceVersion) throws EdifactException, XMLException, IOException {
        /* ----------------------------------------------------------------------------------------------------
         * Boiler plate Anfang
         *----------------------------------------------------------------------------------------------------*/
        addMessage("D", "07B", "APERAK", true);
        // Built after addMessage so that it reads the descriptor of the message just added.
        this.locators = new APERAK_Locators(this.msgData.getMessageDescriptor());

        // UNH
        this.msgData.setReferenceNumber(unhId);
        SegmentData segUNH = this.msgData.getSegmentUNH();

        // Version priority: the forced version wins, then the header attribute, then the version
        // that is current for the reference date.
        if (forceVersion != null) {
            // Version explizit
        	this.version = forceVersion;
        }
        else {
            // Version Default
            String sVersion = this.fieldStore.headerVersion.getAtt(aperakElement);
            if (StringTools.isNotNull(sVersion)) {
                // Version im XML gesetzt
            	this.version = APERAK_VERSION.fromString(sVersion, false);
            }
            else {
                // Default für aktuelles Datum
            	this.version = APERAK_VERSION.getCurrent(this.refDate);
            }
        }

        // The version identifier must be in UNH before validate, and the version must be known
        // before the UNB date and time zone are set up.
        segUNH.setData(this.locators.UNH_S009_0057, this.version.getEdifactIdentifier());
        segUNH.validate();
        super.initTimezoneSetDateUNB(this.version, this.refDate.getDate());

        this.isGE21g = this.version.ge(APERAK_VERSION.V21g);

        // BGM
        SegmentData segBGM = this.msgData.addSegment("BGM");
        // The BGM reference falls back to the UNB reference, a hyphen and the UNH id; for example
        // UNB 0020 "R100" and unhId "1" give "R100-1".
        String bgm_1004 = fieldStore.bodyBgmRef.getAtt(aperakElement);
        if (StringTools.isNull(bgm_1004)) {
        	bgm_1004 = super.ediFile.getUNB().getData("0020") + "-" + unhId;
        }
        segBGM.setData(locators.BGM_C106_1004, bgm_1004);
        segBGM.setData(locators.BGM_C002_1001, "313");

        // DTM Dokumentdatum (ohne Angabe: aktuelles Datum)
        int de2379 = this.isGE21g ? 303 : 203;
        // The document date defaults to the system date of the reference-date service; it uses the
        // same format code as the reference date in SG2.
        Date docDate = null;
        String sDocDate = aperakElement.getAtt_DOC_DATE();
        if (StringTools.isNull(sDocDate)) {
            // aktuelles Datum
            docDate = this.refDate.getSysDate();
        }
        else {
            docDate = ElementUtility.string2DateTime(sDocDate);
        }
        dtmUtil.setDate2(this.msgData.addSegment("DTM"), "137", de2379, docDate);

        // A missing document reference aborts the message, because the SG2 RFF can't be written
        // without it.
        String docRef = fieldStore.headerDocRef.getAtt(aperakElement);
        if (StringTools.isNull(docRef)) {
            throw new EdifactXMLDataException(aperakElement, fieldStore.headerDocRef.getName() + " fehlt" );
        }

        SegmentGroupData sg2 = this.msgData.addSegmentGroup("SG2");
        SegmentData segRFF = sg2.addSegment("RFF");
        segRFF.setData(locators.RFF_C506_1153, "ACE");
        segRFF.setData(locators.RFF_C506_1154, docRef);

        // A ParseException from reading the reference date is wrapped with the field name; the
        // missing-date exception thrown inside the block is not a ParseException, so it passes
        // through unchanged.
        try {
            Date docRefDate = fieldStore.headerDocRefDate.getDate(aperakElement);
            if (docRefDate == null) {
                throw new EdifactXMLDataException(aperakElement, fieldStore.headerDocRefDate.getName() + " fehlt");
            }
            dtmUtil.setDate2(sg2.addSegment("DTM"), "171", de2379, docRefDate);
        }
        catch (ParseException e) {
            throw new EdifactXMLDataException(aperakElement, "Fehler bei " + fieldStore.headerDocRefDate.getName() , e);
        }

        /* ----------------------------------------------------------------------------------------------------
         * Sender
         *----------------------------------------------------------------------------------------------------*/
        SegmentData segUNB = this.ediFile.getUNB();
        // UNB 0031
        segUNB.setData(locators.UNB_0031, null);

        // Sender
        String senderId = aperakElement.getAtt_SENDER_ID();
        // The sender id is mandatory; its type may be derived from the id's shape by
        // determineIdType.
        if (StringTools.isNull(senderId)) {
            throw new EdifactException("Missing sender id");
        }
        String senderIdType = determineIdType(senderId, aperakElement.getAtt_SENDER_ID_TYPE());

        // UNB Sender Infos ergänzen, wenn fehlend
        try {
            // getData here only probes: it throws MissingMandatoryFieldException when the UNB
            // sender is empty, and only then are id and type filled in. A UNB sender that is
            // already set is kept even if it differs from the XML.
            segUNB.getData(locators.UNB_S002_0004);
        }
        catch (MissingMandatoryFieldException e) {
            segUNB.setData(locators.UNB_S002_0004, senderId);
            segUNB.setData(locators.UNB_S002_0007, IdUtil.encodeDe0007(senderIdType));
        }

        // SG3 Sender
        SegmentGroupData sg3 = this.msgData.addSegmentGroup("SG3");
        // First SG3 group, with NAD qualifier MS, for the sender.
        SegmentData segNAD = sg3.addSegment("NAD");
        segNAD.setData(locators.NAD_3035, "MS");
        segNAD.setData(locators.NAD_C082_3039, senderId);
        segNAD.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(senderIdType));

        // Each contact attribute that is set adds its own segment under the sender's SG3. The COM
        // segments don't depend on the CTA, so they can appear without one.
        String ansp = aperakElement.getAtt_SENDER_ANSP();
        if (StringTools.isNotNull(ansp)) {
            SegmentData segCTA = sg3.addSegment("CTA");
            segCTA.setData(locators.CTA_3139, "IC");
            segCTA.setData(locators.CTA_C056_3412, ansp);
        }
        String em = aperakElement.getAtt_SENDER_ANSP_MAIL();
        if (StringTools.isNotNull(em)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(locators.COM_C076_3155, "EM");
            segCOM.setData(locators.COM_C076_3148, em);
        }
        String fx = aperakElement.getAtt_SENDER_ANSP_FAX();
        if (StringTools.isNotNull(fx)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(locators.COM_C076_3155, "FX");
            segCOM.setData(locators.COM_C076_3148, fx);
        }
        String te = aperakElement.getAtt_SENDER_ANSP_TEL();
        if (StringTools.isNotNull(te)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(locators.COM_C076_3155, "TE");
            segCOM.setData(locators.COM_C076_3148, te);
        }
        String aj = aperakElement.getAtt_SENDER_ANSP_TEL2();
        if (StringTools.isNotNull(aj)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(locators.COM_C076_3155, "AJ");
            segCOM.setData(locators.COM_C076_3148, aj);
        }
        String al = aperakElement.getAtt_SENDER_ANSP_MOB();
        if (StringTools.isNotNull(al)) {
            SegmentData segCOM = sg3.addSegment("COM");
            segCOM.setData(locators.COM_C076_3155, "AL");
            segCOM.setData(locators.COM_C076_3148, al);
        }

        // Receiver
        String receiverId = aperakElement.getAtt_RECEIVER_ID();
        // The receiver follows the same rules as the sender, but gets no contact segments.
        if (StringTools.isNull(receiverId)) {
            throw new EdifactException("Missing receiver id");
        }
        String receiverIdType = determineIdType(receiverId, aperakElement.getAtt_RECEIVER_ID_TYPE());

        // UNB Receiver Infos ergänzen, wenn fehlend
        try {
            // Same probe as for the sender: the UNB receiver is filled in only when it is missing.
            segUNB.getData(locators.UNB_S003_0010);
        }
        catch (MissingMandatoryFieldException e) {
            segUNB.setData(locators.UNB_S003_0010, receiverId);
            segUNB.setData(locators.UNB_S003_0007, IdUtil.encodeDe0007(receiverIdType));
        }

        // SG3 Receiver
        SegmentGroupData sg3Receiver = this.msgData.addSegmentGroup("SG3");

        // Second SG3 group, with NAD qualifier MR, for the receiver.
        SegmentData segNadReceiver = sg3Receiver.addSegment("NAD");
        segNadReceiver.setData(locators.NAD_3035, "MR");
        segNadReceiver.setData(locators.NAD_C082_3039, receiverId);
        segNadReceiver.setData(locators.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdType));

        // ------------------------------------------------------------------------------------------------------------
        // Meldungsinhalte
        // ------------------------------------------------------------------------------------------------------------
        if (aperakElement.getCountAPERAK_RECORD() <= 0) {
            // A message without records is rejected before any SG4 group is added.
            throw new EdifactException("APERAK-Nachricht enthält keine Meldungen");
        }

        // Each record yields one SG4 group with an ERC, an optional FTX and up to four SG5
        // references.
        for (APERAK_RECORD recElem: aperakElement.getElems_APERAK_RECORD()) {
            SegmentGroupData sg4 = this.msgData.addSegmentGroup("SG4");

            // ERC
            SegmentData segERC = sg4.addSegment("ERC");
            // The error code must be set, must exist in the field's list of values, and the chosen
            // version must be among that entry's target versions; otherwise the whole message
            // fails.
            String sCode = this.fieldStore.bodyErrCode.getAtt(recElem);
            if (StringTools.isNull(sCode)) {
                throw new EdifactXMLDataException(recElem, "Missing error code");
            }
            EDIFACT_LovEntry lovEntry = fieldStore.bodyErrCode.getLovEntry(sCode);
            if ((lovEntry == null) || !this.version.in(lovEntry.getTargetVersions())) {
                throw new EdifactXMLDataException(recElem, "Error code " + sCode + " not allowed in version " + version.getVersionCode());
            }
            segERC.setData(locators.ERC_C901_9321, sCode);

            // FTX
            String errText = this.fieldStore.bodyErrText.getAtt(recElem);
            if (StringTools.isNotNull(errText)) {
                // Warnung, falls errText in dieser Version nicht verwendet wird
                if (this.fieldStore.bodyErrText.getVersion(this.version) == null) {
                    this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(recElem,
                            this.fieldStore.bodyErrText.getName() + " not used in version " + this.version.getVersionCode()));
                }
                SegmentData segFTX = sg4.addSegment("FTX");
                segFTX.setData(locators.FTX_4451, "ABO");
                // The text is split over the C108 components by setSplitData.
                setSplitData(errText, segFTX, locators.FTX_C108_4440);
                // When the version knows an error date, it overwrites the second text component
                // with "value:format". For example, a non-UTC version gives "20240131:102", while
                // a UTC version uses the yyyyMMddHHmm-with-offset form and code 303. A date that
                // can't be read only raises a warning.
                if (this.fieldStore.bodyErrDate.getVersion(this.version) != null) {
                    String errorDate = this.fieldStore.bodyErrDate.getAtt(recElem);
                    if (StringTools.isNotNull(errorDate)) {
                        try {
                            String dateFormat = "102";
                            ZonedDateTime date = DateUtil.getZonedDateTimeBerlin(errorDate);
                            String dateValueFTX = null;
                            if (this.version.isUTC()) {
                                dateValueFTX = DateUtil.formatUTC_yyyyMMddHHmmX(date);
                                dateFormat = "303";
                            }
                            else {
                                dateValueFTX = DateUtil.formatBerlin_yyyyMMdd(date);
                            }
                            segFTX.setData(locators.FTX_C108_4440[1], dateValueFTX + ":" + dateFormat);
                        }
                        catch (EdifactException e) {
                            this.ediFile.getErrorHandler().warning(e);
                        }
                    }
                }
            }

            // Referenz tn
            SegmentGroupData sg5TN_AGO = null;
            // The TN reference is tried first; an AGO reference becomes the target for the
            // technical FTX only when no TN group was written.
            if (this.fieldStore.bodyTnRef.getVersion(this.version) != null)  {
                String tnRef = fieldStore.bodyTnRef.getAtt(recElem);
                if (StringTools.isNotNull(tnRef)) {
                    sg5TN_AGO = addSg4Rff(sg4, "TN", tnRef, null);
                }
            }

            // Referenz bgm_ago
            if (this.fieldStore.bodyBgmRef.getVersion(this.version) != null)  {
                String bgmRef = fieldStore.bodyBgmRef.getAtt(recElem);
                if (StringTools.isNotNull(bgmRef)) {
                    SegmentGroupData sg5 = addSg4Rff(sg4, "AGO", bgmRef, null);
                    if (sg5TN_AGO == null) {
                        sg5TN_AGO = sg5;
                    }
                }
            }


            // Techn. Zusatzinfo
            if (sg5TN_AGO != null) {
                // The Z02 FTX is attached to the SG5 chosen above and is skipped entirely when
                // neither TN nor AGO was written.
                if (this.fieldStore.bodyErrOrtAHB.isValidFor(this.version)) {
                    String c108_4440_0 = fieldStore.bodyErrOrtAHB.getAtt(recElem);
                    if (StringTools.isNotNull(c108_4440_0)) {
                        String c108_4440_1 = fieldStore.bodyErrOrtDatei.getAtt(recElem);
                        addSg5FTX(sg5TN_AGO, "Z02", c108_4440_0, c108_4440_1);
                    }
                }
            }

            // Referenz UNH
            if (this.fieldStore.bodyUnhRef.getVersion(this.version) != null)  {
                String unhRef = fieldStore.bodyUnhRef.getAtt(recElem);
                if (StringTools.isNotNull(unhRef)) {
                    // ACW reference to the UNH of the checked message, written only when the
                    // version uses the field.
                    addSg4Rff(sg4, "ACW", unhRef, null);
                }
            }

            // PRüFIDENTIFIKATOR
            if (fieldStore.bodyRffZ08.getVersion(this.version) != null) {
                String z08Ref = fieldStore.bodyRffZ08.getAtt(recElem);
                if (StringTools.isNotNull(z08Ref)) {
                    // Z08 reference, written only when the version uses the field and the
                    // attribute is set.
                    addSg4Rff(sg4, "Z08", z08Ref, null);
                }
            }
        } // for APERAK_RECORD


        // Filename
        // APERAK_{Anwendungsreferenz}_{Sender}_{Empfänger}_{Datum}_{UNB-Referenz}.txt
        String appRef = segUNB.getData("0026");
        // A missing application reference leaves an empty part, for example
        // "APERAK__S_R_date_ref.txt".
        if (appRef == null) {
            appRef = "";
        }
        // The name is built from the UNB values after they may have been filled in above, so
        // sender and receiver always appear in it.
        this.ediFile.setFilename( "APERAK_" + appRef
                                + "_"+ segUNB.getData("S002.0004")
                                + "_" + segUNB.getData("S003.0010")
                                + "_" + getFileNamePartDate(this.version, this.refDate)
                                + "_" + this.ediFile.getUNB().getData("0020") + ".txt");

        // Must come last: every segment of the message is added before it.
        this.msgData.messageComplete();
    }

    /**
     * Adds an SG5 group with one RFF under the given SG4 group and returns it, so that further
     * segments can be added; every call in this class passes null for de1156.
     */
    public SegmentGroupData addSg4Rff(SegmentGroupData sg4, String de1153, String de1154, String de1156) throws EdifactException {
        SegmentGroupData sg5 = sg4.addSegmentGroup("SG5");
        SegmentData segRFF = sg5.addSegment("RFF");
        segRFF.setData(locators.RFF_C506_1153, de1153);
        segRFF.setData(locators.RFF_C506_1154, de1154);
        segRFF.setData(locators.RFF_C506_1156, de1156);

        return sg5;
    }

    /**
     * Adds an FTX to the given SG5 group and puts the two strings into the first and second C108
     * components.
     */
    public void addSg5FTX(SegmentGroupData sg5, String de4451, String c108_4400_0, String c108_4440_1) throws EdifactException{
        SegmentData segFTX = sg5.addSegment("FTX");
        segFTX.setData(locators.FTX_4451, de4451);
        segFTX.setData(locators.FTX_C108_4440[0], c108_4400_0);
        segFTX.setData(locators.FTX_C108_4440[1], c108_4440_1);
    }


    /**
     * Ermittelt den Datentyp der MP-ID (VDEW, DVGW, ILN) anhand der ID, falls er nicht angegeben ist
     *
     * @param id    MP-ID
     * @param idType    angegebener Datentyp oder null
     * @return  Identifikator (Datentyp) der MP-ID
     */
    private String determineIdType(String id, String idType) {
        // A type is derived only when none was given and the id has exactly 13 characters. For
        // example, "9912345678901" gives VDEW; any other prefix or length returns null, or returns
        // the given type unchanged.
        if (idType == null && id.length() == 13) {
            if (id.startsWith("99")) {
                idType = "VDEW";
            }
            else if (id.startsWith("98")) {
                idType = "DVGW";
            }
            else if (id.startsWith("4")) {
                idType = "ILN";
            }
        }
        return idType;
    }
}
