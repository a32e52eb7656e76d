package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.exportcom.ExportException;
import de.lornerio.ecount.exportcom.ExportFilterContext;
import de.lornerio.ecount.exportcom.filter.edifact.EDIParams;
import de.lornerio.ecount.exportcom.filter.edifact.LG_MODEL;
import de.lornerio.ecount.exportcom.filter.edifact.OutputState;
import de.lornerio.ecount.exportcom.filter.edifact.StatusEncoder;
import de.lornerio.ecount.exportcom.filter.edifact.TmpSegmentBuffer;
import de.lornerio.ecount.exportcom.xml.ecountexport.LINIE;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.exportcom.xml.ecountexport.ZAEHLPUNKT;
import de.lornerio.ecount.mscons.AHBHelper;
import de.lornerio.ecount.mscons.MSCONS_PI;
import de.lornerio.ecount.mscons.MSCONS_Version;
import de.lornerio.ecount.obis.ObisCode;
import de.lornerio.ecount.util.MEDIENART;
import de.lornerio.ecount.util.ObisMedium;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentCodec;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.NumberTools;
import de.lornerio.util.StringTools;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EDIFACTHandler extends AbstractExportFilter3 implements ExportFilter {
	
	private static final Logger log = LoggerFactory.getLogger(EDIFACTHandler.class);

	/* --------------------------------------------------------------------------
	 * Felder
	 * --------------------------------------------------------------------------
	 */

	private Calendar helpCalendar = new GermanCalendar();
	private MSCONS_Version msconsVersion = null;
	private int valueScale = 3;
	private int segLIN_Counter;
	private int autoSplitSegmentCount = 950000;
	private LG_MODEL lgModel;
	private boolean bStartDTMInTL = false;
	private boolean bEndDTMInTL = false;
	private AHBHelper ahb;
	private MEDIENART medienart = null; 
	private StatusEncoder statusEncoder = null;
	private String lineEndString = null;
	private ExportFilterContext ctx;
	private ISegmentCodec segEnc = null;
	private Sg6Key currentSG6_Key = null;
	private String currentSG9_Obis = null;
	private int minValueScale = 0;
	private boolean from23c;
	private enum SPLIT_INTERVAL { DAILY, MONTHLY, YEARLY, NO_SPLIT }
	private LINIE currentLine = null;
	private MSCONS_PI pi;
	
	enum VALUE_MODE {DEFAULT, CUT_POSITIVE, CUT_NEGATIVE};
	
	private abstract class Sg6Key {
		
		public boolean isMalo() { return false; }
		
	}
	
	private class OutValuesCollection {
		
		private final SortedSet<LineData> dates = new TreeSet<LineData>();
		private BigDecimal faktor_M;
		private BigDecimal faktor_h;
		private String filteredObis;
		private boolean forceUnit;
		private String unit;
		
		
		

		@SuppressWarnings("incomplete-switch")
		boolean processTLP(TAGESLASTPROFIL tlp, VALUE_MODE valueMode, EDIParams params, Map<String, String> linDetails, String obis) throws ParseException, IOException, EdifactException, ExportException {
			Date meteringStart = null;
			Date firstValueTimestamp = null;
			int nPeriode = Integer.parseInt(tlp.getAtt_PERIODE());
			PERIODE bigPeriod = null;
			if( nPeriode <= 0) {
				try {
					bigPeriod = PERIODE.getPeriode(tlp.getAtt_PERIODE());
					switch(bigPeriod) {
					case MONTHLY:
					case DAILY:
						break;
					default:
						throw new IntervalException(bigPeriod.code + " not supportet for MSCONS export");
					}
				} catch (IntervalException e) {
					throw new ExportException(e);
				}
			}
			BigDecimal faktor = faktor_M;
			// faktor_h is combined only for 15-minute periods. At 60 minutes it is left out
			// without error. Any other period records an error but still continues with faktor_M
			// alone.
			if( faktor_h != null) {
				if( nPeriode == 15) {
					if( faktor != null) {
						faktor = faktor.multiply(faktor_h);
					} else {
						faktor = faktor_h;
					}
				} else {
					if( nPeriode != 60)
						ctx.addError("Unbekannte Periode " + nPeriode + " für Zeitintegral-Umrechnung");
				}
			}
			WERT []werte = tlp.getElems_WERT();	// get all Values
			char cTlpDST = ' ';
			final String szDate = tlp.getAtt_DATUM();
			String szMessbeginn = tlp.getAtt_MESSBEGINN();
			if( szMessbeginn != null) {
				final String szDST = tlp.getAtt_DST();
				if( StringTools.isNotNull(szDST))
					cTlpDST = szDST.charAt(0);
				meteringStart = decodeDate(szDate + " " + szMessbeginn, cTlpDST);
				if( bigPeriod == null) {
					// Value times mark the end of their interval. A MESSBEGINN of 00:00 with
					// PERIODE 15 puts the first value at 00:15. For DAILY or MONTHLY the first
					// value starts at the metering start.
					firstValueTimestamp = new Date(meteringStart.getTime() + nPeriode * 60000L);
				} else {
					firstValueTimestamp = meteringStart;
				}
			} else {
				if( werte.length > 0) {
					firstValueTimestamp = decodeDate(szDate + " " + werte[0].getAtt_ZEIT(), vauleDST2TlpDST(werte[0].getAtt_DST()));
					// This is the inverse of the case above. A first value at 00:15 with PERIODE
					// 15 gives a metering start of 00:00.
					meteringStart = new Date(firstValueTimestamp.getTime() - nPeriode * 60000L);
				}
				else {
					return false;
				}
			}
			
			TmpSegmentBuffer werteSegmentBuffer = new TmpSegmentBuffer(segEnc, lineEndString);
			werteSegmentBuffer.addLg(tlp);
			
			boolean sg9Initialized = false;
			long currentStartTimestamp = meteringStart.getTime();
			Date dCurrentStartTimestamp = new Date(currentStartTimestamp);
			boolean valuesWritten = false;
			
			long firstValueStartTimestmp = -1l;
			long lastValueEndTimestamp = -1l;
			String unitFromMedium = null;
			// PI 13026 takes its unit from the OBIS medium and fails if the OBIS has none.
			if( from23c && MSCONS_PI.in(pi, new MSCONS_PI[]{MSCONS_PI.P13026})) {
				// PI 13026: Einheit aus dem Medium des Obis ermitteln
				ObisCode o = new ObisCode(obis);
				final ObisMedium medium = o.getMedium();
				if( medium == null) {
					throw new ExportException("Bei PI 13026 muss als Obis ein Medium (AUA) definiert sein, gefunden: " + obis);
				}
		        ahb.checkMedium(o);
		        unitFromMedium = medium.getUnitBDEW();
			}
			
			int maxValueScale = valueScale;
			// This OBIS allows 4 decimals instead of valueScale.
			if( "7-0:52.0.22".equals(obis))
				maxValueScale = 4;
			for(int w = 0; w < werte.length; w++) {		// look for all values
				String ecStatus = werte[w].getAtt_STATUS();
				Date endTimestamp;
				Date startTimestamp = dCurrentStartTimestamp;
				
				if( bigPeriod == null) {
					// The end of each value becomes the start of the next. With PERIODE 15 and a
					// start of 00:00, the values cover 00:00-00:15, then 00:15-00:30. The clock
					// advances even for values skipped below, so later values keep their slot.
					endTimestamp = dCurrentStartTimestamp = new Date(currentStartTimestamp += nPeriode * (60 * 1000l));
				} else {
					helpCalendar.setTime(startTimestamp);
					switch(bigPeriod) {
					case MONTHLY:
						helpCalendar.add(GregorianCalendar.MONTH, 1);
						break;
					case DAILY:
						helpCalendar.add(GregorianCalendar.DAY_OF_YEAR, 1);
						break;
					}
					endTimestamp = helpCalendar.getTime();
				}
				// Ignorable status values are dropped only in the TL model. Other models write
				// every value.
				if( !lgModel.isTL
						|| !params.ignoreStatus(ecStatus)) {
					// Status precedence: status 20, then Z18, then the presentation status, then a
					// fixed code by model, and only then the encoded EC status.
					String status = params.isStatus20(ecStatus);	// look for invalid values
					if( status == null) {
						status = params.isStatusZ18(ecStatus);
					}
					
					if( status == null) {
						// Presentation Status Lastgang
						status = statusEncoder.getStatusLastgang(pi, ecStatus, obis);
						if( status == null) {
							// encode Status Lastang
							status = (lgModel == LG_MODEL.SLP || lgModel == LG_MODEL.PS)
									? "187"
											: lgModel.in(LG_MODEL.BK, LG_MODEL.EUZ) 
											? "79"
													: statusEncoder.encodeStatusLG(ecStatus);
						}
					}
					
					// SG9 is marked open only once a value is written. If every value is skipped,
					// no LineData is stored.
					if( !sg9Initialized) {
						werteSegmentBuffer.setOutputState(OutputState.SG9_OPEN);
						sg9Initialized = true;
					}
						
					BigDecimal value = new BigDecimal(werte[w].getValue());
					switch( valueMode) {
					case CUT_NEGATIVE:
						// The comparison goes through double. CUT_NEGATIVE turns negatives into 0.
						// CUT_POSITIVE keeps only the negated negative part, so -2.5 becomes 2.5
						// and 3 becomes 0.
						if (value.doubleValue() < 0) {
							value = BigDecimal.ZERO;
						}
						break;
					case CUT_POSITIVE:
						if (value.doubleValue() < 0) {
							value = value.negate();
						}
						else {
							value = BigDecimal.ZERO;
						}
						break;
					}
					
					// The factor is applied after cutting, so the sign handling sees raw values.
					if( faktor != null) {
						value = value.multiply(faktor);
					}
					if( unitFromMedium != null) {
						String qty_6063 = ahb.getUniqueSg10Qty_6063();
						writeSegment_Sg10QTY(werteSegmentBuffer, qty_6063, encodeNumber(value, minValueScale, maxValueScale), unitFromMedium);
					} else {
						writeSg10QTY(werteSegmentBuffer, status, value, unit, forceUnit, minValueScale, maxValueScale);
					}
					// For PS from version 2.2b on, per-value DTM 163/164 is never written.
					if( lgModel != LG_MODEL.PS
							|| msconsVersion.lt(MSCONS_Version.MSCONS_2_2b)) {
						if( lgModel.isTL && bStartDTMInTL) {
								writeSegment_DTM_163(werteSegmentBuffer, 303, startTimestamp);
						}
						if( lgModel.isTL && bEndDTMInTL) {
								writeSegment_DTM_164(werteSegmentBuffer, 303, endTimestamp);
						}
						
					}
					
					write_SZI(werteSegmentBuffer, werte[w].getAtt_STS_ZUS(), status, werte[w].getAtt_STS_GRUND_EWB());
					
					valuesWritten = true;
					// The stored range runs from the first to the last written value, so skipped
					// values at either edge fall outside it.
					if( firstValueStartTimestmp < 0)
						firstValueStartTimestmp = startTimestamp.getTime();
					lastValueEndTimestamp = endTimestamp.getTime();
				}
			}
			if( sg9Initialized) {
				dates.add(new LineData(firstValueStartTimestmp, lastValueEndTimestamp, filteredObis, nPeriode, cTlpDST, werteSegmentBuffer, tlp.getAtt_VERSION(), tlp.getAtt_DATUM(), linDetails, tlp.getAtt_TMZ() ));
			}
			tlp = null;
			return valuesWritten;
		}
		
		
		@SuppressWarnings("incomplete-switch")
		MainSegmentBuffer writeTLP(MainSegmentBuffer segmentBuffer, final Sg6Key sg6Key, final ZAEHLPUNKT zp, BigDecimal brennwert, BigDecimal zustandszahl, boolean noNewSg6, boolean allowSplit) throws IOException, XMLException, SQLException, EdifactException
		{
			if( dates.size() > 0) {
				long currentTimestamp = -1;
				int currentMonthYear = -1;
				boolean brwZzaPending = false;
				// Only the first, earliest entry decides the split: PS never splits, LG splits
				// daily, periods under 60 minutes split monthly, and all others split yearly.
				final SPLIT_INTERVAL splitDaysInterval = lgModel == LG_MODEL.PS
						? SPLIT_INTERVAL.NO_SPLIT 
						: lgModel == LG_MODEL.LG
							? SPLIT_INTERVAL.DAILY
									: (dates.first()).nPeriode < 60
									? SPLIT_INTERVAL.MONTHLY
											: SPLIT_INTERVAL.YEARLY;
				boolean specialCheck = false;
				// Split values must be set on every entry before the loop, because the look-ahead
				// below reads them for entries not yet reached.
				if( splitDaysInterval == SPLIT_INTERVAL.MONTHLY) {
					for(LineData d : dates) {
						d.initMonthSplitValue();
					}
					specialCheck = true;
				}
				for(Iterator<LineData> itDates = dates.iterator(); itDates.hasNext();) {
					// A fresh file resets currentTimestamp, which forces a new SG5 header in that
					// file.
					if( segmentBuffer == null) {
						segmentBuffer = openNewFile();
						currentTimestamp = -1;
					}
					final LineData lineData = itDates.next();

					boolean writeSg9 = !StringTools.eq(currentSG9_Obis, lineData.obis);
					if( !noNewSg6) {
						boolean doStartNewSG5 = false;
						if( ! sg6Key.equals(currentSG6_Key)) {
							doStartNewSG5 = true; 
						}
						if( currentTimestamp <= 0) {
							currentTimestamp = lineData.meteringStartTimestamp;
							doStartNewSG5 = true; 
						}
						helpCalendar.setTimeInMillis(currentTimestamp);
						// For gas the timestamp is moved back 6 hours before taking day, month or
						// year, so a value starting before 06:00 counts toward the previous
						// calendar day. For example, 05:00 on day 2 counts as day 1.
						if( medienart == MEDIENART.GAS)
							helpCalendar.add(GregorianCalendar.HOUR_OF_DAY, -6);
						int dayMonthYear = -1;
						// neuen SG5 neu ausgeben?
						switch( splitDaysInterval) {
						case DAILY:
							// The key is year*10000 + month*100 + day, with a 0-based month. Month
							// index 2, day 5 gives year*10000 + 205.
							dayMonthYear = helpCalendar.get(GregorianCalendar.YEAR) * 10000
							+ helpCalendar.get(GregorianCalendar.MONTH) * 100
							+ helpCalendar.get(GregorianCalendar.DAY_OF_MONTH);
							// falls das Ende der Periode nicht dem Beginn folgenden Periode entspricht
							doStartNewSG5 |= ( lineData.meteringStartTimestamp != currentTimestamp);
							break;
						case MONTHLY:
							dayMonthYear = lineData.dayMonthYear;
							break;
						case YEARLY:
							dayMonthYear = helpCalendar.get(GregorianCalendar.YEAR);
							break;
						}
						if( dayMonthYear != currentMonthYear) {
							doStartNewSG5 = true;
							currentMonthYear = dayMonthYear;
						}
						if( lgModel == LG_MODEL.PS)
							writeSg9 = true;	// bei PS immer ein neues LIN

						if( doStartNewSG5) {
							// vor dem Öffnen neuer Daten die ZZA ausgeben ?!
							if( msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
								if( brwZzaPending
										&& medienart == MEDIENART.GAS) {
									writeBrwZza(segmentBuffer, brennwert,
											zustandszahl, null, null);
									brwZzaPending = false;
								}
							}
							
							long lastValueTimestamp = -1l;
							// Look-ahead over the sorted entries. It takes the last timestamp of
							// the first run of entries carrying the current split value and stops
							// at the first differing entry after that run. Without a monthly
							// split, the end of the whole set is used.
							if( specialCheck
									&& currentMonthYear > -1) {
								// letzten Zeitstempel der Zeitreihen mit dem aktuellen Split-Wert ermitteln
								for(LineData d : dates) {
									if( d.dayMonthYear != currentMonthYear) {
										if( lastValueTimestamp > -1l)
											// Schleife abbrechen, sobald der Split-Wert wechselt
											break;	
									} else {
										lastValueTimestamp = d.lastValueTimestamp;
									}
								}
							} else {
								lastValueTimestamp = dates.last().lastValueTimestamp;
							}
							// neuen Header ausgeben
							writeTLPHeader(segmentBuffer, sg6Key, lineData, zp, lastValueTimestamp);
							
							writeSg9 = true;	// nach neuem SG5 auch neues LIN
						}
					}
					if( writeSg9) {
						// The counter advances even when PS replaces the number with TMZ. A
						// negative TMZ aborts the export.
						String lin_1082 = String.valueOf((segLIN_Counter ++));
						if( lgModel == LG_MODEL.PS
									&& StringTools.isNotNull(lineData.tmz)) {
							lin_1082 = lineData.tmz;
							if( NumberTools.isNegativ(new BigDecimal(lin_1082))) {
								throw new ExportException("Angabe für SG9.LIN.1082 darf nicht negativ sein: " + lineData.tmz + " [ggf. falsche Formel bei Temperaturmaßzahl?]");
							}
						}
						writeSG9_LIN(segmentBuffer, lin_1082);
						writeSegment_Sg9PIA(segmentBuffer, filterObis(unit, lineData.obis), 
								null, null, null);
						currentSG9_Obis = lineData.obis;
					}
					// A wrong state is only logged, and writing goes on.
					if( ! segmentBuffer.getOutputState().in(OutputState.SG9_OPEN, OutputState.SG10_OPEN))
						log.warn("Invalid output state " + segmentBuffer.getOutputState(), new ExportException("QTY"));
					segmentBuffer.writeBuffer(lineData.segmentBuffer);
					segmentBuffer.setOutputState(OutputState.SG10_OPEN);
					
					// The next DAILY entry is checked for continuity against this end.
					currentTimestamp = lineData.lastValueTimestamp;
					
					// The size limit is checked only after a whole entry is written, so one TLP
					// never spans two files. Before version 2.1c, gas BRW/ZZA is written before
					// closing. A null buffer makes the next entry open a new file, and it may also
					// be what this method returns.
					if( allowSplit
							&& (
									segmentBuffer.fileSizeExceeded()
									|| segmentBuffer.getSegmentCounter() > autoSplitSegmentCount)	/* auto split after writing this list */) {
						if( medienart == MEDIENART.GAS
								&& msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
							writeBrwZza(segmentBuffer, brennwert,
									zustandszahl, null, null);
							brwZzaPending = false;
						}
						closeFile(segmentBuffer);
						
						segmentBuffer = null;
					} else {
						brwZzaPending = true;
					}
				}
				
				if( brwZzaPending
						&& medienart == MEDIENART.GAS
						&& msconsVersion.lt(MSCONS_Version.MSCONS_2_1c)) {
					writeBrwZza(segmentBuffer, brennwert,
							zustandszahl, null, null);
				}
				// Clearing lets the collection take the next batch of TLPs.
				dates.clear();
			}
			
			return segmentBuffer;
		}

		private void checkWriteDTM293(MainSegmentBuffer segmentBuffer, LineData lineData, boolean completeMonthRequired, long lastTimestamp) throws EdifactException, IOException, ExportException {
			String zrVersion = lineData.zrVersion;
			// Without VERSION, a value is derived from the GENERATED detail, but only when a
			// complete month is required and the data reach at least one month past the start. The
			// groups are put in order 3,2,1,4,5 with "00" appended. If the span is shorter than
			// that, no DTM 293 is written and no error is raised.
			if (StringTools.isNull(zrVersion)) {
				if (completeMonthRequired) {
					helpCalendar.setTimeInMillis(lineData.meteringStartTimestamp);
					helpCalendar.add(GregorianCalendar.MONTH, 1);
					long startPlusOneMonth = helpCalendar.getTimeInMillis();
					if (lastTimestamp >= startPlusOneMonth) {
						String generated = lineData.getDetail("GENERATED");
						if (StringTools.isNotNull(generated)) {
							Matcher matcher = getDatePattern().matcher(generated);
							if (matcher.matches()) {
								zrVersion = matcher.group(3)
										+ matcher.group(2)
										+ matcher.group(1) 
										+ matcher.group(4)
										+ matcher.group(5)
										+ "00";
							} else {
								createDTM293Error();
							}
						} else {
							createDTM293Error();
						}
					}
				} else {
					createDTM293Error();
				}
			}
			if (StringTools.isNotNull(zrVersion)) {
				writeSegment_DTM_293(segmentBuffer, zrVersion);
			}
		}

		/**
		 * This always throws, and names the LINIE when one is current.
		 */
		private void createDTM293Error() throws ExportException {
			if (currentLine != null) {
				throw new ExportException("VERSION der Zeitreihe ist erforderlich (DTM+293), LINIE: "
						+ currentLine.getAtt_WEB_BEZEICHNUNG()
						+ " (" + currentLine.getAtt_LINIEN_ID() + ")");
			} else {
				throw new ExportException("VERSION der Zeitreihe ist erforderlich (DTM+293)"
						+ ", [DB-Spalte EXPORT_TAGESLASTPROFILE.VERSION]");
			}
		}		
	}


}
