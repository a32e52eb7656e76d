package de.lornerio.util;

import java.util.Date;
import java.util.TimeZone;

/**
 * This class is a replacement for GregorianCalendar that works with {@link LornerioTimeZone}.
 * <ol>
 *   <li>It makes use of java.util.TimeZone via LornerioTimeZone.</li>
 *   <li>It is possible to define how many days of the first week have to belong to the new year
 *   (see the time zone's minDaysInFirstWeek).</li>
 *   <li>This class caches the values of attributes that are shared by every instance of this class
 *   - such as number of days of a month or the month of a day of the year.</li>
 * </ol>
 */
public class LornerioCalendar
{
  /** Week day constant. */
  public static final int MONDAY = 0;
  /** Week day constant. */
  public static final int TUESDAY = 1;
  /** Week day constant. */
  public static final int WEDNESDAY = 2;
  /** Week day constant. */
  public static final int THURSDAY = 3;
  /** Week day constant. */
  public static final int FRIDAY = 4;
  /** Week day constant. */
  public static final int SATURDAY = 5;
  /** Week day constant. */
  public static final int SUNDAY = 6;

  /** Two-digit names of the week days. */
  private static final String[] weekDayNames = new String[] {"MO","TU","WE","TH","FR","SA","SU"};

  /** Month constant. */
  public static final int JANUARY = 0;

  /** Month constant. */
  public static final int FEBRUARY = 1;

  /** Month constant. */
  public static final int MARCH = 2;

  /** Month constant. */
  public static final int APRIL = 3;

  /** Month constant. */
  public static final int MAY = 4;

  /** Month constant. */
  public static final int JUNE = 5;

  /** Month constant. */
  public static final int JULY = 6;

  /** Month constant. */
  public static final int AUGUST = 7;

  /** Month constant. */
  public static final int SEPTEMBER = 8;

  /** Month constant. */
  public static final int OCTOBER = 9;

  /** Month constant. */
  public static final int NOVEMBER = 10;

  /** Month constant. */
  public static final int DECEMBER = 11;

  /** Constant used for some calculations. */
  private static final int DAYS_FROM_1900_TO_1970 = 25567;

  /** Constant used for some calculations. */
  private static final int DAYS_FROM_1600_TO_1970 = 135140;

  /** Constant used for some calculations. */
  private static final int DAYS_IN_CENTURY = 36524;

  /** Constant used for some calculations. */
  private static final int DAYS_IN_400_YEARS = 146097;

  /** Constant used for some calculations. */
  private static final int DAYS_FROM_1969_TO_1970 = 365;

  /** Constant used for some calculations. */
  private static final int DAYS_IN_LEAP_YEAR_INTERVAL = 1461;

  /** 1st January 1970 was a Thursday. */
  static final int WEEKDAY_1_JAN_1970 = THURSDAY;

  /** Number of days in every month. */
  private static final int[] monthLengths = new int[] { 31,28,31,30,31,30,31,31,30,31,30,31 };

  /** Number of days in every month. */
  private static final int[] monthLengthsLeap = new int[] { 31,29,31,30,31,30,31,31,30,31,30,31 };

  /** Positions of the month ends. These values are used to calculate the day of month. */
  static final int[] monthEnds = new int[12];

  /** Positions of the month ends in leap years. These values are used to calculate the day of
      month. */
  static final int[] monthEndsLeap = new int[12];

  /** Split up the day of the year into 365 properties and define the months. */
  private static final int[] monthsByDayOfYear = new int[365];

  /** Split up the day of the year into 366 properties and define the months. */
  private static final int[] monthsByDayOfYearLeap = new int[366];

  /** Split up the day of the year into 365 properties and define the day of month. */
  private static final int[] dayOfMonthByDayOfYear = new int[365];

  /** Split up the day of the year into 366 properties and define the day of month. */
  private static final int[] dayOfMonthByDayOfYearLeap = new int[366];

  /** One second in milliseconds. */
  private static final int ONE_SECOND = 1000;

  /** One minute in milliseconds. */
  private static final int ONE_MINUTE = 60*1000;

  /** One hour in milliseconds. */
  private static final int ONE_HOUR = 60*60*1000;

  /** Milliseconds. */
  public static final int MILLISECOND = 0;

  /** Seconds. */
  public static final int SECOND = 1;

  /** Minute. */
  public static final int MINUTE = 2;

  /** Hour. */
  public static final int HOUR = 3;

  /** Hour (0-23). */
  public static final int HOUR_OF_DAY = 3;

  /** Number of day in month. */
  public static final int DAY_OF_MONTH = 4;

  /** Number of day in month. */
  public static final int DATE = 4;

  /** Number of day in week (0 = Monday to 6 = Sunday). */
  public static final int DAY_OF_WEEK = 5;

  /** Number of day in year. */
  public static final int DAY_OF_YEAR = 6;

  /** Week of the year.<br>Unit of this field is integer. The value of this field depends on
      {@see LornerioTimeZone#minDaysInFirstWeek}. So you may get values between 0 and 53
      inclusively.*/
  public static final int WEEK_OF_YEAR = 7;

  /** Week of the year.<br>Units of this field are integer. The value of this field depends on
      {@see LornerioTimeZone#minDaysInFirstWeek}. But unlike {@see #WEEK_OF_YEAR} this field
      returns values from 1 to 53 inclusively.*/
  public static final int CALENDAR_WEEK = 8;

  /** Month between 0 and 11. */
  public static final int MONTH = 9;

  /** Year in four-digit representation. */
  public static final int YEAR = 10;

  /** Daylight saving offset in milliseconds. */
  public static final int DST_OFFSET = 11;

  /** Count of all fields. */
  public static final int FIELD_COUNT = 12;

  /** The values of the time entities. */
  private final int[] fields = new int[FIELD_COUNT];

  /** Defines if a specific field is set. */
  private final boolean[] isFieldSet= new boolean[FIELD_COUNT];

  /** Defines if all fields are set. */
  private boolean allFieldsValid = false;

  /** Time stamp since 01.01.1970 in milliseconds.  */
  private long timeStamp = 0;

  /** False if timestamp has to be calculated from fields. */
  private boolean timestampValid = true;

  /** True if actual month is from leap year. */
  private boolean isLeapYear = false;

  /** Current time zone. */
  private LornerioTimeZone timeZone;

  /** Fill the month end and day of year lookup tables. */
  static
  {
    // Starting at -1 makes each entry the zero-based day of year of the month's last day: January
    // 30, February 58, December 364 (leap: February 59, December 365).
    int monthEnd = -1;
    for(int iMonth = 0; iMonth < monthLengths.length; iMonth++)
      monthEnds[iMonth] = monthEnd += monthLengths[iMonth];

    int monthEndLeap = -1;
    for(int iMonth = 0; iMonth < monthLengthsLeap.length; iMonth++)
      monthEndsLeap[iMonth] = monthEndLeap += monthLengthsLeap[iMonth];

    int iMonth = 0;
    int iDayOfYear = 0;
    int iDayOfMonth = 1;
    // Maps each zero-based day of year to its month and day of month, e.g. day 31 gives February,
    // day 1 in a common year.
    while(iDayOfYear < monthsByDayOfYear.length)
    {
      // Passing the current month's end starts the next month at day 1.
      if(iDayOfYear > monthEnds[iMonth])
      {
        iDayOfMonth = 1;
        iMonth++;
      }
      monthsByDayOfYear[iDayOfYear] = iMonth;
      dayOfMonthByDayOfYear[iDayOfYear] = iDayOfMonth;
      iDayOfYear++;
      iDayOfMonth++;
    }

    int iMonthLeap = 0;
    int iDayOfYearLeap = 0;
    int iDayOfMonthLeap = 1;
    // Same fill for leap years, so day 59 maps to 29 February instead of 1 March.
    while(iDayOfYearLeap < monthsByDayOfYearLeap.length)
    {
      if(iDayOfYearLeap > monthEndsLeap[iMonthLeap])
      {
        iDayOfMonthLeap = 1;
        iMonthLeap++;
      }
      monthsByDayOfYearLeap[iDayOfYearLeap] = iMonthLeap;
      dayOfMonthByDayOfYearLeap[iDayOfYearLeap] = iDayOfMonthLeap;
      iDayOfYearLeap++;
      iDayOfMonthLeap++;
    }
  }

  /**
   * Set time zone
   * @param timeZone Time zone
   */
  public void setTimeZone(LornerioTimeZone timeZone)
  {
    if(timeZone == null)
      throw new NullPointerException("timeZone is null");
    this.timeZone = timeZone;
    // Local fields depend on the zone's offsets, so all of them are recomputed from the timestamp.
    setTime(getTimeMillis());
  }

  /**
   * Set time zone
   * @param timeZone Time zone
   */
  public void setTimeZone(TimeZone timeZone)
  {
    setTimeZone(new LornerioTimeZone(timeZone));
  }

  /** Returns the actual time zone. */
  public LornerioTimeZone getTimeZone()
  {
    return timeZone;
  }

  /** The date of the time stamp of the class initialization. */
  public LornerioCalendar()
  {
    // Uses the current time at construction, not at class load.
    this(System.currentTimeMillis(), LornerioTimeZone.getDefault());
  }

  /**
   * The date represented by a given Date object.
   * @param timeStamp A date object representing a moment in time since the beginning of epoch
   */
  public LornerioCalendar(Date timeStamp)
  {
    this(timeStamp.getTime(), LornerioTimeZone.getDefault());
  }

  /**
   * The date represented by a given timestamp.
   * @param timeStamp A moment in time since the beginning of epoch
   */
  public LornerioCalendar(long timeStamp)
  {
    this(timeStamp, LornerioTimeZone.getDefault());
  }

  /**
   * The date represented by a given timestamp.
   * @param timeStamp A moment in time since the beginning of epoch
   * @param timeZone time zone
   */
  public LornerioCalendar(long timeStamp, LornerioTimeZone timeZone)
  {
    this.timeZone = timeZone;
    setTime(timeStamp);
  }

  /**
   * The date represented by given designation values in the standard regional time representation.
   * @param year corresponds to year (1970 for 1st January 1970)
   * @param month1 corresponds to month (1 to 12)
   * @param date corresponds to day of the month (1 to 31)
   * @param hour corresponds to hour (0 to 23)
   * @param minute corresponds to minute (0 to 59)
   * @param second corresponds to second (0 to 59)
   * @param milli corresponds to milliseconds (0 to 999)
   */
  public LornerioCalendar(int year, int month1, int date, int hour, int minute, int second, int milli)
  {
    this(year, month1, date, hour, minute, second, milli, LornerioTimeZone.getDefault());
  }

  /**
   * The date represented by given designation values in the standard regional time representation.
   * @param year corresponds to year (1970 for 1st January 1970)
   * @param month1 corresponds to month (1 to 12)
   * @param date corresponds to day of the month (1 to 31)
   * @param hour corresponds to hour (0 to 23)
   * @param minute corresponds to minute (0 to 59)
   * @param second corresponds to second (0 to 59)
   * @param milli corresponds to milliseconds (0 to 999)
   * @param timeZone time zone
   */
  public LornerioCalendar(int year, int month1, int date, int hour, int minute, int second,
      int milli, LornerioTimeZone timeZone)
  {
    this.timeZone = timeZone;
    set(year, month1-1, date, hour, minute, second, milli);
  }

  /**
   * Get the value of a time entity.
   * @param field Symolic identifier. One of the fields of this class.
   * @return value of the field.
   */
  public int get(int field)
  {
    // Any missing field triggers a full recomputation of all fields, from the fields set since
    // the last timestamp if there are any, else from the timestamp.
    if(!isFieldSet[field])
    {
      if(!timestampValid)
        fields2Time();
      else
        time2Fields();
    }
    return fields[field];
  }

  /**
   * Returns the timestamp. The timestamp is the number of milliseconds since the beginning of the
   * epoch time (1st January 1970 00:00:00.00 UTC).
   * @return The timestamp in milliseconds.
   */
  public long getTimeMillis()
  {
    if(!timestampValid)
      fields2Time();
    return timeStamp;
  }

  /**
   * Returns the date as a Java Date object.
   * @return The date as a Java Date object
   */
  public Date getTime()
  {
    if(!timestampValid)
      fields2Time();
    return new Date(timeStamp);
  }

  /**
   * Set value for one field.
   * @param field Symbolic constant of the field to be set. Must be one of the constants of this
   *              class.
   * @param value new value of the field. If this value is out of range the other fields are also
   *              adjusted.
   */
  public void set(int field, int value)
  {
    if(field < 0 || field >= FIELD_COUNT)
      throw new RuntimeException("Invalid field: " + field);

    // All fields are filled first, so the unchanged ones stay consistent with the one being set.
    if(!isFieldSet[field])
      time2Fields();

    switch(field)
    {
      case MILLISECOND:
        if(value >= 0 && value < 1000)
        {
          fields[field] = value;
          break;
        }
        // Overflow is carried into the next larger unit: 2500 adds 2 seconds and stores 500.
        add(SECOND, value/1000);
        value = mod(value, 1000);
        fields[field] = value;
        break;

      case SECOND:
        if(value >= 0 && value < 60)
        {
          fields[field] = value;
          break;
        }
        add(MINUTE, value/60);
        value = mod(value, 60);
        fields[field] = value;
        break;

      case MINUTE:
        if(value >= 0 && value < 60)
        {
          fields[field] = value;
          break;
        }
        add(HOUR, value/60);
        value = mod(value, 60);
        fields[field] = value;
        break;

      case HOUR:
        if(value >= 0 && value < 24)
        {
          fields[field] = value;
          break;
        }
        // Whole days go through add(DAY_OF_YEAR), which shifts the day of month: 30 adds one day
        // and stores hour 6.
        add(DAY_OF_YEAR, value/24);
        value = mod(value, 24);
        fields[field] = value;
        break;

      case DAY_OF_MONTH:
        if(value < 0 || value > (isLeapYear ? monthLengthsLeap[fields[MONTH]] : monthLengths[fields[MONTH]]))
        {
          // Returns directly because add has already recomputed the timestamp and all fields, so
          // the stale marking below must not run.
          add(DAY_OF_MONTH, value - fields[DATE]);
          return;
        }
        else
        {
          // Invalidate all dependent fields
          isFieldSet[DAY_OF_YEAR] = false;
          isFieldSet[DAY_OF_WEEK] = false;
          fields[field] = value;
        }
        break;

      case MONTH:
        if(value < 0 || value > 11)
        {
          add(MONTH, value - fields[MONTH]);
          return;
        }
        else
        {
          // Check if the new month is long enough to match the old date
          int maxMonthDays = (isLeapYear ? monthLengthsLeap[value] : monthLengths[value]);
          // Clamps the day to the new month's length, e.g. 31 becomes 30 for April.
          if(fields[DAY_OF_MONTH] >= maxMonthDays)
            fields[DAY_OF_MONTH] = maxMonthDays;
          isFieldSet[DAY_OF_YEAR] = false;
          isFieldSet[DAY_OF_WEEK] = false;
          fields[field] = value;
        }
        break;

      case YEAR:
        fields[field] = value;
        boolean oldIsLeapYear = isLeapYear;
        // Day of year only shifts when the leap status changes, because only then does a month's
        // day map to a different day of year.
        isLeapYear = isLeapYear(value);
        if(isLeapYear != oldIsLeapYear)
          isFieldSet[DAY_OF_YEAR] = false;
        break;

      default:
        throw new RuntimeException("Cannot set field " + field);
    }
    // Only the timestamp is marked stale; it is rebuilt from fields on the next getTime or
    // getTimeMillis.
    isFieldSet[field] = true;
    timestampValid = false;
  }

  /**
   * Add a value to a field
   */
  public void add(int field, int amount)
  {
    switch(field)
    {
      case MILLISECOND:
        // Time-of-day units are added to the UTC timestamp, so they count elapsed time, and fields
        // are then rebuilt from it.
        if(!timestampValid)
          fields2Time();
        timeStamp += amount;
        allFieldsValid = false;
        time2Fields();
        break;

      case SECOND:
        if(!timestampValid)
          fields2Time();
        timeStamp += (amount * ONE_SECOND);
        allFieldsValid = false;
        time2Fields();
        break;

      case MINUTE:
        if(!timestampValid)
          fields2Time();
        timeStamp += (amount * ONE_MINUTE);
        allFieldsValid = false;
        time2Fields();
        break;

      case HOUR:
        if(!timestampValid)
          fields2Time();
        timeStamp += (amount * ONE_HOUR);
        allFieldsValid = false;
        time2Fields();
        break;

      case DATE:
      case DAY_OF_WEEK:
      case DAY_OF_YEAR:
        if(!allFieldsValid)
          time2Fields();
        // Day-based units are added to local fields instead; fields2Time turns an overflowing day
        // such as 31 January + 1 into 1 February.
        fields[DAY_OF_MONTH] += amount;
        fields2Time();
        time2Fields();
        break;

      case WEEK_OF_YEAR:
        if(!allFieldsValid)
          time2Fields();
        fields[DAY_OF_MONTH] += amount*7;
        fields2Time();
        time2Fields();
        break;

      case MONTH:
        if(!allFieldsValid)
          time2Fields();
        // A month outside 0..11 is carried into the year by fields2Time, e.g. 12 becomes January
        // of the next year.
        fields[MONTH] += amount;
        fields2Time();
        time2Fields();
        break;

      case YEAR:
        if(!allFieldsValid)
          time2Fields();
        fields[YEAR] += amount;
        fields2Time();
        time2Fields();
        break;

      default:
        throw new RuntimeException("Cannot set field " + field);
    }
  }

  // like set, but with month from 1 to 12
  public void set1(int year, int month, int date, int hour, int minute, int second, int milli)
  {
    set(year, month-1, date, hour, minute, second, milli);
  }

  /**
   * Set calendar date and time.
   * @param year corresponds to year (1970 for 1st January 1970)
   * @param month corresponds to month (0 to 11)
   * @param date corresponds to day of the month (1 to 31)
   * @param hour corresponds to hour (0 to 23)
   * @param minute corresponds to minute (0 to 59)
   * @param second corresponds to second (0 to 59)
   */
  public void set(int year, int month, int date, int hour, int minute, int second)
  {
    set(year, month, date, hour, minute, second, 0);
  }

  /**
   * Set calendar date and time.
   * @param year corresponds to year (1970 for 1st January 1970)
   * @param month corresponds to month (0 to 11)
   * @param date corresponds to day of the month (1 to 31)
   * @param hour corresponds to hour (0 to 23)
   * @param minute corresponds to minute (0 to 59)
   * @param second corresponds to second (0 to 59)
   * @param milli corresponds to milliseconds (0 to 999)
   */
  public void set(int year, int month, int date, int hour, int minute, int second, int milli)
  {
    // No range checks here; out-of-range values are normalized by the arithmetic in fields2Time.
    fields[YEAR] = year;
    fields[MONTH] = month;
    fields[DATE] = date;
    fields[HOUR] = hour;
    fields[MINUTE] = minute;
    fields[SECOND] = second;
    fields[MILLISECOND] = milli;
    fields2Time();
  }

  /**
   * Set calendar date and time based on a time stamp.
   * @param millis corresponds to milliseconds since 01. Jan 1970.
   */
  public void setTime(long millis)
  {
    timeStamp = millis;
    timestampValid = true;
    // Clearing every flag makes the next get recompute all fields from the new timestamp.
    allFieldsValid = false;
    for(int i = 0; i < isFieldSet.length; i++)
      isFieldSet[i] = false;
  }

  /**
   * Set calendar timestamp based on another date.
   * @param time date specifying the moment in time to which the
   * timestamp of this object will be set.
   */
  public void setTime(Date time)
  {
    setTime(time.getTime());
  }

  public boolean isLeapYear()
  {
    return isLeapYear;
  }

  /**
   * Return if date is daylight saving time.
   * @return true if date is daylight saving time
   */
  public boolean isDST()
  {
    // Goes through get, so the fields are computed for the current time first.
    return get(DST_OFFSET) != 0;
  }

  /**
   * Calculates the all fields from timestamp.
   */
  private void time2Fields()
  {
    // Local standard time; daylight saving is applied to the hour further down.
    long lTimestamp = timeStamp + timeZone.getRawOffset();

    // mod keeps instants before 1970 in range: a timestamp of -1 gives 999.
    fields[MILLISECOND] = mod(lTimestamp, 1000);
    isFieldSet[MILLISECOND] = true;

    fields[SECOND] = mod(lTimestamp = (lTimestamp - fields[MILLISECOND]) / 1000L, 60);
    isFieldSet[SECOND] = true;

    fields[MINUTE] = mod(lTimestamp = (lTimestamp - fields[SECOND]) / 60L, 60);
    isFieldSet[MINUTE] = true;
    lTimestamp = (lTimestamp - fields[MINUTE]) / 60L;

    int hour = mod(lTimestamp, 24);
    int daysFrom1970 = (int) ((lTimestamp - hour) / 24);

    // Day counts since 1900 and 1600 yield how many century years and 400-year cycles have passed,
    // for the leap-day correction below.
    int daysFrom1900 = daysFrom1970 + DAYS_FROM_1900_TO_1970;
    int centuryChangeCount = (daysFrom1900 - mod(daysFrom1900, DAYS_IN_CENTURY)) / DAYS_IN_CENTURY;
    int daysFrom1600 = daysFrom1970 + DAYS_FROM_1600_TO_1970;
    int quadCenturyChangeCount = (daysFrom1600 - mod(daysFrom1600, DAYS_IN_400_YEARS)) / DAYS_IN_400_YEARS;
    int daysSince1969 = daysFrom1970 + DAYS_FROM_1969_TO_1970;
    // Number of completed 4-year spans since 1 January 1969; each span ends with a leap year such
    // as 1972.
    int leapYearsCount = (daysSince1969 - mod(daysSince1969, DAYS_IN_LEAP_YEAR_INTERVAL)) / DAYS_IN_LEAP_YEAR_INTERVAL;
    // True only on the 366th day of a leap year, where dividing by 365 would already yield the
    // next year.
    boolean isLastLeapYearDay = (0 == mod(daysSince1969 + 1, DAYS_IN_LEAP_YEAR_INTERVAL)) &&
                                ((0 != mod(daysFrom1900 + 1, DAYS_IN_CENTURY)) ||
                                (0 == mod(daysFrom1600 + 1, DAYS_IN_400_YEARS)));
    // Removing leap days leaves 365-day years: 1 January 1973 is day 1096, minus 1 leap day, gives
    // 1095 = 3*365, so year 1973, day 0.
    int normalizedDays = daysFrom1970 - leapYearsCount + centuryChangeCount - quadCenturyChangeCount;
    // 31 December 1972 is day 1095 with no leap day counted yet; that is also 3*365, so this flag
    // keeps it in 1972 as day 365.
    int dayOfYear0 = isLastLeapYearDay ? 365 : mod(normalizedDays, 365);
    int year = fields[YEAR] = 1970 + ((normalizedDays - mod(normalizedDays, 365)) / 365) - (isLastLeapYearDay ? 1 : 0);

    isLeapYear = isLeapYear(year);

    // Is current date in daylight saving period?
    // ATTENTION! Note the DST offset may not be known while calculations!
    // rawOffset is used to calculate hour.
    boolean isDST = timeZone.inDaylightTime(year, isLeapYear, dayOfYear0, daysFrom1970, hour, false);
    if(isDST)
    {
      if(++hour > 23)
      {
        hour = 0;
        dayOfYear0++;
        // daysFrom1970 advances with the day so the weekday below stays consistent.
        daysFrom1970++;
      }
    }

    fields[DAY_OF_YEAR] = dayOfYear0;
    isFieldSet[DAY_OF_YEAR] = true;

    fields[HOUR] = hour;
    isFieldSet[HOUR] = true;

    // 1 January 1970 (day 0) gives THURSDAY (3); mod keeps negative day counts within 0..6.
    int weekDay = fields[DAY_OF_WEEK] = mod(daysFrom1970 + WEEKDAY_1_JAN_1970, 7);
    isFieldSet[DAY_OF_WEEK] = true;

    int week;
    fields[WEEK_OF_YEAR] = week = calculateWeekOfYear(weekDay, dayOfYear0);
    isFieldSet[WEEK_OF_YEAR] = true;
    fields[CALENDAR_WEEK] = calculateCalendarWeek(week);
    isFieldSet[CALENDAR_WEEK] = true;
    fields[DST_OFFSET] = isDST ? timeZone.dstSavings : 0;
    isFieldSet[DST_OFFSET] = true;

    // Derive actual month und day of month from day of year.
    if(isLeapYear)
    {
      fields[MONTH] = monthsByDayOfYearLeap[dayOfYear0];
      isFieldSet[MONTH] = true;
      fields[DATE] = dayOfMonthByDayOfYearLeap[dayOfYear0];
      isFieldSet[DATE] = true;
    }
    else
    {
      fields[MONTH] = monthsByDayOfYear[dayOfYear0];
      isFieldSet[MONTH] = true;
      fields[DATE] = dayOfMonthByDayOfYear[dayOfYear0];
      isFieldSet[DATE] = true;
    }
    fields[YEAR] = year;
    isFieldSet[YEAR] = true;

    allFieldsValid = true;
  }

  /**
   * Unlike %, the result is never negative for a positive divisor: mod(-1, 7) is 6.
   */
  static int mod(int dividend, int divisor)
  {
    int ret = dividend % divisor;
    return ret < 0 ? ret + divisor : ret;
  }

  static int mod(long dividend, int divisor)
  {
    int ret = (int) (dividend % divisor);
    return ret < 0 ? ret + divisor : ret;
  }

  /**
   * Calculates the timestamp from all fields and recalculates the fields afterwards.
   */
  private void fields2Time()
  {
    // Translate any out of range fields into their respective field.
    int month = fields[MONTH];
    int year = fields[YEAR];
    if(month < 0 || month > 11)
    {
      // Carries whole years out of the month: -1 gives December of the previous year, 13 gives
      // February of the next.
      year += (month - mod(month, 12)) / 12;
      month = mod(month, 12);
    }

    isLeapYear = isLeapYear(year);

    int date = fields[DATE];
    // Zero-based: 1 March in a common year is monthEnds[1] (58) + 1 = 59.
    int dayOfYear0 = (month == 0 ? date - 1 : (isLeapYear ? monthEndsLeap[month-1] : monthEnds[month-1]) + date);
    int yearsFrom1970 = year - 1970;
    // Leap years from 1970 up to the start of the year: 2001 gives 8 - 1 + 1 = 8 (1972 through
    // 2000).
    int leapYearsSince1970 = (year-1969-mod(year-1969, 4))/4 - (year-1900)/100 + (year-1600)/400;
    int daysFrom1970 = yearsFrom1970*365 + leapYearsSince1970 + dayOfYear0;

    boolean isDST = timeZone.inDaylightTime(fields[YEAR], isLeapYear, dayOfYear0, daysFrom1970, fields[HOUR], true);

    // The long literal makes the day term 64-bit; 25 days of 86400000 ms already exceed the int
    // range.
    timeStamp = fields[MILLISECOND] +
                fields[SECOND] * ONE_SECOND +
                fields[MINUTE] * ONE_MINUTE +
                fields[HOUR] * ONE_HOUR +
                daysFrom1970 * 86400000L -
                timeZone.getRawOffset();
    // Removing the raw offset and any daylight saving turns local time back into UTC.
    if(isDST)
      timeStamp -= timeZone.dstSavings;
    timestampValid = true;

    // Rebuilds the fields so out-of-range input becomes normalized values.
    time2Fields();
  }

  @Override
  public String toString()
  {
    if(!allFieldsValid)
      time2Fields();

    // Offset in whole hours: raw offset 3600000 plus DST 3600000 prints GMT+2.
    int offset = (timeZone.getRawOffset() + fields[DST_OFFSET]) / ONE_HOUR;

    return weekDayNames[getWeekDay()] + ' ' + toString(getDate(), 2) + '.' +
           toString(getMonth(), 2) + '.' + toString(getYear(), 4) + ' ' + toString(getHour(), 2) +
           ':' + toString(getMinute(), 2) + ':' + toString(getSecond(), 2) + " GMT" + (offset < 0 ?
           String.valueOf(offset) : "+" + offset) + " dayOfYear=" + toString(fields[DAY_OF_YEAR], 3) +
           " leapYear=" + (isLeapYear ? "Y" : "N") + " week=" + toString(getWeekOfYear(), 2) +
           " calWeek=" + toString(getCalendarWeek(), 2) + " timeStamp=" + timeStamp;
  }

  /**
   * Get year
   * @return year
   */
  public int getYear()
  {
    return get(YEAR);
  }

  /**
   * Set year.
   * @param year new year
   */
  public void setYear(int year)
  {
    set(YEAR, year);
  }

  /**
   * Get month (1 to 12).
   * @return month (1 to 12)
   */
  public int getMonth()
  {
    // MONTH is stored 0..11; this getter returns 1..12.
    return get(MONTH)+1;
  }

  /**
   * Set month (1 to 12).
   * @param month month (1 to 12)
   */
  public void setMonth(int month)
  {
    set(MONTH, month-1);
  }

  /**
   * Get date
   * @return date
   */
  public int getDate()
  {
    return get(DATE);
  }

  /**
   * Get day of year (1 to 365[,366])
   * @return day of year (1 to 365[,366])
   */
  public int getDayOfYear()
  {
    // DAY_OF_YEAR is stored zero-based; this getter adds 1.
    return get(DAY_OF_YEAR)+1;
  }

  /**
   * Get day of week (0 to 6)
   * @return day of week (0 to 6)
   */
  public int getWeekDay()
  {
    return get(DAY_OF_WEEK);
  }

  /**
   * Get first two letters of week day name (MO to SU)
   * @return first two letters of week day name (MO to SU)
   */
  public String getWeekDayName()
  {
    return weekDayNames[get(DAY_OF_WEEK)];
  }

  /**
   * Set date
   * @param date date
   */
  public void setDate(int date)
  {
    set(DATE, date);
  }

  /**
   * Get hour
   * @return hour
   */
  public int getHour()
  {
    return get(HOUR);
  }

  /**
   * Set hour
   * @param hour hour
   */
  public void setHour(int hour)
  {
    set(HOUR, hour);
  }

  /**
   * Get minute
   * @return minute
   */
  public int getMinute()
  {
    return get(MINUTE);
  }

  /**
   * Set minute
   * @param minute minute
   */
  public void setMinute(int minute)
  {
    set(MINUTE, minute);
  }

  /**
   * Get second
   * @return second
   */
  public int getSecond()
  {
    return get(SECOND);
  }

  /**
   * Get the week of the year. As the LornerioCalendar knows the first day of the week and knows the
   * minimum count of days of the first week of the year (see class LornerioTimeZone) the unit of
   * this field is integer. So the value differs from the ISO week number which starts always with 1.
   * @return week of year
   */
  public int getWeekOfYear()
  {
    return get(WEEK_OF_YEAR);
  }

  /**
   * Get the calendar week.
   * Compared to week of year which represents a week starting with 0 this returns a computed week
   * number from 1 to 52, 53 respectively.
   * @return the calendar week
   */
  public int getCalendarWeek()
  {
    return get(CALENDAR_WEEK);
  }

  /**
   * Set second
   * @param second second
   */
  public void setSecond(int second)
  {
    set(SECOND, second);
  }

  /**
   * Get daylight saving time offset.
   * @return daylight saving offset in milliseconds, 0 outside of daylight saving time.
   */
  public int getDstOffset()
  {
    return get(DST_OFFSET);
  }

  /**
   * Return true if a year is a leap year (366 days).
   * @param year year
   * @return <code>true</code> if year is a leap year
   */
  public boolean isLeapYear(int year)
  {
    // 1900 is not a leap year, 2000 is.
    return (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0));
  }

  /**
   * Calculate week of year.
   * @param weekDay week day of date
   * @param dayOfYear0 day of year of date (starting with 0)
   * @return week of year of the date specified by week day and day of year.
   */
  private int calculateWeekOfYear(int weekDay, int dayOfYear0)
  {
    // Weekday of 1 January: day 10 on a Thursday (3) gives mod(3 - 10, 7) = 0, a Monday.
    int weekDayOfNewYearsDay = mod(weekDay - dayOfYear0, 7);
    // The first term counts whole weeks since the week holding 1 January. With minDaysInFirstWeek
    // 4, the second term adds 1 only when 1 January falls on Monday to Thursday; otherwise dates
    // before the first Monday get week 0.
    return (dayOfYear0 - weekDay + weekDayOfNewYearsDay)/7 +
           (6 + timeZone.minDaysInFirstWeek - weekDayOfNewYearsDay)/7;
  }

  /**
   * Calculate the calendar week based on the week of the year.
   * @param weekOfTheYear The week of the year
   * @return the calendar week of the date specified by week of the year
   */
  private int calculateCalendarWeek(int weekOfTheYear)
  {
    // Weeks 1..51 never belong to another year.
    if(weekOfTheYear > 0 && weekOfTheYear < 52)
      return weekOfTheYear;

    // Week 0 belongs to the previous year's last week, so that year's 31 December is evaluated.
    if (weekOfTheYear == 0)
    {
      // Calculate the last year's last week and its week number
      boolean isPrevYearLeap = isLeapYear(fields[YEAR]-1);
      // Zero-based day of year of 31 December.
      int dayOfYear31Dec = isPrevYearLeap ? 365 : 364;
      // For a Saturday (5) on 2 January (day 1), 5 - 1 - 1 = 3, a Thursday on 31 December.
      int weekDay31Dec = mod(fields[DAY_OF_WEEK] - fields[DAY_OF_YEAR] - 1, 7);

      return calculateWeekOfYear(weekDay31Dec, dayOfYear31Dec);
    }
    else
    {
      // Last day of the week - last day of the year
      int daysUntilWeekEnd = 7 - fields[DAY_OF_WEEK];
      // Monday 29 December in a common year: 7 - (364 - 362) = 5 > 4, so with minDaysInFirstWeek 4
      // the week becomes week 1.
      int daysUntilYearEnd = (isLeapYear ? 365 : 364) - fields[DAY_OF_YEAR];
      // if the days of this week in the next year exceed minDaysInFirstWeek then the week is
      // the first calendar week of the next year
      if((daysUntilWeekEnd - daysUntilYearEnd) > timeZone.minDaysInFirstWeek)
        return 1;

      return weekOfTheYear;
    }
  }

  /**
   * Pads with zeros or keeps only the last numDigits digits: (5, 2) gives "05", (123, 2) gives
   * "23". The padding must not exceed the four characters of zeros.
   */
  private static String toString(int value, int numDigits)
  {
    String ret = String.valueOf(value);
    int len = ret.length();
    if(len < numDigits)
      return zeros.substring(0, numDigits-len) + ret;
    else if(len > numDigits)
      return ret.substring(len-numDigits);
    return ret;
  }

  private static String zeros = "0000";

  public static void main(String args[]) throws Exception
  {
    // The test class is loaded by reflection, so this class needs it only at run time; if it is
    // absent, forName throws ClassNotFoundException.
    Class.forName("de.lornerio.test.TestCalendar").getMethod("main", new Class[] { String[].class }).
        invoke(null, new Object[] { args });
  }
}
