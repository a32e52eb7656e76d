/*
 * Turns REQDOC documents into EDIFACT REQDOC messages inside an output file. It relies on the
 * msgData, ediFile and dtmUtil members inherited from the base writer. For each document,
 * addREQDOC opens a message, picks the version, and writes UNH, BGM, DOC, DTM, the sender and
 * receiver NAD groups, an optional contact group and one SG4 group per position. It also fills
 * missing interchange-header (UNB) fields and sets the file name, then returns an
 * EdifactMessageData summary. messageComplete must be called after each addREQDOC to close that
 * message.
 */
package de.lornerio.ecount.reqdoc;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.xml.ECOUNT_Element;
import de.lornerio.ecount.xml.REQDOC;
import de.lornerio.ecount.xml.REQDOC_POS;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.message_def.I_EDIFACT_FieldSpec;
import de.lornerio.edifact.structure.data.EDIFACT_OutputFile;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class REQDOC_Writer extends AbstractEdiMsg_Writer {
	
	
    /**
     * With no forced version given, this pins the version that is current for the context's
     * reference date.
     */
    public REQDOC_Writer(EDIFACT_OutputFile ediFile, EcountContext ctx) {
    	this(ediFile, ctx, REQDOC_Version.getCurrent(ctx));
    }
    public REQDOC_Writer(EDIFACT_OutputFile ediFile, EcountContext ctx, REQDOC_Version forceVersion) {
	    super(ediFile);
	    this.forceVersion = forceVersion;
	    this.fs = REQDOC_FieldStore.getInstance(ctx);
	    this.refDate = RefDate.getInstance(ctx);
    }
    /**
     * Leaves forceVersion null, so each message takes its version from the document itself or from
     * the reference date.
     */
    public REQDOC_Writer(IEDIFACT_FileData ediFile, REQDOC_FieldStore fs) {
    	super(ediFile);
    	this.forceVersion = null;
    	this.fs = fs;
    	this.refDate = RefDate.getInstance(fs.ctx);
    }

    /**
     * Chooses the version with this precedence: the forced version first, then the document's
     * header version attribute, then the version in force at the reference date. An unknown
     * version string in the document makes fromString throw before any segment is written.
     */
    public EdifactMessageData addREQDOC(REQDOC reqdoc, String unhRef) throws EdifactException, XMLException, IOException {
    	addMessage("D", "06B", "REQDOC", true);
    	
    	EdifactMessageData resMsgData = new EdifactMessageData();
    	resMsgData.msgType = "REQDOC";
    	
    	// The locators are built from the first message's descriptor and reused for every later
    	// message of this writer.
    	if (loc == null) {
    		loc = new REQDOC_Locators(msgData.getDescriptor());
    	}
    	// Set to the caller's reference first; it is set again below to the document's own UNH
    	// reference when the document has one.
    	msgData.setReferenceNumber(unhRef);
    
    	if (forceVersion != null) {
    		currentVersion = forceVersion;
    	} else {
	    	currentVersion = REQDOC_Version.fromString(fs.headerVersion.getAtt(reqdoc));
	    	if (currentVersion == null) currentVersion = REQDOC_Version.getCurrent(refDate);
    	}
    	resMsgData.msgVersion = currentVersion.getEdifactIdentifier(); 
	    	
		
		// Nachrichten-Referenz des Absenders (DE0062)
        String unhDe0062 = fs.headerUnhId.getAtt(reqdoc);
        if (StringTools.isNull(unhDe0062)) unhDe0062 = unhRef;
		msgData.setReferenceNumber(unhDe0062);
		resMsgData.unh0062 = unhDe0062;

		// -----------------------------------------------------------------
		//  UNH
		// -----------------------------------------------------------------
		SegmentData segUNH = msgData.getSegmentUNH();
		// Writes the version code, such as "2.1b", into UNH S009 DE0057.
		segUNH.setData(loc.UNH_S009_0057, currentVersion.name);
		
		// -----------------------------------------------------------------
    	//	BGM (+Nachrichtennummer)
		// -----------------------------------------------------------------
	    SegmentData segBGM = msgData.addSegment("BGM");
		String bgm_1001 = "251";         // Dokumentenname: Lastgangnachricht
		String bgm_1004 = fs.headerBgmId.getAtt(reqdoc);
		
		segBGM.setData(loc.BGM_C002_1001,  bgm_1001);
		segBGM.setData(loc.BGM_1225, "9");    // Übertragungsfunktion: Direkt
		segBGM.setData(loc.BGM_C106_1004, bgm_1004);
		
		resMsgData.bgm1001 = bgm_1001;
		resMsgData.bgm1004 = bgm_1004;
		
		// -----------------------------------------------------------------
		//  DOC
		// -----------------------------------------------------------------
		SegmentData segDOC = msgData.addSegment("DOC");
		segDOC.setData(loc.DOC_C002_1001, "7");   // 7 (Automatische Zählerfernauslesung)
		
		
		// -----------------------------------------------------------------
		//  DTM
		// -----------------------------------------------------------------
		Date docDate = getDate(fs.headerDocDate, reqdoc); 
		// Falls back to the system date held by RefDate when the document has no date.
		if (docDate  == null) docDate = refDate.getSysDate();
		resMsgData.docDate = docDate;
		
		SegmentData segDTM = msgData.addSegment("DTM");
		dtmUtil.setDate2(segDTM, "137", 203, docDate);	// Nachrichtendatum
		
		// -----------------------------------------------------------------
		//  UNB S002 (Absenderkennung)
		// -----------------------------------------------------------------
		SegmentData segUNB = ediFile.getUNB();
		
		String senderId = fs.headerSenderId.getAtt(reqdoc);
		String senderIdTyp = fs.headerSenderIdTyp.getAtt(reqdoc);

		// A MissingMandatoryFieldException here means the UNB sender has not been set yet. Only
		// then are the sender id and type copied from the document; once a value is present, later
		// messages leave it unchanged.
		try { segUNB.getData(loc.UNB_S002_0004); }
		catch(MissingMandatoryFieldException ex) {
			segUNB.setData(loc.UNB_S002_0004, senderId);
			segUNB.setData(loc.UNB_S002_0007, UNB_Util.encodeUnbIdType(senderIdTyp));
		}
		
		// The sender NAD goes in its own SG2 group and is validated at once, so a missing sender
		// id fails here.
		SegmentGroupData sg2 = msgData.addSegmentGroup("SG2");
		SegmentData segNAD = sg2.addSegment("NAD");
		segNAD.setData(loc.NAD_3035, "MS");
		segNAD.setData(loc.NAD_C082_3039, senderId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));
		segNAD.validate();
		
		resMsgData.senderId = senderId;
		resMsgData.senderIdType = senderIdTyp;
		
		// CTA COM Ansprechpartner
		String ansp1 = fs.headerCtaAnspName.getAtt(reqdoc);
		// A CTA group is written only when a contact name exists and at least one channel is
		// filled, and addCOM skips the empty channels. For example, a name plus only an email
		// gives one CTA segment followed by a single COM segment with code EM.
		if (StringTools.isNotNull(ansp1)) {
			String email  = fs.headerComAnspMail.getAtt(reqdoc);
			String fax    = fs.headerComAnspFax.getAtt(reqdoc);
			String phone  = fs.headerComAnspTel.getAtt(reqdoc);
			String phone2 = fs.headerComAnspTel2.getAtt(reqdoc);
			String mobile = fs.headerComAnspMob.getAtt(reqdoc);
			if (StringTools.isNotNull(email) || StringTools.isNotNull(fax) || StringTools.isNotNull(phone) || StringTools.isNotNull(phone2) || StringTools.isNotNull(mobile)) {
				SegmentGroupData sg3 = sg2.addSegmentGroup("SG3");
				SegmentData segCTA = sg3.addSegment("CTA");
				segCTA.setData(loc.CTA_3139, "IC");
				segCTA.setData(loc.CTA_C056_3412, ansp1);
				addCOM(sg3, "EM", email);
				addCOM(sg3, "FX", fax);
				addCOM(sg3, "TE", phone);
				addCOM(sg3, "AJ", phone2);
				addCOM(sg3, "AL", mobile);
			}
		}
		
		
		
	    // -----------------------------------------------------------------
    	//  UNB S003 (Empfaengerkennung)
	    // -----------------------------------------------------------------
		String receiverId = fs.headerReceiverId.getAtt(reqdoc);
		String receiverIdTyp = fs.headerReceiverIdTyp.getAtt(reqdoc);

		// Works like the sender check above, but for UNB S003, addressing fields by string path
		// instead of locator.
		try { segUNB.getData("S003.0010"); }
		catch(MissingMandatoryFieldException ex) {
			segUNB.setData("S003.0010", receiverId);
			segUNB.setData("S003.0007", UNB_Util.encodeUnbIdType(receiverIdTyp));
		}

		{	
			SegmentData segNAD1 = msgData.addSegmentGroup("SG2").addSegment("NAD");
			segNAD1.setData(loc.NAD_3035, "MR");
			segNAD1.setData(loc.NAD_C082_3039, receiverId);
			segNAD1.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
			segNAD1.validate();
		}
		
		
		resMsgData.receiverId   = receiverId;
		resMsgData.receiverIdType = receiverIdTyp;
		
	
		
		
			// -----------------------------------------------------------------
			//  SG4
			// -----------------------------------------------------------------
			boolean isTL = false;
			boolean isVL = false;
			GermanCalendar calendar = new GermanCalendar();
			REQDOC_POS[] elemsPos = reqdoc.getElems_REQDOC_POS();
			// A document without positions is rejected, because the message needs at least one SG4
			// group.
			if (elemsPos.length <= 0) throw new XMLException("keine Positionsdaten vorhanden");
			int linId = 1;
			for (REQDOC_POS pos: elemsPos) {
				SegmentGroupData sg4 = msgData.addSegmentGroup("SG4");
				
				String sLinId = fs.linPos.getAtt(pos);
				SegmentData segLIN = sg4.addSegment("LIN");
				// An explicit position number is used as given, and the counter only advances when
				// it is used. Positions with numbers [none, "5", none] get LIN values "1", "5" and
				// "2".
				segLIN.setData(loc.LIN_1082, (sLinId != null)? sLinId : String.valueOf(linId++));
			
				// Gerätenummer (SG5 RFF)
				String geraeteNr = fs.fieldGeraetenummer.getAtt(pos);
				if (geraeteNr != null) {
					SegmentGroupData sg5 = sg4.addSegmentGroup("SG5");
					SegmentData segRFF = sg5.addSegment("RFF");
					segRFF.setData(loc.RFF_C506_1153, "MG");
					segRFF.setData(loc.RFF_C506_1154, geraeteNr);
					// isVL is never reset inside the loop, so this position and every later one
					// write their DTM+163 and DTM+164 in format 102 rather than 303.
					isVL = true;
				}
				// Ablesezeitpunkt DTM+9
				Date ablZeit = getDate(fs.linDtm9, pos);
				if (ablZeit != null) {
					dtmUtil.setDate2(sg4.addSegment("DTM"), "9", 303, ablZeit);
				}
				
				Date von = getDate(fs.linDtm163, pos);
				if (von != null) {
					if (!isVL) {
						dtmUtil.setDate2(sg4.addSegment("DTM"), "163", 303, von);
						calendar.setTime(von);
						// A period start at 00:00 leaves isTL unchanged, while a start at 06:15
						// sets it.
						if (calendar.get(Calendar.HOUR_OF_DAY) != 0 || calendar.get(Calendar.MINUTE) != 0) {
							isTL = true;
						}
					} else {
						dtmUtil.setDate2(sg4.addSegment("DTM"), "163", 102, von);  
					}
				}
			
				Date bis = getDate(fs.linDtm164, pos);
				if (bis != null) {
					if (!isVL) {
						dtmUtil.setDate2(sg4.addSegment("DTM"), "164", 303, bis);
						calendar.setTime(bis);
						if (calendar.get(Calendar.HOUR_OF_DAY) != 0 || calendar.get(Calendar.MINUTE) != 0) {
							isTL = true;
						}
					} else {
						dtmUtil.setDate2(sg4.addSegment("DTM"), "164", 102, bis);  
					}
				}
				
				try {
					// A period that cannot be parsed is rethrown as an EdifactException. Any
					// fractional part is dropped by intValue before it is written as DTM+672 in
					// format 806.
					BigDecimal periode = fs.linDtm672.getNumber(pos);
					if (periode != null) {
						dtmUtil.setDate(sg4.addSegment("DTM"), "672", 806, periode.intValue());
					}
				} catch(ParseException e) {
					throw new EdifactException("Fehlerhafte zugewiesene Periode (SG4.DTM+672)", e);
				}
				
				// OBIS (SG4.PIA) OBIS-Code des angeforderten Objekts
				// --> optional
				String obis = fs.fieldObis.getAtt(pos);
				if (obis != null) {
					SegmentData segPIA = sg4.addSegment("PIA");
					segPIA.setData(loc.PIA_4347, "5");
					segPIA.setData(loc.PIA_C212_7140, obis);
					segPIA.setData(loc.PIA_C212_7143, "SRW");
					segPIA.setData(loc.PIA_C212_3055, "174");
				}
				
				// -----------------------------------------------------------------
				//  MeLo (SG4.SG6)
				// -----------------------------------------------------------------
				String metCode = fs.fieldMetcode.getAtt(pos);
				if (metCode != null) {
					SegmentGroupData sg6 = sg4.addSegmentGroup("SG6");
					SegmentData segNAD2 = sg6.addSegment("NAD");
					segNAD2.setData(loc.NAD_3035, "DP");

					SegmentData segLOC = sg6.addSegment("LOC");
					segLOC.setData(loc.LOC_3227, "172");
					segLOC.setData(loc.LOC_C517_3225, metCode);
					segLOC.setData(loc.LOC_C517_3055, "89");
				}
				
			}
			
			// The application reference is set only when UNB 0026 is empty, and VL takes
			// precedence over TL, which takes precedence over LG. A file whose positions include
			// one with a device number gets VL even when other positions have times of day.
			String appRef = segUNB.getData(loc.UNB_0026);
			if (StringTools.isNull(appRef)) {
				String value = (isVL) ? "VL" : ((isTL) ? "TL" : "LG");
				segUNB.setData(loc.UNB_0026, value);
				appRef = value;
			}
			
			// Dateiname
			ediFile.setFilename("REQDOC_" + appRef + "_" + segUNB.getData(loc.UNB_S002_0004) + "_" + segUNB.getData(loc.UNB_S003_0010) + "_" + new GermanDateFormat("yyyyMMdd").format(new Date()) + "_" + ediFile.getUNB().getData("0020") + ".txt");
			
			resMsgData.id = reqdoc.getAtt_ID$BigDecimal();
			return resMsgData;
	}
	
	
	
	
	/**
	 * Turns a parse failure into an EdifactException whose message names the failing field; the
	 * original ParseException is not attached.
	 */
	private Date getDate(I_EDIFACT_FieldSpec field, ECOUNT_Element elem) throws EdifactException, XMLException {
		try {
			return field.getDate(elem);
		} catch(ParseException ex) {
			throw new EdifactException("Fehlerhaftes Datum in " + field.getName());
		}
	} 
	
	
	/**
	 * Adds a COM segment only for non-empty data, so callers may pass every channel without
	 * checking each one first.
	 */
	private void addCOM(SegmentGroupData sg, String code, String data) throws EdifactException {
		if (StringTools.isNotNull(data)) {
			SegmentData segCOM = sg.addSegment("COM");
			segCOM.setData(loc.COM_C076_3148, data);
			segCOM.setData(loc.COM_C076_3155, code);
		}
	}
	
	/**
	 * Closes the current message and clears msgData, so the next addREQDOC starts a fresh message.
	 */
	public void messageComplete() throws EdifactException {
		msgData.messageComplete();
		msgData = null;
	}
	
	
	
	
    private final REQDOC_FieldStore fs;
    private final RefDate refDate;
    /**
     * When null, the version is chosen again for each message in addREQDOC.
     */
    private final REQDOC_Version forceVersion;
    /**
     * The version chosen for the message currently being written.
     */
    private REQDOC_Version currentVersion;
    private REQDOC_Locators loc;
}
