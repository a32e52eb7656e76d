/*
 * Decodes one or more daily load profiles into a time-ordered set of interval values, each with
 * start and end instant, value, status fields and source profile. addTLP parses the profile's
 * start date and time, then walks its values, advancing a calendar by the profile period per
 * value, so each value's end becomes the next one's start. The minimum start and maximum end
 * accumulate across calls, while the period is overwritten by each call; clearValues resets all of
 * this for reuse. Time handling is fixed once per JVM: either the platform time zone, or German
 * calendar and formats with a one-hour correction for daylight-saving flags.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.exportcom.xml.ecountexport.TAGESLASTPROFIL;
import de.lornerio.ecount.exportcom.xml.ecountexport.WERT;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormatUnSynch;
import de.lornerio.util.MezDateFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

public class TLPDecoder {

    /** Die Zeitzone der Umgebung verwenden? */
    private static final boolean USE_ENV_TIMEZONE = initializeVar();

    /** DateFormat zum Einlesen der Uhrzeit */
    private final DateFormat inDateTimeFormat;

    /** DateFormat zum Einlesen des Changetimestamps */
    private final DateFormat changeTimestampFormat;

    /** The calendar instance to use. */
    private final Calendar cal;

    /** Values */
    private final TreeSet<Wert> values;

    /**
     * Enables the environment time zone when the system property use.env.timezone is true, or
     * otherwise when the JVM default zone ID is exactly Europe/Sofia.
     */
    private static boolean initializeVar() {
        boolean returnValue = Config.getBool(System.getProperty("use.env.timezone"), false);
        if (!returnValue && "Europe/Sofia".equals(TimeZone.getDefault().getID())) {
            return true;
        }
        return returnValue;
    }

    private Date minTimestamp = null;

    private Date maxTimestamp = null;

    private PERIODE period;

    public TLPDecoder() {
        // The set orders and deduplicates by start timestamp only, through Wert.compareTo, so two
        // values with the same start count as duplicates even if their ends differ.
        this.values = new TreeSet<Wert>();
        // The calendar and formats belong to this instance and the calendar is modified by every
        // addTLP call; the same flag later decides whether the DST correction is applied.
        if (USE_ENV_TIMEZONE) {
            inDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            changeTimestampFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
            cal = new GregorianCalendar();
        } else {
            cal = new GermanCalendar();
            inDateTimeFormat = new MezDateFormat("dd.MM.yyyy HH:mm");
            changeTimestampFormat = new GermanDateFormatUnSynch("dd.MM.yyyy HH:mm:ss");
        }
    }

    /**
     * Dekodiert das gegebene TAGESLASTPROFIL. Bei einem zweiten Aufruf obliegt es dem
     * Programm sicherzustellen, daß die Werte auch zu einem Liefervorgang gehören.
     */
    public void addTLP(final TAGESLASTPROFIL tlp) throws ParseException {
        try {
            // An unknown period string surfaces as IllegalArgumentException, not ParseException;
            // since the period is replaced on every call, getPeriod reports the last profile's
            // period.
            period = PERIODE.getPeriode(tlp.getAtt_PERIODE());
        } catch (IntervalException e) {
            throw new IllegalArgumentException(e);
        }

        // Uhrzeit
        cal.setTime(inDateTimeFormat.parse(tlp.getAtt_DATUM() + " " + tlp.getAtt_MESSBEGINN()));

        // Only in German mode: with DST "Y" or "E" the parsed time is moved back one hour, for
        // example a start of 01:00 becomes 00:00, before any value is timed.
        if (!USE_ENV_TIMEZONE) {
            // bei DST 'Y' oder 'E' eine Stunde zurück
            String dst = tlp.getAtt_DST();
            if (dst.equals("Y") || dst.equals("E")) {
                cal.add(Calendar.HOUR_OF_DAY, -1);
            }
        }

        Date currentTimestamp = cal.getTime();
        // minTimestamp is the earliest profile start across all addTLP calls since construction or
        // the last clearValues.
        if (minTimestamp == null || currentTimestamp.before(minTimestamp)) {
            minTimestamp = currentTimestamp;
        }

        for (final WERT w : tlp.getElems_WERT()) {
            String wDST = w.getAtt_DST();

            // Zeit-Fortschaltung
            if (period == PERIODE.MONTHLY) {
                // The calendar advances before each value is built. For example, a 15-minute
                // profile starting at 00:00 with 96 values yields 00:00–00:15 through 23:45–00:00
                // of the next day.
                cal.add(Calendar.MONTH, 1);
            } else if (period == PERIODE.DAILY) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            } else {
                cal.add(Calendar.MINUTE, period.periode);
            }

            // Timestamp, wann der Wert zuletzt geändert wurde
            Date changeTimestamp = null;
            // A missing change timestamp stays null; a malformed one aborts with ParseException,
            // leaving the values added so far in the set.
            String sChangeTimestamp = w.getAtt_CHANGE_TIMESTAMP();
            if (sChangeTimestamp != null) {
                changeTimestamp = changeTimestampFormat.parse(sChangeTimestamp);
            }

            Date newTimestamp = cal.getTime();
            // add returns false when a value with the same start already exists, as from an
            // overlapping or repeated profile; the error names both instants and both DST flags.
            if (!values
                    .add(new Wert(currentTimestamp, newTimestamp, w.getValue$BigDecimal(), w
                            .getAtt_STATUS(), w.getAtt_ORIG_STATUS(), w.getAtt_STS_ZUS(), tlp,
                            changeTimestamp, w.getAtt_STS_GRUND_EWB()))) {
                throw new ParseException("Duplicate values at timestamp " + currentTimestamp
                        + " - " + newTimestamp + " - TLP: " + tlp.getAtt_DATUM() + " (ID: "
                        + tlp.getAtt_ID() + ") DST=" + tlp.getAtt_DST() + " / Wert: "
                        + w.getAtt_ZEIT() + " DST=" + wDST, 0);
            }
            currentTimestamp = newTimestamp;
        }

        // maxTimestamp is the end of the last value, or the profile start itself when the profile
        // has no values.
        if (maxTimestamp == null || currentTimestamp.after(maxTimestamp)) {
            maxTimestamp = currentTimestamp;
        }
    }

    /**
     * Dekodiert alle TAGESLASTPROFILE.
     */
    public void addAll(final TAGESLASTPROFIL[] tlps) throws ParseException {
        for (final TAGESLASTPROFIL tlp : tlps) {
            addTLP(tlp);
        }
    }

    /**
     * @return Returns the values.
     */
    public Collection<Wert> getValues() {
        // A read-only view, so later addTLP or clearValues calls show through it.
        return Collections.unmodifiableCollection(values);
    }

    /**
     * @return Returns the values with order descending.
     */
    public List<Wert> getValuesDescending() {
        // Copies into a new list in reverse start order, so the result does not change with later
        // calls.
        List<Wert> v = new ArrayList<Wert>(values.size());
        Iterator<Wert> it = values.descendingIterator();
        while (it.hasNext()) {
            v.add(it.next());
        }
        return Collections.unmodifiableList(v);
    }

    /**
     * Dekodiert alle TAGESLASTPROFILE.
     */
    public static SortedSet<Wert> getValues(final TAGESLASTPROFIL[] tlps) throws ParseException {
        TLPDecoder dec = new TLPDecoder();
        for (final TAGESLASTPROFIL tlp : tlps) {
            dec.addTLP(tlp);
        }
        // Returns the decoder's own sorted set rather than a read-only view.
        return dec.values;
    }

    /**
     * @return Returns the minTimestamp.
     */
    public Date getMinTimestamp() {
        return minTimestamp;
    }

    /**
     * @return Returns the maxTimestamp.
     */
    public Date getMaxTimestamp() {
        return maxTimestamp;
    }

    /**
     * @return Returns the period.
     */
    public PERIODE getPeriod() {
        return period;
    }

    /**
     * clear all fields
     */
    public void clearValues() {
        values.clear();
        minTimestamp = null;
        maxTimestamp = null;
        // Period is reset too, so getPeriod returns null until the next addTLP.
        period = null;
    }

    /**
     * @return the number of values
     */
    public int getSize() {
        return values.size();
    }

    /**
     * @return the first Wert at the series of values
     */
    public Wert getFirstWert() {
        // Returns null on empty, since TreeSet.first would throw NoSuchElementException.
        if (values.isEmpty())
            return null;
        return values.first();
    }

    /**
     * @return the last Wert at the series of values
     */
    public Wert getLastWert() {
        // Returns null on empty for the same reason, since TreeSet.last throws on an empty set.
        if (values.isEmpty())
            return null;
        return values.last();
    }

}
