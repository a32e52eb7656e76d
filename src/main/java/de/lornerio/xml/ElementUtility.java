package de.lornerio.xml;

import de.lornerio.util.GermanDateFormat;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Static conversions between dates and the fixed text formats used in element values, plus helpers
 * that complete elements. All format objects are shared statics.
 */
public class ElementUtility
{
   /**
    * These formats serve the useDST = true variants; any zone handling they do comes from
    * GermanDateFormat.
    */
   private static final DateFormat _dateFormat     = new GermanDateFormat( "dd.MM.yyyy" );
   private static final DateFormat _timeFormat     = new GermanDateFormat( "HH:mm" );
   private static final DateFormat _dateTimeFormat = new GermanDateFormat( "dd.MM.yyyy HH:mm" );
   private static TimeZone  _timeZoneMEZ                = null;
   private static GregorianCalendar _calendarMEZ        = null;
   private static DateFormat _timeFormatMEZ             = new GermanDateFormat( "HH:mm" );
   private static DateFormat _dateTimeFormatMEZ         = new GermanDateFormat( "dd.MM.yyyy HH:mm" );


   static
   {
      _timeZoneMEZ = TimeZone.getTimeZone("UTC");
      // One hour is 60 * 60 * 1000 = 3,600,000 ms, so this zone is always UTC+1 with no summer
      // shift.
      _timeZoneMEZ.setRawOffset(+1 * 60 * 60 * 1000);
      // MEZ formats use a fixed offset of UTC+1 without daylight saving time
      _timeFormatMEZ.setTimeZone(_timeZoneMEZ);
      _dateTimeFormatMEZ.setTimeZone(_timeZoneMEZ);
      // The calendar uses the same fixed UTC+1 zone; callers only ever receive copies of it.
      _calendarMEZ = new GregorianCalendar( _timeZoneMEZ );

      // Umstellen auf Berliner Zeitzone
      timeZone = TimeZone.getTimeZone("Europe/Berlin");
      // Kalender auch für Start erstellen
      calendar = new GregorianCalendar( ElementUtility.timeZone );
   }

   /**
    * @deprecated dies scheint mir ueberfluessig
    */
   @Deprecated
public static final TimeZone timeZone;
   /**
    * @deprecated dies scheint mir ueberfluessig
    */
   @Deprecated
public static final GregorianCalendar calendar;
   
    public static TimeZone getTimeZoneMEZ()
    {
       return _timeZoneMEZ;
    }

    public static Calendar getCalendarMEZ()
    {
       // A clone is returned so callers can change their calendar without touching the shared
       // instance.
       return (Calendar) _calendarMEZ.clone();
    }


   /**
    * A new SimpleDateFormat is built on every call, so it is never shared between callers.
    */
   private static DateFormat getDateFormatMEZ()
   {
      DateFormat ret = new SimpleDateFormat( "dd.MM.yyyy" );
      // Each call replaces the shared _timeZoneMEZ with a fresh UTC+1 instance; formats and the
      // calendar created earlier keep the zone they were given.
      _timeZoneMEZ = TimeZone.getTimeZone("UTC");
      _timeZoneMEZ.setRawOffset(+1 * 60 * 60 * 1000);
      ret.setTimeZone(_timeZoneMEZ);

      return ret;
   }


   private static DateFormat getTimeFormatMEZ()
   {
      return _timeFormatMEZ;
   }

   private static DateFormat getDateTimeFormatMEZ()
   {
      return _dateTimeFormatMEZ;
   }



    public static java.util.Date string2Date(String str) throws ElementFormatException
    {
       return string2Date( str, true );
    }
   /** converts the string (output as per @see date2String) to a corresponding date
    * @param str the string to parse
    * @return the date corresponding to the string, if the string is null, then null is returned
    * @throws ElementFormatException if the string is not formatted correctly
    */
   public static java.util.Date string2Date(String str, boolean useDST ) throws ElementFormatException
   {
      // Null passes through as null instead of raising ElementFormatException.
      if (str == null)
			return null;
	   Date pe = null;
	   
	   try
	   {
	       // DateFormat.parse(String) may stop before the end of the text, so trailing characters
	       // after a valid date are ignored.
	       pe = useDST ? _dateFormat.parse(str) : getDateFormatMEZ().parse( str );
	   }
	   catch (  ParseException pe2 )
	   {
	       // The ParseException is not chained; only the message names the expected pattern.
	       throw new ElementFormatException("Invalid date format " + str + " , must be dd.MM.yyyy");
	   }

	   return pe;
	}



    public static String date2String(java.util.Date date)
    {
         return date2String( date, true);
    }

   /** converts the date object to a simple string of format "dd.MM.yyyy".
    * The date is not converted to any other timezone, but set to defined
    * TimeZones relative to UTC
    * @param date the date to convert
    * @return the string representation of the date format.
    */
   public static String date2String(java.util.Date date,boolean useDST)
   {
      // Null in, null out; an empty string is never produced for a missing date.
      if (date == null)
      {
         return null;
      }
      return useDST ? _dateFormat.format(date) : getDateFormatMEZ().format(date);
   }

   public static java.util.Date string2Time(String str) throws ElementFormatException
   {
       return string2Time( str, true );
   }
   /** converts the string (output as per @see time2String) to a corresponding date
    * @param str the string to parse
    * @return the date corresponding to the string, if the string is null, then null is returned
    * @throws ElementFormatException if the string is not formatted correctly
    */
   public static java.util.Date string2Time(String str, boolean useDST) throws ElementFormatException
   {
      if (str == null)
            return null;

       Date pe = null;

       try
       {
           // Only hours and minutes are parsed. With the UTC+1 format, "00:30" yields 23:30 UTC on
           // the day before the epoch, i.e. -1,800,000 ms.
           pe = useDST ? _timeFormat.parse(str) : getTimeFormatMEZ().parse( str );
       }
       catch (  ParseException pe2 )
       {
           throw new ElementFormatException("Invalid time format " + str + " , must be HH:mm");
       }

      return pe;
   }

   public static String time2String(java.util.Date time)
   {
      return time2String( time, true );
   }

   /** converts the time object to a simple string of format "HH:mm".
    * @param time the time to convert
    * @return the string representation of the time format.
    */
   public static String time2String(java.util.Date time, boolean useDST)
   {
      if (time == null)
         return null;

         // With useDST false the output is always UTC+1, so 12:00 UTC prints as 13:00 in summer
         // and winter alike.
         return useDST ? _timeFormat.format(time) : getTimeFormatMEZ().format(time);
   }


    public static java.util.Date string2DateTime(String str) throws ElementFormatException
    {
        return string2DateTime( str, true );
    }
   /** converts the string (output as per @see dateTime2String) to a corresponding dateTime
    * @param str the string to parse
    * @return the date corresponding to the string, if the string is null, then null is returned
    * @throws ElementFormatException if the string is not formatted correctly
    */
   public static java.util.Date string2DateTime(String str, boolean useDST) throws ElementFormatException
   {
      if (str == null)
			return null;
	   Date pe = null;

	   try
	   {
          // Same split as for dates: useDST picks the shared format, otherwise the fixed UTC+1
          // format.
          pe = useDST ? _dateTimeFormat.parse(str) : getDateTimeFormatMEZ().parse( str );
	   }
	   catch (  ParseException pe2 )
	   {
	       throw new ElementFormatException("Invalid date format " + str + " , must be dd.MM.yyyy HH:mm");
	   }

	   return pe;
	}

   public static String dateTime2String(java.util.Date dateTime)
   {
      return dateTime2String( dateTime, true );
   }

   /** converts the dateTime object to a simple string of specified format "dd.MM.yyyy HH:mm" ignoring the offset.
    * @param dateTime the date to convert
    * @return the string representation of the dateTime format.
    */
   public static String dateTime2String(java.util.Date dateTime, boolean useDST)
   {
   	   if (dateTime == null)
   	   {
   		   return null;
   	   }
   	   return useDST ? _dateTimeFormat.format(dateTime) : getDateTimeFormatMEZ().format(dateTime);
   }

    /**
      * @param elems the elements to close. Null entries are skipped. If an attributeset
      *          of an element is still open; close it by default. If the element itself is not closed;
      *          close this also.
      * @throws XMLException
      */
    public static void close( Element ... elems ) throws XMLException
    {
        // A null array is ignored. Attributes are completed before the element, so an element is
        // never completed before it has been opened.
        if ( elems == null )
            return ;
        for ( Element e : elems )
        {
            if ( e != null )
            {
                if ( !e.isAttributesComplete() )
                    e.attributesComplete();

                if ( !e.isComplete() )
                    e.elementComplete();
            }
        }
    }

    /**
     * Sets the value on the element and closes the element. <br>
     * Must not be used to set a value of complex elements.
     *
     * @param elem shall be the element
     * @param value shall be the value to set. Can be null.
     * @throws XMLException
     */
     public static void setClose( Element elem, String value ) throws XMLException
     {
         // elem must not be null. Its value is set before elementComplete so that the value is
         // part of what gets completed.
         if ( !elem.isAttributesComplete() )
             elem.attributesComplete();

         elem.setValue( value );
         elem.elementComplete();
    }

     /**
      * @param elems the elements whose attributeset shall be completed. Null entries are skipped.
      *          Elements whose attributes are already complete are left untouched.
      * @throws XMLException
      */
     public static void attributesComplete( Element ... elems ) throws XMLException
     {
         // Null arrays and null entries are skipped, so repeated calls change nothing for elements
         // that are already complete.
         if ( elems == null )
             return ;
         for ( Element e : elems )
         {
             if ( e != null && !e.isAttributesComplete() )
                 e.attributesComplete();
         }
     }
}
