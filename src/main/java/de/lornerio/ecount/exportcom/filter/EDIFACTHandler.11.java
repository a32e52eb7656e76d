package de.lornerio.ecount.exportcom.filter;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.ABLESUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_ECOUNT;
import de.lornerio.ecount.exportcom.xml.ecountexport.EXPORT_MSCONS_NACHRICHTEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.QUITTUNG;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.VERBRAUCH;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.util.EdisFormatException;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.ExceptionTool;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

	private ExportFileDescriptor currentExpFileDescr = null;
	/**
	 * Version of MSCONS used for the current export
	 */
	private MSCONS_Version msconsVersion = null;

	private boolean calculateFilename = true;

	private boolean featureEWE = false;
	private boolean bEWE_Gas = false;

	/** Counts the split parts, increased with each new UNB reference
	 */
	private int splitCounter = 0;

	private EXPORT_ECOUNT ee = null;
	private SENDER_EMPFAENGER se = null;

	
	private DATA_CONTENT dataContent = null;

	private boolean isDebug;
	private boolean bCorrectOBIS = false;
    private String unbDate = null;
    private String unbTime = null;
    private BigDecimal _edifactID = null;
    private String unbRef = null;
    private boolean bBGM_REF_FROM_UNB = true;
    private LG_MODEL lgModel;
    private StatusLogHandle statusLog = null;
    private String flowAttributSplitMail = null;

	private SegmentLayoutDescriptor segDescUNH;

	private Protocol prt;

	private TreeProperties properties;

	private String szFilename;

	private ExportFilterContext ctx;
	
	private int messageCounter = 0;
	
	private String currentUNH_ID = null;
	
	private String unbTest = null;
	private String unbAck = null;
	private String unbSenderId = null;
	private String unbSenderIdType = null;
	private String unbReceiverId = null;
	private String unbReceiverIdType = null;
	private String bgmRef = null;
	
	private ISegmentCodec segEnc = null;
	
	private Sg6Key currentSG6_Key = null;
	private String currentSG9_Obis = null;

	
	/** Referenz aus dem SG1.RFF.1154 der Anfrage */
    private String ordersRef = null;

    /* Version aus dem SG1.DTM.2380 des ORDERS */
    // DTM+293:<value>:804'
    private String versionMMMA = null;

    private String valueRffAcw = null;
    
    /* Datum aus dem SG1.DTM.2380 des ORDERS */
    // DTM+171:<value>:203'
    private String ordersRefDate = null;

    private String bgm_1001;

    private String rff_z30;

    private boolean from21c;

    private boolean from24a;

    /** false: RFF+MG wird hier nicht geschrieben
     */
    private boolean exportSG7_MG = true;
    
	private enum DATA_CONTENT {
		CONTRL,
		ZST,
		VERBRAUCH,
		ABLESUNG,
		TLP,
		ABSCHLUSS,
		EXPORT_MSCONS_NACHRICHTEN;
	}
	
	private EdifactErrorHandler errorHandler = new EdifactErrorHandler() {

        // Warnings are rethrown unless ignoreWarnings is set. Errors always abort.
        public void warning(EdifactException warning) throws EdifactException {
             if (!ignoreWarnings) throw warning;
        }

        public void error(EdifactException error) throws EdifactException {
            throw error;
        }

    };
	
	/** Hier kommen RFF+AGI-Werte aus Vorverarbeitung (ZPT) rein, die sonstwie dran sind.
	 * bevorzugt wird aber 'ordersRef' aus der Anfrage genommen.
	 */
	private String currentZPT_RFF_AGI = null;
	
	private boolean bIsEnergiedaten = false;
	
	private DateFormat dateTimeFormatUTC = new GermanDateFormat("dd.MM.yyyy HH:mm");

	private int fileCounter;
    
	enum VALUE_MODE {
        DEFAULT,
        CUT_POSITIVE,
        CUT_NEGATIVE;
    }

	private MSCONS_PI pi;
    
	/**
	 * Writes RFF+AGI only from 2.1c on. The request reference ordersRef takes precedence over the
	 * ZPT value, and only the value actually written is recorded as reqRef.
	 */
	private void writeRFF_AGI(MainSegmentBuffer segmentBuffer)
			throws IOException, EdifactException {
		
		if (from21c) {
								
			if (ordersRef != null) {
				
				writeSegment_RFF(segmentBuffer, 
		                "AGI", 
		                ordersRef, 
		                null,
		                null,
		                null);
				
				segmentBuffer.currentEdiMessageData.reqRef = ordersRef;
				
				// Before 2.2c, when a reference date exists, DTM+171 is written. In every other
				// case DTM+293 is written if a version is known, including before 2.2c without a
				// date.
				if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2c) && ordersRefDate != null) {
					// vor MSCONS 2.2c: Referenzdatum als DTM+171 (Format 203)
					try {
						Date refDate = ElementUtility.string2DateTime(ordersRefDate);
						
						writeSegment_DTM(segmentBuffer, 
								"171", 
								203,
								refDate);
					}
					catch (ElementFormatException e) {
						// An unparsable date is only logged. RFF+AGI has already been written and
						// stays in place.
						prt.printError("Invalid ref date '" + ordersRefDate + "'", e);
					}
				}
				else if (versionMMMA != null) {
					writeSegment_DTM_293(segmentBuffer, versionMMMA);
					
					segmentBuffer.currentEdiMessageData.versionMMMA = versionMMMA;
				}
			}
			else if (currentZPT_RFF_AGI != null) {
				writeSegment_RFF(segmentBuffer, 
		                "AGI", 
		                currentZPT_RFF_AGI, 
		                null,
		                null,
		                null);
				
				segmentBuffer.currentEdiMessageData.reqRef = currentZPT_RFF_AGI;
			}
			
		}
	}
	
	private void writeRFF_MG(MainSegmentBuffer segmentBuffer, String rff_1153) throws IOException, EdifactException {
		// With exportSG7_MG false, RFF+MG is never written and the device number is not set.
		if (!exportSG7_MG) {
			return;			
		}
		if (StringTools.isNotNull(rff_1153)) {
			writeSegment_RFF(segmentBuffer, 
	                "MG", 
	                rff_1153, 
	                null,
	                null,
	                null);
			segmentBuffer.setGeraetenummer(rff_1153);
		}
	}
	
	private void writeRFF_ACW(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		
		if (valueRffAcw != null) {
			
			writeSegment_RFF(segmentBuffer, 
	                "ACW", 
	                valueRffAcw, 
	                null,
	                null,
	                null);

			// docRef is set only when RFF+ACW is actually written.
			segmentBuffer.currentEdiMessageData.docRef = valueRffAcw;
			
		}
	}
	
	private void writeRFF_Z30(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		
		// RFF+Z30 is written only from 2.4a on.
		if (from24a && StringTools.isNotNull(rff_z30)) {
			writeSegment_RFF(segmentBuffer, 
	                "Z30", 
	                rff_z30,
	                null,
	                null,
	                null);
		}
	}
	
	/**
	 * The BGM reference comes from one of two paths. From 2.1c on, a preset value is kept,
	 * otherwise unbRef plus "-" plus the UNH reference is used. Before 2.1c it is taken from UNB
	 * or from the sender/receiver and context.
	 */
	private void writeBGM(MainSegmentBuffer segmentBuffer) throws ExportException, IOException, EdifactException {
		
		if (from21c) {
			if (segmentBuffer.currentEdiMessageData.bgm1004 == null) {
				// For example, unbRef "X1" and UNH reference "3" give "X1-3".
				segmentBuffer.currentEdiMessageData.bgm1004 = unbRef + '-' + segmentBuffer.currentEdiMessageData.unh0062;
			}
		}
		else {
			if (bBGM_REF_FROM_UNB) {
				segmentBuffer.currentEdiMessageData.bgm1004 = unbRef;
			} else {
				segmentBuffer.currentEdiMessageData.bgm1004 = se.getAtt_REFERENZ();
				
				if (segmentBuffer.currentEdiMessageData.bgm1004 == null) {
					segmentBuffer.currentEdiMessageData.bgm1004 = ctx.getBGMReferenz(statusLog.sub());
				}
				
				segmentBuffer.currentEdiMessageData.bgm1004 = checkNull(segmentBuffer.currentEdiMessageData.bgm1004, unbRef);
				// From the second file on, the file counter is appended, e.g. "R-2". This is done
				// before the length check so that the suffix counts toward the limit.
				if (fileCounter > 0) {
					segmentBuffer.currentEdiMessageData.bgm1004 = segmentBuffer.currentEdiMessageData.bgm1004 + "-" + fileCounter;
				}
				// The BGM reference may be at most 35 characters. Longer values abort the export.
				if (segmentBuffer.currentEdiMessageData.bgm1004.length() > 35) {
					throw new ExportException("BGM-Ref zu lang: '" + segmentBuffer.currentEdiMessageData.bgm1004 + "'");
				}
			}	
		}
		
		// Precedence: explicit bgm_1001 first, then the test identifier from MSCONS 2.2e on, then
		// the load-profile model.
		if (StringTools.isNotNull(bgm_1001)) {
			segmentBuffer.currentEdiMessageData.bgm1001 = bgm_1001;
			
		} else if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2e) && pi != null) { 
			// ab 2.2e kommt die BGM-Nachrichtenart aus dem Pruefidentifikator
			segmentBuffer.currentEdiMessageData.bgm1001 = pi.getBGM();
			
		}
		else {
			switch (lgModel) {
				case BK: 
					segmentBuffer.currentEdiMessageData.bgm1001 = "BK";
					break;
				case SLP: segmentBuffer.currentEdiMessageData.bgm1001 = "Z06"; break;
				case EUZ: segmentBuffer.currentEdiMessageData.bgm1001 = "Z15"; break;
				case PS: segmentBuffer.currentEdiMessageData.bgm1001 = "Z16"; break;
				default: 
					// Fallback
					segmentBuffer.currentEdiMessageData.bgm1001 = "7";
					break;
			}
		}
		
		String bgm1225 = "9"; // Status der Nachricht (1225), 9 = 'original'
		// A cancellation test identifier switches the message status from 9 to 1.
		if (MSCONS_PI.isStorno(pi)) {
			bgm1225 = "1";
		}

		segmentBuffer.currentEdiMessageData.bgm1225 = bgm1225;

		// BGM.1000 is filled only with featureEWE. Otherwise it stays null and the element is
		// omitted.
		segmentBuffer.currentEdiMessageData.bgm1000 = (featureEWE) ?
			(bEWE_Gas) ?
				(dataContent == DATA_CONTENT.ABLESUNG)? "GAS_Zaehlerstaende" 						
					: (bIsEnergiedaten) ? "Leistungsdaten"
							: "GAS_Lastgang"
				: (dataContent == DATA_CONTENT.ABLESUNG)? "STROM_Zaehlerstaende"
					: "STROM_Leistungsdaten"
			: null; // nicht vorhanden!
		
		writeSegment_BGM(segmentBuffer, 
                /* Nachrichtenart, BGM.1001 */ 
				segmentBuffer.currentEdiMessageData.bgm1001, 
                null, // NULL -> wird bei der Generierung weggelassen
                (msconsVersion == MSCONS_Version.MSCONS_1_5AT) ? "5" : null,
	            segmentBuffer.currentEdiMessageData.bgm1000, // BGM.1000: only GAS_* or STROM_*
                segmentBuffer.currentEdiMessageData.bgm1004, // Referenz
                segmentBuffer.currentEdiMessageData.bgm1225);
		if (isDebug) {
			prt.printDebug("MSCONS Nachricht " 
						+ segmentBuffer.currentEdiMessageData.bgm1004, 7);
		}
	}

	/**
	 * Builds UNH for syntax D.04B. Reference, message type and version come from the current
	 * message data.
	 */
	private void writeUNH(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		UnassignedSegmentData segUNH = new UnassignedSegmentData(segDescUNH, segEnc, errorHandler);
		
		// 1: <seg code="UNH">
		segUNH.setData("0062", segmentBuffer.currentEdiMessageData.unh0062);
		
		// 5: <elem pos="S009.0065">MSCONS</elem>
		segUNH.setData("S009.0065", segmentBuffer.currentEdiMessageData.msgType);
		
		// 6: <elem pos="S009.0052">D</elem> 
		segUNH.setData("S009.0052", "D");
		
		// 7: <elem pos="S009.0054">04B</elem>
		segUNH.setData("S009.0054", "04B");
		
		// 13a: <elem pos="S009.0051">UN</elem>
		segUNH.setData("S009.0051", "UN");
		
		segUNH.setData("S009.0057", segmentBuffer.currentEdiMessageData.msgVersion);
		
		// 0068 and S010 are written only for split transfers. An empty 0068 falls back to the UNB
		// reference.
		if (segmentBuffer.isSplitRequired()) {
			
			//2: <elem pos="0068">
                       
            String unh0068 = null;
            if (StringTools.isNull(segmentBuffer.currentEdiMessageData.unh0068)) {
               unh0068 = unbRef;
            } else {
               unh0068 = segmentBuffer.currentEdiMessageData.unh0068;
            }
                       
			segUNH.setData("0068", unh0068);
			
			//3: <elem pos="S010.0070">
			segUNH.setData("S010.0070", String.valueOf(segmentBuffer.currentEdiMessageData.unh0070));
			
			//4: <elem pos="S010.0073">
			segUNH.setData("S010.0073", segmentBuffer.currentEdiMessageData.unh0073);
		}
		
		segmentBuffer.write(segUNH);
	}
	
	/**
	 * Closes the open message with UNT. The SG6/SG9 keys are cleared even when the method then
	 * throws because no message is open.
	 */
	private void endMSCONS(SegmentBuffer segmentBuffer) throws IOException, ExportException {
		
		currentSG6_Key = null;
		currentSG9_Obis = null;
		
		if (currentUNH_ID == null) {
			throw new ExportException("Internal Error: no current message to close");
		}
		
		
		// UNT.0074 is numeric with at most six digits, so larger segment counts are rejected
		// rather than written.
		if (segmentBuffer.getSegmentCounter() > 999999) {
			throw new ExportException("Anzahl der Segmente: " + segmentBuffer.getSegmentCounter() + " \u00fcberschreitet die erlaubte Anzahl f\u00fcr UNT.0074 (numerisch..6)");
		}
		// The count is one more than the buffer counter so that the UNT segment itself is
		// included.
		segmentBuffer.writeSegment("UNT+" + (segmentBuffer.getSegmentCounter() + 1)
				+ '+' + currentUNH_ID);
		if (isDebug) {
			prt.printDebug("SegmentCounter " + segmentBuffer.getSegmentCounter(), 7);
		}
		currentUNH_ID = null;
		// The counter is reset so that the next message's UNT counts only its own segments.
		segmentBuffer.resetSegmentCounter();
		segmentBuffer.setOutputState(OutputState.MSG_CLOSED);
	}

	/**
	 * An open message is closed first so that UNT always comes before UNZ. UNZ carries the number
	 * of messages and the same reference as UNB.
	 */
	private void closeFile(MainSegmentBuffer segmentBuffer) 
	throws IOException, ExportException {
		if (currentUNH_ID != null) {
			endMSCONS(segmentBuffer);
		}
		segmentBuffer.writeSegment("UNZ+" + messageCounter + '+' + unbRef);
		// A filename already on the descriptor is kept only when calculateFilename is false.
		if (calculateFilename || currentExpFileDescr.getFilename() == null) {
			currentExpFileDescr.setFilename(szFilename);
		}
		if (_edifactID != null) {
		    try {
		        // The full variant is tried first. If the descriptor class lacks it, the
		        // three-argument variant is used.
		        currentExpFileDescr.setEDIFACTData(
		        		_edifactID, 
		                bgmRef,
		                unbRef,
		                unbDate,
		                unbTime,
		                unbTest,
		                unbAck,
		                "MSCONS",
		                unbSenderId,
		                unbSenderIdType,
		                unbReceiverId,
		                unbReceiverIdType);
		    }
		    catch (AbstractMethodError e) {
		        // fallback
		        currentExpFileDescr.setEDIFACTData(unbRef, _edifactID, bgmRef);
		    }
		    finally {
		    	// Cleared in every case so that the next file cannot reuse this ID.
		    	_edifactID = null;
		    }
		}
		else {
		    currentExpFileDescr.setSenderId(unbSenderId);
		    currentExpFileDescr.setSenderIdType(unbSenderIdType);
		    currentExpFileDescr.setReceiverId(unbReceiverId);
		    currentExpFileDescr.setReceiverIdType(unbReceiverIdType);
		    currentExpFileDescr.setEdiMsgType("MSCONS");
		    currentExpFileDescr.setUnbDate(unbDate);
		    currentExpFileDescr.setUnbTime(unbTime);
		    currentExpFileDescr.setUnbTest(unbTest);
		}
		currentExpFileDescr.setVtpIdSender(se.getAtt_VTP_ID_SENDER());
		currentExpFileDescr.setVtpIdReceiver(se.getAtt_VTP_ID_EMPFAENGER());
        if (StringTools.isNotNull(flowAttributSplitMail)) {
        	currentExpFileDescr.setFileParam("SPLIT_MAIL", "Y");
        }
        // A failure while closing is only logged. The state still moves to UNZ_WRITTEN.
        try {
        	segmentBuffer.out.close();
        }
        catch (Throwable t) {
        	prt.printError("Error closing file: " + ExceptionTool.getCompressedStackTraceLornerio(t, 3));
        }
        segmentBuffer.setOutputState(OutputState.UNZ_WRITTEN);
	}
	
	private String createUNBRef() throws ExportException {
	    // The counter is incremented first, so the first default reference ends in "_1".
	    splitCounter++;
	    String unbRef = ee.getAtt_ID() + "_" + splitCounter;
	    try {
	        // The descriptor normally generates the reference and replaces the default.
	        // AbstractMethodError means the descriptor class lacks this method, and the default
	        // reference is used instead.
	        unbRef = currentExpFileDescr.generate_EDIFACT_UNB_REF(null, properties); 
	    }
	    catch (AbstractMethodError e) {
	        // fallback
	        _edifactID = ctx.getEDIFACT_ID(statusLog.sub()); 
	        
	        String unbPrefix = properties.getProperty("UNB_ID_Prefix");
            if (unbPrefix == null) {
                // fallback to configuration
                unbPrefix = ctx.getContext().getConfig().getProperty("export.UNB_ID_Prefix");    
            }
            if (unbPrefix != null) {
                // The prefixed reference is kept to 14 characters by cutting the prefix, never the
                // reference. For example, a 10-character reference leaves room for 4 prefix
                // characters.
                if (unbRef.length() + unbPrefix.length() > 14) {
                    ctx.addWarning("UNB-Ref " + unbPrefix + unbRef + " is too long, cutting prefix");
                    unbRef = unbPrefix.substring(0, 14 - unbRef.length()) + unbRef;
                }
                else {
                    unbRef = unbPrefix + unbRef;
                }
                
            }
	    }
	    return unbRef;
	}
	
	/**
	 * Writes the CONTRL acknowledgement via EDI_CONTRLHandler.
	 */
	private void processCONTRL() 
	throws IOException, SQLException, XMLException {
	
	    // The calls follow the XML nesting: attributes before children, and the closing handlers
	    // inner first, then outer.
	    EDI_CONTRLHandler contrlHandler = new EDI_CONTRLHandler();
		contrlHandler.initializeHandler(statusLog, properties, ctx, prt);
		
		contrlHandler.handle_EXPORT_ECOUNT_Attributes(ee);
		
		contrlHandler.handle_SENDER_EMPFAENGER_Attributes(se);
		
		for (QUITTUNG qu : se.getElems_QUITTUNG()) {
			contrlHandler.handle_QUITTUNG_Attributes(qu);
			contrlHandler.handle_QUITTUNG(qu);
		}

        contrlHandler.handle_SENDER_EMPFAENGER(se);
		contrlHandler.handle_EXPORT_ECOUNT(ee);
	}
	
	
	
	
	/**
	 * Reduces the value's DST flag to 'Y' or 'N' for decodeDate. "BE" and "AB" map to 'Y', "BB"
	 * and "AE" map to 'N'. A null or unknown flag throws ParseException instead of being
	 * defaulted.
	 */
	private char vauleDST2TlpDST(String valueDST) throws ParseException {
		if (valueDST == null) {
			throw new ParseException("No DST flag in value", 0);
		}
		if (valueDST.equals("Y")) {
			return 'Y';
		}
		if (valueDST.equals("N")) {
			return 'N';
		}
		if (valueDST.equals("BB")) {
			return 'N';
		}
		if (valueDST.equals("BE")) {
			return 'Y';
		}
		if (valueDST.equals("AB")) {
			return 'Y';
		}
		if (valueDST.equals("AE")) {
			return 'N';
		}
		throw new ParseException("Invalid DST flag: " + valueDST, 0);
	}
	
	/**
	 * Parses a wall-clock string and always shifts it back by one hour, or by two for 'Y' and 'E'.
	 * For example, 12:00 with 'N' or 'B' becomes 11:00 and with 'Y' or 'E' becomes 10:00, relative
	 * to the zone the parser uses. Any other flag throws ParseException.
	 */
	private Date decodeDate(String sDateTime, char cDST) throws ParseException {
	    
	    Date d = dateTimeFormatUTC.parse(sDateTime);
	    
	    long timeZoneOffset = 3600000L;
	    
	    switch (cDST) {
//	    	Y - Daylight Saving Time (DST) is in effect (e.g. for TLP Y)
//	    	N - Daylight Saving Time (DST) is not in effect (e.g. for TLP B or E)
//	    	B - Time is measured in Mean Time (e.g. for TLP A)
//	    	E - Time is measured in True Solar Time (e.g. for TLP A) 
	    	
	    	case 'E':
	    	case 'Y':
	    		// Sommerzeit: eine weitere Stunde abziehen
	    		return new Date(d.getTime() - timeZoneOffset - 3600000);
	    	case 'B':
	    	case 'N':
		    	return new Date(d.getTime() - timeZoneOffset);
	    		
		    default: throw new ParseException("Invalid DST flag", 0);
	    }
	}
		
	
	
	/**
	 * With bCorrectOBIS, only measure type 9 or 29 with tariff 0 is changed to tariff 1, and
	 * obisExt is ignored. An unparsable code is logged and returned unchanged.
	 */
	private String filterObisLG(String obis, String obisExt) {
	    if (bCorrectOBIS) {
	        // 1.0.9.9.0 --> 1.0.9.9.1
	        try {
                EdisKennzeichen edis = new EdisKennzeichen(obis);
                if (!((edis.messart == 9 || edis.messart == 29) 
                        && edis.tarif == 0)) {
                    return obis;
                }
                return edis.setTarif(1).getEdis();
            }
            catch (EdisFormatException e) {
                // Kann nicht korrigiert werden!!
                prt.printError("Kann Edis-Kennzeichen nicht parsen: " + obis + ": " + e.getMessage());
            }
            
	        
	    }
	    else if (obisExt != null) {
	        // Without correction, a known extension replaces the code completely.
	        if (obisExt.equals("_A+")) {
	            return "1-1:1.9.1"; 
	        }
	        else if (obisExt.equals("_A-")) {
                return "1-1:2.9.1"; 
            }
	        else if (obisExt.equals("_R+")) {
                return "1-1:3.9.1"; 
            }
	        else if (obisExt.equals("_R-")) {
                return "1-1:4.9.1"; 
            }
	        else if (obis.indexOf("A.0") != -1) {
	            String szSignOld = obis;
                int idx = obis.indexOf("A.0");
                obis = obis.substring(0, idx) + "9.1";
                if (isDebug) {
                	prt.printDebug("Edis-Kennzeichen von " +
                        szSignOld + " in " + 
                        obis + " umgewandelt", 7);
                }	            
            }
	    }
	    return obis;
	}




}
