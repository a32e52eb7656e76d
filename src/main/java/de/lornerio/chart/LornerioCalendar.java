/*
 * Converts between an epoch millisecond timestamp and local date fields held in the fields array.
 * time2Fields adds the zone's raw offset to the timestamp and splits the result into units. It
 * derives year and day of year from leap-day counts since 1600, 1900 and 1969, and asks the zone
 * whether daylight time applies. It then fills week, month and date from the static tables.
 * fields2Time works the other way from YEAR, MONTH, DATE and the time fields, and always ends with
 * time2Fields, so every field is refilled and normalized. set edits one field and leaves the
 * timestamp stale, while add recomputes at once.
 */
package de.lornerio.chart;

import java.util.Date;
import java.util.TimeZone;

/**
 * Date and time fields for a timestamp in a LornerioTimeZone, computed with its own Gregorian
 * arithmetic. Conversion is lazy: timestampValid says whether timeStamp matches the fields, and
 * isFieldSet and allFieldsValid say whether the fields match the timestamp. MONTH and DAY_OF_YEAR
 * are zero-based in fields; getMonth and getDayOfYear add one.
 */
public class LornerioCalendar {

    /**
     * Weekday numbers start at Monday as 0; time2Fields stores this numbering in DAY_OF_WEEK and
     * weekDayNames is indexed by it.
     */
    public static final int MONDAY = 0;
    public static final int TUESDAY = 1;
    public static final int WEDNESDAY = 2;
    public static final int THURSDAY = 3;
    public static final int FRIDAY = 4;
    public static final int SATURDAY = 5;
    public static final int SUNDAY = 6;

    private static final String[] weekDayNames = {"MO", "TU", "WE", "TH", "FR", "SA", "SU"};

    /**
     * Month numbers are zero-based like the MONTH field.
     */
    public static final int JANUARY = 0;
    public static final int FEBRUARY = 1;
    public static final int MARCH = 2;
    public static final int APRIL = 3;
    public static final int MAY = 4;
    public static final int JUNE = 5;
    public static final int JULY = 6;
    public static final int AUGUST = 7;
    public static final int SEPTEMBER = 8;
    public static final int OCTOBER = 9;
    public static final int NOVEMBER = 10;
    public static final int DECEMBER = 11;

    /**
     * Day counts from the start of 1900, 1600 and 1969 up to 1 Jan 1970: 25567 is 70 * 365 plus 17
     * leap days, and 135140 is 370 * 365 plus 90 leap days. A century without its 400-year leap
     * day has 36524 days, a 400-year cycle 146097 and a four-year cycle 1461.
     */
    private static final int DAYS_FROM_1900_TO_1970 = 25567;
    private static final int DAYS_FROM_1600_TO_1970 = 135140;
    private static final int DAYS_IN_CENTURY = 36524;
    private static final int DAYS_IN_400_YEARS = 146097;
    private static final int DAYS_FROM_1969_TO_1970 = 365;
    private static final int DAYS_IN_LEAP_YEAR_INTERVAL = 1461;
    // day of week of the 1.Jan.1970
    static final int WEEKDAY_1_JAN_1970 = 3;

    private static final int[] monthLengths = {31,28,31,30,31,30,31,31,30,31,30,31};
    private static final int[] monthLengthsLeap = {31,29,31,30,31,30,31,31,30,31,30,31};
    /**
     * Zero-based day of year of each month's last day, filled by the static block: monthEnds[0] is
     * 30 and monthEnds[1] is 58, or 59 in monthEndsLeap. LornerioTimeZone reads these too.
     */
    static final int[] monthEnds = new int[monthLengths.length];
    static final int[] monthEndsLeap = new int[monthLengthsLeap.length];
    /**
     * Lookup from zero-based day of year to zero-based month and one-based day of month, so
     * time2Fields needs no search.
     */
    private static final int[] monthsByDayOfYear = new int[365];
    private static final int[] monthsByDayOfYearLeap = new int[366];
    private static final int[] dayOfMonthByDayOfYear = new int[365];
    private static final int[] dayOfMonthByDayOfYearLeap = new int[366];
    static {
        // Starting at -1 makes each running sum the index of the month's last day rather than the
        // month's total length.
        int d = -1;
        for (int i = 0; i < monthLengths.length; i++)
            monthEnds[i] = d += monthLengths[i];
        d = -1;
        for (int i = 0; i < monthLengthsLeap.length; i++)
            monthEndsLeap[i] = d += monthLengthsLeap[i];
        int m = 0;
        int dy = 0;
        int dm = 1;
        // Walks every day of the year and moves to the next month once the day passes the current
        // month's end: day 31 exceeds monthEnds[0] = 30, so it maps to month 1, day 1.
        while (dy < monthsByDayOfYear.length) {
            if (dy > monthEnds[m]) {
                dm = 1;
                m++;
            }
            monthsByDayOfYear[dy] = m;
            dayOfMonthByDayOfYear[dy] = dm;
            dy++;
            dm++;
        }
        m = 0;
        dy = 0;
        dm = 1;
        // Same walk for the 366 days of a leap year.
        while (dy < monthsByDayOfYearLeap.length) {
            if (dy > monthEndsLeap[m]) {
                dm = 1;
                m++;
            }
            monthsByDayOfYearLeap[dy] = m;
            dayOfMonthByDayOfYearLeap[dy] = dm;
            dy++;
            dm++;
        }

    }

    private static final int ONE_SECOND = 1000;
    private static final int ONE_MINUTE = ONE_SECOND * 60;
    /**
     * ONE_HOUR turns the offset sum in toString into whole hours.
     */
    public static final int ONE_HOUR = ONE_MINUTE * 60;

    /**
     * Indexes into fields and isFieldSet. HOUR and HOUR_OF_DAY share slot 3, and DAY_OF_MONTH and
     * DATE share slot 4, so either name reads and writes the same value.
     */
    public static final int MILLISECOND = 0;
    public static final int SECOND = 1;
    public static final int MINUTE = 2;
    public static final int HOUR = 3;
    public static final int HOUR_OF_DAY = 3;
    public static final int DAY_OF_MONTH = 4;
    public static final int DATE = 4;
    public static final int DAY_OF_WEEK = 5;
    public static final int DAY_OF_YEAR = 6;
    public static final int WEEK_OF_YEAR = 7;
    public static final int CALENDAR_WEEK = 8;
    public static final int MONTH = 9;
    public static final int YEAR = 10;
    public static final int DST_OFFSET = 11;
    public static final int FIELD_COUNT = 12;

    private final int[] fields = new int[FIELD_COUNT];
    private final boolean[] isFieldSet = new boolean[FIELD_COUNT];
    private boolean allFieldsValid = false;


    /**
     * Epoch milliseconds in UTC. While timestampValid is false the fields are newer, and
     * fields2Time must run before the timestamp is read.
     */
    private long timeStamp = 0;
    private boolean timestampValid = true;

    /**
     * Leap status of the current YEAR, refreshed by time2Fields, fields2Time and set(YEAR); set
     * uses it to pick month lengths.
     */
    private boolean isLeapYear = false;

    private LornerioTimeZone timeZone;


    public void setTimeZone(LornerioTimeZone timeZone) {
        if (timeZone == null)
            throw new NullPointerException("timeZone is null");
        this.timeZone = timeZone;
        // Fields computed under the old zone are now stale; clearing allFieldsValid makes the next
        // add or toString recompute them.
        allFieldsValid = false;
    }

    public void setTimeZone(TimeZone timeZone) {
        // Wraps the platform zone in a new instance directly, bypassing the registry lookup in
        // LornerioTimeZone.getTimeZone.
        setTimeZone(new LornerioTimeZone(timeZone));
    }


    public LornerioTimeZone getTimeZone() {
        return timeZone;
    }



    public LornerioCalendar() {
        this(System.currentTimeMillis(), LornerioTimeZone.getDefault());
    }

    public LornerioCalendar(Date when) {
        this(when.getTime(), LornerioTimeZone.getDefault());
    }

    public LornerioCalendar(long timestamp) {
        this(timestamp, LornerioTimeZone.getDefault());
    }

    public LornerioCalendar(long timestamp, LornerioTimeZone timeZone) {
        // setTime marks all fields unset, so nothing is computed until the first read.
        this.timeZone = timeZone;
        setTime(timestamp);
    }

    public LornerioCalendar(int year, int month, int date, int hour, int minute, int second, int millisecond) {
        this(year, month, date, hour, minute, second, millisecond, LornerioTimeZone.getDefault());
    }

    public LornerioCalendar(int year, int month, int date, int hour, int minute, int second, int millisecond, LornerioTimeZone timeZone) {
        // The month argument is one-based here and is shifted to the zero-based MONTH field; the
        // timestamp is computed immediately.
        this.timeZone = timeZone;
        set(year, month-1, date,hour, minute, second, millisecond);
    }


    /**
     * Converts only when the requested slot is unset. If set calls made the timestamp stale, it is
     * rebuilt from the fields first, which also refills them. Otherwise the fields are derived
     * from the timestamp.
     */
    public int get(int field) {
        if (!isFieldSet[field]) {
            if (!timestampValid)
                fields2Time();
            else
                time2Fields();
        }
        return fields[field];
    }

    public long getTimeMillis() {
        if (!timestampValid)
            fields2Time();
        return timeStamp;
    }

    public Date getTime() {
        if (!timestampValid)
            fields2Time();
        return new Date(timeStamp);
    }

    /**
     * Values outside the unit's range carry whole units into the next larger unit through add,
     * which moves the timestamp at once; only the remainder is stored. For example, set(SECOND,
     * -5) stores mod(-5, 60) = 55 and calls add(MINUTE, (-5 - 55) / 60 = -1).
     */
    public void set(int field, int value) {
        if (field < 0 || field >= FIELD_COUNT)
            throw new RuntimeException("Invalid field: " + field);
        // time2Fields fills every slot, so the other fields are current before this one is
        // overwritten.
        if (!isFieldSet[field])
            time2Fields();
        switch (field) {
            case MILLISECOND:
                if (value < 0 || value >= 1000) {
                    add(SECOND, (value - mod(value, 1000)) / 1000);
                    value = mod(value, 1000);
                }
                fields[field] = value;
                break;
            case SECOND:
                if (value < 0 || value >= 60) {
                    add(MINUTE, (value - mod(value, 60)) / 60);
                    value = mod(value, 60);
                }
                fields[field] = value;
                break;
            case MINUTE:
                if (value < 0 || value >= 60) {
                    add(HOUR, (value - mod(value, 60)) / 60);
                    value = mod(value, 60);
                }
                fields[field] = value;
                break;
            case HOUR:
                // Hour overflow is carried as days; add treats DAY_OF_YEAR the same as DATE.
                if (value < 0 || value >= 24) {
                    add(DAY_OF_YEAR, (value - mod(value, 24)) / 24);
                    value = mod(value, 24);
                }
                fields[field] = value;
                break;
            case DATE:
                // An out-of-range day becomes a relative shift from the current day: on 20
                // January, set(DATE, 35) becomes add(DATE, 15) and lands on 4 February. The early
                // return skips the stale marking because add has already recomputed everything.
                if (value < 0 || value > (isLeapYear ? monthLengthsLeap[fields[MONTH]] : monthLengths[fields[MONTH]])) {
                    add(DATE, value - fields[DATE]);
                    return;
                }
                // Day of year and weekday follow from the date, so they are marked unset and get
                // recomputes them.
                isFieldSet[DAY_OF_YEAR] = false;
                isFieldSet[DAY_OF_WEEK] = false;
                fields[field] = value;
                break;
            case MONTH:
                if (value < 0 || value > 11) {
                    // add normalizes the month through fields2Time, which carries whole years.
                    add(MONTH, value - fields[MONTH]);
                    return;
                }
                int monthLen = isLeapYear ? monthLengthsLeap[value] : monthLengths[value];
                // Clamps the day to the new month's length: 31 January set to month 1 in a common
                // year becomes 28 February.
                if (fields[DATE] >= monthLen)
                    fields[DATE] = monthLen;
                isFieldSet[DAY_OF_YEAR] = false;
                isFieldSet[DAY_OF_WEEK] = false;
                fields[field] = value;
                break;
            case YEAR:
                fields[field] = value;
                boolean oldLeapYear = isLeapYear;
                // Day of year only needs recomputing when leap status changes; weekday and week
                // numbers always change with the year.
                isLeapYear = isLeapYear(value);
                if (isLeapYear != oldLeapYear)
                    isFieldSet[DAY_OF_YEAR] = false;
                isFieldSet[DAY_OF_WEEK] = false;
                isFieldSet[WEEK_OF_YEAR] = false;
                isFieldSet[CALENDAR_WEEK] = false;
                break;
            default:
                throw new RuntimeException("Cannot set field " + field);
        }
        // The edited slot is now current and the timestamp stale until getTimeMillis, getTime or a
        // get of an unset slot rebuilds it.
        isFieldSet[field] = true;
        timestampValid = false;
    }

    /**
     * Time units move the timestamp by fixed milliseconds, so adding hours across a daylight
     * switch changes the wall clock by elapsed time. Date units change DATE, MONTH or YEAR and let
     * fields2Time absorb overflow. For example, 31 January plus one month gives month 1, day 31,
     * and day of year 30 + 31 = 61, which is 3 March in a common year.
     */
    public void add(int field, int value) {
        switch (field) {
            case MILLISECOND:
                // A stale timestamp is rebuilt first, so values from pending set calls are kept.
                if (!timestampValid)
                    fields2Time();
                timeStamp += (long)value;
                allFieldsValid = false;
                time2Fields();
                break;
            case SECOND:
                if (!timestampValid)
                    fields2Time();
                timeStamp += (long)value * 1000;
                allFieldsValid = false;
                time2Fields();
                break;
            case MINUTE:
                if (!timestampValid)
                    fields2Time();
                timeStamp += (long)value * 60000;
                allFieldsValid = false;
                time2Fields();
                break;
            case HOUR:
                if (!timestampValid)
                    fields2Time();
                timeStamp += (long)value * 3600000;
                allFieldsValid = false;
                time2Fields();
                break;
            case DATE:
            case DAY_OF_WEEK:
            case DAY_OF_YEAR:
                // Date arithmetic starts from fully current fields, not just the timestamp.
                if (!allFieldsValid)
                    time2Fields();
                // DATE may exceed the month length here; fields2Time adds it to the previous
                // month's end, so the excess rolls into later months.
                fields[DATE] += value;
                fields2Time();
                time2Fields();
                break;
            case WEEK_OF_YEAR:
                if (!allFieldsValid)
                    time2Fields();
                // A week is added as seven days on DATE.
                fields[DATE] += value * 7;
                fields2Time();
                time2Fields();
                break;
            case MONTH:
                if (!allFieldsValid)
                    time2Fields();
                fields[MONTH] += value;
                fields2Time();
                time2Fields();
                break;
            case YEAR:
                if (!allFieldsValid)
                    time2Fields();
                fields[YEAR] += value;
                fields2Time();
                time2Fields();
                break;
            // CALENDAR_WEEK and DST_OFFSET cannot be added.
            default:
                throw new RuntimeException("Cannot set field " + field);
        }
    }

    /**
     * Takes a one-based month.
     */
    public void set1(int year, int month, int date, int hour, int min, int sec, int milis) {
        set(year, month-1, date, hour, min, sec, milis);
    }

    public void set(int year, int month, int date, int hour, int min, int sec) {
        set(year, month, date, hour, min, sec, 0);
    }

    /**
     * Writes the seven base fields without range checks and recomputes the timestamp and all other
     * fields at once. An out-of-range month carries into the year, and an out-of-range day rolls
     * into later days.
     */
    public void set(int year, int month, int date, int hour, int min, int sec, int milis) {
        fields[YEAR] = year;
        fields[MONTH] = month;
        fields[DATE] = date;
        fields[HOUR] = hour;
        fields[MINUTE] = min;
        fields[SECOND] = sec;
        fields[MILLISECOND] = milis;
        fields2Time();
    }

    public void setTime(long timestamp) {
        timeStamp = timestamp;
        timestampValid = true;
        allFieldsValid = false;
        // Clearing every slot makes the next get of any field run time2Fields.
        for (int i = 0; i < isFieldSet.length; i++)
            isFieldSet[i] = false;
    }

    public void setTime(Date time) {
        setTime(time.getTime());
    }


    public boolean isLeapYear() {
        return isLeapYear;
    }

    public boolean isDST() {
        // Reads the stored offset without converting, so the result reflects the last conversion
        // only.
        return fields[DST_OFFSET] != 0;
    }


    private void time2Fields() {
        // Local standard time is split with mod so negative timestamps floor: with zero offset, -1
        // ms gives 999 ms and a carry of (-1 - 999) / 1000 = -1 second, ending at 23:59:59.999 on
        // 31 December 1969.
        long temp = timeStamp + timeZone.getRawOffset();
        fields[MILLISECOND] = mod(temp, 1000);
        isFieldSet[MILLISECOND] = true;
        temp = (temp - fields[MILLISECOND]) / 1000;
        fields[SECOND] = mod(temp, 60);
        isFieldSet[SECOND] = true;
        temp = (temp - fields[SECOND]) / 60;
        fields[MINUTE] = mod(temp, 60);
        isFieldSet[MINUTE] = true;
        temp = (temp - fields[MINUTE]) / 60;
        int hour = mod(temp, 24);
        int dayNumber = (int) ((temp - hour) / 24);
        int dayNumber1900 = dayNumber + DAYS_FROM_1900_TO_1970;
        // Floor counts of 36524-day centuries since 1900, 400-year cycles since 1600 and four-year
        // cycles since 1969. Together they give the leap days that remainder drops so that it
        // divides into years of 365 days.
        int centuries = (dayNumber1900 - mod(dayNumber1900, DAYS_IN_CENTURY)) / DAYS_IN_CENTURY;
        int dayNumber1600 = dayNumber + DAYS_FROM_1600_TO_1970;
        int years400 = (dayNumber1600 - mod(dayNumber1600, DAYS_IN_400_YEARS)) / DAYS_IN_400_YEARS;
        int dayNumber1969 = dayNumber + DAYS_FROM_1969_TO_1970;
        int leapYears = (dayNumber1969 - mod(dayNumber1969, DAYS_IN_LEAP_YEAR_INTERVAL)) / DAYS_IN_LEAP_YEAR_INTERVAL;
        // The four-year count cannot place the 366th day of a leap year, so that day is tested
        // separately. dayNumber1969 + 1 is a multiple of 1461 exactly on 31 December of a year
        // divisible by 4. The century terms exclude century years unless the 400-year term also
        // hits.
        boolean isLeapYear = 0 == mod(dayNumber1969 + 1, DAYS_IN_LEAP_YEAR_INTERVAL)
                && (0 != mod(dayNumber1900 + 1, DAYS_IN_CENTURY) || 0 == mod(dayNumber1600 + 1, DAYS_IN_400_YEARS));
        // Example, 31 December 1972: dayNumber is 1095, all three counts are 0 and remainder is
        // 1095. The leap test holds, so dayOfYear is 365 and year is 1970 + 3 - 1 = 1972. For 1
        // January 1973, dayNumber 1096 gives leapYears 1, remainder 1095, dayOfYear 0 and year
        // 1973.
        int remainder =  dayNumber - leapYears + centuries - years400;
        int dayOfYear = isLeapYear ? 365 : mod(remainder, 365);
        int year = 1970 + (remainder - mod(remainder, 365)) / 365 - (isLeapYear ? 1 : 0);
        // YEAR is stored early because calculateCalendarWeek reads it.
        fields[YEAR] = year;
        this.isLeapYear = isLeapYear(year);
        // The zone tests the standard-time day and hour; daylight time then adds one hour and
        // rolls past 23 into the next day. inDaylightTime is false after day 305, so the roll
        // never crosses the year end.
        boolean isDST = timeZone.inDaylightTime(year, this.isLeapYear, dayOfYear, dayNumber, hour, false);
        if (isDST && ++hour > 23) {
            hour = 0;
            dayOfYear++;
            dayNumber++;
        }
        fields[DAY_OF_YEAR] = dayOfYear;
        isFieldSet[DAY_OF_YEAR] = true;
        fields[HOUR] = hour;
        isFieldSet[HOUR] = true;
        // mod keeps days before 1970 in 0..6, with Monday as 0.
        int weekOfDay = mod(dayNumber + WEEKDAY_1_JAN_1970, 7);
        fields[DAY_OF_WEEK] = weekOfDay;
        isFieldSet[DAY_OF_WEEK] = true;
        int weekOfYear = calculateWeekOfYear(weekOfDay, dayOfYear);
        fields[WEEK_OF_YEAR] = weekOfYear;
        isFieldSet[WEEK_OF_YEAR] = true;
        // calculateCalendarWeek reads YEAR, DAY_OF_WEEK, DAY_OF_YEAR and isLeapYear, all stored
        // above, so this step must stay after them.
        fields[CALENDAR_WEEK] = calculateCalendarWeek(weekOfYear);
        isFieldSet[CALENDAR_WEEK] = true;
        // Uses the zone's dstSavings field, not its per-year dstSavings method.
        fields[DST_OFFSET] = isDST ? timeZone.dstSavings : 0;
        isFieldSet[DST_OFFSET] = true;
        if (this.isLeapYear) {
            fields[MONTH] = monthsByDayOfYearLeap[dayOfYear];
            isFieldSet[MONTH] = true;
            fields[DATE] = dayOfMonthByDayOfYearLeap[dayOfYear];
            isFieldSet[DATE] = true;
        } else {
            fields[MONTH] = monthsByDayOfYear[dayOfYear];
            isFieldSet[MONTH] = true;
            fields[DATE] = dayOfMonthByDayOfYear[dayOfYear];
            isFieldSet[DATE] = true;
        }
        fields[YEAR] = year;
        isFieldSet[YEAR] = true;
        allFieldsValid = true;
    }

    /**
     * Gives a remainder in 0 to b-1 for positive b, so mod(-1, 7) is 6 where % gives -1. Paired
     * with subtract-then-divide, it yields floor division.
     */
    static int mod(int a, int b) {
        int res = a % b;
        if (res < 0)
            res += b;
        return res;
    }

    static int mod(long a, int b) {
        // The remainder is smaller than b in magnitude, so the cast cannot overflow.
        int res = (int) (a % b);
        if (res < 0)
            res += b;
        return res;
    }

    /**
     * Treats the fields as local wall time, then subtracts the raw offset and, when the zone
     * reports daylight time, the savings.
     */
    private void fields2Time() {
        int month = fields[MONTH];
        int year = fields[YEAR];
        // A month outside 0..11 carries whole years: 13 gives year + 1 and month 1, and -1 gives
        // year - 1 and month 11.
        if (month < 0 || month > 11) {
            year += (month - mod(month, 12)) / 12;
            month = mod(month, 12);
        }
        isLeapYear = isLeapYear(year);
        int date = fields[DATE];
        // Zero-based day of year; 1 February is monthEnds[0] + 1 = 31.
        int dayOfYear = month == 0
                ? date - 1
                : (isLeapYear ? monthEndsLeap[month-1] : monthEnds[month-1]) + date;
        int yearsFrom1970 = year - 1970;
        // Leap days between 1970 and the start of the year. For 1973 this is 4 / 4 = 1, minus 73 /
        // 100 = 0, plus 373 / 400 = 0, so dayNumber is 3 * 365 + 1 = 1096.
        int leapYearCount = (year - 1969 - mod(year - 1969, 4)) / 4 - (year - 1900) / 100 + (year - 1600) / 400;
        int dayNumber = yearsFrom1970 * 365 + leapYearCount + dayOfYear;
        // Passes true so that hour 2 on the start day counts as standard time here, while
        // time2Fields, which passes standard hours, treats it as daylight time.
        boolean isDST = timeZone.inDaylightTime(fields[YEAR], isLeapYear, dayOfYear, dayNumber, fields[HOUR], true);
        timeStamp = fields[MILLISECOND]
                + fields[SECOND] * 1000
                + fields[MINUTE] * 60 * 1000
                + fields[HOUR] * 60 * 60 * 1000
                + ((long)dayNumber) * 24 * 60 * 60 * 1000
                - timeZone.getRawOffset();
        if (isDST)
            timeStamp -= (long)timeZone.dstSavings;

        timestampValid = true;
        // Refills every field from the new timestamp, normalizing overflowed values such as day
        // 35.
        time2Fields();
    }

    public String toString() {
        if (!allFieldsValid)
            time2Fields();
        // Offset in hours including daylight savings; integer division drops any part hour.
        int offs = (timeZone.getRawOffset() + fields[DST_OFFSET]) / ONE_HOUR;
        return weekDayNames[getWeekDay()] + " "
                + toString(getDate(), 2) + "."
                + toString(getMonth(), 2) + "."
                + toString(getYear(), 4) + " "
                + toString(getHour(), 2) + ":"
                + toString(getMinute(), 2) + ":"
                + toString(getSecond(), 2) + " GMT"
                + (offs < 0 ? String.valueOf(offs) : ("+" + offs))
                + " dayOfYear=" + toString(fields[DAY_OF_YEAR], 3)
                + " leapYear=" + (isLeapYear ? "Y" : "N")
                + " week=" + toString(getWeekOfYear(), 2)
                + " calWeek=" + toString(getCalendarWeek(), 2)
                + " timeStamp=" + timeStamp;
    }

    public int getYear() {
        return get(YEAR);
    }

    public void setYear(int year) {
        set(YEAR, year);
    }

    public int getMonth() {
        return get(MONTH) + 1;
    }

    public void setMonth(int month) {
        set(MONTH, month - 1);
    }

    public int getDate() {
        return get(DATE);
    }

    public int getDayOfYear() {
        return get(DAY_OF_YEAR) + 1;
    }

    /**
     * 0 is Monday, matching weekDayNames.
     */
    public int getWeekDay() {
        return get(DAY_OF_WEEK);
    }

    public String getWeekDayName() {
        return weekDayNames[get(DAY_OF_WEEK)];
    }

    public void setDate(int date) {
        set(DATE, date);
    }
    public int getHour() {
        return get(HOUR);
    }

    public void setHour(int hour) {
        set(HOUR, hour);
    }

    public int getMinute() {
        return get(MINUTE);
    }

    public void setMinute(int min) {
        set(MINUTE, min);
    }

    public int getSecond() {
        return get(SECOND);
    }

    public int getWeekOfYear() {
        return get(WEEK_OF_YEAR);
    }

    public int getCalendarWeek() {
        return get(CALENDAR_WEEK);
    }

    public void setSecond(int sec) {
        set(SECOND, sec);
    }

    /**
     * Savings in milliseconds, or 0 in standard time.
     */
    public int getDstOffset() {
        return get(DST_OFFSET);
    }

    /**
     * Gregorian rule: divisible by 4, except centuries not divisible by 400.
     */
    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
    }

    /**
     * a is the weekday of day 0. The first term counts whole weeks from the week that holds day 0;
     * the second adds 1 when that first week counts, which with minDaysInFirstWeek 4 means day 0
     * falls Monday to Thursday. A result of 0 means the previous year's last week. Example: day 0
     * is a Friday (a = 4), so day 0 gives 0 and the Monday at day 3 gives (3 + 4) / 7 = 1.
     */
    private int calculateWeekOfYear(int weekOfDay, int dayOfYear) {
        int a = mod(weekOfDay - dayOfYear, 7);
        return ((dayOfYear - weekOfDay + a) / 7)
                + ((6 + timeZone.minDaysInFirstWeek - a) / 7);
    }

    /**
     * Weeks 1 to 51 are kept. Week 0 becomes the week of the previous year's last day, whose
     * weekday is one before day 0's and whose index is 365 or 364. Week 52 or more becomes 1 when
     * more than minDaysInFirstWeek days of this week fall into the next year; a Monday on day 364
     * of a common year has 7 - 0 - 0 = 7 such days.
     */
    private int calculateCalendarWeek(int weekOfYear) {
        if (weekOfYear > 0 && weekOfYear < 52)
            return weekOfYear;
        if (weekOfYear == 0) {
            int leapDays = isLeapYear(fields[YEAR] - 1) ? 365 : 364;
            return calculateWeekOfYear(mod(fields[DAY_OF_WEEK] - fields[DAY_OF_YEAR] - 1, 7), leapDays);
        }
        if ((7 - fields[DAY_OF_WEEK] - ((isLeapYear ? 365 : 364) - fields[DAY_OF_YEAR])) > timeZone.minDaysInFirstWeek)
            return 1;
        return weekOfYear;
    }


    /**
     * Pads with zeros up to keep digits or keeps only the last keep characters: toString(7, 2) is
     * 07 and toString(2024, 2) is 24. Padding can add at most four zeros.
     */
    private static String toString(int n, int keep) {
        String s = String.valueOf(n);
        int len = s.length();
        if (len < keep) {
            return zeros.substring(0, keep - len) + s;
        } else if (len > keep) {
            return s.substring(len - keep);
        }
        return s;
    }
    private static String zeros = "0000";
}
