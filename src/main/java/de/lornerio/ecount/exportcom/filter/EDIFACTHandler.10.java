package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.exportcom.EdifactMessageData;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFileDescriptor;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.ErrorSignalReceiver;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.SENDER_EMPFAENGER;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.obis.Medium;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.SegmentCodec;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.util.DateUtil;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

	private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);
	
	/** aktueller Output File: Wird in openNewFile() gefuellt. */
	private ExportFileDescriptor	currentExpFileDescr = null;


	private MSCONS_Version msconsVersion = null;
	private String fileExt = "txt";

	private String sCalculateFilename = "E";
	private boolean calculateFilename = true;
	private boolean featureEWE = false;

	// Daten aus DOM ec_daten.xml
	private SENDER_EMPFAENGER se	= null;
	private String szEncoding		= null;
	
	// real generation data (date and time)
	private ZonedDateTime genDate = null;
	
	// Daten fuer den UNB-Header
	/** UNB.Datum  */
	private String unbDate = null;
	/** UNB.Zeit */
	private String unbTime = null;
	/** Absender-ID fuer UNB */
	private String senderID = null;
	/** Absender-ID-Typ fuer UNB */
	private String senderIDType = null;
	/** Absendername fuer UNB */
	private String senderName = null;
	/** Empfaenger-ID fuer UNB */
	private String receiverID = null;
	/** Empfaenger-ID-Typ fuer UNB */
	private String receiverIDType = null;
	/** Empfaengername fuer UNB */
	private String receiverName = null;
	/** Anwendungsreferenz fuer UNB */
	private String szAnwendungsreferenz = null;
	/** Referenz-String fuer Empfaenger im UNB */
	private String unbRef = null;

	private String contentType = null;
	
	/** Anzahl der in der aktuellen LIN-Gruppe exportierten ZP.
	 * 0: Keine	Zaehlpunkte in LIN exportiert.
	 * >0: ein oder mehrere Zaehlpunkte exportiert hinter LIN. 
	 */
	private int segLIN_Counter;

	private ErrorSignalReceiver errorSignalReceiver = null;

	/** UNH-Referenz aus UNB-Referenz und Nachrichtenzaehler bilden */
	private boolean bUNH_REF_COUNTER = true;

	private boolean bTestFlag = false;

	private LG_MODEL lgModel;
	private boolean nadSenderIdFromNB = false;
	private boolean nadReceiverIdFromHdl = false;
	
	private MEDIENART medienart = null;

	// Datenelement-Locators fuer CTA/COM
	private MSCONS_Locators loc; 
	
	private SegmentLayoutDescriptor segDescUNB;
	private SegmentLayoutDescriptor segDescCTA;
	private SegmentLayoutDescriptor segDescCOM;
		
	private TreeProperties properties;

	private String	szFilename;
	private String lineEndString = null;
	private char cDecsep;
	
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
	private long splitFileSize = 0;

	private boolean from21c;
	private boolean from24a;

	/**
	 * Warnings abort only when ignoreWarnings is false; errors always abort.
	 */
	private EdifactErrorHandler errorHandler = new EdifactErrorHandler() {
		public void warning(EdifactException warning) throws EdifactException {
			if (!ignoreWarnings) throw warning;
		}
		public void error(EdifactException error) throws EdifactException {
			// always fail with error
			throw error;
		}
	};
	/** Aktueller Zaehlpunkt-Knoten */
	private ZAEHLPUNKT 	currentZpt 		= null;
	private LINIE 		currentLine 	= null;
	private KUNDE		currentKunde 	= null;
	
	private int fileCounter;
	private Map<String, Integer> filenameCounters;
	private MSCONS_PI pi;
	
	private MainSegmentBuffer openNewFile() throws XMLException, IOException, EdifactException {
		return openNewFile(null, null, null, null);
	}
	
	private MainSegmentBuffer openNewFile(String unh0068, BigDecimal unh0070, String unh0073, String bgm1004) throws XMLException, IOException, EdifactException {

		fileCounter++;
		currentExpFileDescr = ctx.addFileDescriptor();

		String ecFilename = currentExpFileDescr.getFilename();
		// With a value starting with "E", the name is only calculated when the descriptor has no
		// name or one of the two default ec_daten names. Any other value is read as a config key,
		// and a missing name still forces calculation.
		if (sCalculateFilename.startsWith("E")) { 
			calculateFilename = (ecFilename == null || ecFilename.equalsIgnoreCase("ec_daten.txt")
					|| ecFilename.equalsIgnoreCase("ec_daten.txt.xml"));
		} else {
			calculateFilename = Config.getBool(sCalculateFilename, true) || ecFilename == null;
		}
		String efdFilename = ((calculateFilename || ecFilename == null) ? szFilename : ecFilename);
		
		currentExpFileDescr.setFilename(efdFilename);
		currentExpFileDescr.fillParams(currentZpt);
		currentExpFileDescr.fillParams(currentLine);
		currentExpFileDescr.fillParams(currentKunde);
		
		currentExpFileDescr.setVtpIdSender(se.getAtt_VTP_ID_SENDER());	
		currentExpFileDescr.setVtpIdReceiver(se.getAtt_VTP_ID_EMPFAENGER());	
		
		// avoid overwriting already written files in the same job
		String decFilename = currentExpFileDescr.getDecodedFilename();
		// Counts earlier files with the same decoded name in this job. The first keeps its name
		// and the second gets "(1)", so "A_B.txt" becomes "A_B(1).txt".
		Integer filenameCounter = filenameCounters.get(decFilename);
		if (filenameCounter == null) filenameCounter = 0;
		filenameCounters.put(decFilename, filenameCounter + 1);
		if (filenameCounter > 0) {
			int dotIdx = efdFilename.lastIndexOf('.');
			// A dot at index 0 doesn't count as an extension, so ".txt" becomes ".txt(1).txt" via
			// the else branch.
			if (dotIdx > 0) {
				efdFilename = efdFilename.substring(0, dotIdx) 
						+ "(" + filenameCounter + ")" + efdFilename.substring(dotIdx);
			} else {
				efdFilename = efdFilename + "(" + filenameCounter + ")." + fileExt;
			}
			currentExpFileDescr.setFilename(efdFilename);
		}

		
		if (contentType != null) {
			currentExpFileDescr.setContentType(contentType);
		}
		
		Writer writer = null;
		CountOutputStream fileSizeCounter = null;
		
		// Bytes are only counted when splitting is configured or the model is BK. Otherwise the
		// descriptor's own writer is used and no counter is passed on.
		if (splitFileSize > 0 || lgModel == LG_MODEL.BK) {
			// count the number of bytes in the OutputStream
			OutputStream os = currentExpFileDescr.getOutputStream();
			// The error receiver must be taken from the raw stream before it is wrapped. After
			// wrapping, the instanceof check would always fail.
			if (os instanceof ErrorSignalReceiver) errorSignalReceiver = (ErrorSignalReceiver) os;
			else errorSignalReceiver = null;
			os = fileSizeCounter = new CountOutputStream(os, splitFileSize);
			
			// use encoding for converting OutputStream into Writer
			if (szEncoding != null) {
				writer = new OutputStreamWriter(os, szEncoding);
			} else {
				writer = new OutputStreamWriter(os);
			}
		} else {
			// use ExportFileDescriptor.getWriter(encoding)
			writer = currentExpFileDescr.getWriter(szEncoding);
			if (writer instanceof ErrorSignalReceiver) errorSignalReceiver = (ErrorSignalReceiver) writer;
			else errorSignalReceiver = null;
		}
		
		// A new codec is built per file and must exist before startEDIFACT, which writes UNA and
		// UNB with it.
		segEnc = new SegmentCodec(cDecsep);
		
		// create MainSegmentBuffer with the writer depending on fileSplittingEnabled
		MainSegmentBuffer segmentBuffer = new MainSegmentBuffer(writer, segEnc, lineEndString, fileSizeCounter);
		// set output state
		segmentBuffer.setOutputState(OutputState.FILE_OPEN);
		// UNB must come before UNH. startMSCONS expects the UNB_WRITTEN state and the unbRef set
		// here.
		startEDIFACT(segmentBuffer);
		startMSCONS(segmentBuffer, unh0068, unh0070, unh0073, bgm1004);
		return segmentBuffer;
	}

	
	/** Starte Schreiben einer Interchange
	 */
	private void startEDIFACT(MainSegmentBuffer segmentBuffer) throws IOException, ExportException, EdifactException {
		// A wrong state is only logged; writing continues.
		if (segmentBuffer.getOutputState() != OutputState.FILE_OPEN) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState());
		}
		// Clears the values of the previous interchange so they can't leak into the next file.
		unbTest = null;
		unbAck = null;
		unbSenderId = null;
		unbSenderIdType = null;
		unbReceiverId = null;
		unbReceiverIdType = null;
		bgmRef = null;

		// Date/Time for UNB (UTC depending on version)
		boolean utc = msconsVersion.isUTC();
		
		unbDate = utc? DateUtil.formatUTC_yyMMdd(genDate): DateUtil.formatBerlin_yyMMdd(genDate);
		unbTime = utc? DateUtil.formatUTC_HHmm(genDate): DateUtil.formatBerlin_HHmm(genDate);
	
		if (log.isDebugEnabled()) log.debug("UNB-Date: " + unbDate + " UNB-Time: " + unbTime 
				+ " GenDate:" + genDate + " Version: " + msconsVersion);

		boolean test0035 = bTestFlag;
				
		unbRef = createUNBRef();

		// write UNA
		segEnc.writeUNA(segmentBuffer.out);
		if (lineEndString != null) {
			segmentBuffer.out.write(lineEndString);
		}

		// check IDs
		if (receiverID == null || receiverID.equals("-1")) receiverID = "unknown";
		if (senderID == null || senderID.equals("-1")) senderID = "unknown";

		unbSenderIdType = encodeUnbIdType(senderID, senderIDType, msconsVersion);
		unbReceiverIdType = encodeUnbIdType(receiverID, receiverIDType, msconsVersion);
	
		// prepare UNB segment
		UnassignedSegmentData segUNB = new UnassignedSegmentData(segDescUNB, segEnc, errorHandler);
		segUNB.setData("S001.0001", "UNOC");	// charset
		segUNB.setData("S001.0002", "3");	// international charset level
		// The assignment records the ID actually written into UNB.
		segUNB.setData("S002.0004",	unbSenderId = senderID);
		segUNB.setData("S002.0007", unbSenderIdType);
		segUNB.setData("S003.0010", unbReceiverId = receiverID);
		segUNB.setData("S003.0007", unbReceiverIdType);
		segUNB.setData("S004.0017", unbDate);
		segUNB.setData("S004.0019", unbTime);
		segUNB.setData("0020",		unbRef);
		if (szAnwendungsreferenz != null) {
			segUNB.setData("0026",	szAnwendungsreferenz);
		}

		// The acknowledgement request (0031) is only set for versions before 2.1. The
		// "Bestaetigung" property defaults to true.
		if (msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&
				Config.getBool(properties.getProperty("Bestaetigung"), true)) {
			unbAck = "1";
			segUNB.setData("0031", "1");
		}
		if (test0035) {
			unbTest = "1";
			segUNB.setData("0035", "1");
		}
		// UNB schreiben
		segmentBuffer.write(segUNB);
		
		// calculate the filename from the sender ID, receiver ID, the generation
		// date and the UNB reference
		String filenameTimePart = null;
		if (msconsVersion.isUTC()) filenameTimePart = DateUtil.formatUTC_yyyyMMdd(genDate);
		else filenameTimePart = DateUtil.formatBerlin_yyyyMMdd(genDate);
		
		// Sender and receiver IDs shorter than 6 characters are left-padded with zeros, so "1234"
		// becomes "001234". Longer IDs are kept unchanged.
		szFilename = 
				(senderID.length() < 6 ? "000000".substring(0, 6 - senderID.length()) : "") + senderID + "_" +
				(receiverID.length() < 6 ? "000000".substring(0, 6 - receiverID.length()) : "") + receiverID + "_" +
				filenameTimePart + "_" + unbRef;
		
		// Above 1.6 the name gets a prefix, e.g.
		// "MSCONS_<appref>_<sender>_<receiver>_<yyyyMMdd>_<ref>.txt". The appref part is dropped
		// when it is null.
		if (msconsVersion.gt(MSCONS_Version.MSCONS_1_6)) {
			// prefix filename with application reference and message type
			if (szAnwendungsreferenz != null) szFilename = szAnwendungsreferenz + "_" + szFilename;
			szFilename = "MSCONS_" + szFilename;
		}
		szFilename = szFilename + "." + fileExt;
		
		currentExpFileDescr.setFileParam("UNB_REF", unbRef);
		currentExpFileDescr.setFileParam("UNB_DATE", unbDate);
		currentExpFileDescr.setFileParam("UNB_TIME", unbTime);
		currentExpFileDescr.setFileParam("UNB_SENDER_ID", segEnc.encodeData(senderID));
		currentExpFileDescr.setFileParam("UNB_RECEIVER_ID", segEnc.encodeData(receiverID));
		currentExpFileDescr.setFileParam("UNB_APPREF", szAnwendungsreferenz);
		currentExpFileDescr.setFileParam("UNB_TEST_0035", unbTest);
		
		// Segment and message counters restart per interchange, so UNH references start again at 1
		// in each file.
		segmentBuffer.resetSegmentCounter();
		messageCounter = 0;
		currentUNH_ID = null;
		// set output state
		segmentBuffer.setOutputState(OutputState.UNB_WRITTEN);
	}

	private void startMSCONS(MainSegmentBuffer segmentBuffer) throws ExportException, IOException, EdifactException {
		startMSCONS(segmentBuffer, null, null, null, null);
	}

	/** Start Schreiben neue Nachricht 
	 * vgl EdifactMessageData
	 */
	private void startMSCONS(MainSegmentBuffer segmentBuffer, String unh0068, BigDecimal unh0070, String unh0073, String bgm1004) 
			throws ExportException, IOException, EdifactException {
		if (!segmentBuffer.getOutputState().in(OutputState.UNB_WRITTEN, OutputState.MSG_CLOSED)) {
			log.warn("Invalid output state: " + segmentBuffer.getOutputState());
		}

		// Closing a message must set currentUNH_ID back to null. Otherwise the next message in the
		// same interchange fails here.
		if (currentUNH_ID != null) {  
			throw new ExportException("Internal Error: previous message not closed");
		}
		
		// LIN counting starts at 1, except for the PS model from 2.2b on, where it starts at 0.
		segLIN_Counter = 1;
		if (msconsVersion.ge(MSCONS_Version.MSCONS_2_2b) && lgModel == LG_MODEL.PS) {
			segLIN_Counter = 0;
		}
		// Daten der Nachricht sammeln
		segmentBuffer.currentEdiMessageData = new EdifactMessageData();
		segmentBuffer.currentEdiMessageData.unh0068 = unh0068;
		segmentBuffer.currentEdiMessageData.unh0070 = unh0070;
		segmentBuffer.currentEdiMessageData.unh0073 = unh0073;
		
		// Neue EdifactMessageData-Instanz fuer die aktuelle Nachricht anmelden
		currentExpFileDescr.addEdifactMessageData(segmentBuffer.currentEdiMessageData);
		
		messageCounter++;
		currentUNH_ID = unbRef;
		// From 2.1c on, the UNH reference is the bare message counter ("1", "2", ...) and
		// bUNH_REF_COUNTER is ignored.
		if (from21c) {
			currentUNH_ID = String.valueOf(messageCounter);
		} else if (bUNH_REF_COUNTER) {
			String suffix = "_" + String.valueOf(messageCounter);
			// UNB-Referenz um den Zaehler ergaenzen, hoechstens 14 Zeichen
			if ((unbRef.length() + suffix.length()) > 14) {
				currentUNH_ID = unbRef.substring(0, 14 - suffix.length()) + suffix;
			} else {
				currentUNH_ID = unbRef + suffix;
			}
		}

		segmentBuffer.currentEdiMessageData.msgType = "MSCONS";
		segmentBuffer.currentEdiMessageData.unh0062 = currentUNH_ID;
		// The "A" suffix is only added for version 1.6 with featureEWE set.
		segmentBuffer.currentEdiMessageData.msgVersion = msconsVersion.name + (featureEWE && msconsVersion == MSCONS_Version.MSCONS_1_6 ? "A" : "");
		segmentBuffer.currentEdiMessageData.bgm1004 = bgm1004;
		writeUNH(segmentBuffer);
		writeBGM(segmentBuffer);

		// Null or any medium other than gas and electricity is reported as unknown.
		String rmeaId = Medium.Unbekannt.rmea_id; 
		if (medienart != null) {
			switch (medienart) {
				case GAS:
					rmeaId = Medium.Gas.rmea_id; 
					break;
				case STROM:
					rmeaId = Medium.Strom.rmea_id; 
					break;
				default:
			}
		}
		segmentBuffer.currentEdiMessageData.medienart = rmeaId;
	
		writeDTM_137(segmentBuffer);
		writeRFF_AGI(segmentBuffer);
		writeRFF_ACW(segmentBuffer);
		writeRFF_Z30(segmentBuffer);
		
		// RFF+Z13 is only written when a check identifier is set.
		if (pi != null) {
			segmentBuffer.currentEdiMessageData.pruefIdentifikator = pi.identifier;
			writeSegment_RFF(segmentBuffer, "Z13", pi.identifier, null, null, null);
		}

		writeNAD(segmentBuffer);

		writeUNS(segmentBuffer);
	}


	/** Segment UNS trennt den Kopfteil vom Positionsteil der Nachricht.
	 * 
	 * @param segmentBuffer
	 * @throws IOException 
	 */
	private void writeUNS(MainSegmentBuffer segmentBuffer) throws IOException {
		segmentBuffer.writeSegment("UNS+D");
		segmentBuffer.resetSg5Counter();
		segmentBuffer.setOutputState(OutputState.MSG_HEADER_WRITTEN);
	}


	private void writeNAD(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		String nadSenderName = null;
		if (nadSenderIdFromNB && StringTools.isNotNull(se.getAtt_NETZBETREIBER_ID())) {
			segmentBuffer.currentEdiMessageData.senderId = se.getAtt_NETZBETREIBER_ID();
			segmentBuffer.currentEdiMessageData.senderIdType = se.getAtt_NETZBETREIBER_IDTYP();
			nadSenderName = se.getAtt_NETZBETREIBER_NAME();
		} else {
			segmentBuffer.currentEdiMessageData.senderId = senderID;
			segmentBuffer.currentEdiMessageData.senderIdType = senderIDType;
			nadSenderName = senderName;
		}
		// The party name goes into NAD only before 2.1, and never for 1.5AT.
		writeSegment_NAD(segmentBuffer, "MS", segmentBuffer.currentEdiMessageData.senderId, segmentBuffer.currentEdiMessageData.senderIdType, 
				(msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&  msconsVersion != MSCONS_Version.MSCONS_1_5AT) ? nadSenderName : null);
		
		writeSenderSegment_CTA_COM(segmentBuffer);

		String nadReceiverName = null;
		if (nadReceiverIdFromHdl && StringTools.isNotNull(se.getAtt_HAENDLER_ID())) {
			segmentBuffer.currentEdiMessageData.receiverId = se.getAtt_HAENDLER_ID();
			segmentBuffer.currentEdiMessageData.receiverIdType = se.getAtt_HAENDLER_IDTYP();
			// When the dealer ID replaces the receiver, no receiver name is written.
			nadReceiverName = null;
		} else {
			segmentBuffer.currentEdiMessageData.receiverId = receiverID;
			segmentBuffer.currentEdiMessageData.receiverIdType = receiverIDType;
			nadReceiverName = receiverName;
		}
		
		writeSegment_NAD(segmentBuffer, "MR", segmentBuffer.currentEdiMessageData.receiverId, segmentBuffer.currentEdiMessageData.receiverIdType, 
				(msconsVersion.lt(MSCONS_Version.MSCONS_2_1) &&  msconsVersion != MSCONS_Version.MSCONS_1_5AT) ? nadReceiverName : null);
	}

	/** Schreibe CTA und COM des Ansprechpartners des Absenders, sofern ein Name
	 * und mindestens eine Kontaktangabe vorhanden sind.
	 * 
	 * @param segmentBuffer 
	 * 
	 * @throws IOException 
	 *
	 */
	private void writeSenderSegment_CTA_COM(MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		String name = se.getAtt_SENDER_ASP_NAME();
		if (StringTools.isNotNull(name)) {
			String tel = se.getAtt_SENDER_ASP_TEL();
			String email = se.getAtt_SENDER_ASP_EMAIL();
			String mobile = se.getAtt_SENDER_ASP_MOBILE();
			String tel2 = se.getAtt_SENDER_ASP_TEL2();
			String fax = se.getAtt_SENDER_ASP_FAX();
			// CTA is written only when a name and at least one contact entry exist, so no CTA
			// appears without a following COM. The COM order is fixed: TE, EM, AJ, AL, FX.
			if (StringTools.isNotNull(tel) || StringTools.isNotNull(email) || StringTools.isNotNull(mobile)
					|| StringTools.isNotNull(fax) || StringTools.isNotNull(tel2)) {
				// write CTA
				UnassignedSegmentData segCTA = new UnassignedSegmentData(segDescCTA, segEnc, errorHandler);
				segCTA.setData(loc.locCTA_3139, "IC");
				// The contact name is cut to 35 characters.
				segCTA.setData(loc.locCTA_C056_3412, StringTools.limit(name, 35));
				segmentBuffer.write(segCTA);

				writeCOM(tel, "TE", segmentBuffer);
				writeCOM(email, "EM", segmentBuffer);
				writeCOM(tel2, "AJ", segmentBuffer);
				writeCOM(mobile, "AL", segmentBuffer);
				writeCOM(fax, "FX", segmentBuffer);
			}
		}
	}
	private void writeCOM(String de3148, String de3155, MainSegmentBuffer segmentBuffer) throws EdifactException, IOException {
		if (StringTools.isNotNull(de3148)) {
			// write COM
			UnassignedSegmentData segCOM = new UnassignedSegmentData(segDescCOM, segEnc, errorHandler);
			segCOM.setData(loc.locCOM_C076_3148, de3148);
			segCOM.setData(loc.locCOM_C076_3155, de3155);
			segmentBuffer.write(segCOM);
		}
	}
		
	
	/** 
	 * DTM+137: Dokumentdatum aus dem Erzeugungszeitpunkt (Format 303 ab 2.4a, sonst 203).
	 */
	private void writeDTM_137(MainSegmentBuffer segmentBuffer) throws IOException, EdifactException {
		Date d = Date.from(genDate.toInstant());
		// Format 303 from 2.4a on, otherwise 203. The same instant is stored as the document date.
		writeSegment_DTM(segmentBuffer, "137", from24a ? 303 : 203, d);
		segmentBuffer.currentEdiMessageData.docDate = d;
	}

	/**
	 * Passes every write through and counts the bytes after character encoding. It never stops
	 * writing itself; callers must ask fileSizeExceeded.
	 */
	private static class CountOutputStream extends OutputStream {

		private final OutputStream out;
		private final long splitFileSize;
		private int fileLength = 0;
		
		public CountOutputStream(OutputStream out, long splitFileSize) {
			super();
			this.out = out;
			this.splitFileSize = splitFileSize;
		}
		public int getFileLength() {
			return fileLength;
		}
		public boolean fileSizeExceeded() {
			// With a limit of 1000, this turns true once 1000 or more bytes are written. With a
			// limit of 0 (BK without splitting) it never turns true.
			return splitFileSize > 0 && fileLength >= splitFileSize;
		}
		
		@Override
		public void write(int i) throws IOException {
			out.write(i);
			fileLength++;
		}

		@Override
		public void write(byte[] buffer, int offset, int length) throws IOException {
			out.write(buffer, offset, length);
			fileLength += length;
		}
		
		@Override
		public void write(byte[] buffer) throws IOException {
			out.write(buffer);
			fileLength += buffer.length;
		}
		
		@Override
		public void flush() throws IOException {
			out.flush();
		}

		@Override
		public void close() throws IOException {
			out.close();
		}
	}
}
