/*
 * Fills an EDIFACT file with the interchange header and one ORDRSP message carrying SSQNOT data
 * taken from ECOUNT XML elements. Callers must call addMessage first, then addZaehlpunkte, then
 * messageComplete. addMessage sets the version flag and creates the locators, and both later
 * methods read them. Whether the version is at least V57 decides several qualifiers in BGM, NAD
 * and STS, the BGM 1225 element, and whether tariff "ZY1" is rewritten. Each value element becomes
 * a dated quantity in the segment group of its line, and the earliest start and latest end are
 * tracked in the inherited messageMinMaxTimestamp.
 */
package de.lornerio.ecount.ordrsp.ssqnot;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.ordrsp.Abstract_ORDRSP_Writer;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.IdUtil;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.GermanDateFormatUnSynch;
import de.lornerio.util.StringTools;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * <p>
 * Title: SSQNOT Writer
 * </p>
 * 
 * Füllt ein IEDIFACT_FileData mit ORDRSP/SSQNOT-Daten auf Basis der ECOUNT-XML
 * 
 */
public class SSQNOT_Writer extends Abstract_ORDRSP_Writer {

	/**
	 * Parses the date and time attributes of each LG_WERT after they are joined with one space, so
	 * together they must match "dd.MM.yyyy HH:mm".
	 */
	private final DateFormat dateFormat;
	/**
	 * Supplies the message date through getSysDate in the second DTM of addMessage.
	 */
	private final RefDate refDate;

	/**
	 * Built lazily on the first addMessage call and reused afterwards; addZaehlpunkte and
	 * messageComplete dereference it, so they depend on addMessage having run.
	 */
	private SSQNOT_Locators loc;
	/** true if version.ge(SSQNOT_VERSION.V57) */
	boolean isVersionGE57;

	/**
	 * Constructor
	 * 
	 * @param ediFile EDIFACT file to write into
	 * @param ctx context used for the reference date
	 */
	public SSQNOT_Writer(IEDIFACT_FileData ediFile, EcountContext ctx) {
		super(ediFile);
		// The reference date comes from the context, so the message date follows whatever RefDate
		// reports for that context.
		refDate = RefDate.getInstance(ctx);
		dateFormat = new GermanDateFormatUnSynch("dd.MM.yyyy HH:mm", false);
	}

	/**
	 * Füllt den UNB und UNH/BGM/DTM-Teil des SSQNOT
	 * 
	 * @throws EdifactException, IOException
	 */
	public void addMessage(String senderId, String senderIdTyp,
		String receiverId, String receiverIdTyp, String unhId, String bgmId,
		SSQNOT_VERSION version, String pi
	)
		throws EdifactException, IOException {

		// Recomputed on each addMessage call; addZaehlpunkte and messageComplete read this field,
		// so they use the version of the most recent call.
		isVersionGE57 = version.ge( SSQNOT_VERSION.V57 );

		// --------------------------------
		// UNB/UNG
		// --------------------------------
		SegmentData unb = ediFile.getUNB();
		// Any Throwable while setting the syntax identifier is swallowed, so a failure here leaves
		// whatever the UNB already held.
		try {
			unb.setData("S001.0001", "UNOA"); //$NON-NLS-N$
			unb.setData("S001.0002", "3"); //$NON-NLS-N$
		} catch (Throwable t) {
			// ignore
		}

		// A sender already present in the UNB is kept, and setSender runs only when S002.0004 is
		// null; if getData throws, the sender counts as absent.
		boolean senderExists = false;
		try {
			senderExists = unb.getData("S002.0004")!= null; //$NON-NLS-1$
		} catch (EdifactException e) {
			// ignore
		}
		if (!senderExists)
			ediFile.setSender(senderId, UNB_Util.encodeUnbIdType(senderIdTyp), null);

		// Same rule for the receiver, checked through S003.0010.
		boolean receiverExists = false;
		try {
			receiverExists = unb.getData("S003.0010")!=null; //$NON-NLS-1$
		} catch (EdifactException e) {
			//ignore
		}
		if (!receiverExists)
			ediFile.setReceiver(receiverId, UNB_Util.encodeUnbIdType(receiverIdTyp), null);
		// --------------------------------
		// UNH
		// --------------------------------
		addMessage("D", "07A", "ORDRSP", true); //$NON-NLS-1
		// The locators come from the message descriptor of the first message and are not rebuilt
		// on later calls.
		if (loc == null)
			loc = new SSQNOT_Locators(ediFile, msgData.getMessageDescriptor());
		msgData.setReferenceNumber(unhId);
		SegmentData segUNH = msgData.getSegmentUNH();
		segUNH.setData(loc.UNH_S009_0057, version.verName);

		// --------------------------------
		// BGM
		// --------------------------------
		// Nachrichtennummer = "SSQNOT" + ID, höchstens 35 Zeichen
		if (bgmId == null)
			bgmId = "SSQNOT" + unhId;
		else if (!bgmId.startsWith("SSQNOT"))
			bgmId = "SSQNOT" + bgmId;
		// Prefix and length rule, for example: a null bgmId with unhId "42" becomes "SSQNOT42",
		// "ABC" becomes "SSQNOTABC", and a result longer than 35 characters is cut to its first
		// 35.
		if (bgmId.length() > 35)
			bgmId = bgmId.substring(0, 35);

		SegmentData segBGM = msgData.addSegment("BGM"); //$NON-NLS-N$
		segBGM.setData(loc.BGM_C002_1001, "BAG"); //$NON-NLS-N$
		segBGM.setData(loc.BGM_C002_3055, isVersionGE57 ? "332" : "321");
		segBGM.setData(loc.BGM_C106_1004, bgmId); //$NON-NLS-N$
		// The 1225 element is written only for versions before V57.
		if (!isVersionGE57)
			segBGM.setData(loc.BGM_1225, "9"); // 9=orginal //$NON-NLS-N$

		// --------------------------------
		// DTM (Erstellung)
		// --------------------------------
		SegmentData segDTM = msgData.addSegment("DTM"); //$NON-NLS-N$
		// The first DTM carries fixed values; the second one below holds the actual message date.
		segDTM.setData(dtmUtil.getLocDTM_C507_2005(), "Z05"); //$NON-NLS-N$
		segDTM.setData(dtmUtil.getLocDTM_C507_2380(), "0"); //$NON-NLS-N$
		segDTM.setData(dtmUtil.getLocDTM_C507_2379(), "805"); //$NON-NLS-N$, //$NON-NLS-N$

		SegmentData segDTM1 = msgData.addSegment("DTM"); //$NON-NLS-N$ // Nachrichtendatum
		Date docDate = refDate.getSysDate();
		// Written in UTC through the inherited timeZoneUTC.
		dtmUtil.setDate2(segDTM1, "137", 203, docDate, timeZoneUTC); //$NON-NLS-N$, //$NON-NLS-N$
		// --------------------------------
		// RFF SG1 (Prüfidentifikator)
		// --------------------------------
		if (StringTools.isNull(pi)) {
			// Thrown after UNH, BGM and both DTM segments have been added, so the message stays
			// partly built when pi is missing.
			throw new EdifactException("SG1.RFF+Z13 (Prüfidentifikator) ist "
				+ " erforderlich");
		}
		SegmentData segRFF = msgData.addSegmentGroup("SG1").addSegment("RFF"); //$NON-NLS-N$ //$NON-NLS-N$
		segRFF.setData(loc.RFF_C506_1153, "Z13");
		segRFF.setData(loc.RFF_C506_1154, pi);

		// --------------------------------
		// NAD SG3 Sender (MS)
		// --------------------------------
		SegmentData segNAD = msgData.addSegmentGroup("SG3").addSegment("NAD"); //$NON-NLS-N$ //$NON-NLS-N$, MS
		// Sender and receiver are written as two SG3 groups; their party qualifiers switch with
		// the V57 flag, and the ID type is converted by IdUtil.encodeDe3055.
		segNAD.setData(loc.NAD_3035, isVersionGE57 ? "MS" : "ZSO"); //$NON-NLS-N$
		segNAD.setData(loc.NAD_C082_3039, senderId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(senderIdTyp));

		// --------------------------------
		// NAD SG3 Empfänger (MR)
		// --------------------------------
		segNAD = msgData.addSegmentGroup("SG3").addSegment("NAD"); //$NON-NLS-N$ //$NON-NLS-N$, MR
		segNAD.setData(loc.NAD_3035, isVersionGE57 ? "MR" : "ZSX"); //$NON-NLS-N$
		segNAD.setData(loc.NAD_C082_3039, receiverId);
		segNAD.setData(loc.NAD_C082_3055, IdUtil.encodeDe3055(receiverIdTyp));
	}

	/**
	 * Fügt alle Z&auml;hlpunkte der SSQNOT-Nachricht hinzu. Dabei jeden
	 * Z&auml;hlpunkt, jede Linie (Linie) und jeden Lastgang durchlaufen.
	 * 
	 * @param zpt Zählpunkte der Nachricht
	 */
	public void addZaehlpunkte(ZAEHLPUNKT[] zpt) throws EdifactException {
		// The counter spans all meter points, so LIN numbers run through the whole message; two
		// points with two lines and one line get 1, 2 and 3.
		int linCount = 1;
		for (ZAEHLPUNKT z : zpt) { // loop ZAEHLPUNKT

			for (LINIE l : z.getElems_LINIE()) { // loop linien

				// ZAEHLPUNKT, Linie
				SegmentGroupData sg27 = msgData.addSegmentGroup("SG27");
				SegmentData segLIN = sg27.addSegment("LIN");
				segLIN.setData(loc.LIN_1082, String.valueOf(linCount++));

				// Each line gets one SG36. It holds the LOC segment, then one DTM and one SG37 for
				// each LG_WERT of every LASTGANG in the line.
				SegmentGroupData sg36 = sg27.addSegmentGroup("SG36");
				SegmentData segLOC = sg36.addSegment("LOC");
				segLOC.setData(loc.LOC_3227, "Z99");

				// NAD+ZSH wird über die Netzbetreiber-Kontonummer definiert
				String netzkontonummer = l.getAtt_ALOCAT_LIN_TYP();
				// Checked before any value is written, but SG27, LIN and LOC for this line already
				// exist when it throws.
				if (StringTools.isNull(netzkontonummer)) {
					throw new EdifactXMLDataException(l,
						"Netzbetreiberkontonummern (SG39.NAD+ZSH) fehlt");
				}

				// Generelle Loops über alle Lastgänge
				for (LASTGANG lg : l.getElems_LASTGANG()) {

					for (LG_WERT w : lg.getElems_LG_WERT()) {
						try {
							// Start und Ende sind Pflicht
							String sStart = w.getAtt_START_DATUM();
							String sStartZeit = w.getAtt_START_ZEIT();

							// Both the start date and the start time must be present; for the end,
							// only the date is checked here.
							if (!(sStart != null && sStartZeit != null)) {
								throw new EdifactXMLDataException(w,
									"Kein Start-Zeitstempel (Datum/Zeit) vorhanden");
							}

							String sEnd = w.getAtt_END_DATUM();
							String sEndZeit = w.getAtt_END_ZEIT();
							if (sEnd == null) {
								throw new EdifactXMLDataException(w,
									"Kein Ende-Zeitstempel (Datum/Zeit) vorhanden");
							}

							// A ParseException from either parse is caught at the end of the loop
							// body and rethrown as EdifactXMLDataException for this element.
							Date start = dateFormat.parse(sStart + " " + sStartZeit);
							Date end = dateFormat.parse(sEnd + " " + sEndZeit);

							long sMillis = start.getTime();
							long eMillis = end.getTime();
							// A stored value of 0 or less counts as unset; with starts of 1000 and
							// 500 ms the minimum ends at 500, and the maximum keeps the latest end
							// seen.
							if (messageMinMaxTimestamp[0] <= 0
								|| sMillis < messageMinMaxTimestamp[0])
								messageMinMaxTimestamp[0] = sMillis;

							if (eMillis > messageMinMaxTimestamp[1])
								messageMinMaxTimestamp[1] = eMillis;

							dtmUtil.setDateRange2(sg36.addSegment("DTM"), "2",
								719, start, end, timeZoneUTC);

							//QTY SG37
							SegmentGroupData sg37 = sg36.addSegmentGroup("SG37");
							// A null value is written as "0"; otherwise formatNumber with 0 and 0
							// produces the text.
							BigDecimal value = w.getValue$BigDecimal();
							SegmentData segQTY = sg37.addSegment("QTY");
							String t = w.getAtt_TARIF();
							if (StringTools.isNull(t)) {
								throw new EdifactXMLDataException(w,
									"Kein Mengentyps (QTY.C186:6063) vorhanden");
							}
							// ab V57 wird "ZY0" statt "ZY1" gesendet
							if ( isVersionGE57 && "ZY1".equals(t) ) {
								t = "ZY0";
							}
							segQTY.setData(loc.QTY_C186_6063, t);
							segQTY.setData(loc.QTY_C186_6060,
								value != null ? formatNumber(value, 0, 0) : "0");
							segQTY.setData(loc.QTY_C186_6411, "KWH");

							// The status comes from ALOCAT_STS_ZUS, and its code list qualifier
							// follows the V57 flag.
							SegmentData segSTS = sg37.addSegment("STS");
							segSTS.setData(loc.STS_C601_9015, w.getAtt_ALOCAT_STS_ZUS());
							segSTS.setData(loc.STS_C601_3055, isVersionGE57 ? "332" : "321" );

						} catch (ParseException e) {
							throw new EdifactXMLDataException(w, e.toString());
						}
					} // wert
				} // lastgang

				// Added after all values of the line, so within SG27 the SG39 group follows SG36
				// and carries the account number checked earlier.
				SegmentGroupData sg39 = sg27.addSegmentGroup("SG39");
				SegmentData segNAD = sg39.addSegment("NAD");
				segNAD.setData(loc.NAD_3035, "ZSH");
				segNAD.setData(loc.NAD_C082_3039, netzkontonummer);
				segNAD.setData(loc.NAD_C082_3055, "332");
			} // linie
		} // Z&auml;hlpunkte
	}

	/**
	 * Schliesst Nachricht ab (UNS+S).
	 * 
	 * @throws EdifactException
	 */
	@Override
	public void messageComplete() throws EdifactException {

		// UNS goes in before the superclass completes the message; it uses loc, so addMessage must
		// have run first.
		SegmentData segUNS = msgData.addSegment("UNS");
		segUNS.setData(this.loc.UNS_0081, "S");

		super.messageComplete();
	}
}
