package de.lornerio.ecount.exportcom.filter;
import de.lornerio.ecount.database.CallableStatement;
import de.lornerio.ecount.database.PreparedStatement;
import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.TLPDecoder;
import de.lornerio.ecount.exportcom.Wert;
import de.lornerio.ecount.exportcom.filter.edifact.SegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.ENERGIEDATEN;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIEN_DETAIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT_DETAIL;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.edifact.EdifactException;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {

	private boolean featureEWE = false;
	private boolean bEWE_Gas = false;
	private boolean isDebug;
	private PreparedStatement pSelect_v_ewe_geraete_id;
	private StatusLogHandle    statusLog     = null;
	private MEDIENART          medienart     = null;
	private Protocol		   prt;
	private boolean            bSEND_ZZA_MON_AVG = false;
	private boolean            bSEND_BRW_MON_AVG = false;
	private boolean            useStaticOBIS     = false;
	private String             rff_z30;
	private boolean				from24a;
	private ZAEHLPUNKT          currentZpt          = null;
	private String             currentZPT_RFF_AGI  = null;
	private CallableStatement  pStmtMonAvg         = null;
	private boolean            bIsEnergiedaten     = false;
	
	/**
	 * @param currentSegmentBuffer
	 * @throws ExportException
	 * @throws IOException
	 * @throws EdifactException
	 * @return true, wenn die Nachricht wegen eines geaenderten RFF AGI neu begonnen wurde
	 */
	private boolean checkSG1_RFF_AGI_Value(MainSegmentBuffer currentSegmentBuffer) throws ExportException, IOException, EdifactException {
		// currentZpt must be set. If several details carry RFF_AGI the last one wins; if none
		// does, the value is null.
		String lastRFF_AGI = currentZPT_RFF_AGI;
		currentZPT_RFF_AGI = null;
		for(ZAEHLPUNKT_DETAIL zpDetail : currentZpt.getElems_ZAEHLPUNKT_DETAIL()) {
			if("RFF_AGI".equals(zpDetail.getAtt_BEDEUTUNG())) {
				currentZPT_RFF_AGI = zpDetail.getValue();
			}
		}

		// The new value is kept even without a buffer, so the next point compares against it. The
		// message is closed before the next one is started.
		if(currentSegmentBuffer != null && !StringTools.eq(lastRFF_AGI, currentZPT_RFF_AGI)) {
			// RFF AGI hat sich geaendert,
			// dann Nachricht abschliessen und neu beginnen.
			endMSCONS(currentSegmentBuffer);
			startMSCONS(currentSegmentBuffer);
			return true;
		}
		return false;
	}

	private void checkSG1_RFF_Z30(MainSegmentBuffer currentSegmentBuffer, boolean skipCheckCreationUNH) throws ExportException, IOException, EdifactException {
		if (!from24a) {
			return;
		}
		String lastRFF_Z30 = rff_z30;
		// The RFF_SDA detail is read into rff_z30. The last match wins, and no match gives null.
		rff_z30 = null;
		for(ZAEHLPUNKT_DETAIL zpDetail : currentZpt.getElems_ZAEHLPUNKT_DETAIL()) {
			if("RFF_SDA".equals(zpDetail.getAtt_BEDEUTUNG())) {
				rff_z30 = zpDetail.getValue();
			}
		}

		// rff_z30 is updated even when skipCheckCreationUNH is set, so a later point with the same
		// value does not restart the message.
		if(!skipCheckCreationUNH && currentSegmentBuffer != null && !StringTools.eq(lastRFF_Z30, rff_z30)) {
			// RFF Z30 hat sich geaendert,
			// dann Nachricht abschliessen und mit neuer Z30 beginnen.

			endMSCONS(currentSegmentBuffer);
			startMSCONS(currentSegmentBuffer);
		}
	}
	

	/**
	 * Schreibt die Brennwerte
	 * @param currentSegmentBuffer
	 * @param linBRW
	 * @param periodBW
	 * @param isMonthlyBW
	 * @param brwValues
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException 
	 */
	private void writeBrennwertValues(MainSegmentBuffer currentSegmentBuffer, LINIE linBRW, PERIODE periodBW, boolean isMonthlyBW, SortedSet<Wert> brwValues) throws IOException, EdifactException, ExportException {
		String obis = linBRW.getAtt_EDIS_KENNZEICHEN();
		// 187 marks provisional values and 220 final ones.
		String status = obis != null && obis.contains("GAS_VORLAEUFIG") ? "187" : "220";
		// Month averages are used only when the values are not already monthly.
		if (!isMonthlyBW && bSEND_BRW_MON_AVG) {
			String outputOBIS    = "7-0:54.0.22";
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linBRW, status, brwValues, outputOBIS, 3, 3);
		} else {
			String outputOBIS;
			outputOBIS = obis;

			if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_BRENNWERT")) {
				outputOBIS = getBrennwertObis(periodBW);
			}

			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, status, brwValues, 3, 3, false);
		}
		// This is called once per line, after its segments.
		currentSegmentBuffer.addLin();
	}

	/**
	 * Liefert die Brennwerte der TLPs. Bei monatlichen Brennwerten wird nur der erste TLP
	 * genommen, wenn der zweite TLP nicht genau einen Monat nach dem ersten beginnt.
	 * @param tlps
	 * @param isMonthlyBW
	 * @return
	 * @throws ParseException
	 */
	private SortedSet<Wert> getBrennwertValues(TAGESLASTPROFIL[] tlps, boolean isMonthlyBW) throws ParseException {
		boolean useOnlyFirstTLP = false;
		// With fewer than two TLPs, or with non-monthly values, all TLPs are used.
		if(isMonthlyBW && tlps.length >= 2) {
			// Es wird das Startdatum des ersten TLP genommen und ein Monat addiert:
			// TLP 1 mit Startdatum 2017-01-01$06:00 ergibt 2017-02-01$06:00
			// Entspricht das dem Startdatum des zweiten TLP, dann werden alle TLPs
			// uebernommen, sonst nur der erste TLP.
			TAGESLASTPROFIL tlp1 = tlps[0];
			TAGESLASTPROFIL tlp2 = tlps[1];

			TLPDecoder dec = new TLPDecoder();

			dec.addTLP(tlp1);
			Date firstStart = dec.getMinTimestamp();

			// The decoder is cleared so that the minimum covers the second TLP alone.
			dec.clearValues();
			dec.addTLP(tlp2);
			Date secondStart = dec.getMinTimestamp();

			// This Calendar uses the default time zone, not the Berlin zone used for the DTM
			// months.
			Calendar cal = Calendar.getInstance();
			cal.setTime(firstStart);
			cal.add(Calendar.MONTH, 1);

			long oneMonthLater = cal.getTime().getTime();
			if(oneMonthLater == secondStart.getTime()) {
				useOnlyFirstTLP = false;
			} else {
				useOnlyFirstTLP = true;
			}
		}

		SortedSet<Wert> brwValues;
		if(useOnlyFirstTLP) {
			brwValues = TLPDecoder.getValues(new TAGESLASTPROFIL[] { tlps[0] });
		} else {
			brwValues = TLPDecoder.getValues(tlps);
		}
		return brwValues;
	}

	/**
	 * Schreibt ein Z-Zahl Segment
	 * @param zptKey
	 * @param sg6DtmInitialized Wenn true, dann sind die DTM Segmente bereits geschrieben worden
	 * @param z
	 * @throws ExportException
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 * @throws ParseException
	 */
	private MainSegmentBuffer writeZZahl(MainSegmentBuffer currentSegmentBuffer, ZptKey zptKey, boolean sg6DtmInitialized, LINIE_Z_ZAHL z) throws ExportException, XMLException, IOException, SQLException, EdifactException, ParseException {

		String qty_6063 = null; // 187 = vorlaeufig, 220 = endgueltig

		if(z.isVorlaeufigEndueltig()) {
			TAGESLASTPROFIL[] tlps = z.getLinie().getElems_TAGESLASTPROFIL();
			if(tlps.length > 0) {
				// Der erste Wert mit Status W oder V im ersten TLP bestimmt die Qualifizierung
				TAGESLASTPROFIL tlp = tlps[0];
				// Values with any other status are skipped. If none is W or V, qty_6063 stays null
				// and the overload below derives it from the OBIS code.
				for(WERT w : tlp.getElems_WERT()) {
					if("W".equals(w.getAtt_STATUS())) {
						qty_6063 = "220";
						break;
					} else if("V".equals(w.getAtt_STATUS())) {
						qty_6063 = "187";
						break;
					}
				}
			}
		} else if(z.isObisEndueltig()) {
			qty_6063 = "220";
		} else if(z.isObisVorlaeufig()) {
			qty_6063 = "187";
		}

		currentSegmentBuffer = writeZZahl(currentSegmentBuffer, zptKey, sg6DtmInitialized, z.getLinie(), qty_6063, null);
		return currentSegmentBuffer;
	}

	/**
	 * Schreibt ein Z-Zahl Segment
	 * @param currentSegmentBuffer
	 * @param linZZahl
	 * @param periode Falls null, dann wird die Periode aus dem OBIS-Kennzeichen oder aus dem TLP genommen
	 * @throws XMLException
	 * @throws IOException
	 * @throws SQLException
	 * @throws EdifactException
	 * @throws ExportException
	 * @throws ParseException
	 */
	private MainSegmentBuffer writeZZahl(MainSegmentBuffer currentSegmentBuffer, ZptKey zptKey, boolean sg6DtmInitialized, LINIE linZZahl, String qty_6063, PERIODE periode) throws XMLException, IOException, SQLException, EdifactException, ExportException, ParseException {
		// A fresh file always gets its SG6 initialized. With an existing buffer the DTM segments
		// count as written, so the flag is forced true.
		if(currentSegmentBuffer == null) {
			currentSegmentBuffer = openNewFile();
			checkInitSG6(currentSegmentBuffer, zptKey.newKey(linZZahl));
		} else {
			sg6DtmInitialized = true;
		}

		TAGESLASTPROFIL[] tlpZustandszahl = linZZahl.getElems_TAGESLASTPROFIL();

		SortedSet<Wert> zzaValues = TLPDecoder.getValues(tlpZustandszahl);
		if(!sg6DtmInitialized) {
			writeBrwZzaSg6Dtm(currentSegmentBuffer, zzaValues);
			sg6DtmInitialized = true;
		}
				
		boolean sendMonthValues    = bSEND_ZZA_MON_AVG;
		int     scale              = 4;
		String  linObis  = linZZahl.getAtt_EDIS_KENNZEICHEN();
		String  outputOBIS;

		outputOBIS = linObis;

		// The static Z-number OBIS keeps the month-average setting from bSEND_ZZA_MON_AVG.
		if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_Z_ZAHL")) {
			outputOBIS = "7-0:52.0.22";
		} else {
			if(StringTools.startsWith(outputOBIS, "GAS_KORREKTURFAKTOR")) {
				if(periode == null) {
					if(outputOBIS.contains("GAS_MONAT")) {
						periode = PERIODE.MONTHLY ;
					} else if(outputOBIS.contains("GAS_STUNDE")) {
						periode = PERIODE.M60;
					} else if(outputOBIS.contains("GAS_TAG")) {
						periode = PERIODE.DAILY;
					}

					// None of GAS_MONAT, GAS_STUNDE or GAS_TAG matched, so the first TLP's PERIODE
					// is used. This needs at least one TLP, and an unknown interval surfaces as
					// XMLException.
					if(periode == null) {
						try {
							periode = PERIODE.getPeriode(tlpZustandszahl[0].getAtt_PERIODE());
						} catch(IntervalException e) {
							throw new XMLException(e);
						}
					}
				}

				outputOBIS = getKorrekturfaktorObis(periode);
				// Only monthly correction factors may be sent as month averages.
				if(periode == PERIODE.MONTHLY) {
					// Monatliche Werte koennen als Monatsmittelwerte gesendet werden
				} else {
					sendMonthValues = false;
				}

				scale = 4;
			}
		}

		if(StringTools.isNull(qty_6063)) {
			// Without a status, a GAS_VORLAEUFIG OBIS gives 187. Anything else, including a
			// missing OBIS, gives 220.
			qty_6063 = (linObis == null) ? "220" : (linObis.contains("GAS_VORLAEUFIG") ? "187" : "220");
		}

		if(sendMonthValues) {
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linZZahl, qty_6063, zzaValues, outputOBIS, scale, scale);
		} else {
			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, qty_6063, zzaValues, scale, scale, false);
		}
		currentSegmentBuffer.addLin();
		return currentSegmentBuffer;
	}

	private static interface ZptKey {
		/**
		 * Builds the SG6 key for a line when writeZZahl opens a new file.
		 */
		Sg6Key newKey(LINIE lin) throws ExportException;
	}

	/**
	 * @param currentSegmentBuffer
	 * @param linie
	 * @param status 
	 * @throws ParseException
	 * @throws IntervalException
	 * @throws ExportException
	 * @throws EdifactException
	 * @throws IOException
	 */
	private void writeBrennwertForCorrectEnergieLinie(MainSegmentBuffer currentSegmentBuffer, LINIE linie, String status) throws ParseException, IntervalException, ExportException, IOException, EdifactException {
		TAGESLASTPROFIL[] tlps      = linie.getElems_TAGESLASTPROFIL();
		SortedSet<Wert>   values    = TLPDecoder.getValues(tlps);
		// The period comes from the first TLP, so the line needs at least one.
		PERIODE           period    = PERIODE.getPeriode(tlps[0].getAtt_PERIODE());

		boolean sendBRW_MON_AVG = false;
		// Month averages are used only when every value is numerically equal; compareTo ignores
		// scale. One differing value switches back to writing each value.
		if(period != PERIODE.MONTHLY && bSEND_BRW_MON_AVG) {
			sendBRW_MON_AVG = true;
			BigDecimal compareValue = null;
			for(Wert w : values) {
				if(compareValue == null) {
					compareValue = w.value;
				} else if(compareValue.compareTo(w.value) != 0) {
					sendBRW_MON_AVG = false;
					break;
				}
			}
		}

		if(sendBRW_MON_AVG) {
			getWriteAvgMonthValuesBrwZza(currentSegmentBuffer, linie, status, values, "7-0:54.0.22", 3, 3);
		} else {
			String outputOBIS = linie.getAtt_EDIS_KENNZEICHEN();
			if(useStaticOBIS || outputOBIS == null || outputOBIS.contains("GAS_BRENNWERT")) {
				outputOBIS = getBrennwertObis(period);
			}
			writeBrwZza_21c(currentSegmentBuffer, outputOBIS, status, values, 3, 3, false);
		}
	}

	/**
	 * Hilfsmethode: Liefert die LINIEN_DETAIL-Elemente mit Bedeutung auf Value
	 * @param lin
	 * @return
	 */
	private Map<String, String> getLinDetails(LINIE lin) {
		// <LINIEN_DETAIL BEDEUTUNG="ID_JOB_SCHEDULE">404737</LINIEN_DETAIL>
		Map<String, String> linDetails = new HashMap<String, String>();
		// If BEDEUTUNG occurs more than once, the last detail's value is kept.
		for(LINIEN_DETAIL d : lin.getElems_LINIEN_DETAIL()) {
			linDetails.put(d.getAtt_BEDEUTUNG(), d.getValue());
		}
		return linDetails;
	}

	/**
	 * Schreibt DTM+163 und DTM+164 aller Werte
	 * @param segmentBuffer
	 * @param values
	 * @throws IOException
	 * @throws EdifactException
	 */
	public void writeBrwZzaSg6Dtm(MainSegmentBuffer segmentBuffer, SortedSet<Wert> values) throws IOException, EdifactException {
		// Month boundaries start at 06:00 on day 1. Shifting back six hours first makes a start
		// before 06:00 on the 1st count for the previous month: 2017-03-01 05:00 becomes
		// 2017-02-28 23:00 and then 2017-02-01 06:00. values must not be empty, since first()
		// throws on an empty set.
		Calendar cal = Calendar.getInstance(FixedTimezone.getBerlin());
		cal.setTime(values.first().startTimestamp);
		cal.add(Calendar.HOUR_OF_DAY, -6);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 6);
		cal.set(Calendar.MINUTE, 0);
		writeSegment_DTM_163(segmentBuffer, 303, cal.getTime());

		// The end is rounded up to the next month start: 2017-03-15 06:00 becomes 2017-03-15
		// 00:00, then 2017-03-01, then 2017-04-01 06:00.
		cal.setTime(values.last().endTimestamp);
		cal.add(Calendar.HOUR_OF_DAY, -6);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 6);
		cal.set(Calendar.MINUTE, 0);
		writeSegment_DTM_164(segmentBuffer, 303, cal.getTime());
	}

	private void getWriteAvgMonthValuesBrwZza(MainSegmentBuffer currentSegmentBuffer, LINIE srcLinElem, String status, SortedSet<Wert> values, String obis, int minScale, int maxScale) throws IOException, EdifactException, ExportException {

		Collection<Wert> outValues = new ArrayList<Wert>();

		long           lCurrentMonthStart = -1;
		Calendar       cal                = Calendar.getInstance(FixedTimezone.getBerlin()); 

		BigDecimal       currentMonthSum;
		int              currentMonthValueCount;

		currentMonthSum        = null;
		currentMonthValueCount = 0;

		Wert firstWert  = null;
		Date from       = null;


		for(Wert w : values) {
			cal.setTime(w.startTimestamp);
			int hour = cal.get(Calendar.HOUR_OF_DAY);

			// A value starting before 06:00 belongs to the previous day, so 05:00 on the 1st is
			// counted in the previous month.
			if(hour < 6) {
				cal.add(Calendar.DAY_OF_MONTH, -1);
			}

			cal.set(Calendar.MILLISECOND, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.HOUR_OF_DAY, 6);
			cal.set(Calendar.DAY_OF_MONTH, 1);

			// The month key is 06:00 on the 1st of the shifted month. A change of key closes the
			// running month.
			long lMonthStart = cal.getTimeInMillis();

			boolean isSetStartValue = (lMonthStart != lCurrentMonthStart);

			if(isSetStartValue) {
				lCurrentMonthStart = lMonthStart;
				if(currentMonthSum != null) {
					// Mittelwert des vorherigen Monats eintragen, sobald
					// ein neuer Monat startet.
					Date to  = cal.getTime();
					// This is a plain mean of the values, not weighted by their durations. For
					// example, 10.1234 and 10.1236 give 20.2470 / 2 = 10.1235, which rounds half
					// up to scale 3 as 10.124. DECIMAL128 stops a non-terminating quotient such as
					// 1/3 from throwing.
					BigDecimal v   = currentMonthSum.divide(new BigDecimal(currentMonthValueCount), MathContext.DECIMAL128).setScale(maxScale, RoundingMode.HALF_UP);
					// A given status overrides the first value's original status for the whole
					// month.
					outValues.add(new Wert(from, to, v, firstWert.status, status != null ? status : firstWert.origStatus, firstWert.zusStatus, firstWert.sourceTLP));

					currentMonthSum        = null;
					currentMonthValueCount = 0;
				}

				firstWert  = w;
				from       = cal.getTime();
			}

			currentMonthSum        = (currentMonthSum != null) ? currentMonthSum.add(w.value) : w.value;
			currentMonthValueCount++;
		}

		if(currentMonthSum != null) {
			// Mittelwert des letzten Monats eintragen.
			cal.setTime(from);
			cal.add(Calendar.MONTH, 1);
			Date to  = cal.getTime();
			BigDecimal v   = currentMonthSum.divide(new BigDecimal(currentMonthValueCount), MathContext.DECIMAL128).setScale(maxScale, RoundingMode.HALF_UP);
			outValues.add(new Wert(from, to, v, firstWert.status, status != null ? status : firstWert.origStatus, firstWert.zusStatus, firstWert.sourceTLP));

			currentMonthSum        = null;
			currentMonthValueCount = 0;
		}

		// Compression is on here, so contiguous months with equal averages merge into one QTY.
		writeBrwZza_21c(currentSegmentBuffer, obis, status != null ? status : "220", outValues, minScale, maxScale, true);
	}

	/**
	 * @param segmentBuffer
	 * @param obis
	 * @param status
	 * @param values
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException
	 */
	private void writeBrwZza_21c(SegmentBuffer segmentBuffer, String obis, String status, Collection<Wert> values, int minScale, int maxScale, boolean compressBrwZzaZr) throws IOException,
	EdifactException, ExportException {
		writeSegment_LIN(segmentBuffer, null);
		writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
		BigDecimal currentValue = null;
		Date       dtmFrom      = null;
		Date       dtmTo        = null;
		for(Wert value : values) {
			// The open run is written when compression is off, when the value differs, or when the
			// next value does not start where the run ended. With compression, 3.1 [00-01], 3.1
			// [01-02], 3.2 [02-03] give 3.1 from 00 to 02 and 3.2 from 02 to 03. BigDecimal.equals
			// also compares scale, so 3.1 and 3.10 do not merge.
			if(currentValue != null && (!compressBrwZzaZr || !value.value.equals(currentValue) || !dtmTo.equals(value.startTimestamp))) {
				writeSg10QTY(segmentBuffer, status, currentValue, null, false, minScale, maxScale);
				writeSegment_DTM_163(segmentBuffer, 303, dtmFrom);
				writeSegment_DTM_164(segmentBuffer, 303, dtmTo);
				currentValue = null;
			}
			if(currentValue == null) {
				currentValue = value.value;
				dtmFrom      = value.startTimestamp;
			}
			dtmTo = value.endTimestamp;
		}
		// The run still open after the loop is written here.
		writeSg10QTY(segmentBuffer, status, currentValue, null, false, minScale, maxScale);
		writeSegment_DTM_163(segmentBuffer, 303, dtmFrom);
		writeSegment_DTM_164(segmentBuffer, 303, dtmTo);
	}

	/**
	 * Schreibt ein einzelnes Brennwert/ZZahl-Segment (21c)
	 * @param segmentBuffer
	 * @param obis
	 * @param status
	 * @param value
	 * @param minScale
	 * @param maxScale
	 * @param dtmFrom
	 * @param dtmTo
	 * @throws IOException
	 * @throws EdifactException
	 * @throws ExportException
	 */
	private void writeBrwZza_21c(SegmentBuffer segmentBuffer, String obis, String status, BigDecimal value, int minScale, int maxScale, Date dtmFrom, Date dtmTo) throws IOException, EdifactException, ExportException {
		writeSegment_LIN(segmentBuffer, null);
		writeSegment_Sg9PIA(segmentBuffer, obis, null, null, null);
		writeSg10QTY(segmentBuffer, status, value, null, false, minScale, maxScale);
		writeSegment_DTM_163(segmentBuffer, dtmFrom);
		writeSegment_DTM_164(segmentBuffer, dtmTo);
	}

	private String checkNull(String pText, String pText2) {
		return pText != null ? pText : pText2;
	}
	
	public void close() {
		// Errors from closing are ignored. Nulling the field makes a second close skip it.
		if(pStmtMonAvg != null) {
			try {
				pStmtMonAvg.close();
			} catch(Throwable e) {
			} finally {
				pStmtMonAvg = null;
			}
		}

		if(pSelect_v_ewe_geraete_id != null)
			pSelect_v_ewe_geraete_id.close();
		// statusLog starts as null and must have been set before close.
		statusLog.actionFinished();
	}

	@Override
	public void handle_LINIE_Attributes(LINIE elem) {
		// Parsing runs only while EWE gas is still unknown or no Medienart is set. Parse errors
		// are printed and the line is ignored.
		if((featureEWE && !bEWE_Gas) || (medienart == null)) {
			// Die LINIE wird nur gebraucht, um Gas und die Medienart zu erkennen
			try {
				EdisKennzeichen edis = new EdisKennzeichen(elem.getAtt_EDIS_KENNZEICHEN());
				if((featureEWE && !bEWE_Gas) && (edis.medium == 7)) {
					bEWE_Gas = true;
				}

				setMedienart(edis);
			} catch(Throwable t) {
				t.printStackTrace();
			}
		}
	}

	/**
	 * @param edis
	 */
	private void setMedienart(EdisKennzeichen edis) {
		// The first recognized medium wins. A medium of 0 or less leaves medienart unset, so a
		// later line can still set it.
		if(medienart == null) {
				if(edis.medium == 7) {
					medienart = MEDIENART.GAS;
					if(isDebug) prt.printDebug("Benutze Medienart Gas aus OBIS-Code " + edis.getEdis(), 7);
				} else if(edis.medium == 1) {
					medienart = MEDIENART.STROM;
					if(isDebug) prt.printDebug("Benutze Medienart Strom aus OBIS-Code " + edis.getEdis(), 7);
				} else if(edis.medium > 0) {
					medienart = MEDIENART.OTHER;
					if(isDebug) prt.printDebug("Nicht unterst\u00fctzte Medienart in OBIS-Code " + edis.getEdis(), 7);
				}
		}
	}
	
	@Override
	public void handle_ENERGIEDATEN_Attributes(ENERGIEDATEN elem) {
		// This flag is set for every ENERGIEDATEN, before the EWE check.
		bIsEnergiedaten = true;
		if(featureEWE && !bEWE_Gas) {
			// Die ENERGIEDATEN werden nur gebraucht, um herauszufinden, ob Gas da ist
			try {
				EdisKennzeichen edis = new EdisKennzeichen(elem.getAtt_OBIS_KZ());
				if(edis.medium == 7) {
					bEWE_Gas = true;
				}
			} catch(Throwable t) {
			}
		}
	}

	/* (non-Javadoc)
	 * @see de.lornerio.ecount.exportcom.filter.ExportFilter#getFilterVersion()
	 */
	@Override
	public String getFilterVersion() {
		return "5.5.3";
	}
}
