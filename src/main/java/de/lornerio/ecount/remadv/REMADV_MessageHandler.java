/*
 * Builds an XML element tree from parsed REMADV EDIFACT messages by registering listeners on the
 * message descriptor. The constructor prepares the locators, field store and error handler, and
 * initListeners must then be called before parsing so that segment and group events reach the
 * handler. A UNH event creates a new REMADV element under ediElem. Header segments write
 * attributes onto that element. Each SG5 group builds a RADV_RECORD from its nested SG7 reasons
 * and SG10/SG12 feedback entries, which are buffered in shared fields. On messageComplete the
 * buffered records are appended in order and the element is closed. Most XML failures become
 * EdifactDataExceptions, while version and qualifier problems go to the error handler.
 */
package de.lornerio.ecount.remadv;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.EDIFACT;
import de.lornerio.ecount.xml.RADV_GRND;
import de.lornerio.ecount.xml.RADV_RECORD;
import de.lornerio.ecount.xml.RADV_RUECKMELDUNGEN;
import de.lornerio.ecount.xml.REMADV;
import de.lornerio.edifact.AbstractMessageHandler;
import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactDataException;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactMsgVersionException;
import de.lornerio.edifact.IMessageHandler;
import de.lornerio.edifact.NoSuchDataElementException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.MessageDescriptor;
import de.lornerio.edifact.structure.MessageListener;
import de.lornerio.edifact.structure.SegmentDescriptor;
import de.lornerio.edifact.structure.SegmentGroup;
import de.lornerio.edifact.structure.SegmentGroupListener;
import de.lornerio.edifact.structure.SegmentListener;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener-driven handler. Its fields hold the element currently being built at each nesting level
 * (message, SG5 record, SG7 reason, SG12 feedback). Group start and complete events create and
 * close these elements, and segment events fill them in between.
 */
public class REMADV_MessageHandler extends AbstractMessageHandler implements IMessageHandler {
	private final EdifactErrorHandler errorHandler;
	private final EDIFACT ediElem;
	/**
	 * The REMADV of the message being read: created on its UNH.
	 */
	private REMADV remadvElem;
	/**
	 * Records completed by SG5 groups in the current message. They stay buffered here until
	 * messageComplete appends them to remadvElem, then the list is cleared for the next message.
	 */
	private List<RADV_RECORD> recordList = new ArrayList<>();
	private RADV_RECORD currentRecord;
	/**
	 * Reasons of the current SG5 record. The list is created lazily when the first SG7 group
	 * starts and is set back to null once the SG5 group completes, so a record without SG7 adds no
	 * reasons.
	 */
	private List<RADV_GRND> recordReasons;
	private RADV_GRND currentReason;
	/**
	 * Feedback entries of the current SG5 record, filled when SG12 groups complete. Like
	 * recordReasons, it is created lazily and nulled at the end of SG5.
	 */
	private List<RADV_RUECKMELDUNGEN> rueckmeldungenList;
	private RADV_RUECKMELDUNGEN currentRueckmeldung;
	private final REMADV_FieldStore fieldStore;
	private final EcountContext ctx;
	private final REMADV_Locators loc;

	// Versionsspezifische Features
	boolean isVersionGE28a;
	
	/**
	 * No listener exists until initListeners is called; each message's REMADV is added to ediElem
	 * on its UNH.
	 */
	public REMADV_MessageHandler(EcountContext ctx, EDIFACT ediElem, IEDIFACT_FileData ediFile, MessageDescriptor msgDesc, TreeProperties prop) throws EdifactException {
		// The DTM utility from the dictionary backs the inherited dtmUtil, which the DTM listeners
		// use to locate the date qualifier.
		super(ediFile, msgDesc.dictionary.getDTMUtil());
		this.ediElem = ediElem;
		this.errorHandler = ediFile.getErrorHandler();
		// The field store comes from getInstance with the context. Every listener writes
		// attributes through its field specs.
		this.fieldStore = REMADV_FieldStore.getInstance(ctx);
		this.loc = new REMADV_Locators(ediFile, msgDesc);
		this.ctx = ctx;
	}

	/**
	 * Wires every listener this handler uses onto msgDesc and its segment groups. It must run
	 * before the message is parsed, or no events reach the handler.
	 */
	public void initListeners(MessageDescriptor msgDesc) throws EdifactException {
	    msgDesc.addMessageListener(new MessageListener(){
            public void messageStarted(MessageData message) throws EdifactException {
            }

            public void messageComplete(MessageData message) throws EdifactException {
                // No UNH was seen, so no element exists to finish.
                if (remadvElem == null) {
                    return;
                }
                
                try {
                    // Pruefen, ob wir das Root-Element noch abschliessen muessen
                    if (!remadvElem.isAttributesComplete()) {
                        remadvElem.attributesComplete();
                    }
                    
                    // Gesammelte RADV_RECORDs in Reihenfolge anhaengen
                    for (RADV_RECORD r:REMADV_MessageHandler.this.recordList) {
                        // SG5 completion normally finishes each record already, so this usually
                        // does nothing. It only guards records left open.
                        completeIfRequired(r);
                        remadvElem.addElem_RADV_RECORD(r);
                    }
                    // Clearing is needed because the handler is reused: without it, the next
                    // message of the interchange would repeat these records.
                    recordList.clear();
                    
                    remadvElem.elementComplete();
                }
                catch (XMLException e) {
                    throw new EdifactException(e);    
                }
            }
            
            //Hilfsmethode
            private void completeIfRequired(ECOUNT_Element elem) throws XMLException {
                if (elem != null) {
                    if (!elem.isAttributesComplete()) {
                        elem.attributesComplete();
                    }
                    if (!elem.isComplete()) {
                        elem.elementComplete();
                    }
                }
            }
                

            
	    });
	    
	    // Segment-Listener
	    
	    SegmentDescriptor segmentUNH = msgDesc.getSegment("UNH");
	    segmentUNH.addSegmentListener(new SegmentListener() {
	        public void onSegment(SegmentData unhData) throws EdifactException {
	            // UNH is the first event of each message (before messageStarted); the handler is
	            // reused for the next message of the interchange, which gets its own REMADV here.
	            remadvElem = ediElem.addElem_REMADV();
	            // Reset per message so a VER_29-or-later flag from the previous message does not
	            // carry over when this message's version is missing or unknown.
	            isVersionGE28a = false;
	            try {
                    // Pruefung Version
                    String sVersion = unhData.getData(loc.UNH_S009_0057);
                    if (sVersion != null) {
                        // fromString gives null for a version it does not know. Then only an error
                        // is reported: setVersion is not called and the version flag stays
                        // false. The raw version string is still written as header attribute
                        // below.
                        REMADV_VERSION ver = REMADV_VERSION.fromString(sVersion);
                        if (ver == null) {
                            errorHandler.error(new EdifactDataException(unhData.getDataElement(loc.UNH_S009_0057), "Unsupported REMADV version " + sVersion));
                        }
                        else {
                            setVersion(ver);
                            // For example, a version that fromString maps to VER_29 or a later
                            // constant gives true. Anything ge reports false for gives false.
                            isVersionGE28a = ver.ge(REMADV_VERSION.VER_29);
                            // falsche Versionsnummer -> Warnung
                            REMADV_VERSION currentVer = REMADV_VERSION.getCurrent(ctx);
                            // A supported version that differs from the context's current one is
                            // only a warning. The message is still processed with its own version.
                            if (ver != currentVer) {
                                errorHandler.warning(new EdifactMsgVersionException(unhData.getDataElement(loc.UNH_S009_0057), ver, currentVer));
                            }
                        }
                        fieldStore.headerVersion.setAtt(remadvElem, sVersion);
                    }
                    else {
                        // Without a version, setVersion is never called and the header version
                        // attribute stays unset. Only error E_13 is reported.
                        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_13, unhData.getDataElement(loc.UNH_S009_0057), "Missing REMADV version"));
                    }
                    
                    // UNH-Id setzen
                    fieldStore.headerUnhId.setAtt(remadvElem, unhData.getData(loc.UNH_0062));
                    
                }
                catch (XMLException e) {
                    // Unlike most listeners, the UNH listener reports an XML failure to the error
                    // handler instead of throwing, so processing of the message continues.
                    errorHandler.error(new EdifactDataException(unhData, e));
                }
	        }
	    });
	    
	    // BGM
	    SegmentDescriptor segmentBGM = msgDesc.getSegment("BGM");
	    segmentBGM.addSegmentListener(new SegmentListener() {
	        public void onSegment(SegmentData bgmData) throws EdifactException {
	            // Both BGM values are checked as mandatory and written straight onto the root
	            // element.
	            try {
                    // Dokumentenart: Muss
                    getSetCheckField(fieldStore.headerDocType, remadvElem, bgmData, loc.BGM_C002_1001, true);
                    // Avis-Nr.: Muss
                    getSetCheckField(fieldStore.headerAvisNr, remadvElem, bgmData, loc.BGM_C106_1004, true);
                    }
                    catch (XMLException e) {
                        // Wraps the XML failure with the BGM segment so the error points at the
                        // segment.
                        throw new EdifactDataException(bgmData, e);
                    }
	        }
	    });
	    
	    // DTM
	    SegmentDescriptor segmentDTM = msgDesc.getSegment("DTM");
	    segmentDTM.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData segDTM) throws EdifactException {
                // The date qualifier selects the target attribute. A missing qualifier fails both
                // string comparisons and ends up in the invalid-qualifier branch.
                String de2005 = segDTM.getData(dtmUtil.getLocDTM_C507_2005());
                    
                if ("137".equals(de2005)) {
                    // Dokumentenddatum
                    getParseDTM(segDTM, fieldStore.headerDokDat, remadvElem);
                }
                else if ("138".equals(de2005)) {
                    // Zahlungsdatum
                    getParseDTM(segDTM, fieldStore.headerZahlDat, remadvElem);
                }
                else {
                    invalidQualifierError(segDTM, dtmUtil.getLocDTM_C507_2005(), null);
                }
            }
        });
	    
	    // FII
	    SegmentDescriptor segmentFII = msgDesc.getSegment("FII");
	    segmentFII.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    String de3035 = data.getData(loc.FII_3035);
                    // An empty qualifier is reported as a missing mandatory field, not as an
                    // invalid qualifier.
                    if (StringTools.isNull(de3035)) {
                        mandatoryFieldError(data, loc.FII_3035);
                    }
                    else if ("PB".equals(de3035)) {
                        // Kontonummer: Muss
                        getSetCheckField(fieldStore.headerZahlerKto, remadvElem, data, loc.FII_C078_3194, true);
                        // Konto-Inhaber: Muss
                        String kontoinhaber = getCheckField2(fieldStore.headerZahlerKtoInh, data, loc.FII_C078_3192a, true, null, new DataElementLocator[]{loc.FII_C078_3192b});
                        remadvElem.setAtt_ZAHLER_KTO_INH(kontoinhaber);
                        // BIC: Muss
                        getSetCheckField(fieldStore.headerZahlerBankId, remadvElem, data, loc.FII_C088_3433, true);
                        // Bankleitkennzeichen: Muss
                        getCheckQualifier(data, loc.FII_C088_1131a, true, new String[]{"25"});
                        // BIC-Code
                        getCheckQualifier(data, loc.FII_C088_3055a, true, new String[]{"5", "131"});
                        // Bankname: Muss
                        getSetCheckField(fieldStore.headerZahlerInstName, remadvElem, data, loc.FII_C088_3432, true);
                        // Land: Darf nicht
                        getSetCheckField(fieldStore.headerZahlerLand, remadvElem, data, loc.FII_3207, false);
                    }
                    else {
                        invalidQualifierError(data, loc.FII_3035, null);
                    }
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }
        });
	    
	    // RFF
	    SegmentDescriptor segmentRFF = msgDesc.getSegment("RFF");
	    segmentRFF.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData rff) throws EdifactException {
                String de1153 = rff.getData(loc.RFF_C506_1153);
                if (StringTools.isNull(de1153)) {
                    mandatoryFieldError(rff, loc.RFF_C506_1153);
                }
                else if ("Z13".equals(de1153)) {
                    // Pruefidentifikator
                    try {
                        // The value stored as the header attribute is also passed to initPI.
                        initPI(getSetCheckField(fieldStore.headerPruef, remadvElem, rff, loc.RFF_C506_1154, true));
                    }
                    catch (XMLException e) {
                        throw new EdifactDataException(rff, e);
                    }
                }
                else {
                    invalidQualifierError(rff, loc.RFF_C506_1153, null);
                }
            }
        });
	    
        // ----- SG1 -----
        SegmentGroup sg1 = msgDesc.getSegmentGroup("SG1");
        
        new SG1Listener(sg1);
        

        // ----- SG4 -----
	    
        SegmentDescriptor segmentCUX = msgDesc.getSegmentGroup("SG4").getSegment("CUX");
        segmentCUX.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                // Only currency qualifier "2" is accepted. Its 6343 qualifier must be "11" before
                // 6345 is stored as the advice currency.
                String de1153 = data.getData(loc.CUX_C504_6347);
                if (StringTools.isNull(de1153)) {
                    mandatoryFieldError(data, loc.CUX_C504_6347);
                }
                else if ("2".equals(de1153)) {
                    // Avis-Waehrung
                    try {
                        getCheckQualifier(data, loc.CUX_C504_6343, true, new String[]{"11"});
                        getSetCheckField(fieldStore.headerAvisWhrg, remadvElem, data, loc.CUX_C504_6345, true);
                    }
                    catch (XMLException e) {
                        throw new EdifactDataException(data, e);
                    }
                }
                else {
                    invalidQualifierError(data, loc.CUX_C504_6347, null);
                }
            }
        });
	    
	    
	    // ----- SG5 -----
	    
	    // Wir bearbeiten die SG5 selbst
        SegmentGroup sg5 = msgDesc.getSegmentGroup("SG5");
        sg5.addSegmentGroupListener(new SegmentGroupListener(){

            // Each SG5 group starts a fresh record, which the DOC, MOA, DTM and RFF listeners of
            // SG5 then fill.
            public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
                // SG5 beginnt, neuer Datensatz
                currentRecord = new RADV_RECORD();
            }

            // The order matters: attributes are closed first, then SG7 reasons and SG12 feedback
            // are added as children, then the element is closed and buffered in recordList.
            public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                try {
                    currentRecord.attributesComplete();
                    // Die globale Liste recordReasons wird leer gemacht
                    if (recordReasons != null) {
                        for (RADV_GRND rg:recordReasons) {
                            currentRecord.addElem_RADV_GRND(rg);
                        }
                        // Nulling the list means the next SG5 record starts without reasons,
                        // because SG7 creates a new list only when the field is null.
                        recordReasons = null;
                    }
                    if (rueckmeldungenList != null) {
                        for (RADV_RUECKMELDUNGEN elem:rueckmeldungenList) {
                            currentRecord.addElem_RADV_RUECKMELDUNGEN(elem);
                        }
                        rueckmeldungenList = null;
                    }
                            
                    currentRecord.elementComplete();
                    // The record is only buffered when every step above succeeded. A failed record
                    // is not added.
                    recordList.add(currentRecord);
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
                finally {
                    // Cleared even on failure, so no later segment can write into a record that is
                    // already finished or broken.
                    currentRecord = null;
                }

            }
        });
        
	    // DOC
	    SegmentDescriptor segmentDOC = sg5.getSegment("DOC");
	    segmentDOC.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                // Dokumenten-Typ: Muss
                getSetCheckField2(fieldStore.recRechTyp, currentRecord, data, loc.DOC_C002_1001, true);
                // Rechnungs-Nr.: Muss
                getSetCheckField2(fieldStore.recRechNr, currentRecord, data, loc.DOC_C503_1004, true);
            }
        });
	    
        // MOA
        SegmentDescriptor segmentMOA = sg5.getSegment("MOA");
        segmentMOA.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    // The qualifier must be "9" or "12". Each selects a different amount
                    // attribute, and the amount is parsed as a number.
                    String moa_c516_5025 = getCheckQualifier(data, loc.MOA_C516_5025, true, new String[]{"9", "12"});
                    if ("9".equals(moa_c516_5025)) {
                        // Faelliger Betrag: Muss
                        getSetNumberField(fieldStore.recRechBetrFaellig, currentRecord, data, loc.MOA_C516_5004, true);
                    }
                    else if ("12".equals(moa_c516_5025)) {
                        // Nicht abgelehnter/gezahlter Betrag: Muss
                        getSetNumberField(fieldStore.recRechBetrUeberwiesen, currentRecord, data, loc.MOA_C516_5004, true);
                    }
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }
        });
        
        // DTM
        SegmentDescriptor segmentDTM2 = sg5.getSegment("DTM");
        segmentDTM2.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                String de2005 = data.getData(dtmUtil.getLocDTM_C507_2005());
                // Dokumentenddatum
                if ("137".equals(de2005)) {
                    // Unlike the header date, this overload gets two field specs, recDokDat and
                    // recDokZS, both written onto the current record.
                    getParseDTM(data, fieldStore.recDokDat, fieldStore.recDokZS, currentRecord);
                }
                else {
                    invalidQualifierError(data, dtmUtil.getLocDTM_C507_2005(), null);
                }
            }
        });
        
        // RFF
        SegmentDescriptor segmentRFF2 = sg5.getSegment("RFF");
        segmentRFF2.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                // The qualifier is read as mandatory. When it is empty nothing more is done here,
                // and only ACW and IT select a reference attribute.
                String rff1153 = getField(data, loc.RFF_C506_1153, true);
                if (StringTools.isNotNull(rff1153)) {
                    if ("ACW".equals(rff1153)) {
                        // Prozess-Identifikationsnummer: Muss
                        getSetCheckField2(fieldStore.recDokRefComdis, currentRecord, data, loc.RFF_C506_1154, true);
                    }
                    else if ("IT".equals(rff1153)) {
                        // Internes Dokument: Muss
                        getSetCheckField2(fieldStore.recDokRefNr, currentRecord, data, loc.RFF_C506_1154, true);
                    }
                    else {
                        invalidQualifierError(data, loc.RFF_C506_1153, null);
                    }
                }
            }
        });
	    
	    // ----- SG7 -----
	    SegmentGroup sg7 = sg5.getSegmentGroup("SG7");
	    
        sg7.addSegmentGroupListener(new SegmentGroupListener(){
            
            // The reason list is not reset here, so several SG7 groups of one SG5 record collect
            // into the same list.
            public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
                // Neuer Grund, Liste bei Bedarf anlegen
                currentReason = new RADV_GRND();
                if (recordReasons == null) {
                    // The initial capacity of 5 is only a sizing hint. The list grows as needed.
                    recordReasons = new ArrayList<RADV_GRND>(5);
                }
            }
            
            // The reason is closed before the duplicate check, so its CODE and TEXT attributes are
            // final when compared.
            public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
                try {
                    currentReason.attributesComplete();
                    currentReason.elementComplete();
                    
                    // Aufnahme in globale Liste, aber darauf achten, dass keine doppelten Eintraege entstehen 
                    String code = currentReason.getAtt_CODE();
                    String text = currentReason.getAtt_TEXT();
                    boolean isDuplicate = false;
                    for (RADV_GRND r:recordReasons) {
                        // Duplicates are judged by CODE and TEXT together. For example, two SG7
                        // groups with the same AJT code and the same ABO text give one reason,
                        // while the same code with different texts gives two.
                        if (StringTools.eq(code, r.getAtt_CODE()) && StringTools.eq(text, r.getAtt_TEXT())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                    if (!isDuplicate) {
                        recordReasons.add(currentReason);
                    }
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
                finally {
                    // Cleared even on failure so AJT, RFF or FTX of a later group cannot write
                    // into this reason.
                    currentReason = null;
                }
            }
        });
        
	    // AJT
        SegmentDescriptor segmentAJT = sg7.getSegment("AJT");
        segmentAJT.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                // Abschlagsgrund-Code: Muss
                if (ctx.isKomA()) {
                    String code = data.getData(loc.AJT_4465);
                    try {
                        fieldStore.grndCode.setAtt(currentReason, code);
                    }
                    catch (XMLException e) {
                        errorHandler.error(new EdifactDataException(data.getDataElement(loc.AJT_4465), e));
                    }
                }
                else {
                    getSetCheckField2(fieldStore.grndCode, currentReason, data, loc.AJT_4465, true);
                }
                
                // Erlaeuterung zum Abschlagsgrund: Muss ab 2.8a
                if (isVersionGE28a) {
                    getSetCheckField2(fieldStore.grndCodeEBD, currentReason, data, loc.AJT_1082, true);
                }
            }
        });
	    
        // RFF
        SegmentDescriptor segmentRFF3 = sg7.getSegment("RFF");
        segmentRFF3.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                // AFL is the only allowed qualifier. The invoice number is then stored on the
                // current reason.
                String rff1153 = getCheckQualifier(data, loc.RFF_C506_1153, true, new String[]{"AFL"});
                if ("AFL".equals(rff1153)) {
                    // RechnungsNr: Kann
                    getSetCheckField2(fieldStore.grndRefRechnung, currentReason, data, loc.RFF_C506_1154, true);
                }
            }
        });

	    // FTX
        SegmentDescriptor segmentFTX = sg7.getSegment("FTX");
        segmentFTX.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    // Three qualifiers are allowed. Z14 and Z16 store list attributes with
                    // different maximum lengths, and ABO stores a single text.
                    String ftx4451 = getCheckQualifier(data, loc.FTX_4451, true, new String[]{"ABO", "Z14", "Z16"});
                    
                    if ("Z14".equals(ftx4451)) {
                        // Abschlagsrechnung: Kann
                        extractSG7_FTX(data, fieldStore.grndAbschlagsRechnung, 35);
                    }
                    else if ("ABO".equals(ftx4451)) {
                        // Freitext: Kann
                        String text = getCheckField2(fieldStore.grndText, data, loc.FTX_C108_4440a, true, null, new DataElementLocator[]{loc.FTX_C108_4440b, loc.FTX_C108_4440c, loc.FTX_C108_4440d, loc.FTX_C108_4440e});
                        fieldStore.grndText.setAtt(currentReason, text);
                    }
                    else if ("Z16".equals(ftx4451)) {
                        // Fehlpositionsnr.: Kann
                        extractSG7_FTX(data, fieldStore.grndFehlPosNr, 6);
                    }
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }

            // Hilfsmethode, da die maximale Laenge fuer das FTX-Feld unterschiedlich ist.
            private void extractSG7_FTX(SegmentData data, I_EDIFACT_FieldSpec field, int maxLength) throws EdifactException, NoSuchDataElementException, XMLException {
                String nr1 = getField(data, loc.FTX_C108_4440a, true, maxLength);
                String nr2 = getField(data, loc.FTX_C108_4440b, false, maxLength);
                String nr3 = getField(data, loc.FTX_C108_4440c, false, maxLength);
                String nr4 = getField(data, loc.FTX_C108_4440d, false, maxLength);
                String nr5 = getField(data, loc.FTX_C108_4440e, false, maxLength);
                
                if (StringTools.isNotNull(nr1)) {
                    field.addListAtt(currentReason, nr1);
                }
                if (StringTools.isNotNull(nr2)) {
                    field.addListAtt(currentReason, nr2);
                }
                if (StringTools.isNotNull(nr3)) {
                    field.addListAtt(currentReason, nr3);
                }
                if (StringTools.isNotNull(nr4)) {
                    field.addListAtt(currentReason, nr4);
                }
                if (StringTools.isNotNull(nr5)) {
                    field.addListAtt(currentReason, nr5);
                }
            }
        });
	    
	    // ----- SG10 -----
        SegmentGroup sg10 = sg5.getSegmentGroup("SG10");
        new SG10Listener(sg10);
        
	    // ----- UNS -----
	    SegmentDescriptor segmentUNS = msgDesc.getSegment("UNS");
	    segmentUNS.addSegmentListener(new SegmentListener() {
            
            public void onSegment(SegmentData data) throws EdifactException {
                // UNS only has to carry the qualifier "S". Nothing is stored.
                getCheckQualifier(data, loc.UNS_0081, true, new String[]{"S"});
            }
        });

	    // ----- MOA -----
	    SegmentDescriptor segmentMOA2 = msgDesc.getSegment("MOA");
	    segmentMOA2.addSegmentListener(new SegmentListener() {
            public void onSegment(SegmentData data) throws EdifactException {
                try {
                    // These amounts come after UNS and are written as totals on the root element,
                    // not on a record.
                    String moa_c516_5025 = getCheckQualifier(data, loc.MOA_C516_5025, true, new String[]{"9", "12"});
                    if ("9".equals(moa_c516_5025)) {
                        // Faelliger Betrag: Muss
                        getSetNumberField(fieldStore.sumFaellig, remadvElem, data, loc.MOA_C516_5004, true);
                    }
                    else if ("12".equals(moa_c516_5025)) {
                        // Nicht abgelehnter/gezahlter Betrag: Muss
                        getSetNumberField(fieldStore.sumUeberwiesen, remadvElem, data, loc.MOA_C516_5004, true);
                    }
                }
                catch (XMLException e) {
                    throw new EdifactDataException(data, e);
                }
            }
        });
	}
	
	// Hilfsklassen fuer sub-Segments
	
	/** SG1-Gruppe */
	private class SG1Listener implements SegmentListener, SegmentGroupListener {
        final SegmentGroup sg1;
        final SegmentGroup sg3;
        final SegmentDescriptor segNAD;
        final SegmentDescriptor segCTA;
        final SegmentDescriptor segCOM;

        boolean isMS = false;
        
	    /**
	     * Registration order does not matter here: every event is later routed in onSegment by its
	     * descriptor.
	     */
	    SG1Listener(SegmentGroup sg1) throws EdifactException {
	        this.sg1 = sg1;
	        sg1.addSegmentGroupListener(this);
	        segNAD = sg1.getSegment("NAD");
	        segNAD.addSegmentListener(this);
	        sg3 = sg1.getSegmentGroup("SG3");
	        sg3.addSegmentGroupListener(this);
	        segCTA = sg3.getSegment("CTA");
	        segCTA.addSegmentListener(this);
	        segCOM = sg3.getSegment("COM");
	        segCOM.addSegmentListener(this);

        }


        public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
            // SG3 start events arrive here too. The identity check resets isMS only when a new SG1
            // begins, so CTA and COM in the SG3 groups of one SG1 share its NAD state.
            if (data.sgDef == sg1) {
                isMS = false;
            }
        }


        public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
            // Nothing to do
            
        }


        public void onSegment(SegmentData data) throws EdifactException {
            try {
                if (data.segmentDescriptor == segNAD) {
                    String type = data.getData(loc.NAD_3035);
                    if ("MS".equals(type)) {
                        // Marks this SG1 as the sender's, which allows the CTA and COM segments
                        // that follow.
                        isMS = true;
                        
                        // Sender-ID: Muss
                        getSetCheckField2(fieldStore.headerSenderId, remadvElem, data, loc.NAD_C082_3039, true);
                        // Sender-ID-Typ
                        fieldStore.headerSenderIdTyp.setAtt(remadvElem, IdUtil.decodeDe3055(data.getData(loc.NAD_C082_3055)));
                    }
                    else if ("MR".equals(type)) {
                        // Empfaenger-Id: Muss
                        String receiverId = data.getData(loc.NAD_C082_3039);
                        fieldStore.headerReceiverId.setAtt(remadvElem, receiverId);
                        // Empfaenger-ID-Typ
                        fieldStore.headerReceiverIdTyp.setAtt(remadvElem, IdUtil.decodeDe3055(data.getData(loc.NAD_C082_3055)));
                    }
                    else {
                        // An unknown NAD qualifier is only a warning, and isMS stays false for
                        // this group.
                        invalidQualifierWarning(data, loc.NAD_3035, null);
                    }
                }
                else if (data.segmentDescriptor == segCTA) {
                    if (!isMS) {
                        // Contact data under a non-MS NAD is reported as error E_15 and not
                        // stored.
                        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(loc.CTA_3139), "CTA+IC only allowed after NAD+MS"));
                    }
                    else {
                        String cta_3139 = getCheckQualifier(data, loc.CTA_3139, true, new String[]{"IC"});
                        if ("IC".equals(cta_3139)) {
                            // Ansprechpartner: Muss
                            getSetCheckField2(fieldStore.headerAnsp1, remadvElem, data, loc.CTA_C056_3412, true);
                        }
                        else {
                            invalidQualifierWarning(data, loc.CTA_3139, null);
                        }
                    }
                }
                else if (data.segmentDescriptor == segCOM) {
                    if (!isMS) {
                        errorHandler.error(new EdifactDataCodeException(EDI_ERROR.E_15, data.getDataElement(loc.COM_C076_3148), "SG3+COM only allowed after NAD+MS"));
                    }
                    else {
                        // Kommunikationsmittel Ansprechpartner: Kann
                        String com_3155 = getCheckQualifier(data, loc.COM_C076_3155, true, new String[]{"EM", "FX", "TE", "AJ", "AL"});
                        if ("EM".equals(com_3155)) {
                            getSetCheckField2(fieldStore.headerAnsp1Email, remadvElem, data, loc.COM_C076_3148, true);
                        }
                        else if ("TE".equals(com_3155)) {
                            getSetCheckField2(fieldStore.headerAnsp1Tel, remadvElem, data, loc.COM_C076_3148, true);
                        }
                        else if ("AJ".equals(com_3155)) {
                            getSetCheckField2(fieldStore.headerAnsp1Tel2, remadvElem, data, loc.COM_C076_3148, true);
                        }
                        else if ("AL".equals(com_3155)) {
                            getSetCheckField2(fieldStore.headerAnsp1Mob, remadvElem, data, loc.COM_C076_3148, true);
                        }
                        else if ("FX".equals(com_3155)) {
                            getSetCheckField2(fieldStore.headerAnsp1Fax, remadvElem, data, loc.COM_C076_3148, true);
                        }
                        
                    }
                }
            }
            catch (XMLException e) {
                throw new EdifactDataException(data, e);
            }
            
        }

	}
	
	// Zusaetzliche Gruppe unterhalb von SG5
	
    /** SG10-Gruppe */
	private class SG10Listener implements SegmentListener, SegmentGroupListener {
	    final SegmentDescriptor segDLI;
	    final SegmentDescriptor segAJT;
	    final SegmentDescriptor segRFF;
	    final SegmentDescriptor segFTX;

	    /**
	     * Position number from the last DLI. It is kept across all SG12 groups until the next DLI
	     * replaces it.
	     */
	    String currentPosNr = null;
	    
        SG10Listener(SegmentGroup sg10) throws EdifactException {
            segDLI = sg10.getSegment("DLI");
            segDLI.addSegmentListener(this);

            // SG12
            SegmentGroup sg12 = sg10.getSegmentGroup("SG12");
            // The group listener is attached to SG12, so each SG12 group becomes one feedback
            // entry.
            sg12.addSegmentGroupListener(this);
            
            segAJT = sg12.getSegment("AJT");
            segAJT.addSegmentListener(this);
            segRFF = sg12.getSegment("RFF");
            segRFF.addSegmentListener(this);
            segFTX = sg12.getSegment("FTX");
            segFTX.addSegmentListener(this);
        }


        public void segmentGroupStarted(SegmentGroupData data) throws EdifactException {
            // The new feedback entry is shared through the outer field so that AJT, RFF and FTX
            // can fill it.
            currentRueckmeldung = new RADV_RUECKMELDUNGEN();
        }


        public void segmentGroupComplete(SegmentGroupData data) throws EdifactException {
            try {
                // Each entry takes the position from the most recent DLI. For example, DLI with
                // position 3 followed by two SG12 groups gives two entries, both with POS_NR 3.
                currentRueckmeldung.setAtt_POS_NR(currentPosNr);
                currentRueckmeldung.attributesComplete();
                currentRueckmeldung.elementComplete();
                
                if (rueckmeldungenList == null) {
                    // Created lazily. SG5 completion moves the entries into the record and sets
                    // this back to null.
                    rueckmeldungenList = new ArrayList<RADV_RUECKMELDUNGEN>();
                }
                rueckmeldungenList.add(currentRueckmeldung);
            }
            catch (XMLException e) {
                throw new EdifactDataException(data, e);
            }
            finally {
                // Cleared even on failure so segments outside an SG12 group cannot touch a
                // finished entry.
                currentRueckmeldung = null;
            }
        }


        public void onSegment(SegmentData data) throws EdifactException {
            if (data.segmentDescriptor == segDLI) {
                // DLI-Segment
                currentPosNr = null;
                String dli_1073 = getCheckQualifier(data, loc.DLI_1073, true, new String[]{"1"});
                if ("1".equals(dli_1073)) {
                    currentPosNr = getField(data, loc.DLI_1082, true);
                }
            }
            else if (data.segmentDescriptor == segAJT) {
                // Abschlagsgrund-Code: Muss
                getSetCheckField2(fieldStore.rueckCode, currentRueckmeldung, data, loc.AJT_4465, true);
                // Erlaeuterung zum Abschlagsgrund: Muss
                getSetCheckField2(fieldStore.rueckCodeEbd, currentRueckmeldung, data, loc.AJT_1082, true);
            }
            else if (data.segmentDescriptor == segRFF) {
                // AFL and ACW each select a different reference attribute on the current feedback
                // entry.
                String rff_1153 = getCheckQualifier(data, loc.RFF_C506_1153, true, new String[]{"AFL", "ACW"});
                if ("AFL".equals(rff_1153)) {
                    // RechnungsNr: Kann
                    getSetCheckField2(fieldStore.rueckRefRechnung, currentRueckmeldung, data, loc.RFF_C506_1154, true);
                }
                else if ("ACW".equals(rff_1153)) {
                    // Nachricht-Nr: Kann
                    getSetCheckField2(fieldStore.rueckRefNachricht, currentRueckmeldung, data, loc.RFF_C506_1154, true);
                }
            }
            else if (data.segmentDescriptor == segFTX) {
                // Kapselt reine Textelemente
                String ftx_4451 = getCheckQualifier(data, loc.FTX_4451, true, new String[]{"ABO"});
                if ("ABO".equals(ftx_4451)) {
                    // Freitext: Kann
                    getSetCheckField2(fieldStore.rueckText, currentRueckmeldung, data, loc.FTX_C108_4440a, true);
                }
            }
        }
	}
}
