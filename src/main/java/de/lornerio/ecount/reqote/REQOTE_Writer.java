/*
 * Turns the header and line items of an XML REQOTE element into an EDIFACT REQOTE message inside
 * the interchange held by the superclass. addMessage must run first: it fixes the message version
 * and the version flags, builds the locators once, fills the header segments (BGM, DTM, RFF, IMD,
 * FTX, NAD with contacts), fills any missing UNB sender and receiver, writes at least one SG27/LIN
 * group, adds UNS and sets the file name. addLIN then appends further SG27 groups from line
 * elements, but only for version 13 or later. messageComplete closes the message and clears
 * msgData, so the next message again starts with addMessage.
 */
package de.lornerio.ecount.reqote;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.REQOTE;
import de.lornerio.ecount.xml.REQOTE_LIN;
import de.lornerio.ecount.xml.SCHWELLWERTE;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class REQOTE_Writer extends AbstractEdiMsg_Writer {
    private final REQOTE_FieldStore fieldStore;
    /**
     * When non-null, this version is used instead of the version attribute of each message
     * element.
     */
    private final REQOTE_Version forceVersion;
    private final EdifactErrorHandler errorHandler;
    /**
     * Resolved again by each addMessage call and read by addLIN and the private helpers.
     */
    private REQOTE_Version version = null;
    /**
     * Created on the first addMessage call and reused for later messages of the same writer.
     */
    private REQOTE_Locators locators;
    private final RefDate refDate;

    /**
     * Chooses DTM format code 303 over the older 203 or 102.
     */
    private boolean isVersionGE12 = false;
    /**
     * Gates addLIN and exportSchwellwerte; false until addMessage has run.
     */
    private boolean isVersionGE13;

    public REQOTE_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, REQOTE_Version forceVersion) {
        super(ediFile);
        errorHandler = ediFile.getErrorHandler();
        this.forceVersion = forceVersion;
        fieldStore = REQOTE_FieldStore.getInstance(ctx);
        refDate = RefDate.getInstance(ctx);
    }

    public EdifactMessageData addMessage(REQOTE msgElem, String defaultUnhRef) throws EdifactException, IOException, XMLException {
        // Opens a new message through the superclass; the code below writes into it through
        // msgData.
        addMessage("D", "10A", "REQOTE", true);
        // The forced version wins, then the header attribute; if both are missing, the version
        // current at the reference date is used.
        version = forceVersion != null 
        		? forceVersion 
        		: REQOTE_Version.fromString(fieldStore.headerVersion.getAtt(msgElem), true);
        if (version == null) {
            version = REQOTE_Version.getCurrent(refDate);
        }
        initPiRmea(msgElem, fieldStore.headerPruef, fieldStore.headerMedienart, fieldStore.headerSenderIdTyp, fieldStore.headerReceiverIdTyp);
        initTimezoneSetDateUNB(version, refDate.getDate());
        isVersionGE13 = version.ge(REQOTE_Version.V13);
        // Version 13 or later also counts as 12 or later, whatever ge returns for V12.
        isVersionGE12 = isVersionGE13 || version.ge(REQOTE_Version.V12);
        
        EdifactMessageData resMsgData = new EdifactMessageData();
        resMsgData.msgType = "REQOTE";

        if (locators == null) {
            locators = new REQOTE_Locators(super.ediFile, msgData.getDescriptor());
        }

        String unhDe0062 = fieldStore.headerUnhId.getAtt(msgElem);
        // An empty UNH reference in the element falls back to the caller's default, so the caller
        // controls numbering when none is given.
        if (StringTools.isNull(unhDe0062)) {
            unhDe0062 = defaultUnhRef;
        }
        msgData.setReferenceNumber(unhDe0062);
        resMsgData.unh0062 = unhDe0062;

        SegmentData segUNH = msgData.getSegmentUNH();
        segUNH.setData(locators.UNH_S009_0057, version.getEdifactIdentifier());
        resMsgData.msgVersion = version.getEdifactIdentifier();

        SegmentData unb = ediFile.getUNB();

        SegmentData segBGM = msgData.addSegment("BGM");

        String bgm1001 = getCheckLovValue(msgElem, version, fieldStore.headerMsgType, false);
        // If the element gives no message type, "311" is written.
        if (StringTools.isNull(bgm1001)) {
            bgm1001 = "311";
        }
        segBGM.setData(locators.BGM_C002_1001, bgm1001);
        resMsgData.bgm1001 = bgm1001;
        
        String bgm1004 = fieldStore.headerDocId.getAtt(msgElem);
        // The default document id joins the interchange reference and the UNH reference, e.g. UNB
        // 0020 "ABC123" and UNH "5" give "ABC123-5".
        if (StringTools.isNull(bgm1004)) {
            bgm1004 = ediFile.getUNB().getData(locators.UNB_0020) + "-" + unhDe0062;
        }
        segBGM.setData(locators.BGM_C106_1004, bgm1004);
        segBGM.validate();
        resMsgData.bgm1004 = bgm1004;
        
        Date docDate = null;
        try {
            // If getDate throws, the DTM segment is never added and the parse problem is reported
            // through error instead of being thrown.
            docDate = fieldStore.headerDocDate.getDate(msgElem);
            if (docDate == null) {
                docDate = refDate.getSysDate();
            }
            resMsgData.docDate = docDate;

            SegmentData segDTM = msgData.addSegment("DTM");
            dtmUtil.setDate2(segDTM, "137", isVersionGE12 ? 303 : 203, docDate);
            
        } catch (ParseException e) {
            error("Invalid document date: " + e, msgElem);
        }

        // RFF Z13 is only considered when the Pruef field applies to this version; a missing value
        // is reported but does not stop the message.
        if (fieldStore.headerPruef.isValidFor(version)) {
            String value = fieldStore.headerPruef.getAtt(msgElem);
            if (StringTools.isNotNull(value)) {
                SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
                SegmentData segRFF = sg1.addSegment("RFF");
                segRFF.setData(locators.RFF_C506_1153, "Z13");
                segRFF.setData(locators.RFF_C506_1154, value);
            } else {
                error("Prüfidentifikator fehlt", msgElem);
            }
        }
        
        // Each DTM segment is created through a supplier, so checkAddDTM decides whether a segment
        // is added at all.
        checkAddDTM(msgElem, () -> msgData.addSegment("DTM"), fieldStore.headerLieferDatum, fieldStore.headerLieferZS, "76", isVersionGE12 ? 303 : 102, version, null);
        checkAddDTM(msgElem, () -> msgData.addSegment("DTM"), fieldStore.headerAusfuehrungsDatum, fieldStore.headerAusfuehrungsZS, "203", isVersionGE12 ? 303 : 102, version, null);
        checkAddDTM(msgElem, () -> msgData.addSegment("DTM"), fieldStore.headerFruehStartdatum, fieldStore.headerFruehStartZS, "469", isVersionGE12 ? 303 : 102, version, null);
        
        String imdValue = getValue(fieldStore.headerGrundAngebot, msgElem, version);
        if (StringTools.isNotNull(imdValue)) {
        	SegmentData segIMD = msgData.addSegment("IMD");
        	segIMD.setData(locators.IMD_7081, imdValue);
        	segIMD.validate();
        }
        
        String hinweis = getValue(fieldStore.headerHinweis, msgElem, version);
        if (StringTools.isNotNull(hinweis)) {
        	SegmentData segFTX = msgData.addSegment("FTX");
        	segFTX.setData(locators.FTX_4451, "ACB");
        	// The hint text is spread over up to five 4440 elements, with 512 passed as the limit.
        	setSplitText(hinweis, fieldStore.headerHinweis, msgElem, segFTX, 512, 
        			new DataElementLocator[]{locators.FTX_4440a, locators.FTX_4440b, locators.FTX_4440c, locators.FTX_4440d, locators.FTX_4440e});
        }
        
        addSG1_RFF("Z41", getValue(fieldStore.headerRefAnmeldung, msgElem, version));
        addSG1_RFF("Z42", getValue(fieldStore.headerRefBestellung, msgElem, version));
        addSG1_RFF("Z43", getValue(fieldStore.headerRefAntwort, msgElem, version));
        
        String ddm_3039 = getValue(fieldStore.headerNetzbetreiberId, msgElem, version);
        // NAD DDM is written only when a network operator id is present; its id type is read only
        // in that case.
        if (StringTools.isNotNull(ddm_3039)) {
            String ddm_3055 = getCheckLovValue(msgElem, version, fieldStore.headerNetzbetreiberIdTyp, true);
            addSG11_NAD("DDM", ddm_3039, ddm_3055);
        }

        String senderId = fieldStore.headerSenderId.getAtt(msgElem);
        String senderIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerSenderIdTyp, true);
        // getData throws when the UNB sender is unset. Only then is it filled from this message,
        // so a sender already present in UNB is kept.
        try {
            unb.getData(locators.UNB_S002_0004);
        } catch (MissingMandatoryFieldException e) {
            unb.setData(locators.UNB_S002_0004, senderId);
            unb.setData(locators.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
        }
        SegmentGroupData sg11 = addSG11_NAD("MS", senderId, senderIdTyp);
        resMsgData.senderId = senderId;
        resMsgData.senderIdType = senderIdTyp;
        
        String ansp = fieldStore.headerAnspName.getAtt(msgElem);
        if (StringTools.isNotNull(ansp)) {
        	// The contact group is nested under the sender's SG11 and written only when a contact
        	// name exists; addCOM skips each empty channel.
        	SegmentGroupData sg14 = sg11.addSegmentGroup("SG14");
        	SegmentData cta = sg14.addSegment("CTA");
        	cta.setData(locators.CTA_3139, "IC");
        	cta.setData(locators.CTA_C056_3412, ansp);
        	cta.validate(errorHandler);
        	
        	addCOM(sg14, fieldStore.headerAnspMail.getAtt(msgElem), "EM");
        	addCOM(sg14, fieldStore.headerAnspFax.getAtt(msgElem), "FX");
        	addCOM(sg14, fieldStore.headerAnspTel.getAtt(msgElem), "TE");
        	addCOM(sg14, fieldStore.headerAnspTel2.getAtt(msgElem), "AJ");
        	addCOM(sg14, fieldStore.headerAnspMob.getAtt(msgElem), "AL");
        }

        String receiverId = fieldStore.headerReceiverId.getAtt(msgElem);
        String receiverIdTyp = getCheckLovValue(msgElem, version, fieldStore.headerReceiverIdTyp, true);
        // Same probe as for the sender. UNB is validated only in this branch, after both sender
        // and receiver may have been filled.
        try {
            unb.getData(locators.UNB_S003_0010);
        } catch (MissingMandatoryFieldException e) {
            unb.setData(locators.UNB_S003_0010, receiverId);
            unb.setData(locators.UNB_S003_0007, UNB_Util.encodeUnbIdType(receiverIdTyp));
            unb.validate(errorHandler);
        }
        addSG11_NAD("MR", receiverId, receiverIdTyp);
        resMsgData.receiverId = receiverId;
        resMsgData.receiverIdType = receiverIdTyp;

        // ZPT is written only when the field has a mapping for this version and a value.
        if (fieldStore.headerZpt.getVersion(version) != null) {
            String zpt = fieldStore.headerZpt.getAtt(msgElem);
            if (StringTools.isNotNull(zpt)) {
                SegmentGroupData sg111 = msgData.addSegmentGroup("SG11");
                SegmentData nad = sg111.addSegment("NAD");
                nad.setData(locators.NAD_3035, "DP");
                nad.validate();
                nad.validate(errorHandler);
                
                SegmentData loc = sg111.addSegment("LOC");
                loc.setData(locators.LOC_3227, "172");
                loc.setData(locators.LOC_C517_3225, zpt);
            }
        }
        
        // Stays true unless at least one of the four product codes below produces an SG27 group.
        boolean exportDummyLin = true;

        String lin_z27_pia = getValue(fieldStore.headerMessproduktMalo, msgElem, version);
        if(addSG27_LIN_PIA(lin_z27_pia, "Z27")) {
            exportDummyLin = false;
        }
        
        String lin_Z16_pia = getValue(fieldStore.headerMessproduktTranche, msgElem, version);
        if(addSG27_LIN_PIA(lin_Z16_pia, "Z16")) {
            exportDummyLin = false;
        }
       
        String lin_Z19_pia = getValue(fieldStore.headerMessproduktMelo, msgElem, version);
        if(addSG27_LIN_PIA(lin_Z19_pia, "Z19")) {
            exportDummyLin = false;
        }
        
        String lin_Z53_pia = getValue(fieldStore.headerMessproduktNelo, msgElem, version);
        if(addSG27_LIN_PIA(lin_Z53_pia, "Z53")) {
            exportDummyLin = false;
        }
        
    	if (exportDummyLin) {
    		// if there is no marketLocationId nor tranche ID nor meloID nor neloID write dummy
    		// because LIN is mandatory segment
    		SegmentData lin = msgData.addSegmentGroup("SG27").addSegment("LIN");
    		lin.setData(locators.LIN_1082, "1");
    	}
    	
        // UNS with 0081 "S" is added after the header and LIN groups; groups from later addLIN
        // calls follow it.
        msgData.addSegment("UNS").setData(locators.UNS_0081, "S");

        // Builds e.g. "REQOTE_<0026>_<sender>_<receiver>_<date part>_<0020>.txt"; only 0026 is
        // passed through StringTools.notNull.
        ediFile.setFilename("REQOTE_" + StringTools.notNull(unb.getData(locators.UNB_0026)) + "_"+ senderId + "_"+ receiverId +"_" + getFileNamePartDate(version, refDate) +  "_" + unb.getData(locators.UNB_0020) + ".txt");
        
        resMsgData.id = msgElem.getAtt_ID$BigDecimal();
        return resMsgData;
    }

    /**
     * Adds one line item as a new SG27 group to the current message; must follow addMessage and
     * precede messageComplete.
     */
    public void addLIN(REQOTE_LIN elem) throws EdifactException, XMLException {
		// Before addMessage the flag is false, so such calls write nothing.
		if (!isVersionGE13) {
			return;
		}
	    String lin_1229 = getCheckLovValue(elem, version, fieldStore.linTYP, true);
	    // Without a LIN type the whole item is skipped.
	    if (StringTools.isNull(lin_1229)) {
	    	return;
	    }
	    
	    BigDecimal posNr = getN(fieldStore.linPosNr, elem);
	    // toPlainString avoids exponent form, e.g. 1E+1 is written as "10"; a missing position
	    // becomes "1".
	    String lin_1082 = (posNr != null ) ? posNr.toPlainString() : "1";
	    String pia_7140 = getValue(fieldStore.linProductCode, elem, version);
	    
	    // Identifikation des Messprodukts
	    String pia_7143 = "Z12";
	    // Only type Z67 uses product code qualifier Z11; every other type uses Z12.
	    if (StringTools.in(lin_1229, new String[]{"Z67"})) {
	    	pia_7143 = "Z11";
	    }
	    SegmentGroupData sg27 = addLIN_PIA(lin_1229, lin_1082, pia_7140, pia_7143);
	    
	    // Types Z66 and Z68 carry up to three FTX texts; each is written only if its value is
	    // present.
	    if (StringTools.in(lin_1229, new String[]{"Z66", "Z68"})) {
	    	addSG27_FTX("Z17", fieldStore.linZieladresseUri, elem, sg27);
	    	addSG27_FTX("Z24", fieldStore.linZertifikatsaussteller, elem, sg27);
	    	addSG27_FTX("Z23", fieldStore.linZertifikatsnutzer, elem, sg27);
	    }
	    
	    if (StringTools.in(lin_1229, new String[]{"Z64"})) {
	    	String cci_z52 = getValue(fieldStore.linCodeSchaltzeit, elem, version);
	    	addSG28_CCI(sg27, "Z52", cci_z52);
	    }
	    
	    if (StringTools.in(lin_1229, new String[]{"Z65"})) {
	    	String cci_z53 = getValue( fieldStore.linCodeLKD, elem, version);
	    	addSG28_CCI(sg27, "Z53", cci_z53);
	    }
	    
	    // Only Z68 carries the configuration change code and the threshold CCI groups.
	    if (StringTools.in(lin_1229, new String[]{"Z68"})) {
	    	String cci_z54 = getCheckLovValue(elem, version, fieldStore.linAenderungKonfiguration, true);
	    	addSG28_CCI(sg27, "Z54", cci_z54);

	    	exportSchwellwerte(sg27, elem.getElems_SCHWELLWERTE());
	    }
    }
    
    public void messageComplete() throws EdifactException {
        msgData.messageComplete();
        // Clearing msgData makes a following addLIN fail until addMessage opens a new message.
        msgData = null;
    }

    /**
     * Writes nothing when the address is empty, so optional contact channels cost no segment.
     */
    private void addCOM(SegmentGroupData sg, String de3148, String de3155) throws EdifactException {
		if (StringTools.isNotNull(de3148)) {
			SegmentData com = sg.addSegment("COM");
			com.setData(locators.COM_C076_3148, de3148);
			com.setData(locators.COM_C076_3155, de3155);
			com.validate(errorHandler);
		}
	}
    
    /**
     * Returns true only when a group was written, which lets addMessage decide on the dummy LIN.
     * Position is always "1" and the qualifier always "Z11".
     */
    private boolean addSG27_LIN_PIA(String pia_7140, String lin_1229) throws EdifactException {
    	if (StringTools.isNull(pia_7140)) {
    		return false;
    	}
    	
        addLIN_PIA(lin_1229, "1", pia_7140, "Z11");
        return true;
    }
	
	private void addSG28_CCI(SegmentGroupData sg27, String cci_7059, String c240_7037) throws EdifactException {
		addSG28_CCI(sg27, cci_7059, c240_7037, null, null);
	}
	
	private void addSG28_CCI(SegmentGroupData sg27, String cci_7059, String c240_7037, String c240_7036a, String c240_7036b) throws EdifactException {
		// A missing qualifier or code suppresses the whole SG28 group.
		if (StringTools.isNull(cci_7059) || StringTools.isNull(c240_7037)) {
			return;
		}
    	SegmentGroupData sg28 = sg27.addSegmentGroup("SG28") ;
    	SegmentData cci = sg28.addSegment("CCI");
    	cci.setData(locators.CCI_7059, cci_7059);
    	cci.setData(locators.CCI_C240_7037, c240_7037);
    	// The two 7036 values are written together, and only when the first one is non-null.
    	if (c240_7036a != null) {
    		cci.setData(locators.CCI_C240_7036a, c240_7036a);
    		cci.setData(locators.CCI_C240_7036b, c240_7036b);
    	}
    	cci.validate();
	}
	
	/**
	 * Each call opens a new SG27 group and returns it so callers can attach FTX and SG28 groups to
	 * it.
	 */
	private SegmentGroupData addLIN_PIA(String lin_1229, String lin_1082, String pia_7140, String pia_7143) throws EdifactException {
	    SegmentGroupData sg27 = msgData.addSegmentGroup("SG27");
	    SegmentData lin = sg27.addSegment("LIN");
	    lin.setData(locators.LIN_1082, lin_1082);
	    lin.setData(locators.LIN_1229, lin_1229);
	    lin.validate();
	    
	    SegmentData pia = sg27.addSegment("PIA");
	    pia.setData(locators.PIA_4347, "5");
	    pia.setData(locators.PIA_C212_7140, pia_7140);
	    pia.setData(locators.PIA_C212_7143, pia_7143);
	    pia.validate();
		return sg27;
	}
    
    private void addSG1_RFF(String cci_1153, String cci_1154) throws EdifactException {
        if (StringTools.isNull(cci_1154)) {
            return;
        }
        // Each reference gets its own SG1 group; an empty value adds nothing.
        SegmentGroupData sg1 = msgData.addSegmentGroup("SG1");
        SegmentData segRFF = sg1.addSegment("RFF");
        segRFF.setData(locators.RFF_C506_1153, cci_1153);
        segRFF.setData(locators.RFF_C506_1154, cci_1154);
    }
    
    /**
     * Always writes the group and returns it so the caller can nest a contact group.
     */
    private SegmentGroupData addSG11_NAD(String nad_3035, String nad_3039, String nad_3055) throws EdifactException {
        SegmentGroupData sg11 = msgData.addSegmentGroup("SG11");

        SegmentData segNAD = sg11.addSegment("NAD");
        segNAD.setData(locators.NAD_3035, nad_3035);
        segNAD.setData(locators.NAD_C082_3039, nad_3039);
        segNAD.setData(locators.NAD_C082_3055, nad_3055);
        segNAD.validate();
        return sg11;
    }
    
    private void addSG27_FTX(String ftx_4451, I_EDIFACT_FieldSpec field, REQOTE_LIN elem, SegmentGroupData sg27) throws XMLException, EdifactException{
    	String value = getValue(field, elem, version);
    	if (StringTools.isNotNull(value)) {
    		SegmentData ftx = sg27.addSegment("FTX");
    		ftx.setData(locators.FTX_4451, ftx_4451);
    		// Unlike the header hint, the text goes to a single 4440 locator, again with 512 as
    		// the limit.
    		setSplitText(value, field, elem, ftx, 512, locators.FTX_C108_4440);
    	}
    }
    
	private void exportSchwellwerte(SegmentGroupData sg27,	SCHWELLWERTE[] elems) throws XMLException, EdifactException {
		// Repeats the version check because this method can be reached from any caller holding an
		// SCHWELLWERTE array.
		if (!isVersionGE13 || elems == null || elems.length == 0) {
            return;
        }
		
		for (SCHWELLWERTE s : elems) {
			BigDecimal vUp = getN(fieldStore.schwellwertOben, s);
			BigDecimal vDown = getN(fieldStore.schwellwertUnten, s);
			// A threshold pair is skipped unless both the upper and lower bound are present.
			if (vUp == null || vDown == null) {
				continue;
			}
			String messprodukt = getCheckReqValue(s, fieldStore.schwellwertMessprodukt);
            // Both bounds are formatted with formatNumber(…, 0, 3); the upper value goes to 7036a
            // and the lower to 7036b.
            String valueUp = formatNumber(vUp, 0, 3);
            String valueDown = formatNumber(vDown, 0, 3);
            addSG28_CCI(sg27, "Z60", messprodukt, valueUp, valueDown);
		}
	}
}
