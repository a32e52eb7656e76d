package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilterUtil;
import de.lornerio.ecount.dataimport.filter.csv.CSVConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.dataimport.filter.csv.gui.Progress_UI;
import de.lornerio.ecount.dataimport.xml.ecountimport.KANAL;
import de.lornerio.ecount.dataimport.xml.ecountimport.LASTGANG;
import de.lornerio.ecount.dataimport.xml.ecountimport.LG_WERT;
import de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.WERT;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.FixedTimezone;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LG_ImportHandler implements LG_ProcessInput2{
	private static final Log log = LogFactory.getLog(LG_ImportHandler.class);
	
	private static final int DST_Y = 0, DST_END = 1, DST_N = 2, DST_START = 3;
	/**
	 * Stays -1 until the first day profile sets it; the per-value switch logs that case.
	 */
	private int dstMode = -1;
	
	// aktuell wird Tageslastprofil oder Lastgang befuellt
	private KANAL currentKanal = null;
	private String currentFK_ID1 = null, currentFK_ID2 = null, currentFK_ID3 = null, currentFK_ID4 = null;
	private TAGESLASTPROFIL currentTLP = null;
	private LASTGANG currentLG = null;
	private int currentLG_ValueCounter = 0;
	// In der aktuellen Serie kann nur eine Periode verwendet werden
	private PERIODE currentPeriode = null;
	private int /* Millisekunden */ lPeriode = -1;

	private final	CSVConvertContext		ctx;
	// Timestamps, deren Intervall bei Tageslastprofilen im ECount bei 00:00 beginnt, werden automatisch
	// auf ihren Intervall-Ende-Wert gesetzt (00:15 bei 15 Minuten-Intervall, ...)
	// Das Ergebnis ist dann identisch zu "bTimestampAsIntervalBegin == false"
	private final	boolean		bTimestampAsIntervalBegin;

	private final TimeZone timeZoneBerlin;
	/**
	 * "ZeitZone" Kalender der immer "Europe/Berlin" repraesentiert
	 */
	private final	Calendar	dayCheckCalendar;
	/**
	 * Highlevel UI zur Anzeige des Fortschritts
	 */
	private final	Progress_UI	progressUI;
	private final DateFormat prtDateTimeFormat;
	// only used timestamps from/for days
	private int/*1..366*/currentDayOfYear = -1;
	/**
	 * Nachster zu erwartender Timestamp
	 */
	private	long			estimatedNextTimestamp = -1;
	/**
	 * Konstruktor
	 */
	public LG_ImportHandler(final CSVConvertContext ctx, final Progress_UI progressUI){
		this.ctx = ctx;
		this.progressUI = progressUI;
		bTimestampAsIntervalBegin = ctx.p_TimeStampIsIntervalBegin.getBool();
		
		timeZoneBerlin = FixedTimezone.getBerlin();
		prtDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSSXXX");
		prtDateTimeFormat.setTimeZone(timeZoneBerlin);
		/*
		 * Anfangs wird der Kalender mit dem aktuellen Datum initialisiert (inkl. Uhrzeit), aber spaeter
		 * wird nur auf die Tage geachtet (z.B. welcher Tag des Jahres)
		 */
		dayCheckCalendar = Calendar.getInstance(timeZoneBerlin);
	}
	/**
	 * Verarbeitet den naechsten eingelesenen Wert
	 * 
	 * @return immer false
	 */
	@Override
	public boolean nextValue(LG_Value nextValueIn, final PERIODE interval) throws ConvertException, IOException{
		if (log.isDebugEnabled())
			log.debug(nextValueIn.readTimestamp + " - " + interval + " - " + nextValueIn.getValue());
		if (!(nextValueIn instanceof LG_Value))
			throw new ConvertException("Invalid value type: " + nextValueIn.getClass().getName());
		if (nextValueIn.getValue() == null){
			String msg = MessageFormat.format(Resources.LG_MISSING_VALUE, nextValueIn.row, nextValueIn.column, nextValueIn.readTimestamp);
			throw new ConvertException(msg);
		}
		LG_Value_Impl nextValue = (LG_Value_Impl)nextValueIn;
		if (nextValue.readTimestamp == null){
			String msg = MessageFormat.format(Resources.LG_MISSING_TIMESTAMP, nextValue.row, nextValue.column, ctx.getDataReader().getCurrentSheetName());
			throw new ConvertException(msg, nextValue.timestampException);
		}
		if (interval == null){
			String msg = MessageFormat.format(Resources.LG_MISSING_PERIOD, nextValue.row, nextValue.column, ctx.getDataReader().getCurrentSheetName());
			throw new ConvertException(msg);
		}
		// prueffen, ob der aktuelle Wert zum aktuellen Kanal passt
		if (currentKanal != null){
			// Any change of the four foreign keys closes the open series and forces a fresh
			// channel lookup.
			if (!ctx.eqn(currentFK_ID1, nextValue.fk_id1) || !ctx.eqn(currentFK_ID2, nextValue.fk_id2) || !ctx.eqn(currentFK_ID3, nextValue.fk_id3) || !ctx.eqn(currentFK_ID4, nextValue.fk_id4)){
				// neue Zeitreihe gestartet
				timeSerieComplete();
				// Da K.A., ob der aktuelle Stammdatensatz noch passt, holen wir uns neue
				currentKanal = null;
				// Ein Wechsel der FKs ist auch ein neuer Zeitraum, da das Pruefen zu aufwendig ist
				currentPeriode = null;
			}
		}
		// Periode merken; ein Wechsel der Periode innerhalb eines Kanals ist ein Fehler
		if (currentPeriode == null){
			currentPeriode = interval;
			// Minutes to milliseconds. Example: 15 gives 900000.
			lPeriode = interval.periode * 60000;
		}else if (currentKanal != null && currentPeriode != interval){
			String msg = MessageFormat.format(Resources.LG_CHANGING_VALUES_INTERVAL,
					nextValue.row, nextValue.column,
					currentKanal.getAtt_FREMD_KAN_ID(),
					currentKanal.getAtt_FREMD_KAN_ID2(),
					currentPeriode,
					interval);
			throw new ConvertException(msg);
		}
		/*
		 * Aktuellen Kanal prüfen / erzeugen
		 */
		if (currentKanal == null){
			currentKanal = ctx.getKanal(nextValue.fk_id1, nextValue.fk_id2, nextValue.fk_id3, nextValue.fk_id4);
			if (currentKanal == null){
				// Stammdatensatz erzeugen
				try{
					// Erst Fortschrittsanzeige, bevor ein neuer Kanal hinzugefuegt wird
					if (progressUI != null) progressUI.newChannel();
					// Neuen Stammdatensatz einfuegen
					currentKanal = ctx.createStammdatenfromField(
							nextValue.row,
							nextValue.column,
							nextValue.fk_id1,
							nextValue.fk_id2,
							nextValue.fk_id3,
							nextValue.fk_id4,
							interval);
				}catch (XMLException e){
					throw new ConvertException(e);
				}
			}
			currentFK_ID1 = nextValue.fk_id1;
			currentFK_ID2 = nextValue.fk_id2;
			currentFK_ID3 = nextValue.fk_id3;
			currentFK_ID4 = nextValue.fk_id4;
		}
		boolean bMabisVersion = ctx.p_field_MABIS_VERSION.isValid();
		// Periods up to 60 minutes without a MABIS version become day profiles; everything else
		// becomes LASTGANG elements.
		if (interval.periode <= 60 && !bMabisVersion){
			// 60 oder weniger ohne Mabis-Version -> Tageslastprofil
			// The Timestamp for interval begin?
			final long lValueTimestamp;	// bTimestampAsIntervalBegin
			final Date valueTimestamp;	// ECount Timestamp
			final long/*day check*/testDate;
			if (bTimestampAsIntervalBegin){
				// Interval-begin timestamps up to 60 minutes are moved to the interval end.
				// Example: 00:00 with 15 minutes becomes 00:15.
				if (lPeriode > 3600000){
					// Larger as 60 minutes
					lValueTimestamp = nextValue.readTimestamp.getTime();
					valueTimestamp = new Date(lValueTimestamp);
				}else{
					// Lower or equal 60 minutes
					lValueTimestamp = nextValue.readTimestamp.getTime() + lPeriode;
					valueTimestamp = new Date(lValueTimestamp);
				}
				// Der Ecount kommt nur mit einem Tag ueber 23:59 klar
				testDate = lValueTimestamp - 1;
			}else{
				lValueTimestamp = nextValue.readTimestamp.getTime();
				valueTimestamp = new Date(lValueTimestamp);
				testDate = lValueTimestamp - 1;
			}
			// dayCheckCalendar is shared by all branches and fully reset for each value.
			dayCheckCalendar.setTimeInMillis(testDate);
			// Tageslastprofil
			// REFACTOR-TODO ctx.p_IsGas sollte nur einmal pro Zeitreihe/Kanal ausgewertet werden
			// nur bei Gas zaehlen Stunden vor 6:00 Uhr zum Vortag, bei Strom ist immer der aktuelle Tag !!!!
			boolean isGas = false;
			try{
				isGas = ctx.p_IsGas.getBoolValue(nextValueIn.column, nextValueIn.row, ctx);
			}catch (ParseException e){
				ctx.getProtocol().printError(e);
			}
			if (isGas){
				final int hour = dayCheckCalendar.get(Calendar.HOUR_OF_DAY);
				// Gastag-Zähler
				if (hour < 6){
					dayCheckCalendar.add(Calendar.DATE, -1);
				}
			}
			// Tagesbezug des Einlesewertes verglichen mit Tagesbezug des letzten Einlesewertes ermitteln
			int newDayOfYear = dayCheckCalendar.get(Calendar.DAY_OF_YEAR);
			// A change of day closes the open profile before a new one is started for this value.
			if (currentTLP != null && newDayOfYear != currentDayOfYear){
				// Neues Datum gefunden: abschliessen
				timeSerieComplete();
			}
			currentDayOfYear = newDayOfYear;
			if (currentTLP != null){
				// Evt. Wertabstand problematisch?
				if (estimatedNextTimestamp != /* -> */ lValueTimestamp){
					
					if (ctx.p_Warning_ValueDistance.getBool() || ctx.p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR.getBool()){
						String timeStamp = prtDateTimeFormat.format(valueTimestamp);
						String sheet = ctx.getDataReader().getCurrentSheetName();
						String expectedTimeStamp = prtDateTimeFormat.format(new Date( estimatedNextTimestamp ) );
						// Distance in seconds. Example: a 30-minute gap gives 1800.0.
						String diff = String.valueOf(Math.abs((double)(estimatedNextTimestamp - lValueTimestamp)) / 1000.);
						
						String msg = MessageFormat.format(Resources.LG_ERROR_TIMESTAMP, timeStamp,  sheet, nextValue.row, nextValue.column, interval, expectedTimeStamp, diff );
						
						if (ctx.p_Warning_ValueDistance.getBool()) ImportFilterUtil.error(ctx.ei, ctx.prt, msg, null);
						
						if (ctx.p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR.getBool()) throw new ConvertException(/*dialog*/msg);
					}
					
					// Fehler!
					timeSerieComplete();
				}
			}
			// valueTimestamp liegt nicht auf einer Intervallgrenze?
			if (lValueTimestamp % lPeriode != 0){
				String msg = MessageFormat.format(Resources.LG_ERROR_INTERVAL_BORDER, prtDateTimeFormat.format(valueTimestamp), interval);
				ctx.getProtocol().printError(msg);
				// Prüffen, ob wir einen Hinweis ausgeben müssen, dass es auch eine Option zum Runden gibt
				if (!ctx.p_RoundTimestamps.getBool()){
					String helpMsg = MessageFormat.format(Resources.LG_ERROR_INTERVAL_BORDER_HELP, ctx.p_RoundTimestamps.parameterInfo.name);
					ctx.getProtocol().printDebug(helpMsg, 5);
				}
			}else{
				try{
					
					//Europe/Berlin"
					boolean dst = timeZoneBerlin.inDaylightTime(valueTimestamp);
					
					if (currentTLP == null){
						// neu anlegen
						if (progressUI != null) progressUI.newDayProfile();
						// Neuer Datumswert - dies ist auf lokaler Zeitbasis
						currentTLP = currentKanal.addElem_TAGESLASTPROFIL();
						currentTLP.setAtt_DATUM(
								ElementUtility.date2String(dayCheckCalendar.getTime()));
						currentTLP.setAtt_MESSBEGINN(ElementUtility.dateTime2String(valueTimestamp));
						// The zone attribute is always "+01"; DST is carried in the DST
						// attributes.
						currentTLP.setAtt_ZEITZONE("+01");	// Fixiert
						currentTLP.setAtt_PERIODE(interval.periode);
						currentTLP.setAtt_EINHEIT(nextValue.einheit);
						currentTLP.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
						currentTLP.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
	
						// p_Is_Gas ggf. ausgeschaltet, und dann ist isGas immer false
						boolean dstShifted = timeZoneBerlin.inDaylightTime(new Date(lValueTimestamp + (isGas?24:4)*3600_000));
	
						// DST-Code des Tageslastprofils: Y/N/E/B
						if (dst){
							if (dstShifted){
								dstMode = DST_Y;
								currentTLP.setAtt_DST("Y");
							}else{
								// Am letzen Tag der Sommerzeit ist eine Stunde doppelt vorhanden
								dstMode = DST_END;
								currentTLP.setAtt_DST("E");
							}
						}else{
							if (dstShifted){
								// Am ersten Tag der Sommerzeit fehlt eine Stunde
								dstMode = DST_START;
								currentTLP.setAtt_DST("B");
							}else{
								dstMode = DST_N;
								currentTLP.setAtt_DST("N");
							}
						}
						
						currentTLP.attributesComplete();
					}
					// Wert der Impexp einfuegen
					{
						WERT wert = currentTLP.addElem_WERT();
						wert.setAtt_ZEIT(ElementUtility.time2String(valueTimestamp));
						
						
						
						// Per-value DST codes follow the profile's mode: on the end day "BE"
						// before and "AE" after the switch, on the start day "BB" before and "AB"
						// after. A mismatch on a plain Y or N day is logged and the actual state
						// is written.
						switch (dstMode){
							case DST_Y:
								if (dst) wert.setAtt_DST("Y");
								else{
									ImportFilterUtil.error(ctx.ei, ctx.prt, "Error DST-Flag timestamp "+ prtDateTimeFormat.format(valueTimestamp), null);
									wert.setAtt_DST("N");	
								}
								break;
							case DST_END:
								if (dst) wert.setAtt_DST("BE");
								else wert.setAtt_DST("AE");
								break;
							case DST_N:
								if (dst){
									ImportFilterUtil.error(ctx.ei, ctx.prt, "Error DST-Flag timestamp "+ prtDateTimeFormat.format(valueTimestamp), null);
									wert.setAtt_DST("Y");	
								}
								else wert.setAtt_DST("N");
								break;
							case DST_START:
								if (dst) wert.setAtt_DST("AB");
								else wert.setAtt_DST("BB");
								break;
							default: ImportFilterUtil.error(ctx.ei, ctx.prt, "Internal: Invalid dst mode: "+dstMode, null); break;
						}
						
						wert.setAtt_FLAG_ORIG(nextValue.flagOrig);
						wert.setAtt_FLAG(nextValue.flag);
						wert.attributesComplete();
						wert.setValue(ctx.roundNumber(nextValue.getValue()));
						wert.elementComplete();
						estimatedNextTimestamp = lValueTimestamp + lPeriode;
						// For Overall success
						ctx.noDataFound = false;
					}
				}catch (XMLException e){
					throw new ConvertException(e);
				}
			}
		}else{
			// Fuer Lastgaenge muessen die Intervalle nicht zusammenhaengend sein
			if (interval == PERIODE.HALF_DAILY){
				// interval.periode == 720 (also 12 Stunden, 2 mal pro Tag)
				
				/*
				 * Dieser Code "rundet" auf die nächste 12Uhr-Grenze auf. Ist
				 * der Zeitpunkt z.B. 10.30Uhr oder 13Uhr, so wird auf die
				 * naechste 12Uhr- bzw. 0Uhr-Grenze gerundet
				 */
				dayCheckCalendar.setTime(nextValue.readTimestamp);
				dayCheckCalendar.set(Calendar.SECOND, 0);dayCheckCalendar.set(Calendar.MILLISECOND, 0);
				{	int startHour =dayCheckCalendar.get(Calendar.HOUR_OF_DAY);
					// Examples: 10:30 becomes 12:00 and 13:00 becomes 00:00 next day. An exact
					// 12:00 end stays 12:00, but as an interval begin it becomes 00:00 next day.
					// 00:30 becomes 12:00.
					if (startHour == 0 || startHour == 12){
						// Genau auf der Grenze: nur weiterrechnen, wenn Minuten vorhanden sind
						// oder der Timestamp den Intervall-Beginn angibt
						if (dayCheckCalendar.get(Calendar.MINUTE) != 0 || bTimestampAsIntervalBegin){
							if (startHour == 0) dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12);
							else{
								// startHour == 12, daher Tage weiter und Stunden auf 0 stellen
								dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
								dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
							}
						}
					}else{
						if (startHour < 12){
							// Irgendwie zwischen 01:00 und 11:59 Uhr, also auf 12 Uhr erhöhen
							dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12);
						}else if (startHour > 12){
							// irgendwie zwischen 13:00 - 23:59 Uhr, also auf 0 Uhr Folgetag
							dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
							dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
						}
					}
				}
				dayCheckCalendar.set(Calendar.MINUTE, 0);// Bei Halbtageswerten alle Hausnummern null auf Minuten
			
				final Date endDate = dayCheckCalendar.getTime(); // Intervall-Ende des aktuellen Wertes
				// Jetzt haben wir die kommende 12Uhr- bzw. 0Uhr-Grenze im dayCheckCalendar und rechnen ein Intervall weiter.
				// Bei 12:00 muessen wir den Tag weiterrechnen und auf 00:00 stellen, deswegen
				// machen wir eben nicht +12
				{
					// Steps one half day on through calendar fields rather than adding 12 hours of
					// milliseconds, so a DST switch does not move the boundary off 00:00 or 12:00.
					final int startHour =dayCheckCalendar.get(Calendar.HOUR_OF_DAY);
					if (startHour == 0) dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12); // -> 12
					else if (startHour == 12){
						// Tage weiter und Stunden auf 0 stellen
						dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
						dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
					}
				}
				
				// Nuechster zu erwartender Timestamp:
				{
					final Date nextDate = dayCheckCalendar.getTime();
					if (currentLG != null && (estimatedNextTimestamp != /* -> */endDate.getTime())){
						timeSerieComplete();
					}
					
					try{
						if (currentLG == null){
							currentLG = currentKanal.addElem_LASTGANG();
							currentLG.setAtt_PERIODE("720");
							currentLG.setAtt_EINHEIT(nextValue.einheit);
							currentLG.setAtt_MABIS_VERSION(nextValue.mabisVersion);
							currentLG.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
							currentLG.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
							currentLG.attributesComplete();
						}
						
						{
							LG_WERT lgWert = currentLG.addElem_LG_WERT();
							lgWert.setAtt_END_DATUM(ElementUtility.date2String(endDate));
							lgWert.setAtt_END_ZEIT(ElementUtility.time2String(endDate));
							// Offset is 2 during DST and 1 otherwise.
							lgWert.setAtt_END_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(endDate)?2:1);
							lgWert.setAtt_FLAG(nextValue.flag);
							lgWert.setAtt_FLAG_ORIG(nextValue.flagOrig);
							lgWert.attributesComplete();
							lgWert.setValue(nextValue.getValue());
							lgWert.elementComplete();
							// A LASTGANG holds at most 100 values; the next value opens a new one.
							if (++currentLG_ValueCounter >= 100){
							// Next Sequence
							timeSerieComplete();
							}
						}
					}catch (XMLException e){
						throw new ConvertException(e);
					}
					estimatedNextTimestamp = nextDate.getTime();
					// For Overall success
					ctx.noDataFound = false;
				}
			}else{
				// Calender-Fields zum Hochzählen
				int		calendarField		= -1;
				int		calendarFieldStep	= 1;
				String	periodeCode			= null;
				// Start/End Datum. Start-Zeit nur bei <= 1h
				Date startDate;
				Date endDate;
				// Nächster zu erwartender Wert-Datum
				Date nextDate;
			
				dayCheckCalendar.setTime(nextValue.readTimestamp);
				switch (interval){
					case M1:
						calendarField		= Calendar.MINUTE;
						calendarFieldStep	= 1;
						periodeCode			= "1";
						break;
					case M5:
						calendarField		= Calendar.MINUTE;
						calendarFieldStep	= 5;
						periodeCode			= "5";
						break;
					case M10:
						calendarField		= Calendar.MINUTE;
						calendarFieldStep	= 10;
						periodeCode			= "10";
						break;
					case M15:
						calendarField		= Calendar.MINUTE;
						calendarFieldStep	= 15;
						periodeCode			= "15";
						break;
					case M30:
						calendarField		= Calendar.MINUTE;
						calendarFieldStep	= 30;
						periodeCode			= "30";
						break;
					case M60:
						calendarField		= Calendar.HOUR_OF_DAY;
						calendarFieldStep	= 1;
						periodeCode			= "60";
						break;
					case HALF_DAILY: // praktisch unnoetig weil das speziellere if das schon macht
						calendarField		= Calendar.HOUR_OF_DAY;
						calendarFieldStep	= 12;
						periodeCode			= "720";
						break;
					case DAILY:
						calendarField		= Calendar.DAY_OF_YEAR;
						calendarFieldStep	= 1;
						periodeCode			= "T";
						break;
					case WEEKLY:
						calendarField		= Calendar.WEEK_OF_YEAR;
						// Moves to Monday of the current week as the calendar defines weeks.
						dayCheckCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
						calendarFieldStep	= 1;
						periodeCode			= "W";
						break;
					case MONTHLY:
						calendarField		= Calendar.MONTH;
						dayCheckCalendar.set(Calendar.DATE, 1);
						calendarFieldStep	= 1;
						periodeCode			= "M";
						break;
					case QUARTERLY:
						calendarField		= Calendar.MONTH;
						// Calendar months are 0-based. Example: May (4) gives 4 % 3 = 1, so it
						// steps back to April, the quarter start. For half years, 4 % 6 = 4 steps
						// back to January.
						dayCheckCalendar.add(Calendar.MONTH, 0-(dayCheckCalendar.get(Calendar.MONTH) - (0))%3);
						dayCheckCalendar.set(Calendar.DATE, 1);
						calendarFieldStep	= 3;
						periodeCode			= "Q";
						break;
					case HALF_YEARLY:
						calendarField		= Calendar.MONTH;
						dayCheckCalendar.add(Calendar.MONTH, 0-(dayCheckCalendar.get(Calendar.MONTH) - (0))%6);
						dayCheckCalendar.set(Calendar.DATE, 1);
						calendarFieldStep	= 6;
						periodeCode			= "H";
						break;
					case YEARLY:
						calendarField		= Calendar.YEAR;
						dayCheckCalendar.set(Calendar.DAY_OF_YEAR, 1);
						calendarFieldStep	= 1;
						periodeCode			= "J";
						break;
					default:
						throw new ConvertException("Nicht unterstützte Periode: "+interval);
				}
				/* Oberhalb von 60 Minuten wird der DayCheckCalendar auf Mitternacht gesetzt
				 */
				if (interval.periode > 60){
					// Periods over 60 minutes are aligned to midnight before rounding.
					dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
					dayCheckCalendar.set(Calendar.MINUTE, 0);
				}// only on interval > 60
				{
					// immer nach Stunden noch die Sekunden auf 0 stellen
					if (dayCheckCalendar.get(Calendar.SECOND) != 0) dayCheckCalendar.set(Calendar.SECOND, 0);
					if (dayCheckCalendar.get(Calendar.MILLISECOND) != 0) dayCheckCalendar.set(Calendar.MILLISECOND, 0);
				}
				// Vor und nach den aktuellen Wert merken
				final Date calDate = dayCheckCalendar.getTime();
				// Keeps whichever of the truncated time and one step later is nearer to the read
				// time; on a tie the later one stays. Example for DAILY: 11:00 gives that day's
				// midnight, 13:00 gives the following midnight.
				dayCheckCalendar.add(calendarField, calendarFieldStep);			final Date calDate2 = dayCheckCalendar.getTime();
				final long lReadTime = nextValue.readTimestamp.getTime();
				if ((calDate2.getTime() - lReadTime) > (lReadTime - calDate.getTime())){
					// Wert-Datum naeher zum kleineren, also 'calendarDateMin'
					dayCheckCalendar.setTime(calDate);
				}

				// With interval-begin timestamps the chosen point is the start, the end is one
				// step later and the next expected end two steps later. Otherwise it is the end,
				// the next end is one step later and the start one step earlier.
				if (bTimestampAsIntervalBegin){
					startDate = dayCheckCalendar.getTime(); // Kommt direkt vor das WERT-Element, er ist also immer StartDatum
					// und 1x +calendarFieldStep fuer das Ende
					dayCheckCalendar.add(calendarField, calendarFieldStep);
					endDate = dayCheckCalendar.getTime();
					// und einmal mehr fuer das Folgeintervall
					dayCheckCalendar.add(calendarField, calendarFieldStep);
					nextDate = dayCheckCalendar.getTime();
				}else{
					endDate = dayCheckCalendar.getTime(); // Intervall-Ende des aktuellen Wertes
					dayCheckCalendar.add(calendarField, calendarFieldStep);
					// Beim naechsten Wert schauen wir dann, ob wir eine Luecke haben oder nicht
					nextDate = dayCheckCalendar.getTime();
					// einmal -2x +calendarFieldStep
					dayCheckCalendar.add(calendarField, (-2)*calendarFieldStep);
					startDate = dayCheckCalendar.getTime();
				}

				// A new LASTGANG starts whenever this value's end differs from the expected one.
				if (currentLG != null && (estimatedNextTimestamp != /* -> */endDate.getTime())){
					if (log.isDebugEnabled()){
						log.debug("End timeseries: estimatedNextTimestamp="+new Date(estimatedNextTimestamp)+", endDate="+endDate);	
					}
					timeSerieComplete();
				}
				try{
					if (currentLG == null){
						currentLG = currentKanal.addElem_LASTGANG();
						currentLG.setAtt_PERIODE(periodeCode);
						currentLG.setAtt_EINHEIT(nextValue.einheit);
						currentLG.setAtt_MABIS_VERSION(nextValue.mabisVersion);
						currentLG.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
						currentLG.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
						currentLG.attributesComplete();
					}
					
					{
						LG_WERT lgWert = currentLG.addElem_LG_WERT();
						lgWert.setAtt_START_DATUM(ElementUtility.date2String(startDate));
						// Start time and UTC offset are only written for periods up to 60 minutes.
						if (interval.periode <= 60){
							lgWert.setAtt_START_ZEIT(ElementUtility.time2String(startDate));
							lgWert.setAtt_START_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(startDate) ? 2 : 1);
						}
						lgWert.setAtt_FLAG(nextValue.flag);
						lgWert.setAtt_FLAG_ORIG(nextValue.flagOrig);
						lgWert.attributesComplete();
						lgWert.setValue(nextValue.getValue());
						lgWert.elementComplete();
						currentLG_ValueCounter++;
						if (bMabisVersion){
							// With a MABIS version the limit is 365*100 = 36500 values per
							// LASTGANG.
							if (currentLG_ValueCounter >= 365*100){
								// Next Sequence
								timeSerieComplete();
							}	
						}else{
							if (currentLG_ValueCounter >= 100){
								// Next Sequence
								timeSerieComplete();
							}	
						}
					}
				}catch (XMLException e){
					throw new ConvertException(e);
				}
				estimatedNextTimestamp = nextDate.getTime();
				// For Overall success
				ctx.noDataFound = false;
			}
		}
		// Always false.
		return false;
	}
	/**
	 * Closes whichever element is open and resets the value counter. Calling it with nothing open
	 * does nothing.
	 */
	@Override
	public void timeSerieComplete() throws ConvertException, IOException{
		try{
			if (currentTLP != null){
				currentTLP.elementComplete();
				currentTLP = null;
			}
			if (currentLG != null){
				currentLG.elementComplete();
				currentLG = null;
				currentLG_ValueCounter = 0;
			}
		}catch (XMLException e){
			throw new ConvertException(e);
		}
	}
}
