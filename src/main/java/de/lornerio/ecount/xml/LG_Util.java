/*
 * Turns the value elements of a LASTGANG-style element into a map keyed by each value's end
 * instant. It also checks that the timestamps line up with the declared period and follow one
 * another without gaps. extractValues takes one of three paths: minute periods up to 60, half-day
 * periods, and calendar periods from daily to yearly. Each path works out start and end instants
 * from the date, time and UTC-offset attributes, reports problems that parsing can survive to an
 * LgErrorHandler, and throws LgException for the rest. read_LASTGANG wraps this into a sorted map
 * plus a warning collection, and fillLgWertTimestamp writes instants back as attributes, while the
 * static calendars and date formats are shared by every call.
 */
package de.lornerio.ecount.xml;

import de.lornerio.util.FixedTimezone;
import de.lornerio.util.GermanDateFormat;
import de.lornerio.util.UtcDateFormat;
import de.lornerio.xml.Element;
import de.lornerio.xml.ElementUtility;
import de.lornerio.xml.XMLException;
import de.lornerio.xml.dtype.NullValueException;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class LG_Util {
    /**
     * Parses date-only attributes in the calendar-period path, where the result is used as the
     * instant directly and no UTC offset is subtracted.
     */
    private static final DateFormat dateFormatLocal = new GermanDateFormat("dd.MM.yyyy");
    /**
     * Parses "date time" strings built by concatenation; every caller then subtracts the element's
     * UTC offset, in hours, from the parsed value.
     */
    private static final DateFormat dateTimeFormatUTC = new UtcDateFormat("dd.MM.yyyy HH:mm");
    /**
     * Calendar for the calendar-period path; it carries the current end instant from the start/end
     * resolution into the alignment checks and then into the next-timestamp step, so those steps
     * must stay in this order.
     */
    private static final Calendar localCalendar = Calendar.getInstance(FixedTimezone.getBerlin());

    /**
     * Fills targetMap with LgWert entries and checks period lengths strictly, since ignorePeriode
     * is false.
     */
    public static PERIODE extractValues(LASTGANG lg, Map<Date, LgWert> targetMap, LgErrorHandler errorHandler)
            throws LgException {
        return extractValues(lg, targetMap, null, errorHandler, false);
    }

    /**
     * With ignorePeriode true, a calendar-period value that has both start and end is accepted
     * even when the two are not exactly one period apart.
     */
    public static PERIODE extractValues(LASTGANG lg, Map<Date, LgWert> targetMap, LgErrorHandler errorHandler,
            boolean ignorePeriode) throws LgException {
        return extractValues(lg, targetMap, null, errorHandler, ignorePeriode);
    }

    /**
     * Works out each value's start and end, checks them, and stores the value under its end
     * instant. When both maps are given only lgWertMap is filled, and with both null only the
     * checks run. A later value with an equal end replaces the earlier one, and the clash is
     * passed to errorHandler.error. Returns the parsed period, also when the element has no
     * values.
     */
    public static PERIODE extractValues(LastgangElem lg, Map<Date, LgWert> lgWertMap,
            Map<Date, LgWertElem> lgWertElemMap, LgErrorHandler errorHandler, boolean ignorePeriode) throws LgException {
        String sPeriode = lg.getAtt_PERIODE();
        if (sPeriode == null) {
            throw new LgException("Missing periode in element LASTGANG", lg);
        }
        // A null from fromCode is rejected here, so every path below has a period to work with.
        PERIODE periode = PERIODE.fromCode(sPeriode);
        if (periode == null) {
            throw new LgException("Invalid periode: " + sPeriode, lg);
        }

        // An empty value list is only a warning; an LgException thrown by the handler here is
        // printed and swallowed, so the method still returns the period.
        if (lg.getCountLG_WERT() <= 0) {
            if (errorHandler != null)
                try {
                    errorHandler.warning(new LgException("Keine Werte in Lastgang", lg));
                } catch (LgException e) {
                    e.printStackTrace();
                }
            return periode;
        }

        long messbeginn = -1;
        // Minute periods: each end instant must be an exact multiple of the period, and each end
        // must lie one period after the previous one.
        if (periode.periode > 0 && periode.periode <= 60) {
            // Period length in milliseconds, e.g. 15 minutes gives 15 * 60000 = 900000.
            long lPeriode = periode.periode * 60000;
            // The dates below persist across iterations because a value may omit its date and
            // reuse one seen on a preceding element.
            long prevTimestamp = -1;
            String prevEndDate = null;
            String prevStartDate = null;
            for (LgWertElem wert : lg.getElems_LG_WERT()) {
                try {
                    String sEndDate = wert.getAtt_END_DATUM();
                    String sEndTime = wert.getAtt_END_ZEIT();
                    String sStartDate = wert.getAtt_START_DATUM();
                    String sStartTime = wert.getAtt_START_ZEIT();
                    // This exception is not caught by the handlers below, so a value with neither
                    // time aborts the whole extraction.
                    if (sStartTime == null && sEndTime == null)
                        throw new LgException("Kein Start- oder Endzeitstempel angegeben bei Minutenperiode", wert);

                    long lEndTime = 0;
                    long lStartTime = 0;
                    // An end date without an end time is paired with the start time; the check
                    // above guarantees that one of the two times is present.
                    if (sEndDate != null) {
                        prevEndDate = sEndDate;
                        if (sEndTime != null) {
                            Date dEndTime = dateTimeFormatUTC.parse(sEndDate + " " + sEndTime);
                            lEndTime = dEndTime.getTime();
                        } else if (sStartTime != null) {
                            Date dStartTime = dateTimeFormatUTC.parse(sEndDate + " " + sStartTime);
                            lStartTime = dStartTime.getTime();
                        }
                    } else if (sEndTime != null) {
                        // An end time without an end date takes the start date if one is given,
                        // and otherwise the last end date seen; e.g. values carrying only END_ZEIT
                        // after one that had END_DATUM all reuse that day.
                        if (sStartDate != null) {
                            prevEndDate = sStartDate;
                            prevStartDate = sStartDate;
                        } else if (prevEndDate == null) {
                            throw new LgException("Found timestamp without date", wert);
                        }
                        Date dEndTime = dateTimeFormatUTC.parse(prevEndDate + " " + sEndTime);
                        lEndTime = dEndTime.getTime();
                    } else if (sStartDate != null) {
                        prevStartDate = sStartDate;
                        Date dStartTime = dateTimeFormatUTC.parse(sStartDate + " " + sStartTime);
                        lStartTime = dStartTime.getTime();
                    } else { // Reuse previous start date
                        // Only a start time: the last start date is used, else the last end date,
                        // which is then remembered as the start date for the values that follow.
                        if (prevStartDate == null) {
                            if (prevEndDate == null) {
                                throw new LgException("Found timestamp without date", wert);
                            }
                            prevStartDate = prevEndDate;
                        }
                        Date dStartTime = dateTimeFormatUTC.parse(prevStartDate + " " + sStartTime);
                        lStartTime = dStartTime.getTime();
                    }

                    // Only one instant was parsed above; the UTC offset is applied to that one and
                    // the other is derived from the period. E.g. END_ZEIT 00:15 with
                    // END_UTC_OFFSET 1 becomes 23:15 UTC of the day before, and the start becomes
                    // 23:00 UTC.
                    if (lEndTime > 0) {
                        lEndTime -= 3600000 * wert.getAtt_END_UTC_OFFSET$int();
                        if (lStartTime <= 0) {
                            lStartTime = lEndTime - lPeriode;
                        }
                    } else {
                        lStartTime -= 3600000 * wert.getAtt_START_UTC_OFFSET$int();
                        lEndTime = lStartTime + lPeriode;
                    }

                    Date dEndTime = new Date(lEndTime);
                    if (messbeginn <= 0)
                        messbeginn = lEndTime;
                    if (lPeriode > 0) {
                        // A misaligned end throws; e.g. a 15-minute value ending at 10:07 UTC
                        // leaves a remainder of 7 minutes, 420000 ms.
                        if (lEndTime % lPeriode != 0)
                            throw new LgException("Zeitstempel " + dEndTime + " liegt nicht auf Periodengrenze", wert);
                        // A gap or overlap is only reported and never thrown, and without a
                        // handler it passes silently. E.g. a previous end of 10:00, a current end
                        // of 10:30 and a 15-minute period give diff = 10:00 + 15 min - 10:30 = -15
                        // min. The current end becomes the reference either way.
                        if (prevTimestamp > 0) {
                            long diff = (prevTimestamp + lPeriode - lEndTime);
                            if (diff != 0 && errorHandler != null)
                                errorHandler.error(new LgException("Zeitstempel " + dEndTime + " passt nicht zur " +
                                        "Periode, erwartet: " + new Date(prevTimestamp + lPeriode) +
                                        (sStartDate != null ? " StartDate: " + sStartDate : "") +
                                        (sEndDate != null ? " EndDate: " + sEndDate : "") +
                                        (sStartTime != null ? " StartTime: " + sStartTime + " " +
                                                wert.getAtt_START_UTC_OFFSET$int() : "") +
                                        (sEndTime != null ? " EndTime: " + sEndTime + " " + wert.getAtt_END_UTC_OFFSET$int() : "")
                                        , wert)
                                );
                        }
                        prevTimestamp = lEndTime;
                    }

                    Object old = null;
                    // Map.put returns the value previously stored at this end instant, and a
                    // non-null result is what signals a duplicate.
                    if (lgWertMap != null) {
                        old = lgWertMap.put(dEndTime, new LgWert(new Date(lStartTime), dEndTime, wert));
                    } else if (lgWertElemMap != null) {
                        old = lgWertElemMap.put(dEndTime, wert);
                    }
                    if (old != null && errorHandler != null) {
                        errorHandler.error(
                                new LgException("Duplicate value " + old + " / " + wert +
                                        " at timestamp " + dEndTime, wert));
                    }
                } catch (NullValueException e) {
                    // A NullValueException from any attribute getter aborts the whole extraction,
                    // as does an unparsable date or time below.
                    throw new LgException("Missing value", e, wert);
                } catch (ParseException e) {
                    throw new LgException("Invalid date / time in LG_WERT", e, wert);
                }
            }
        } else if (periode == PERIODE.HALF_DAILY) {
            // Half-day periods: each value is snapped to the 00:00-12:00 or 12:00-24:00 interval
            // in ElementUtility.timeZone that contains it, and consecutive intervals must meet.
            // The date fallback rules are the same as in the minute path above.
            long prevTimestamp = -1;
            String prevEndDate = null;
            String prevStartDate = null;
            for (LgWertElem wert : lg.getElems_LG_WERT()) {
                try {
                    String sEndDate = wert.getAtt_END_DATUM();
                    String sEndTime = wert.getAtt_END_ZEIT();
                    String sStartDate = wert.getAtt_START_DATUM();
                    String sStartTime = wert.getAtt_START_ZEIT();
                    if (sStartTime == null && sEndTime == null)
                        throw new LgException("Kein Start- oder Endzeitstempel angegeben bei Minutenperiode", wert);

                    long lEndTime = 0;
                    long lStartTime = 0;
                    if (sEndDate != null) {
                        prevEndDate = sEndDate;
                        if (sEndTime != null) {
                            Date dEndTime = dateTimeFormatUTC.parse(sEndDate + " " + sEndTime);
                            lEndTime = dEndTime.getTime();
                        } else if (sStartTime != null) {
                            Date dStartTime = dateTimeFormatUTC.parse(sEndDate + " " + sStartTime);
                            lStartTime = dStartTime.getTime();
                        }
                    } else if (sEndTime != null) {
                        if (sStartDate != null) {
                            prevEndDate = sStartDate;
                            prevStartDate = sStartDate;
                        } else if (prevEndDate == null) {
                            throw new LgException("Found timestamp without date", wert);
                        }
                        Date dEndTime = dateTimeFormatUTC.parse(prevEndDate + " " + sEndTime);
                        lEndTime = dEndTime.getTime();
                    } else if (sStartDate != null) {
                        prevStartDate = sStartDate;
                        Date dStartTime = dateTimeFormatUTC.parse(sStartDate + " " + sStartTime);
                        lStartTime = dStartTime.getTime();
                    } else { // Reuse previous start date
                        if (prevStartDate == null) {
                            if (prevEndDate == null) {
                                throw new LgException("Found timestamp without date", wert);
                            }
                            prevStartDate = prevEndDate;
                        }
                        Date dStartTime = dateTimeFormatUTC.parse(prevStartDate + " " + sStartTime);
                        lStartTime = dStartTime.getTime();
                    }

                    long[] startEnd = null;
                    // An end instant is mapped to the interval it closes and a start instant to
                    // the interval it opens; see the two helpers below.
                    if (lEndTime > 0) {
                        lEndTime -= 3600000 * wert.getAtt_END_UTC_OFFSET$int();
                        startEnd = getHalfDayIntervalEnd(lEndTime);
                    } else {
                        lStartTime -= 3600000 * wert.getAtt_START_UTC_OFFSET$int();
                        startEnd = getHalfDayIntervalStart(lStartTime);
                    }

                    // Both instants are replaced by the interval bounds, so the stored key is an
                    // interval bound rather than the time as written.
                    lStartTime = startEnd[0];
                    lEndTime = startEnd[1];
                    if (messbeginn <= 0)
                        messbeginn = lEndTime;

                    // Each interval must start exactly where the previous one ended; a mismatch is
                    // only passed to the handler.
                    if (prevTimestamp > 0) {
                        long diff = prevTimestamp - lStartTime;
                        if (diff != 0 && errorHandler != null)
                            errorHandler.error(new LgException("Zeitstempel "
                                    + new Date(lEndTime) + " passt nicht zur Periode, erwartet: "
                                    + new Date(lEndTime) +
                                    (sStartDate != null ? " StartDate: " + sStartDate : "") +
                                    (sEndDate != null ? " EndDate: " + sEndDate : "") +
                                    (sStartTime != null ? " StartTime: " + sStartTime + " " +
                                            wert.getAtt_START_UTC_OFFSET$int() : "") +
                                    (sEndTime != null ? " EndTime: " + sEndTime + " " + wert.getAtt_END_UTC_OFFSET$int() : "")
                                    , wert)
                            );
                    }
                    prevTimestamp = lEndTime;
                    Date dTimestamp = new Date(lEndTime);

                    Object old = null;
                    if (lgWertMap != null) {
                        old = lgWertMap.put(dTimestamp, new LgWert(new Date(lStartTime), dTimestamp, wert));
                    } else if (lgWertElemMap != null) {
                        old = lgWertElemMap.put(dTimestamp, wert);
                    }
                    if (old != null && errorHandler != null) {
                        errorHandler.error(
                                new LgException("Duplicate value " + old + " / " + wert +
                                        " at timestamp " + dTimestamp, wert));
                    }
                } catch (NullValueException e) {
                    throw new LgException("Missing value", e, wert);
                } catch (ParseException e) {
                    throw new LgException("Invalid date / time in LG_WERT", e, wert);
                }
            }
        } else {
            // Calendar periods from daily to yearly: dates without a time are parsed as local
            // dates, and the end expected for the next value is computed on localCalendar.
            long nextTimestamp = -1;
            for (LgWertElem wert : lg.getElems_LG_WERT()) {
                try {
                    String sEndDate = wert.getAtt_END_DATUM();
                    String sStartDate = wert.getAtt_START_DATUM();

                    long lEndTime = 0;
                    long lStartTime = 0;
                    // With a time, the UTC offset is subtracted as in the minute path; without
                    // one, the date alone gives the instant.
                    if (sEndDate != null) {
                        String sEndTime = wert.getAtt_END_ZEIT();
                        if (sEndTime != null)
                            lEndTime = dateTimeFormatUTC.parse(sEndDate + " " + sEndTime).getTime() - (3600000 * wert.getAtt_END_UTC_OFFSET$int());
                        else
                            lEndTime = dateFormatLocal.parse(sEndDate).getTime();
                    }
                    if (sStartDate != null) {
                        String sStartTime = wert.getAtt_START_ZEIT();
                        if (sStartTime != null)
                            lStartTime = dateTimeFormatUTC.parse(sStartDate + " " + sStartTime).getTime()
                                    - (3600000 * wert.getAtt_START_UTC_OFFSET$int());
                        else
                            lStartTime = dateFormatLocal.parse(sStartDate).getTime();
                    } else if (sEndDate == null) {
                        // A value needs at least one of START_DATUM or END_DATUM.
                        throw new LgException("Missing date", wert);
                    }

                    // Whichever instant is missing is derived by one period on localCalendar. In
                    // every branch the calendar ends up holding lEndTime, which the checks below
                    // rely on; this is why the calendar is reset after stepping back.
                    if (lEndTime <= 0) {
                        localCalendar.setTimeInMillis(lStartTime);
                        addPeriode(localCalendar, periode, 1, wert);
                        lEndTime = localCalendar.getTimeInMillis();
                    } else if (lStartTime <= 0) {
                        localCalendar.setTimeInMillis(lEndTime);
                        addPeriode(localCalendar, periode, -1, wert);
                        lStartTime = localCalendar.getTimeInMillis();
                        localCalendar.setTimeInMillis(lEndTime);
                    } else if (!ignorePeriode) {
                        // When both instants are given they are checked: start plus one period
                        // must equal end exactly, e.g. a monthly value starting on the 1st of one
                        // month must end on the 1st of the next. Afterwards the calendar holds the
                        // computed end, which equals lEndTime.
                        localCalendar.setTimeInMillis(lStartTime);
                        addPeriode(localCalendar, periode, 1, wert);
                        long testEndTime = localCalendar.getTimeInMillis();
                        if (testEndTime != lEndTime) {
                            throw new LgException("End timestamp " + new Date(lEndTime) +
                                    " does not match calculated end time " + new Date(testEndTime), wert);
                        }
                    } else {
                        // With ignorePeriode the start is kept as given, and only the end is
                        // loaded into the calendar.
                        localCalendar.setTimeInMillis(lEndTime);
                    }

                    // Checks that the end is aligned in localCalendar's zone; DAILY has no check
                    // here, and the weekly check looks only at the weekday, not at the time of
                    // day.
                    switch (periode) {
                    case WEEKLY:
                        if (localCalendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                            throw new LgException("Wochenwert liegt nicht auf Intervallgrenze Montag 00:00: "
                                    + new Date(lEndTime), wert);
                        }
                        break;
                    // A monthly end off the 1st is not rejected. The calendar is moved to the 1st,
                    // so the next expected end is computed from that day, while lEndTime stays as
                    // parsed.
                    case MONTHLY:
                        if (localCalendar.get(Calendar.DAY_OF_MONTH) != 1) {
                            localCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        }
                        break;
                    // Quarter starts are the 1st of January, April, July or October, i.e. month
                    // index 0, 3, 6 or 9.
                    case QUARTERLY:
                        if (localCalendar.get(Calendar.DAY_OF_MONTH) != 1
                                || (localCalendar.get(Calendar.MONTH) - Calendar.JANUARY) % 3 != 0) {
                            throw new LgException("Quartalswert liegt nicht auf Intervallgrenze " +
                                    "1. des 1. Quartalsmonats 00:00: "
                                    + new Date(lEndTime) +
                                    (sStartDate != null ? " StartDate=" + sStartDate : "") +
                                    (sEndDate != null ? " EndDate=" + sEndDate : ""), wert);
                        }
                        break;
                    // The month index must be 0 or 6, i.e. the 1st of January or of July.
                    case HALF_YEARLY:
                        if (localCalendar.get(Calendar.DAY_OF_MONTH) != 1
                                || (localCalendar.get(Calendar.MONTH) - Calendar.JANUARY) % 6 != 0) {
                            throw new LgException("Halbjahreswert liegt nicht auf Intervallgrenze " +
                                    "01.06. oder 01.12. 00:00: "
                                    + new Date(lEndTime), wert);
                        }
                        break;
                    // Only the 1st of January passes.
                    case YEARLY:
                        if (localCalendar.get(Calendar.DAY_OF_MONTH) != 1
                                || (localCalendar.get(Calendar.MONTH) != Calendar.JANUARY)) {
                            throw new LgException("Jahreswert liegt nicht auf Intervallgrenze " +
                                    "01.01. 00:00: "
                                    + new Date(lEndTime), wert);
                        }
                        break;
                    }

                    // Unlike the other two paths, a gap here throws instead of going to the
                    // handler.
                    if (nextTimestamp > 0 && nextTimestamp != lEndTime) {
                        throw new LgException("Zeitstempel " + new Date(lEndTime) + " passt nicht zur Periode "
                                + (-periode.ecountPeriode) + " Tage, erwartet: " + new Date(nextTimestamp), wert);
                    }

                    // Steps the calendar, which holds the current end, one period further to get
                    // the end expected for the next value; e.g. a weekly end on a Monday at 00:00
                    // expects the following Monday. Any other period throws.
                    switch (periode) {
                    case DAILY:
                        localCalendar.add(Calendar.DAY_OF_YEAR, 1);
                        break;
                    case WEEKLY:
                        localCalendar.add(Calendar.WEEK_OF_YEAR, 1);
                        break;
                    case MONTHLY:
                        localCalendar.add(Calendar.MONTH, 1);
                        break;
                    case QUARTERLY:
                        localCalendar.add(Calendar.MONTH, 3);
                        break;
                    case HALF_YEARLY:
                        localCalendar.add(Calendar.MONTH, 6);
                        break;
                    case YEARLY:
                        localCalendar.add(Calendar.YEAR, 1);
                        break;
                    default:
                        throw new LgException("Internal error: invalid periode " + periode, wert);
                    }
                    nextTimestamp = localCalendar.getTimeInMillis();

                    if (messbeginn <= 0)
                        messbeginn = lEndTime;

                    Date dTimestamp = new Date(lEndTime);
                    Object old = null;
                    if (lgWertMap != null) {
                        old = lgWertMap.put(dTimestamp, new LgWert(new Date(lStartTime), dTimestamp, wert));
                    } else if (lgWertElemMap != null) {
                        old = lgWertElemMap.put(dTimestamp, wert);
                    }
                    if (old != null && errorHandler != null) {
                        errorHandler.error(
                                new LgException("Duplicate value " + old + " / " + wert +
                                        " at timestamp " + dTimestamp, wert));
                    }
                } catch (ParseException e) {
                    // An unparsable date is fatal only when there is no handler. With a handler
                    // the value is skipped and the loop continues, unless the handler throws, and
                    // nextTimestamp keeps its previous expectation.
                    LgException lge = new LgException("Invalid date / time in LG_WERT", e, wert);
                    if (errorHandler == null)
                        throw lge;
                    errorHandler.error(lge);
                } catch (NullValueException e) {
                    // Missing attributes abort in every case.
                    throw new LgException("Missing value", e, wert);
                }
            }
        }
        return periode;
    }

    /**
     * Collects all values, sorted by end instant, into retMap and returns the period's periode
     * value. Warnings and errors both go into the collection and never throw, so only failures
     * that extractValues raises itself, such as missing times or misaligned minute values, reach
     * the caller.
     */
    public static int read_LASTGANG(final LASTGANG lg, Map<Date, LG_WERT> retMap, final Collection<Throwable> warnings)
            throws XMLException {
        // TreeMap keeps the entries ordered by Date, so retMap receives them in time order.
        Map<Date, LgWertElem> retElemMap = new TreeMap<>();
        PERIODE per = extractValues(lg, null, retElemMap, new LgErrorHandler() {
            @Override
            public void warning(LgException lgException) {
                warnings.add(lgException);
            }
            @Override
            public void error(LgException lgException) {
                warnings.add(lgException);
            }
        }, false);
        // The cast requires every value element to be an LG_WERT, and any other type raises
        // ClassCastException. Entries already in retMap under the same instant are overwritten.
        for (Map.Entry<Date, LgWertElem> e : retElemMap.entrySet()) {
            retMap.put(e.getKey(), (LG_WERT) e.getValue());
        }
        return per.periode;
    }

    /**
     * Delegates to the LgWertElem overload.
     */
    public static void fillLgWertTimestamp(LG_WERT lgWert, Date from, Date to) throws XMLException {
        fillLgWertTimestamp((LgWertElem) lgWert, from, to);
    }

    /**
     * Writes instants back as date, time and UTC-offset attributes, mirroring what extractValues
     * reads; a null bound leaves its three attributes untouched.
     */
    public static void fillLgWertTimestamp(LgWertElem lgWert, Date from, Date to) throws XMLException {
        if (from != null) {
            lgWert.setAtt_START_DATUM(ElementUtility.date2String(from));
            lgWert.setAtt_START_ZEIT(ElementUtility.time2String(from));
            // The offset is "2" when the instant falls in daylight time of ElementUtility.timeZone
            // and "1" otherwise; extractValues later subtracts this many hours.
            lgWert.setAtt_START_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(from) ? "2" : "1");
        }
        if (to != null) {
            lgWert.setAtt_END_DATUM(ElementUtility.date2String(to));
            lgWert.setAtt_END_ZEIT(ElementUtility.time2String(to));
            lgWert.setAtt_END_UTC_OFFSET(ElementUtility.timeZone.inDaylightTime(to) ? "2" : "1");
        }
    }

    /**
     * Calendar used only by the two half-day helpers; each call overwrites its state, so a result
     * must be read before the next call.
     */
    private static Calendar testCalendar = Calendar.getInstance(ElementUtility.timeZone);

    /**
     * Returns {start, end} of the half-day interval that an instant opens. E.g. 09:30 yields
     * 00:00-12:00 of that day, and exactly 12:00 yields 12:00 to 00:00 of the next day. Only hours
     * and minutes are compared.
     */
    private static long[] getHalfDayIntervalStart(long startInterval) {
        testCalendar.setTimeInMillis(startInterval);
        int minuteOfDay = testCalendar.get(Calendar.HOUR_OF_DAY) * 60 + testCalendar.get(Calendar.MINUTE);
        long[] ret = new long[2];
        if (minuteOfDay < 12 * 60) {
            if (minuteOfDay > 0) {
                testCalendar.set(Calendar.HOUR_OF_DAY, 0);
                testCalendar.set(Calendar.MINUTE, 0);
                testCalendar.set(Calendar.SECOND, 0);
                testCalendar.set(Calendar.MILLISECOND, 0);
                ret[0] = testCalendar.getTimeInMillis();
            } else {
                // An instant exactly at 00:00 is its own start, and setting the hour to 12 then
                // gives noon of the same day.
                ret[0] = startInterval;
            }
            testCalendar.set(Calendar.HOUR_OF_DAY, 12);
            ret[1] = testCalendar.getTimeInMillis();
        } else {
            if (minuteOfDay > 12 * 60) {
                testCalendar.set(Calendar.HOUR_OF_DAY, 12);
                testCalendar.set(Calendar.MINUTE, 0);
                testCalendar.set(Calendar.SECOND, 0);
                testCalendar.set(Calendar.MILLISECOND, 0);
                ret[0] = testCalendar.getTimeInMillis();
            } else {
                ret[0] = startInterval;
            }
            // Noon or later ends at midnight, so the hour is reset to 0 and one day is added.
            testCalendar.set(Calendar.HOUR_OF_DAY, 0);
            testCalendar.add(Calendar.DAY_OF_YEAR, 1);
            ret[1] = testCalendar.getTimeInMillis();
        }
        return ret;
    }

    /**
     * Returns {start, end} of the half-day interval that an instant closes. 00:00 closes the
     * previous day's 12:00-24:00 interval, anything up to 12:00 rounds up to noon, and later times
     * round up to the next midnight; e.g. 18:00 gives 12:00-24:00.
     */
    private static long[] getHalfDayIntervalEnd(long endInterval) {
        testCalendar.setTimeInMillis(endInterval);
        int minuteOfDay = testCalendar.get(Calendar.HOUR_OF_DAY) * 60 + testCalendar.get(Calendar.MINUTE);
        long[] ret = new long[2];
        // Midnight itself belongs to the interval that ends then, so the start is noon of the day
        // before.
        if (minuteOfDay == 0) {
            ret[1] = endInterval;
            testCalendar.add(Calendar.DAY_OF_YEAR, -1);
            testCalendar.set(Calendar.HOUR_OF_DAY, 12);
            ret[0] = testCalendar.getTimeInMillis();
        } else if (minuteOfDay <= 12 * 60) {
            testCalendar.set(Calendar.HOUR_OF_DAY, 12);
            testCalendar.set(Calendar.MINUTE, 0);
            testCalendar.set(Calendar.SECOND, 0);
            testCalendar.set(Calendar.MILLISECOND, 0);
            ret[1] = testCalendar.getTimeInMillis();
            testCalendar.set(Calendar.HOUR_OF_DAY, 0);
            ret[0] = testCalendar.getTimeInMillis();
        } else {
            testCalendar.set(Calendar.HOUR_OF_DAY, 0);
            testCalendar.set(Calendar.MINUTE, 0);
            testCalendar.set(Calendar.SECOND, 0);
            testCalendar.set(Calendar.MILLISECOND, 0);
            // After clearing to midnight, the calendar moves forward a day for the end, then back
            // a day and to noon for the start.
            testCalendar.add(Calendar.DAY_OF_YEAR, 1);
            ret[1] = testCalendar.getTimeInMillis();
            testCalendar.add(Calendar.DAY_OF_YEAR, -1);
            testCalendar.set(Calendar.HOUR_OF_DAY, 12);
            ret[0] = testCalendar.getTimeInMillis();
        }
        return ret;
    }

    /**
     * Moves cal by count periods, and negative counts step back. Calendar.add clamps the day, e.g.
     * one month from the 31st lands on the last day of a shorter month. Any period without a
     * calendar unit throws, with wert attached to the exception.
     */
    public static void addPeriode(Calendar cal, PERIODE periode, int count, Element wert) throws LgException {
        switch (periode) {
        case DAILY:
            cal.add(Calendar.DAY_OF_YEAR, count);
            break;
        case WEEKLY:
            cal.add(Calendar.WEEK_OF_YEAR, count);
            break;
        case MONTHLY:
            cal.add(Calendar.MONTH, count);
            break;
        case QUARTERLY:
            cal.add(Calendar.MONTH, count * 3);
            break;
        case HALF_YEARLY:
            cal.add(Calendar.MONTH, count * 6);
            break;
        case YEARLY:
            cal.add(Calendar.YEAR, count);
            break;
        default:
            throw new LgException("Invalid Periode: " + periode, wert);
        }
    }
}
