package de.lornerio.ecount.exportcom.filter;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.xml.ecountexport.KUNDE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.ROHDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERINSTANZ;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLERWERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.MSCONS_Locators;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.edifact.structure.data.ISegmentData;
import de.lornerio.edifact.structure.data.UnassignedSegmentData;
import de.lornerio.edifact.util.DTMUtil;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.StringTools;
import de.lornerio.util.UtcDateFormat;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler
extends AbstractExportFilter3
implements ExportFilter

{

	private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

	/**
	 * Datumsformat "dd.MM.yyyy HH:mm" fuer Zeitangaben von Zaehlerstaenden und Verbraeuchen.
	 */
	private final DateFormat longdtf = new GermanDateFormat("dd.MM.yyyy HH:mm");

	private MSCONS_Version msconsVersion = null;

	private boolean featureEWE = false;
	private String refCountPointDetailName = null;
	private String refCountPointRFF_Code = null;
	private int valueScale = 3;
	private boolean bUnitInQTY = false;
	private boolean removeRueckStellzifferFromObis = true;

	private StatusEncoder statusEncoder = null;

	private MSCONS_Locators loc;
	private DTMUtil dtmUtil;
    private SegmentLayoutDescriptor segDescNAD;
    private SegmentLayoutDescriptor segDescDTM;
    private SegmentLayoutDescriptor segDescQTY;
    private SegmentLayoutDescriptor segDescSTS;

	private ISegmentCodec segEnc = null;
	
	private int splitLin = 0;
	private int splitZPT = 0;

	private String currentSG9_Obis = null;		// zuletzt im PIA geschriebener OBIS-Code
	private int minValueScale = 0;

	private boolean from21;

	private boolean from21a;

	private boolean from24a;


	private EdifactErrorHandler errorHandler = new EdifactErrorHandler() {
		
		@Override
		public void warning(EdifactException warning) throws EdifactException {
			// Warnings abort the export with the same exception unless ignoreWarnings is set;
			// errors below are always rethrown.
			if (!ignoreWarnings)
				throw warning;
		}
		
		@Override
		public void error(EdifactException error) throws EdifactException {
			throw error;
		}
	};

	private ZAEHLPUNKT currentZpt = null;
	private LINIE currentLine = null;
	private KUNDE currentKunde = null;

		
	private void writeSegment_DTM_9(SegmentBuffer segmentBuffer, int format_2379, Date value_2380)
		throws EdifactException, IOException {
		writeSegment_DTM(segmentBuffer, "9", format_2379, value_2380);
	}

	private void writeSegment_DTM(SegmentBuffer segmentBuffer, String qualifier_2005, String format_2379, String date)
		throws EdifactException, IOException {
		UnassignedSegmentData segDTM = new UnassignedSegmentData(segDescDTM, segEnc, errorHandler);
		segDTM.setData(loc.locDTM_C507_2005, qualifier_2005);
		segDTM.setData(loc.locDTM_C507_2380, date);
		segDTM.setData(loc.locDTM_C507_2379, format_2379);
		segmentBuffer.write(segDTM);
	}

	private void writeSegment_DTM(SegmentBuffer segmentBuffer, String qualifier_2005, int format_2379, Date date)
		throws EdifactException, IOException {
		UnassignedSegmentData segDTM = new UnassignedSegmentData(segDescDTM, segEnc, errorHandler);
		dtmUtil.setDate2(segDTM, qualifier_2005, format_2379, date);
		segmentBuffer.write(segDTM);
	}

	/**
	 * Zeitangabe im Format dd.MM.yyyy HH:mm als DTM-Segment (Format 303) schreiben.
	 * @throws XMLException
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void writeDTM(SegmentBuffer segmentBuffer, String s_time, String s_Qualifier, String obis, ZAEHLPUNKT zp)
	throws XMLException, IOException, EdifactException {
		// A null or empty time writes nothing and raises no error.
		if (StringTools.isNotNull(s_time)) {
			try {
				Date timestamp = longdtf.parse(s_time);
				writeSegment_DTM(segmentBuffer, s_Qualifier, 303, timestamp);
			}
			catch (ParseException ex) {
				String msg = "Fehler beim Bestimmen des Datums "+s_time+" des Zaehlerstandes/Verbrauchs fuer "+getMeteringCode(zp)+"OBIS: "+obis;
				throw new ExportException(msg);
			}
		}
	}

	/**
	 * Zeitangabe eines Zaehlerstands als DTM-Segment schreiben.
	 * @return das geschriebene Datum oder null, wenn keine Zeitangabe vorliegt
	 * @throws XMLException
	 * @throws IOException
	 * @throws EdifactException
	 */
	Date writeDTM_ZST(SegmentBuffer segmentBuffer, String s_time, String s_Qualifier, ZAEHLPUNKT zp)
	throws XMLException, IOException, EdifactException {
		if (StringTools.isNotNull(s_time)) {
			try {
				Date timestamp = longdtf.parse(s_time);
				// From 2.1 only the date is written (102) and the time of day is dropped; before
				// 2.1 the full timestamp is written (303).
				writeSegment_DTM(segmentBuffer, s_Qualifier, from21 ? 102 : 303, timestamp);
				return timestamp;
			}
			catch (ParseException ex) {
				String msg = "Fehler beim Bestimmen des Datums "+s_time+" des Zaehlerstandes/Verbrauchs fuer "+getMeteringCode(zp);
				throw new ExportException(msg);
			}
		}
		// No time was given, so no DTM was written.
		return null;
	}
	
	/**
	 * Produkt- und Messwerterkennung schreiben.
	 * 
	 * @param segmentBuffer
	 * @param obis
	 * @param edis_Zusatz Spezifikation zum Produkt
	 * @param zaehlwerkskennzeichen
	 * @param schwachlastkennzeichen
	 * @throws IOException
	 * @throws ExportException 
	 */
	private ObisCode writeSegment_Sg9PIA(SegmentBuffer segmentBuffer, String obis, String edis_Zusatz, String zaehlwerkskennzeichen, String schwachlastkennzeichen) throws IOException, ExportException {
		// A wrong state is only logged with a stack trace; the PIA is still written.
		if (!segmentBuffer.getOutputState().in(OutputState.SG6_OPEN,OutputState.SG10_OPEN))
			log.warn("Invalid output state: "+segmentBuffer.getOutputState(), new ExportException("PIA"));
		ObisCode o = null;
		String c212_7143 = "SRW";
		// OBIS classification and '*' stripping apply only from 2.2b with a non-null OBIS;
		// otherwise the qualifier stays SRW.
		if (obis != null && msconsVersion.ge(MSCONS_Version.MSCONS_2_2b)) {
			o = new ObisCode(obis);
			if (o.isObisSimilar())
				c212_7143 = "Z02";
			else
				if (o.isMedium())
					c212_7143 = "Z08";
			// Everything from the first '*' on is cut, unless '*' is the first character, e.g.
			// "1-1:1.8.0*01" becomes "1-1:1.8.0".
			if (removeRueckStellzifferFromObis) {
				int index = obis.indexOf("*");
				if (index > 0)
					obis = obis.substring(0, index);
			}
		}
		String ez = edis_Zusatz != null ? segEnc.encodeData(edis_Zusatz) : "";
		// 1.5AT always writes ":MP::174", versions before 1.6 write ":MP:<Zusatz>:60", and later
		// versions write the qualifier plus ":<Zusatz>" only when a Zusatz exists. For example,
		// 2.2b with "1-1:1.8.0" and no Zusatz gives "PIA+5+1-1:1.8.0:SRW" when the code is neither
		// similar nor a medium.
		segmentBuffer.out.write("PIA+5+"+segEnc.encodeData(obis)+":"+(msconsVersion == MSCONS_Version.MSCONS_1_5AT ? "MP::174"
						: msconsVersion.lt(MSCONS_Version.MSCONS_1_6) ? "MP:"+ez+":60"
								: c212_7143+(edis_Zusatz != null ? ":"+ez : "")));
		// Zaehlwerk and Schwachlast are added only from 21a and below 2.1c. Without a Zaehlwerk,
		// "++" keeps the Schwachlast code in the third data element. Only ZSF and ZNS are passed.
		if (from21a && msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
			boolean zwWritten = false;
			if (zaehlwerkskennzeichen != null && zaehlwerkskennzeichen.length() > 0) {
				segmentBuffer.out.write("+"+segEnc.encodeData(zaehlwerkskennzeichen)+":BN");
				zwWritten = true;
			}
			if (schwachlastkennzeichen != null && (schwachlastkennzeichen.equals("ZSF") || schwachlastkennzeichen.equals("ZNS")))
				segmentBuffer.out.write((zwWritten ? "+" : "++")+":MP:"+segEnc.encodeData(schwachlastkennzeichen));
		}
		segmentBuffer.segmentComplete();
		segmentBuffer.setOutputState(OutputState.SG9_OPEN);
		// This holds the OBIS as written, after any '*' suffix was removed.
		currentSG9_Obis = obis;
		return o;
	}
	
	private void writeSegment_Sg10STS_TARIF(SegmentBuffer segmentBuffer, String tarifplan) throws IOException {
		// The 24a check comes first, so no tariff STS is written from then on even when a tariff
		// plan exists.
		if (from24a) {
			// ab 24a wird kein STS fuer den Tarif geschrieben
			return;
		}
		// Tarifzugehoerigkeit(en) schreiben
		if (StringTools.isNotNull(tarifplan) && from21a) {
			segmentBuffer.writeSegment("STS+6+"+segEnc.encodeData(tarifplan)+":108");
		}
	}

	private void writeSegment_Sg10STS(SegmentBuffer segmentBuffer, String STS_C601_9015, String STS_C556_9013)
	throws IOException, EdifactException {
		// Without a status code (9013) no STS is written. The four-argument variant below always
		// writes.
		if (StringTools.isNotNull(STS_C556_9013)) {
			UnassignedSegmentData segSTS = new UnassignedSegmentData(segDescSTS, segEnc, errorHandler);
			segSTS.setData(loc.STS_C601_9015, STS_C601_9015);
			segSTS.setData(loc.STS_C556_9013, STS_C556_9013);
			segmentBuffer.write(segSTS);
		}
	}

	private void writeSegment_Sg10STS(SegmentBuffer segmentBuffer, String STS_C601_9015, String STS_C556_9013, String STS_C555_4405)
	throws IOException, EdifactException {
		UnassignedSegmentData segSTS = new UnassignedSegmentData(segDescSTS, segEnc, errorHandler);
		segSTS.setData(loc.STS_C601_9015, STS_C601_9015);
		segSTS.setData(loc.STS_C556_9013, STS_C556_9013);
		segSTS.setData(loc.STS_C555_4405, STS_C555_4405);
		segmentBuffer.write(segSTS);
	}


	/**
	 * NAD-Segment schreiben. Ist id null, entfallen ID, Codeliste und Name.
	 */
	private void writeSegment_NAD(SegmentBuffer segmentBuffer, String de3035, String id, String idTyp, String name)
	throws IOException, EdifactException {

		ISegmentData segNAD = new UnassignedSegmentData(segDescNAD, segEnc, errorHandler);

		segNAD.setData(loc.locNAD_3035, de3035);

		if (id != null) {
			// ILN numbers starting with 99 or 98 are reclassified as VDEW or DVGW before the
			// mapping below.
			if (idTyp != null && idTyp.equalsIgnoreCase("ILN")) {
				// falsche ILN-Codes korrigieren
				if (id.startsWith("99"))
					idTyp = "VDEW";
				else if (id.startsWith("98"))
					idTyp = "DVGW";
			}
			// Idtyp korrigieren:
			if (idTyp != null && (idTyp.equalsIgnoreCase("ILN") || idTyp.equalsIgnoreCase("14"))) {
				// ILN and 14 map to 9, EVU/VDEW/VSE/ZZ map to 293, and DVGW/ZZZ map to 332. Any
				// other type, including null, falls back to 293.
				idTyp = "9";
			}
			else
				if (idTyp != null && (idTyp.equalsIgnoreCase("EVU") || idTyp.equalsIgnoreCase("VDEW") || idTyp.equalsIgnoreCase("VSE") || idTyp.equalsIgnoreCase("ZZ"))) {
					idTyp = "293";
				}
				else
					if (idTyp != null && (idTyp.equalsIgnoreCase("DVGW") || idTyp.equalsIgnoreCase("ZZZ"))) {
						idTyp = "332";
					}
					else
						idTyp = "293";

			segNAD.setData(loc.locNAD_C082_3039, id);
			segNAD.setData(loc.locNAD_C082_3055, idTyp);

			// The name is dropped for the placeholder ids UNKNOWN or UNBEKANNT. Otherwise it is
			// cut to 35 characters.
			if (StringTools.isNotNull(name) && !(id.equalsIgnoreCase("UNKNOWN") || id.equalsIgnoreCase("UNBEKANNT"))) {
				if (name.length() > 35)
					name = name.substring(0,35);		// auf 35 Zeichen kuerzen
				segNAD.setData(loc.locNAD_C080_3036_0, name);
			}
		}
		segmentBuffer.write(segNAD);
	}


	/**
	 * Verbrauch als QTY-Segment schreiben; der Mengenqualifier wird aus der Kennung bestimmt.
	 * 
	 * @param s_value Verbrauch
	 * @param s_edis
	 * @param s_KENNUNG
	 * @param s_EINHEIT
	 * @param forceUnit Einheit immer schreiben
	 * @return der geschriebene Mengenqualifier
	 * @throws IOException
	 * @throws XMLException 
	 */
	private String writeQTY_Verbr(SegmentBuffer segmentBuffer, BigDecimal s_value, String s_edis, String s_KENNUNG,
		String s_EINHEIT, boolean forceUnit, ZAEHLPUNKT zp) throws IOException, XMLException, EdifactException {
		// A null Kennung is looked up as "". An unknown Kennung aborts the export instead of
		// writing a QTY without a qualifier.
		if (s_KENNUNG == null)
			s_KENNUNG = "";
		String mengeQual = statusEncoder.getStatusVerbrauch(s_KENNUNG);
		if (mengeQual == null)
			throw new ExportException("Unbekannte Kennung '"+s_KENNUNG+"' fuer den Verbrauch "+getMeteringCode(zp)+" "+s_edis);
		writeSg10QTY(segmentBuffer, mengeQual, s_value, s_EINHEIT, forceUnit, minValueScale, valueScale);	
		return mengeQual;
	}


	private void writeSg10QTY(SegmentBuffer buf, String mengeQual_6063, BigDecimal menge_6060, String einheit_6411, boolean forceUnit, int minScale, int maxScale) throws IOException, EdifactException {
		// The unit is written only if forced or enabled by bUnitInQTY, and only when it is
		// non-null.
		if ((forceUnit | bUnitInQTY) && einheit_6411 != null)
			einheit_6411 = encodeUnit(einheit_6411);
		else
			einheit_6411 = null;
		writeSegment_Sg10QTY(buf, mengeQual_6063, encodeNumber(menge_6060, minScale, maxScale), einheit_6411);
	}

	/**
	 * QTY-Segment schreiben.
	 *
	 * @param segmentBuffer
	 * @param mengeQual_6063
	 * @param menge_6060
	 * @param einheit_6411
	 * @throws IOException
	 * @throws EdifactException
	 */
	private void writeSegment_Sg10QTY(SegmentBuffer segmentBuffer, String mengeQual_6063, String menge_6060, String einheit_6411)
	throws IOException, EdifactException {
		// As with PIA, a wrong state only logs a warning.
		if (!segmentBuffer.getOutputState().in(OutputState.SG9_OPEN,OutputState.SG10_OPEN))
			log.warn("Invalid output state: "+segmentBuffer.getOutputState(), new ExportException("QTY"));
		UnassignedSegmentData segQTY = new UnassignedSegmentData(segDescQTY, segEnc, errorHandler);
		segQTY.setData(loc.locQTY_C186_6063, mengeQual_6063);
		segQTY.setData(loc.QTY_C186_6060, menge_6060);
		if (einheit_6411 != null)
			segQTY.setData(loc.locQTY_C186_6411, einheit_6411);
		segmentBuffer.write(segQTY);
		// SG10_OPEN allows further QTY segments in the same LIN group.
		segmentBuffer.setOutputState(OutputState.SG10_OPEN);
	}


	/**
	 * Ermittelt anhand des Zeitraums eines Brennwertsatzes
	 * den zugehörigen Brennwert-OBIS-Code.
	 *
	 * @param period
	 * @return obis
	 * @throws ExportException
	 */
	private String getBrennwertObis(PERIODE period)
	throws ExportException {
		// Only MONTHLY, DAILY and M60 have a code; any other period aborts the export. The
		// Korrekturfaktor mapping below uses the same suffixes with 55 instead of 54.
		switch (period) {
			case MONTHLY:
				return "7-0:54.0.22";
			case DAILY:
				return "7-0:54.0.20";
			case M60:
				return "7-0:54.0.16";
			default:
				throw new ExportException("ungültige Brennwert-Periode: "+period.value);
		}
	}

	/**
	 * Ermittelt anhand des Zeitraums eines Brennwertsatzes
	 * den zugehörigen Korrekturfaktor-OBIS-Code.
	 *
	 * @param period
	 * @return obis
	 * @throws ExportException
	 */
	private String getKorrekturfaktorObis(PERIODE period)
	throws ExportException {
		switch (period) {
			case MONTHLY:
				return "7-0:55.0.22";
			case DAILY:
				return "7-0:55.0.20";
			case M60:
				return "7-0:55.0.16";
			default:
				throw new ExportException("ungültige Brennwert-Periode: "+period.value);
		}
	}

	private void checkWrite_EWE_RFF(MainSegmentBuffer segmentBuffer, ZAEHLPUNKT zp) throws ExportException, IOException, EdifactException {
		// The RFF is written only when the feature is on, a detail name is configured and the
		// Zaehlpunkt has that detail.
		if (featureEWE && refCountPointDetailName != null) {
			String refCp = getZpDetail(zp, refCountPointDetailName, false);
			if (refCp != null)
				writeSegment_RFF(segmentBuffer, refCountPointRFF_Code, refCp, null, null, null);
		}
	}

	/**
	 * This pairs a LINIE with its energy OBIS and classifies that OBIS once.
	 */
	private class LINIE_ITEM {

		private LINIE linie;
		private String obisEnergieWert;
		private boolean obisVorlaeufig = false;
		private boolean obisEndgueltig = false;

		public LINIE_ITEM(LINIE linie, String obisEnergieWert) {

			this.linie = linie;
			this.obisEnergieWert = obisEnergieWert;

			// 7-10 codes mark provisional values and 7-20 codes mark final ones. Any other code
			// leaves both flags false; both are never true at once.
			if ("7-10:99.33.17".equals(obisEnergieWert) || "7-10:99.36.17".equals(obisEnergieWert))
				obisVorlaeufig = true;
			else if ("7-20:99.33.17".equals(obisEnergieWert) || "7-20:99.36.17".equals(obisEnergieWert))
				obisEndgueltig = true;
		}

		public LINIE getLinie() {
			return linie;
		}

		public String getObisEnergieWert() {
			return obisEnergieWert;
		}

		public boolean isObisVorlaeufig() {
			return obisVorlaeufig;
		}

		public boolean isObisEndgueltig() {
			return obisEndgueltig;
		}
	}

	/**
	 * Schreibt die Rohdaten (Zaehlerwerte der Zaehlerinstanzen) der Zaehlpunkte.
	 * 
	 * @param zpts
	 * @throws IOException
	 * @throws EdifactException 
	 * @throws XMLException 
	 * @throws SQLException 
	 */
	private void processZstRohDat(ZAEHLPUNKT[] zpts) throws IOException, EdifactException, XMLException, SQLException {
		UtcDateFormat format = new UtcDateFormat("yyyy/MM/dddd'Z'HH:mm:ss");
		MainSegmentBuffer currentSegmentBuffer = null;
		for (ZAEHLPUNKT zpt : zpts) {
			currentZpt = zpt;
			boolean sg6Open = false;
			for (KUNDE knd : zpt.getElems_KUNDE()) {
				currentKunde = knd;
				for (LINIE lin : knd.getElems_LINIE()) {
					currentLine = lin;
					String obis = lin.getAtt_EDIS_KENNZEICHEN();
					if (StringTools.isNull(obis))
						throw new ExportException("OBIS-Code fehlt");
					boolean sg9Open = false;
					String currentZaeNum = null;
					for (ROHDATEN rd : lin.getElems_ROHDATEN()) {
						for (ZAEHLERINSTANZ zi : rd.getElems_ZAEHLERINSTANZ()) {
							String zaeNum = zi.getAtt_EIGENTUMSNUMMER();
							// A new Eigentumsnummer means another meter, so it forces a new SG6.
							// currentZaeNum is reset for every LINIE, so each line's first
							// instance normally opens its own SG6.
							if (!StringTools.eq(currentZaeNum, zaeNum)) {
								sg6Open = false;
								currentZaeNum = zaeNum;
							}
							String currentSekEinheit = null;
							for (ZAEHLERWERT zw : zi.getElems_ZAEHLERWERT()) {
								String status = zw.getAtt_SEK_KENNUNG();
								// Values with SEK_KENNUNG "N" are skipped. If every value of an
								// instance is "N", no SG6, LIN or QTY is written for it.
								if (status != null && status.equals("N"))
									continue;
								String sekEinheit = zw.getAtt_SEK_EINHEIT();
								// A change of SEK_EINHEIT opens a new LIN/PIA group inside the
								// current SG6. currentSekEinheit starts as null for each instance,
								// so the first value with a unit always opens one.
								if (!StringTools.eq(currentSekEinheit, sekEinheit)) {
									sg9Open = false;
									currentSekEinheit = sekEinheit;
								}
								if (!sg6Open) {
									if (currentSegmentBuffer == null)
										currentSegmentBuffer = openNewFile();
									checkInitSG6(currentSegmentBuffer, new Sg6KeyMetCode(zpt));
									sg6Open = true;
									// vor 24a: DTM+9 mit dem Zeitstempel des letzten Zaehlerwerts
									if (!from24a) {
										try {
											// The segment date comes from the last ZAEHLERWERT in
											// the list, whatever its status. The index is valid
											// because this runs inside the loop over that same
											// list, so it has at least one element.
											ZAEHLERWERT lastZw = zi.getZAEHLERWERTAt(zi.getCountZAEHLERWERT()-1);
											String sTimestamp = lastZw.getAtt_ZEITSTEMPEL_UTC();
											if (StringTools.isNull(sTimestamp))
												throw new ExportException("Zeitstempel fehlt");
											Date dLastTimestamp = format.parse(sTimestamp);
											writeSegment_DTM_9(currentSegmentBuffer, 303, dLastTimestamp);
										}
										catch (java.text.ParseException e) {
											throw new ExportException("Fehler bei Zeitstempel", e);
										}
									}
									// Eigentumsnummer des Zaehlers als RFF+MG
									writeSegment_RFF(currentSegmentBuffer, "MG", zaeNum, null, null, null);
									writeSegment_CCI(currentSegmentBuffer, "6", "VNB", null);
									if (!from24a) {
										writeSegment_CCI(currentSegmentBuffer, "ACH", "PMR", null);
										writeSegment_CCI(currentSegmentBuffer, "16", "MRV", null);
									}
								}
								if (!sg9Open) {
									// neue SG9: LIN und PIA schreiben
									writeSegment_LIN(currentSegmentBuffer, null);
									writeSegment_Sg9PIA(currentSegmentBuffer, filterObis(sekEinheit, StringTools.nvl(zw.getAtt_OBIS(), obis)), null, null, null);
									sg9Open = true;
								}
								Date dTimestamp = null;
								try {
									String sTimestamp = zw.getAtt_ZEITSTEMPEL_UTC();
									if (StringTools.isNull(sTimestamp))
										throw new ExportException("Zeitstempel fehlt");
									dTimestamp = format.parse(sTimestamp);
								}
								catch (java.text.ParseException e) {
									throw new ExportException("Fehler bei Zeitstempel", e);
								}
								int dateFormat = 102;
								// From 2.2a each value's DTM carries the date only (format 102);
								// older versions use format 303.
								if (msconsVersion.lt(MSCONS_Version.MSCONS_2_2a)) {
									dateFormat = 303;
								}
								BigDecimal value = zw.getAtt_SEKUNDAERWERT$BigDecimal();
								if (value == null)
									throw new ExportException("Sekundärwert fehlt");
								// QTY mit Status und gerundetem Wert, ohne Einheit
								writeSegment_Sg10QTY(currentSegmentBuffer,
										statusEncoder.encodeStatusLG(status),
										encodeNumber(value, minValueScale, valueScale), null);
								// DTM+9 mit dem Zeitstempel des Zaehlerwerts
								writeSegment_DTM(currentSegmentBuffer, "9", dateFormat, dTimestamp);
							}
						}
					}
					// The line is counted even if it produced no values. On a split the file is
					// closed and sg6Open is cleared, so the next value opens a new file and
					// repeats the SG6 header.
					if (currentSegmentBuffer != null) {
						currentSegmentBuffer.addLin();
						if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
							closeFile(currentSegmentBuffer);
							currentSegmentBuffer = null;
							sg6Open = false;
						}
					}
				}
			}
			// The Zaehlpunkt is counted against whichever file is open, even if this point wrote
			// no values into it.
			if (currentSegmentBuffer != null) {
				currentSegmentBuffer.addZpt();
				if (currentSegmentBuffer.testSplitCriterias(splitLin, splitZPT)) {
					closeFile(currentSegmentBuffer);
					currentSegmentBuffer = null;
				}
			}
		}
		// This flushes the last file; the loops only close files when a split criterion is
		// reached.
		if (currentSegmentBuffer != null) {
			closeFile(currentSegmentBuffer);
		}
	}

}
