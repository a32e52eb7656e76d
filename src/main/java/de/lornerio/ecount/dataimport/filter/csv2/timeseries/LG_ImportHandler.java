/*
 * Turns a stream of time-series values into LASTGANG elements under the matching LINIE of the
 * output XML, with one nextValue call per value. Consecutive values of one channel are appended to
 * a single open LASTGANG held in the fields. timeSerieComplete closes it when the channel,
 * BRENNWERT or ZUSTANDSZAHL changes, when a timestamp differs from the one expected after the
 * previous value, after 100 values in the paths for periods above 60 minutes, or on a day change
 * for short periods without bundled import. The caller must call timeSerieComplete after the last
 * value so that the final LASTGANG is closed.
 */
package de.lornerio.ecount.dataimport.filter.csv2.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.ImportFilterUtil;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_ProcessInput2;
import de.lornerio.ecount.dataimport.filter.csv.timeseries.LG_Value;
import de.lornerio.ecount.dataimport.filter.csv2.CSVConvertContext;
import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.ecount.xml.LINIE;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.ecount.xml.ZAEHLPUNKT;
import de.lornerio.ecount.xml.util.LocalDateTimeUtil;
import de.lornerio.xml.XMLException;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * All per-channel state lives in instance fields and dayCheckCalendar is reused on every call, so
 * values are expected one after another in a single stream.
 */
public class LG_ImportHandler implements LG_ProcessInput2 {
    private ZAEHLPUNKT currentZAEHLPUNKT = null;
    private LINIE currentLINIE = null;
    private String currentZptId = null;
    private String currentLinId = null;
    private LASTGANG currentLG = null;
    /**
     * Counts the values written to the open LASTGANG and is reset when it closes; only the paths
     * for periods above 60 minutes close at 100.
     */
    private int currentLG_ValueCounter = 0;
    private PERIODE currentPeriode = null;
    /**
     * Set only when currentPeriode is first assigned for a channel, e.g. 15 minutes gives 15 *
     * 60000 = 900000 ms.
     */
    private int lPeriode = -1; // Periode in ms

    private final CSVConvertContext ctx;
    /**
     * When true, read timestamps mark the start of their interval and are shifted to the interval
     * end or start as each path needs.
     */
    private final boolean bTimestampAsIntervalBegin;
    /** Kalender in der Ziel-Zeitzone; Inhalt unbestimmt */
    private final Calendar dayCheckCalendar;
    /**
     * Used only for the gap message; it includes milliseconds and the zone offset.
     */
    private final SimpleDateFormat prtDateTimeFormat;
    private final LocalDateTimeUtil util;

    public LG_ImportHandler(CSVConvertContext ctx) {
        this.ctx = ctx;
        this.bTimestampAsIntervalBegin = ctx.p_TimeStampIsIntervalBegin.getBool();
        TimeZone targetTimeZone = ctx.getTargetTimeZone();
        util = new LocalDateTimeUtil(targetTimeZone);
        dayCheckCalendar = Calendar.getInstance(targetTimeZone);
        prtDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss.SSSZ");
        bundledImport = ctx.p_BundledImport.getBool();
    }
    
    /**
     * Closes the open LASTGANG, if any, and resets the value counter, so the next value opens a
     * new one; a second call with nothing open does nothing.
     */
    public void timeSerieComplete() throws ConvertException, IOException {
	    try {
    		if(currentLG != null) {
    		    currentLG.elementComplete();
    		    currentLG = null;
    			currentLG_ValueCounter = 0;
    	    }		        
        } catch(XMLException exc) {
            throw new ConvertException(exc);
        }
    }
    
    /**
     * Day of year of the last short-period value, taken 1 ms before its end time; -1 until the
     * first such value.
     */
    private int currentDayOfYear = -1;
    /**
     * Timestamp the next value must have to continue the open LASTGANG; the short-period path
     * compares interval ends, the longer paths compare snapped end dates.
     */
    private long estimatedNextTimestamp = -1;
    /**
     * When true, short-period values are not split into one LASTGANG per day.
     */
    private final boolean bundledImport;

    /**
     * Validates the value, switches channel if needed, then takes one of three paths by period
     * length; every path that does not throw returns false.
     */
    public boolean nextValue(LG_Value nextValueIn, PERIODE intervalMinutes) throws ConvertException, IOException {
    	if(!(nextValueIn instanceof LG_Value))
    	{
            throw new ConvertException("Invalid value type: " + nextValueIn.getClass().getName());
    	}
    	LG_Value_Impl nextValue = (LG_Value_Impl) nextValueIn;
        // A value without a timestamp cannot be placed, so the error points to its sheet, row and
        // column.
        if(nextValue.readTimestamp == null) {
            throw new ConvertException("Konnte keinen Zeitstempel ermitteln zu Wert in Zeile "
                                       +nextValue.row+" Spalte "+nextValue.column+" (Arbeitsblatt "
                                       +ctx.getDataReader().getCurrentSheetName()+ ")",
                                       nextValue.timestampException);
        }
        if(intervalMinutes == null) {
            throw new ConvertException("Konnte keine Periode ermitteln zu Wert in Zeile "
                                       +nextValue.row+" Spalte "+nextValue.column+" (Arbeitsblatt "
                                       +ctx.getDataReader().getCurrentSheetName()+ ")");
        }
        // A new zpt or lin ID ends the current channel: its LASTGANG is closed and the channel
        // fields are cleared, so the period and LINIE are looked up again below.
        if(currentLINIE != null && (!ctx.eqn(currentZptId, nextValue.zptId) || !ctx.eqn(currentLinId, nextValue.linId))) {
            timeSerieComplete();
            currentZAEHLPUNKT = null;
            currentLINIE = null;
            currentPeriode = null;
        }
        // The first period seen for a channel is fixed; a different PERIODE later in the same
        // channel aborts the import.
        if(currentPeriode == null) {
            currentPeriode = intervalMinutes;
            lPeriode = intervalMinutes.periode * 60000;
        } else if(currentLINIE != null && currentPeriode != intervalMinutes) {
            throw new ConvertException("Zeile "+nextValue.row+" Spalte "+nextValue.column+
                                       ": Wechsel des Wertintervalls in Kanal "+(currentZAEHLPUNKT != null ? currentZAEHLPUNKT.getAtt_METERING_CODE() : currentZptId)+" / "+currentLINIE.getAtt_OBIS_CODE()+" von "+
                            currentPeriode+" auf "+intervalMinutes
                            );
        }
        if(currentLINIE == null) {
            // An already known LINIE is reused; only when none exists are ZAEHLPUNKT and LINIE
            // created from the value's row and column.
            currentLINIE = ctx.getLINIE(nextValue.zptId, nextValue.linId);
            if(currentLINIE == null) {
				try {
					currentZAEHLPUNKT = ctx.getCreateZAEHLPUNKT(nextValue.row, nextValue.column);
				    currentLINIE = ctx.getCreateLINIE(currentZAEHLPUNKT, nextValue.row, nextValue.column);
				} catch (XMLException exc) {
                    throw new ConvertException(exc);
				}
            }
            // Stored so that the channel-change check above has something to compare against.
            currentZptId = nextValue.zptId;
            currentLinId = nextValue.linId;
        }
    	// Periods above 60 minutes are handled per calendar unit rather than by adding a fixed
    	// millisecond step.
    	if(intervalMinutes.periode > 60) {
    		if(intervalMinutes == PERIODE.HALF_DAILY) {
    	        /* in dayCheckCalendar berechnen:
    	         * Mitternacht/12 Uhr immer zum Ende des Intervalls
    	         */
		        dayCheckCalendar.setTime(nextValue.readTimestamp);
		        dayCheckCalendar.set(Calendar.SECOND, 0);
		        dayCheckCalendar.set(Calendar.MILLISECOND, 0);
                int hour = dayCheckCalendar.get(Calendar.HOUR_OF_DAY);
                // Snaps the timestamp to the end of its half-day: hours 1 to 11 go to 12:00 the
                // same day, hours 13 to 23 to 00:00 the next day, e.g. 15:40 becomes 00:00 of the
                // following day.
                if(hour == 0 || hour == 12) {
                	// Liegt der Zeitstempel genau auf 00:00 oder 12:00 Uhr, bleibt er bei Zeitstempel am
                	// Intervallende das Intervallende. Bei Zeitstempel am Intervallanfang (oder mit
                	// Minutenanteil) wird er auf das Ende des folgenden Intervalls gesetzt.
                	int minute = dayCheckCalendar.get(Calendar.MINUTE);
                    // 00:00 or 12:00 is already an interval end only when it has no minutes and
                    // timestamps mark interval ends; 12:00 as interval begin becomes 00:00 of the
                    // next day.
                    if(minute != 0 || bTimestampAsIntervalBegin) {
                	    if(hour == 0)
                		    dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12);
                	    else {
                		    dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
                		    dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
                	    }
                    }
                } else if(hour < 12) {
                	dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12);
                } else if(hour > 12) {
                	dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
                	dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                dayCheckCalendar.set(Calendar.MINUTE, 0);

                Date readDate = dayCheckCalendar.getTime(); // 0:00 oder 12:00
                // From the snapped end, steps one more half-day to get the end expected for the
                // next value, e.g. 12:00 gives 00:00 of the next day.
                hour = dayCheckCalendar.get(Calendar.HOUR_OF_DAY);
                if(hour == 0) {
                	dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 12);
                } else if(hour == 12) {
                	dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
                	dayCheckCalendar.add(Calendar.DAY_OF_YEAR, 1);
                }
                Date nextDate = dayCheckCalendar.getTime(); // 12:00 oder 0:00 des Folgetages
                // A gap or a changed BRENNWERT or ZUSTANDSZAHL closes the open LASTGANG so that
                // the value starts a new one.
                if(currentLG != null &&
    			   (
    			      estimatedNextTimestamp != readDate.getTime()
    			      || !eq(currentLG.getAtt_BRENNWERT$BigDecimal(), nextValue.brennwert)
    				  || !eq(currentLG.getAtt_ZUSTANDSZAHL$BigDecimal(), nextValue.zZahl)
    			   )
    			 ) {
    				timeSerieComplete();
    			}
	            try
				{
	                if(currentLG == null) {
	    				currentLG = currentLINIE.addElem_LASTGANG();
	    				// Half-daily series get the period code 720, the number of minutes in half
	    				// a day.
	    				currentLG.setAtt_PERIODE("720");
	    				currentLG.setAtt_EINHEIT(nextValue.einheit);
	    				currentLG.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
	    				currentLG.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
	    				currentLG.setAtt_BRENNWERT(nextValue.brennwert);
	    				currentLG.setAtt_ZUSTANDSZAHL(nextValue.zZahl);
	    				currentLG.setAtt_MABIS_VERSION(nextValue.mabisVersion);
			            currentLG.attributesComplete();
		            }
	                LG_WERT lgWert = currentLG.addElem_LG_WERT();
                    // Half-daily values carry the snapped interval end as their timestamp.
                    util.fillLgWertTimestamp(lgWert, null, readDate);
                    lgWert.setAtt_FLAG(nextValue.flag);
                    lgWert.setAtt_FLAG_ORIG(nextValue.flagOrig);
		            lgWert.attributesComplete();
			        lgWert.setValue(nextValue.getValue());
			        lgWert.elementComplete();
		            // Caps a LASTGANG at 100 values, and the next value opens a fresh one.
		            if(++currentLG_ValueCounter >= 100)
		                timeSerieComplete();
				} catch(XMLException exc) {
	                throw new ConvertException(exc);
				}
	            // Set only after the value was written, so a failed write does not move the
	            // expectation.
	            estimatedNextTimestamp = nextDate.getTime();
	            ctx.setDataFound();
    		} else /* tägliche und längere Perioden */ {
    			// Each case sets the calendar field and step that make up one period, plus the
    			// PERIODE attribute code, and moves the calendar back to the start of the period.
    			int calendarField = -1;
    			int calendarFieldStep = 1;
    			String periodeCode = null;

		        // Berechnung des Monats/Datums
		        dayCheckCalendar.setTime(nextValue.readTimestamp);

	    		// Zeitstempel auf Anfang der Periode setzen
		        switch(intervalMinutes) {
		        case HALF_DAILY:
		        	calendarField = Calendar.HOUR_OF_DAY;
		        	calendarFieldStep = 12;
		        	periodeCode = "720";
		        	break;
		        case DAILY:
		        	calendarField = Calendar.DAY_OF_YEAR;
		        	calendarFieldStep = 1;
		        	periodeCode = "T";
		        	break;
		        case WEEKLY:
		        	calendarField = Calendar.WEEK_OF_YEAR;
		        	// Moves to Monday of the calendar's current week.
		        	dayCheckCalendar.set(Calendar.DAY_OF_WEEK, 2);
		        	calendarFieldStep = 1;
		        	periodeCode = "W";
		        	break;
		        case MONTHLY:
		        	calendarField = Calendar.MONTH;
		            dayCheckCalendar.set(Calendar.DAY_OF_MONTH, 1);
		        	calendarFieldStep = 1;
		        	periodeCode = "M";
		        	break;
		        case QUARTERLY:
		        	calendarField = Calendar.MONTH;
		            // Months are 0-based, so May (4) minus 4 % 3 = 1 gives April, the first month
		            // of its quarter.
		            dayCheckCalendar.add(Calendar.MONTH, -((dayCheckCalendar.get(Calendar.MONTH)-0) % 3));
		            dayCheckCalendar.set(Calendar.DAY_OF_MONTH, 1);
		        	calendarFieldStep = 3;
		        	periodeCode = "Q";
		        	break;
		        case HALF_YEARLY:
		        	calendarField = Calendar.MONTH;
            	    // September (8) minus 8 % 6 = 2 gives July, the first month of the second
            	    // half-year.
            	    dayCheckCalendar.add(Calendar.MONTH, -((dayCheckCalendar.get(Calendar.MONTH)-0) % 6));
	                dayCheckCalendar.set(Calendar.DAY_OF_MONTH, 1);
		        	calendarFieldStep = 6;
		        	periodeCode = "H";
		        	break;
		        case YEARLY:
		        	calendarField = Calendar.YEAR;
		            dayCheckCalendar.set(Calendar.DAY_OF_YEAR, 1);
		        	calendarFieldStep = 1;
		        	periodeCode = "J";
		        	break;
		        default:
		            // Reached only for PERIODE constants not listed in the cases.
		            throw new ConvertException("Nicht unterstützte Periode: "+intervalMinutes);
		        }

	            // Auf die nähere Periodengrenze runden
		        dayCheckCalendar.set(Calendar.HOUR_OF_DAY, 0);
		        dayCheckCalendar.set(Calendar.MINUTE, 0);
		        dayCheckCalendar.set(Calendar.SECOND, 0);
		        dayCheckCalendar.set(Calendar.MILLISECOND, 0);
	            // calDate is the start of the period containing the timestamp and calDate2 the
	            // next boundary.
	            Date calDate = dayCheckCalendar.getTime();
	            dayCheckCalendar.add(calendarField, calendarFieldStep);
	            Date calDate2 = dayCheckCalendar.getTime();
	            long lReadTime = nextValue.readTimestamp.getTime(); 
		        // Keeps the later boundary unless the earlier one is strictly closer, so ties go
		        // to the later one; a daily value read at 23:00 on the 5th snaps to 00:00 on the
		        // 6th.
		        if(calDate2.getTime() - lReadTime > lReadTime - calDate.getTime())
		            dayCheckCalendar.setTime(calDate);
		        Date startDate;
		        Date endDate;
		        Date nextDate;
	            // As interval begin the snapped boundary is the start, and end and next follow one
	            // and two steps later.
	            if(bTimestampAsIntervalBegin) {
	                startDate = dayCheckCalendar.getTime();
	                dayCheckCalendar.add(calendarField, calendarFieldStep);
	                endDate = dayCheckCalendar.getTime();
	                dayCheckCalendar.add(calendarField, calendarFieldStep);
	                nextDate = dayCheckCalendar.getTime();
	            } else {
	            	// As interval end the snapped boundary is the end, next is one step later and
	            	// start one step earlier; the -2 step undoes the step taken for next.
	            	endDate = dayCheckCalendar.getTime();
	            	dayCheckCalendar.add(calendarField, calendarFieldStep);
	                nextDate = dayCheckCalendar.getTime();
	                dayCheckCalendar.add(calendarField, -2*calendarFieldStep);
	                startDate = dayCheckCalendar.getTime();
	            }
	    		// Continuity is checked against the end date, because the previous value stored
	    		// its next end as estimatedNextTimestamp.
	    		if(currentLG != null &&
	    		   (
	    		      estimatedNextTimestamp != endDate.getTime()
	    		      || !eq(currentLG.getAtt_BRENNWERT$BigDecimal(), nextValue.brennwert)
	    		      || !eq(currentLG.getAtt_ZUSTANDSZAHL$BigDecimal(), nextValue.zZahl)
	    		   )
	    		) {
	    			timeSerieComplete();
	    		}
	
	                try
					{
		                if(currentLG == null) {
		    				currentLG = currentLINIE.addElem_LASTGANG();
		    				currentLG.setAtt_PERIODE(periodeCode);
		    				currentLG.setAtt_EINHEIT(nextValue.einheit);
		    				currentLG.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
		    				currentLG.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
		    				currentLG.setAtt_BRENNWERT(nextValue.brennwert);
		    				currentLG.setAtt_ZUSTANDSZAHL(nextValue.zZahl);
		    				currentLG.setAtt_MABIS_VERSION(nextValue.mabisVersion);
				            currentLG.attributesComplete();
			            }
		                LG_WERT lgWert = currentLG.addElem_LG_WERT();
	                    // Long-period values carry only their start date, formatted in the target
	                    // time zone by util.
	                    lgWert.setAtt_START_DATUM(util.date2String(startDate));
	                    lgWert.setAtt_FLAG(nextValue.flag);
	                    lgWert.setAtt_FLAG_ORIG(nextValue.flagOrig);
			            lgWert.attributesComplete();
				        lgWert.setValue(nextValue.getValue());
				        lgWert.elementComplete();
			            // Same 100-value cap as in the half-daily path.
			            if(++currentLG_ValueCounter >= 100)
			                timeSerieComplete();
					} catch(XMLException exc) {
		                throw new ConvertException(exc);
					}
		            estimatedNextTimestamp = nextDate.getTime();
		            ctx.setDataFound();
    		}
    	} else { // intervalMinutes.periode <= 60
    		// Short-period values are always keyed by interval end, e.g. a 15-minute value stamped
    		// 10:00 as interval begin becomes 10:15.
    		long lValueTimestamp = bTimestampAsIntervalBegin && lPeriode <= 3600000 ? nextValue.readTimestamp.getTime() + lPeriode : nextValue.readTimestamp.getTime();
    		Date valueTimestamp = new Date(lValueTimestamp);

	        {
	            // Taking 1 ms before the end keeps a value ending at midnight on the previous day,
	            // e.g. an end at 00:00 is checked as 23:59:59.999.
	            long testDate = lValueTimestamp -1;
	            dayCheckCalendar.setTimeInMillis(testDate);
	            int newDayOfYear = dayCheckCalendar.get(Calendar.DAY_OF_YEAR);
	            // Ohne bundledImport wird der Lastgang bei jedem Tageswechsel abgeschlossen
			    if(!bundledImport && currentLG != null && newDayOfYear != currentDayOfYear) {
			        timeSerieComplete();
			    }
	            // Updated even when nothing is open, so the first value of a series sets the
	            // reference day.
	            currentDayOfYear = newDayOfYear;
			}
    		if(currentLG != null) {
    			// A gap may only warn, may abort the import, or may silently start a new LASTGANG,
    			// depending on the two settings; the message gives the deviation in seconds.
    			if(estimatedNextTimestamp != lValueTimestamp) {
                    if(ctx.p_Warning_ValueDistance.getBool()
                    	|| ctx.p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR.getBool()) {
                    	String msg = "Zeitstempel " + prtDateTimeFormat.format(valueTimestamp) + " in Blatt "
                                           + ctx.getDataReader().getCurrentSheetName() + " Zeile " + nextValue.row + " Spalte " + nextValue.column
                                           + " passt nicht zur Periode " + intervalMinutes
                                           + ", erwarteter Zeitstempel ist "
                                           + prtDateTimeFormat.format(new Date(estimatedNextTimestamp))
                                           + "; Abweichung: " + Math.abs((double) (estimatedNextTimestamp -lValueTimestamp)) / 1000 + " s";
                        if(ctx.p_Warning_ValueDistance.getBool()) {
                            ImportFilterUtil.error(ctx.getRootElem(), ctx.prt, msg, null);
                        }
                        if(ctx.p_CANCEL_IMPORT_BY_VALUE_DISTANCE_ERROR.getBool()) {
                        	throw new ConvertException(msg); 
                        }
                    }
	                timeSerieComplete();
                } else if (!eq(currentLG.getAtt_BRENNWERT$BigDecimal(), nextValue.brennwert)
                           || !eq(currentLG.getAtt_ZUSTANDSZAHL$BigDecimal(), nextValue.zZahl)) {
	                // A changed BRENNWERT or ZUSTANDSZAHL without a gap also starts a new
	                // LASTGANG, because these are attributes of the LASTGANG and not of each
	                // value.
	                timeSerieComplete();
                }
    		}
    		try {
    			if(currentLG == null)
    			{
                    if(ctx.progressUI != null)
                        ctx.progressUI.newDayProfile();
    				currentLG = currentLINIE.addElem_LASTGANG();
    				// Here the PERIODE attribute is the minute count itself, e.g. 15.
    				currentLG.setAtt_PERIODE(String.valueOf(intervalMinutes.periode));
    				currentLG.setAtt_EINHEIT(nextValue.einheit);
    				currentLG.setAtt_WANDLERFAKTOR(nextValue.wandlerFaktor);
    				currentLG.setAtt_FAHRPLAN_VERSION(nextValue.scheduleVersion);
    				currentLG.setAtt_BRENNWERT(nextValue.brennwert);
    				currentLG.setAtt_ZUSTANDSZAHL(nextValue.zZahl);
    				currentLG.setAtt_MABIS_VERSION(nextValue.mabisVersion);
		            currentLG.attributesComplete();
    			}
    			LG_WERT wert = currentLG.addElem_LG_WERT();
                util.fillLgWertTimestamp(wert, null, valueTimestamp);
                wert.setAtt_FLAG_ORIG(nextValue.flagOrig);
                wert.setAtt_FLAG(nextValue.flag);
	            wert.attributesComplete();
	            // Only this path rounds the value through ctx before writing.
	            wert.setValue(ctx.roundNumber(nextValue.getValue()));
                wert.elementComplete();
                // The next short-period value is expected exactly one period after this end, e.g.
                // 10:15 plus 900000 ms gives 10:30.
                estimatedNextTimestamp = lValueTimestamp + lPeriode;
                ctx.setDataFound();
    		} catch(XMLException exc) {
    			throw new ConvertException(exc);
    		}
    	}  // intervalMinutes.periode <= 60
    	return false;
    }
    
    /**
     * Treats two nulls as equal; BigDecimal.equals also compares scale, so 1.0 and 1.00 differ and
     * would start a new LASTGANG.
     */
    private boolean eq(BigDecimal bd1, BigDecimal bd2) {
    	if(bd1 == null) return bd2 == null;
    	if(bd2 == null) return false;
    	return bd1.equals(bd2);
    }
}
