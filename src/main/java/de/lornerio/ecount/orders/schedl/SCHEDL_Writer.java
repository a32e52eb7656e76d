/*
 * Writes one SCHEDL XML element into the EDIFACT file as an ORDERS D 07A message. addMessage first
 * settles the version and fills the UNB. It then adds the header segments and one LIN group for
 * each usable metering point, with runs of equal hourly values merged by addValueRange. Last come
 * the validity period, UNS and the file name. isVersionGE44 is shared state that addMessage sets
 * and addValueRange reads, so addValueRange only works inside an addMessage call.
 */
package de.lornerio.ecount.orders.schedl;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.RefDate;
import de.lornerio.ecount.orders.Abstract_ORDERS_Writer;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_Util;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.SCHEDL;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.edifact.structure.data.SegmentGroupData;
import de.lornerio.edifact.util.UNB_Util;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

public class SCHEDL_Writer extends Abstract_ORDERS_Writer {
	/**
	 * When not null, this overrides any version given in the message or passed as the default.
	 */
	private final SCHEDL_VER forceVersion;
	boolean isVersionGE44;
	private final RefDate refDate;

	public SCHEDL_Writer(EcountContext ctx, IEDIFACT_FileData ediFile, SCHEDL_VER forceVersionParam) throws EdifactException {
		super(ediFile);
		this.forceVersion = forceVersionParam;
		this.refDate = RefDate.getInstance(ctx);
	}


	/**
	 * Nachricht schreiben
	 *
	 * @param schedlElem
	 * @param defaultSchedlVersion Default, falls keine Version angegeben
	 *
	 * @throws EdifactException
	 * @throws XMLException
	 * @throws IOException
	 * @throws ParseException 
	 */
	public void addMessage(SCHEDL schedlElem, String unhRef, String defaultSchedlVersion) throws EdifactException, XMLException, IOException, ParseException {

		SCHEDL_VER version = this.forceVersion;
		if (this.forceVersion == null){
			String sVersion = SCHEDL_Constants.headerVersion.getAtt(schedlElem);
			if (sVersion == null || sVersion.length() <= 0){
				if (defaultSchedlVersion == null)
					version = SCHEDL_VER.getCurrent(this.refDate);
				else
					sVersion = defaultSchedlVersion;
			}
			if (version == null)
				version = SCHEDL_VER.getVersion(sVersion);
		}
		isVersionGE44 = version.ge(SCHEDL_VER.V44);
		
		SegmentData unb = this.ediFile.getUNB();

		String senderId = schedlElem.getAtt_ABSENDER_ID();
		String senderIdType = schedlElem.getAtt_ABSENDER_ID_TYP();
		String receiverId = schedlElem.getAtt_EMPFAENGER_ID();
		String receiverIdType = schedlElem.getAtt_EMPFAENGER_ID_TYP();
		
		this.ediFile.disableUNA(); 
		unb.setData("S001.0001", "UNOA");
		// Versions before 4.3 write UNB syntax version 1, later ones write 3.
		if (version.lt(SCHEDL_VER.V43)) {
			unb.setData("S001.0002", "1");
		}else{
			unb.setData("S001.0002", "3");
		}
		this.ediFile.setSender(senderId, UNB_Util.encodeUnbIdType(senderIdType), null);
		this.ediFile.setReceiver(receiverId, UNB_Util.encodeUnbIdType(receiverIdType), null);


		addMessage("D", "07A", "ORDERS", true);

		// This runs before the first DTM that passes timeZone.
		this.initTimezoneSetDateUNB(version, this.refDate.getDate());

		String unh = StringTools.nvl(SCHEDL_Constants.headerUnhId.getAtt(schedlElem), unhRef);
		this.msgData.setReferenceNumber(unh);

		SegmentData segUNH = this.msgData.getSegmentUNH();
		segUNH.setData("S009.0057", version.verName); // Version

		SegmentData segBGM = this.msgData.addSegment("BGM");
		segBGM.setData("C002.1001", "AAG");
		segBGM.setData("C002.3055", isVersionGE44 ? "332" : "321");

		String docId = SCHEDL_Constants.headerDocId.getAtt(schedlElem);
		// A missing document ID is reported as an error and a wrong prefix only as a warning, but
		// writing continues and docId is set into BGM either way.
		if (StringTools.isNull(docId))
			this.ediFile.getErrorHandler().error(new EdifactXMLDataException(schedlElem, "Dokument-ID fehlt"));
		else if (!docId.startsWith("SCHEDL"))
			this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(schedlElem, "Dokument-ID muss mit 'SCHEDL' beginnen"));

		segBGM.setData("C106.1004", docId);
		if (!isVersionGE44) segBGM.setData("1225", "9");

		this.dtmUtil.setDate(this.msgData.addSegment("DTM"), "Z05", 805, 0);

		Date docDate = SCHEDL_Constants.headerDocDate.getDate(schedlElem);
		if (docDate == null) docDate = new Date();
		this.dtmUtil.setDate2(this.msgData.addSegment("DTM"), "137", 203, docDate, timeZone); // Erstellungszeitpunkt


		// The segment is added here to keep its place in the message and is filled only after the
		// loop, once the overall time span is known.
		SegmentData validityPeriodDTM = this.msgData.addSegment("DTM"); // Gültigkeitszeitraum (wird später ausgefüllt)

		// From 4.4 on, sender and receiver get the MS and MR qualifiers; older versions use ZSO
		// for both.
		addSg2Nad(isVersionGE44 ? "MS" : "ZSO", senderId, senderIdType, "Sender", schedlElem);
		addSg2Nad(isVersionGE44 ? "MR" : "ZSO", receiverId, receiverIdType, "Empfänger", schedlElem);


		if (version.ge(SCHEDL_VER.V43)) {
			SegmentGroupData segGrpRFF_Z13 = msgData.addSegmentGroup("SG1");
			SegmentData segRFF_Z13 = segGrpRFF_Z13.addSegment("RFF");
			segRFF_Z13.setData("C506.1153", "Z13");
			segRFF_Z13.setData("C506.1154", "70027");
		}


		ZAEHLPUNKT[] zpt = schedlElem.getElems_ZAEHLPUNKT();
		
		Date minDate = null;
		Date maxDate = null;
		int linCounter = 0;
		
		for (int iZpt = 0; iZpt < zpt.length; iZpt++) {

			String zptBez = zpt[iZpt].getAtt_BEZEICHNUNG();
			// Metering points whose designation is empty or does not start with "SCHEDL" are
			// skipped with a warning and produce no LIN group.
			if (zptBez == null || zptBez.length() <= 0 || !zptBez.startsWith("SCHEDL")) {
				this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(zpt[iZpt], "Zählpunktbezeichnung muss mit 'SCHEDL' beginnen"));
				continue;
			}
			// The ID and its type are parsed from the designation. "SCHEDL;ABC:123" gives ID "ABC"
			// with type "123". "SCHEDL;ABC" gives ID "ABC" with the version's default type. With
			// no ';', the ID stays "DEESS".
			String zptId = "DEESS";
			String zptIdTyp = isVersionGE44 ? "332" : "321";
			int semIdx = zptBez.indexOf(';');
			if (semIdx > 0){
				int ddIdx = zptBez.indexOf(':', semIdx + 1);
				if (ddIdx > 0){
					zptId = zptBez.substring(semIdx + 1, ddIdx);
					zptIdTyp = zptBez.substring(ddIdx + 1);
				}else{
					zptId = zptBez.substring(semIdx + 1);
				}
			}
			
			LINIE[] lin = zpt[iZpt].getElems_LINIE();
			// Points with zero or more than one LINIE are skipped with a warning.
			if (lin.length != 1) {
				this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(zpt[iZpt], "SCHEDL-Zählpunkte müssen genau einen Liniensatz enthalten"));
				continue;
			}
			LASTGANG[] lg = lin[0].getElems_LASTGANG();
			if (lg.length <= 0) {
				this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0], "Linie enthält keine Lastgänge"));
				continue;
			}
			// The TreeMap orders the values of all LASTGANG elements of the line by timestamp,
			// which the merge loop below relies on.
			SortedMap<Date, LG_WERT> valuesMap = new TreeMap<Date, LG_WERT>();
			Collection<Throwable> warnings = new Vector<Throwable>();
			for (int iLg = 0; iLg < lg.length; iLg++) {
				LG_Util.read_LASTGANG(lg[iLg], valuesMap, warnings);
			}
			if (valuesMap.isEmpty()) {
				this.ediFile.getErrorHandler().warning(new EdifactXMLDataException(lin[0], "Linie enthält keine Werte"));
				continue;
			}
			
			SegmentGroupData sg29 = this.msgData.addSegmentGroup("SG29"); // Liniengruppe

			SegmentData segLin = sg29.addSegment("LIN");
			// The counter advances only for points that reach this step, so skipped points leave
			// no gap in the position numbers.
			linCounter++;
			segLin.setData("1082", String.valueOf(linCounter)); // Positionsnummer
			
			Date startDate = valuesMap.firstKey();
			// Timestamps mark interval ends, so an interval starts one hour (3600000 ms) earlier.
			// minDate tracks the earliest start over all points, and maxDate tracks the latest
			// end.
			startDate = new Date(startDate.getTime() - 3600000L); // Intervallbeginn eine Stunde vor dem ersten Zeitstempel
			if (minDate == null || minDate.after(startDate))
				minDate = startDate; // Gesamten Zeitraum ermitteln

			Date last = valuesMap.lastKey();
			if (maxDate == null || maxDate.before(last))
				maxDate = last;

			BigDecimal value = null;
			Date intervalStart = null;
			Date intervalEnd = null;
			Iterator<Map.Entry<Date, LG_WERT>> it = valuesMap.entrySet().iterator();
			// Consecutive hours are merged while they touch and carry an equal value. For example,
			// ends 01:00=5, 02:00=5 and 03:00=7 yield ranges 00:00–02:00 with 5 and 02:00–03:00
			// with 7. A missing hour starts a new range even when the value is the same.
			// BigDecimal.equals compares scale too, so 5 and 5.0 are not merged.
			while(it.hasNext()) {
				Map.Entry<Date, LG_WERT> entry = it.next();
				Date currentIntervalEnd = entry.getKey();
				Date currentIntervalStart = new Date(currentIntervalEnd.getTime() - 3600000L);
				BigDecimal currentValue = entry.getValue().getValue$BigDecimal();
				// Entries without a numeric value count as zero.
				if (currentValue == null) currentValue = BigDecimal.ZERO;
				
				if (intervalStart != null) {
					if (intervalEnd.equals(currentIntervalStart) && value.equals(currentValue)) {
						intervalEnd = currentIntervalEnd;
					} else {
						addValueRange(intervalStart, intervalEnd, value, sg29, zptId, zptIdTyp);
						intervalStart = currentIntervalStart;
						intervalEnd = currentIntervalEnd;
						value = currentValue;
					}
				} else {
					intervalStart = currentIntervalStart;
					intervalEnd = currentIntervalEnd;
					value = currentValue;
				}
			}
			
			// This flushes the last open range. It always exists because valuesMap was checked to
			// be non-empty.
			addValueRange(intervalStart, intervalEnd, value, sg29, zptId, zptIdTyp);
		}
		
		// If no point produced values, an error is reported and the validity DTM stays empty.
		if (minDate == null || maxDate == null) {
			this.ediFile.getErrorHandler().error(new EdifactXMLDataException(schedlElem, "Keine SCHEDL-Daten gefunden"));
		} else {
			this.dtmUtil.setDateRange2(validityPeriodDTM, "Z01", 719, minDate, maxDate, timeZone); // Gültigkeitszeitraum
		}
		
		SegmentData segUNS = this.msgData.addSegment("UNS");
		segUNS.setData("0081", "S");
		
		
		// Filename zusammensetzen
		this.ediFile.setFilename("SCHEDL_" + StringTools.notNull(unb.getData("0026")) + "_" + senderId + "_" + receiverId + "_" + getFileNamePartDate(version, this.refDate) + "_" + unb.getData("0020") + ".txt");
	}
	
	
	/**
	 * Hinzufügen einer Gruppe mit demselben Wert <code>value</code> für den Zeitraum <code>from</code> bis <code>to</code> 
	 * 
	 * @param sg29
	 * @param zptId
	 * @param zptIdTyp
	 * @throws EdifactException
	 */
	private void addValueRange(Date from, Date to, BigDecimal value, SegmentGroupData sg29, String zptId, String zptIdTyp) throws EdifactException {
		
		// Each range becomes its own SG38 group holding the location, the period and, in SG39, the
		// quantity.
		SegmentGroupData sg38 = sg29.addSegmentGroup("SG38");
		SegmentData segLOC = sg38.addSegment("LOC");
		segLOC.setData("3227", "Z19"); // Messstellenqualifier
		segLOC.setData("C517.3225", zptId); // Messstellencode
		// From 4.4 on, the code is always 332 and the type parsed from the designation is ignored.
		segLOC.setData("C517.3055", isVersionGE44 ? "332" : zptIdTyp); //Systemcode der Messstellen-ID

		this.dtmUtil.setDateRange2(sg38.addSegment("DTM"), "2", 719, from, to, timeZone); // Messstellenbezogener Zeitraum
		
		SegmentGroupData sg39 = sg38.addSegmentGroup("SG39");
		SegmentData segQTY = sg39.addSegment("QTY");
		segQTY.setData("C186.6063", "Z02"); // Mengenqualifier
		segQTY.setData("C186.6060", formatNumber(value, 0, 0));
		// The quantity is written with unit KW1.
		segQTY.setData("C186.6411", "KW1");
		
		
		
	}
}
