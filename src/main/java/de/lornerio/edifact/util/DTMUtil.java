/*
 * Reads and writes the DTM segment's C507 composite, where element 2005 holds the qualifier, 2379
 * the format code and 2380 the date text. The constructor resolves the three element locators once
 * from the dictionary's DTM layout. The setters write all three elements, and the parsers read
 * 2379 and 2380 and turn them into Date values. Format codes index a static table of patterns
 * shared by every instance: codes below 700 are single dates, and codes 700 to 719 are ranges
 * written as two patterns back to back. Each shared formatter is used under a lock on itself,
 * because the time zone is set on it just before each format or parse.
 */
package de.lornerio.edifact.util;

import de.lornerio.edifact.EDI_ERROR;
import de.lornerio.edifact.EdifactDataCodeException;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.MissingMandatoryFieldException;
import de.lornerio.edifact.structure.DataElementLocator;
import de.lornerio.edifact.structure.IEdifactDictionary;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;
import de.lornerio.edifact.structure.data.IEdifactDataElement;
import de.lornerio.edifact.structure.data.ISegmentData;
import de.lornerio.edifact.structure.data.SegmentData;
import de.lornerio.util.AdvancedDateFormat;
import de.lornerio.util.FixedTimezone;
import de.lornerio.util.StringTools;

import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

public class DTMUtil
{
   /**
    * Default zone for the overloads that take none. It is Berlin unless UTC is requested, and
    * either setter can replace it.
    */
   private TimeZone timeZone;
   
   // lookup for the three data elements of DTM
   private final DataElementLocator locDTM_C507_2005;
   private final DataElementLocator locDTM_C507_2379;
   private final DataElementLocator locDTM_C507_2380;

   /**
    * Locators are resolved here by composite.element path, so later reads and writes do not look
    * them up again; isUTC picks the default zone.
    */
   public DTMUtil(IEdifactDictionary dict, boolean isUTC) throws EdifactException
   {
      SegmentLayoutDescriptor segDTM = dict.findSegment("DTM");
      
      locDTM_C507_2005 = segDTM.locateDataElement("C507.2005");
      locDTM_C507_2379 = segDTM.locateDataElement("C507.2379");
      locDTM_C507_2380 = segDTM.locateDataElement("C507.2380");
      
      setTimezone(isUTC);
   }

   public DTMUtil(IEdifactDictionary dict) throws EdifactException
   {
      this(dict, false);
   }
   
   public void setTimezone(boolean isUTC)
   {
      if (isUTC)
         timeZone = FixedTimezone.getUTC();
      else
         timeZone = FixedTimezone.getBerlin();
   }
   
   public void setTimeZone(TimeZone timeZone)
   {
      this.timeZone = timeZone;
   }
   
   public DataElementLocator getLocDTM_C507_2005() throws EdifactException
   {
      return locDTM_C507_2005;
   }
   
   public DataElementLocator getLocDTM_C507_2379() throws EdifactException
   {
      return locDTM_C507_2379;
   }
   
   public DataElementLocator getLocDTM_C507_2380() throws EdifactException
   {
      return locDTM_C507_2380;
   }
   
   public void setDate(SegmentData segmentData, String qualifier_2005, int format_2379, Date date) throws EdifactException
   {
      setDate2(segmentData, qualifier_2005, format_2379, date, timeZone);
   }

   /**
    * A null zone falls back to the instance default inside setDate2.
    */
   @Deprecated
   public void setDate(SegmentData segmentData, String qualifier_2005, int format_2379, Date date, TimeZone timeZone) throws EdifactException
   {
      setDate2(segmentData, qualifier_2005, format_2379, date, timeZone);
   }

   public void setDate2(ISegmentData segmentData, String qualifier_2005, int format_2379, Date date) throws EdifactException
   {
      setDate2(segmentData, qualifier_2005, format_2379, date, timeZone);
   }

   /**
    * Writes the qualifier, the format code and the formatted text, and a null zone falls back to
    * the instance default. The code must be a mapped single-date code below 700, so 102 yields an
    * eight-digit yyyyMMdd string. A range code such as 718 fails in getDateFormat, but only after
    * 2005 and 2379 have already been written.
    */
   public void setDate2(ISegmentData segmentData, String qualifier_2005, int format_2379, Date date, TimeZone timeZone) throws EdifactException
   {
      if (date == null)
         throw new EdifactException("date was null");
      
      segmentData.setData(locDTM_C507_2005, qualifier_2005);
      segmentData.setData(locDTM_C507_2379, String.valueOf(format_2379));
      segmentData.setData(locDTM_C507_2380, formatDate(format_2379, date, timeZone != null ? timeZone : this.timeZone));
   }

   public void setDateRange(SegmentData segmentData, String qualifier_2005, int format_2379, Date date1, Date date2) throws EdifactException
   {
      setDateRange2(segmentData, qualifier_2005, format_2379, date1, date2, timeZone);
   }
   
   @Deprecated
   public void setDateRange2(ISegmentData segmentData, String qualifier_2005, int format_2379, Date date1, Date date2) throws EdifactException
   {
      setDateRange2(segmentData, qualifier_2005, format_2379, date1, date2, timeZone);
   }

   @Deprecated
   public void setDateRange(SegmentData segmentData, String qualifier_2005, int format_2379, Date date1, Date date2, TimeZone timeZone) throws EdifactException
   {
      setDateRange2(segmentData, qualifier_2005, format_2379, date1, date2, timeZone != null ? timeZone : this.timeZone);
   }

   /**
    * Both dates are formatted with the same range pattern and concatenated, start first, so 718
    * yields sixteen characters. As in setDate2, an unsupported code throws only after 2005 and
    * 2379 were written.
    */
   public void setDateRange2(ISegmentData segmentData, String qualifier_2005, int format_2379, Date date1, Date date2, TimeZone timeZone) throws EdifactException
   {
      if (date1 == null)
         throw new EdifactException("date1 was null");
      
      if (date2 == null)
         throw new EdifactException("date2 was null");
      
      segmentData.setData(locDTM_C507_2005, qualifier_2005);
      segmentData.setData(locDTM_C507_2379, String.valueOf(format_2379));
      segmentData.setData(locDTM_C507_2380, formatDateRange(format_2379, date1, date2, timeZone != null ? timeZone : this.timeZone));
   }
   
   /**
    * Writes the three strings unchanged, with no check of the format code or the value.
    */
   public void setDate(SegmentData segmentData, String qualifier_2005, String format_2379, String value) throws EdifactException
   {
      segmentData.setData(locDTM_C507_2005, qualifier_2005);
      segmentData.setData(locDTM_C507_2379, format_2379);
      segmentData.setData(locDTM_C507_2380, value);
   }

   /**
    * Use this method only when calendar date components are required.
    * Date/time components have to be passed as a separately formatted strings.
    */
   public void setDate(SegmentData segmentData, String qualifier_2005, int format_2379, int value) throws EdifactException
   {
      // Only 601 and 801 to 814 accept a bare integer. Code 601 is a two-digit year, so 7 is
      // stored as "7" and 100 is rejected, while 801 to 814 take any non-negative number. When the
      // check fails, no element is written.
      switch (format_2379)
      {
         case 601:
            if (value >=0 && value <=99) // YY
               break;
            else 
               throw new EdifactException("Invalid value "+value+" for DTM format "+format_2379);
         case 801:
         case 802:
         case 803:
         case 804:
         case 805:
         case 806:
         case 807:
         case 808:
         case 809:
         case 810:
         case 811:
         case 812:
         case 813:
         case 814:
            if (value >= 0)
               break;
            else 
               throw new EdifactException("Negative value not supported for DTM format "+format_2379);
         default:
            throw new EdifactException("Integer value is not possible for DTM format "+format_2379);
      }
      segmentData.setData(locDTM_C507_2005, qualifier_2005);
      segmentData.setData(locDTM_C507_2379, String.valueOf(format_2379));
      segmentData.setData(locDTM_C507_2380, String.valueOf(value));
   }

   // ------------------------------------------------------------------------
   // Date formatting
   // ------------------------------------------------------------------------

   private static String formatDate(int format_2379, Date date, TimeZone timeZone) throws  EdifactException
   {
      // The formatter is shared across threads and instances. Holding its lock stops another
      // caller's time zone from being applied between setTimeZone and format.
      AdvancedDateFormat adf = getDateFormat(format_2379);
      String s;
      synchronized (adf)
      {
         adf.setTimeZone(timeZone);
         s = adf.format(date);
      }
      return s;
   }

   private static String formatDateRange(int format_2379, Date date1, Date date2, TimeZone timeZone) throws EdifactException
   {
      AdvancedDateFormat adf = getRangeDateFormat(format_2379);
      String s;
      synchronized (adf)
      {
         adf.setTimeZone(timeZone);
         // Both ends use the same pattern, so the two halves are equal in length and parseRange
         // can split them at the pattern length.
         s = adf.format(date1) + adf.format(date2);
      }
      return s;
   }

   /**
    * Per-code entry holding the pattern and a lazily built formatter. hasTime is true when the
    * pattern contains H, which holds for 203 but not for 102.
    */
   private static class DateFormatInfo
   {
      private final boolean hasTime;
      private final String pattern;
      private AdvancedDateFormat df;

      DateFormatInfo(String pattern)
      {
         this.pattern = pattern;
         this.hasTime = pattern.indexOf('H') >= 0;
      }

      /**
       * Synchronized so that concurrent first calls build only one formatter. Patterns without
       * hours get a formatter that ignores later time-zone changes and stays on Berlin, while
       * patterns with hours follow the zone set on each call. Non-lenient parsing makes
       * out-of-range fields such as month 13 fail instead of rolling over.
       */
      synchronized AdvancedDateFormat getDateFormat()
      {
         if (df == null)
         {
            df = hasTime ? new AdvancedDateFormat(pattern, FixedTimezone.getBerlin())
                         : new FixedTimezoneDateFormat(pattern, FixedTimezone.getBerlin());
            df.setLenient(false);
         }
         return df;
      }
   }
   
   // DTM formats indexed by their C507.2379 code; codes from 700 on are ranges
   private static final DateFormatInfo[] dateFormats = new DateFormatInfo[720];
   /**
    * Codes not listed here stay null, and the lookups reject them. The array length of 720 caps
    * range codes at 719.
    */
   static
   {
      dateFormats[ 2] = new DateFormatInfo("ddMMyy"            ); // DDMMYY
      dateFormats[ 3] = new DateFormatInfo("MMddyy"            ); // MMDDYY
      dateFormats[101] = new DateFormatInfo("yyMMdd"            ); // YYMMDD
      dateFormats[102] = new DateFormatInfo("yyyyMMdd"          ); // CCYYMMDD
      dateFormats[106] = new DateFormatInfo("MMdd"              ); // MMDD
      dateFormats[203] = new DateFormatInfo("yyyyMMddHHmm"      ); // CCYYMMDDHHMM
      dateFormats[204] = new DateFormatInfo("yyyyMMddHHmmss"    ); // CCYYMMDDHHMMSS
      dateFormats[301] = new DateFormatInfo("yyMMddHHmmzzz"     ); // YYMMDDHHMMZ
      dateFormats[302] = new DateFormatInfo("yyMMddHHmmsszzz"   ); // YYMMDDHHMMSSZ
      dateFormats[303] = new DateFormatInfo("yyyyMMddHHmmzzz"   ); // CCYYMMDDHHMMZ
      dateFormats[304] = new DateFormatInfo("yyyyMMddHHmmsszzz" ); // CCYYMMDDHHMMSSZ
      dateFormats[406] = new DateFormatInfo("zzzzz"             ); // HHMM

      dateFormats[601] = new DateFormatInfo("yy"                );
      dateFormats[602] = new DateFormatInfo("yyyy"              );
      dateFormats[609] = new DateFormatInfo("yyMM"              );
      dateFormats[610] = new DateFormatInfo("yyyyMM"            );
      
      dateFormats[702] = new DateFormatInfo("yyyy"              );
      dateFormats[709] = new DateFormatInfo("yyMM"              );
      dateFormats[710] = new DateFormatInfo("yyyyMM"            );
      dateFormats[711] = new DateFormatInfo("yyyyMMdd"          );
      dateFormats[713] = new DateFormatInfo("yyMMddHHmm"        );
      dateFormats[717] = new DateFormatInfo("yyMMdd"            );
      dateFormats[718] = new DateFormatInfo("yyyyMMdd"          );
      dateFormats[719] = new DateFormatInfo("yyyyMMddHHmm"      );
   }

   /**
    * Used for patterns without hours. Its setTimeZone does nothing, so the Berlin zone passed at
    * construction always applies.
    */
   private static class FixedTimezoneDateFormat extends AdvancedDateFormat
   {
      public FixedTimezoneDateFormat(String pattern, TimeZone timeZone)
      {
         super(pattern, timeZone);
      }

      @Override
      public void setTimeZone(TimeZone timeZone)
      {
         // Always use the fixed Berlin time for local times because hours, minutes, etc. usually occur without timezone information
         // If timezone information has to be considered the zzzzz field has to be utilized.
      }
   }

   /**
    * Single-date lookup: negative codes, codes from 700 up and unmapped codes all throw. For
    * example, 718 is rejected here even though the table holds it.
    */
   private static AdvancedDateFormat getDateFormat(int format_2379) throws EdifactException
   {
      if (format_2379 < 0 || format_2379 >= 700 || dateFormats[format_2379] == null)
         throw new EdifactException("Unsupported date format: "+format_2379);
      return dateFormats[format_2379].getDateFormat();
   }

   /**
    * Same check as above, but the failure is reported as E_12 against the source element.
    */
   private static AdvancedDateFormat getDateFormat(int format_2379, IEdifactDataElement source) throws EdifactDataCodeException
   {
      if (format_2379 < 0 || format_2379 >= 700 || dateFormats[format_2379] == null)
         throw new EdifactDataCodeException(EDI_ERROR.E_12, source, "Unsupported date format: "+format_2379);
      return dateFormats[format_2379].getDateFormat();
   }

   /**
    * Range lookup: accepts only mapped codes from 700 to 719, so 102 and 720 both throw.
    */
   private static AdvancedDateFormat getRangeDateFormat(int format_2379) throws EdifactException
   {
      if (format_2379 < 700 || format_2379 >= dateFormats.length || dateFormats[format_2379] == null)
         throw new EdifactException("Unsupported date format: "+format_2379);
      return dateFormats[format_2379].getDateFormat();
   }

   private static AdvancedDateFormat getRangeDateFormat(int format_2379, IEdifactDataElement source) throws EdifactDataCodeException
   {
      if (format_2379 < 700 || format_2379 >= dateFormats.length || dateFormats[format_2379] == null)
         throw new EdifactDataCodeException(EDI_ERROR.E_12, source, "Unsupported date format: "+format_2379);
      return dateFormats[format_2379].getDateFormat();
   }

   // ------------------------------------------------------------------------
   // Date parsing
   // ------------------------------------------------------------------------

   public Date parseDate(SegmentData data) throws EdifactException
   {
      return parseDate(data, timeZone);
   }

   /**
    * Both elements must be present, 2379 must be a number naming a mapped single-date code, and
    * 2380 must be exactly as long as the pattern. For 102 (yyyyMMdd), a ten-character value raises
    * E_39 and a six-character value raises E_40. A value of the right length that does not parse
    * raises E_12.
    */
   public Date parseDate(SegmentData data, TimeZone timeZone) throws EdifactException
   {
      final IEdifactDataElement source2379 = data.getDataElement(locDTM_C507_2379);
      final IEdifactDataElement source2380 = data.getDataElement(locDTM_C507_2380);
      final String value2379 = data.getData(locDTM_C507_2379);
      final String value2380 = data.getData(locDTM_C507_2380);
      
      checkDE2379_DE2380(source2379, source2380, value2379, value2380);
      
      int format_2379 = -1;
      try
      {
         format_2379 = Integer.parseInt(value2379);
      }
      catch (NumberFormatException e)
      {
         throw new EdifactDataCodeException(EDI_ERROR.E_12, source2379, "invalid format qualifier "+value2379);
      }
      
      AdvancedDateFormat dateFormat = getDateFormat(format_2379, source2379);
      final int lengthFormat = dateFormats[format_2379].pattern.length();
      final int lengthData = value2380.length();
      if (lengthFormat != lengthData)
      {
         final EDI_ERROR ediError = (lengthFormat > lengthData) ? EDI_ERROR.E_40 : EDI_ERROR.E_39; 
         final String msg = "Value of date '"+value2380+"' does not match the date format '"+dateFormats[format_2379].pattern+"'";
         throw new EdifactDataCodeException(ediError, source2380, msg);
      }
      
      final Date date;
      // The zone is set and the value parsed under the formatter's lock, as when formatting; for
      // patterns without hours the zone set here has no effect.
      synchronized (dateFormat)
      {
         dateFormat.setTimeZone(timeZone);
         try
         {
            date = dateFormat.parse(value2380);
         }
         catch (ParseException e)
         {
            throw new EdifactDataCodeException(EDI_ERROR.E_12, source2380, e.getMessage());
         }
      }
      return date;
   }

   public Date[] parseRange(SegmentData data) throws EdifactException
   {
      return parseRange(data, timeZone);
   }

   /**
    * Works like parseDate, but the code must be a mapped range code and 2380 must be twice the
    * pattern length. For 718, a sixteen-character value is split into two eight-character halves,
    * parsed as start and end. A wrong length maps to E_40 when too short and to E_39 when too
    * long.
    */
   public Date[] parseRange(SegmentData data, TimeZone timeZone) throws EdifactException
   {
      final IEdifactDataElement source2379 = data.getDataElement(locDTM_C507_2379);
      final IEdifactDataElement source2380 = data.getDataElement(locDTM_C507_2380);
      final String value2379 = data.getData(locDTM_C507_2379);
      final String value2380 = data.getData(locDTM_C507_2380);
      
      checkDE2379_DE2380(source2379, source2380, value2379, value2380);
      
      int format_2379 = -1;
      try
      {
         format_2379 = Integer.parseInt(value2379);
      }
      catch (NumberFormatException e)
      {
         throw new EdifactDataCodeException(EDI_ERROR.E_12, source2379, "invalid format qualifier "+value2379);
      }
      
      AdvancedDateFormat dateFormat = getRangeDateFormat(format_2379, data);
      final int formatLength = dateFormats[format_2379].pattern.length();
      final int formatLength2 = formatLength*2;
      if (formatLength2 != value2380.length())
      {
         final String msg = "Value of date '"+value2380+"' (length="+value2380.length()+") does not fit date format "
            + "'"+dateFormats[format_2379].pattern + dateFormats[format_2379].pattern + "' (length="+formatLength*2+")";
         throw new EdifactDataCodeException((formatLength2 > value2380.length()) ? EDI_ERROR.E_40 : EDI_ERROR.E_39, source2380, msg);
      }
      
      final Date[] ret = new Date[2];
      synchronized (dateFormat)
      {
         dateFormat.setTimeZone(timeZone);
         try
         {
            ret[0] = dateFormat.parse(value2380.substring(0, formatLength));
            ret[1] = dateFormat.parse(value2380.substring(formatLength));
         }
         catch (ParseException e)
         {
            throw new EdifactDataCodeException(EDI_ERROR.E_12, source2380, e.getMessage());
         }
      }
      return ret;
   }
   
   /**
    * A missing format or value is reported as a missing mandatory field rather than as a data
    * error.
    */
   private void checkDE2379_DE2380(final IEdifactDataElement source2379, final IEdifactDataElement source2380, final String de2379, final String de2380) throws MissingMandatoryFieldException
   {
      if (StringTools.isNull(de2379))
         throw new MissingMandatoryFieldException(source2379, "Missing C507.2379");
      if (StringTools.isNull(de2380))
         throw new MissingMandatoryFieldException(source2380, "Missing C507.2380");
   }

   /**
    * Static variant that works on raw strings with an explicit zone. A non-numeric code or a wrong
    * length becomes a ParseException at offset 0. A missing value or a code below 700 becomes an
    * EdifactException. A failing parse passes its ParseException through unchanged.
    */
   public static Date[] parseRange(String value2379, String value2380, TimeZone timeZone) throws ParseException, EdifactException
   {
      int format_2379 = -1;
      try
      {
         format_2379 = Integer.parseInt(value2379);
      }
      catch (NumberFormatException e)
      {
         throw new ParseException("invalid format qualifier " + value2379, 0);
      }

      if (value2380 == null)
         throw new EdifactException("missing value for data element 2380 in DTM");

      if (format_2379 < 700)
         throw new EdifactException("Format id "+format_2379+" is not a date range format");

      AdvancedDateFormat dateFormat = getRangeDateFormat(format_2379);
      int formatLength = dateFormats[format_2379].pattern.length();
      if (formatLength*2 != value2380.length())
         throw new ParseException("Value of date '"+value2380+"' (length="+value2380.length()+") does not fit date format "
               + "'"+dateFormats[format_2379].pattern + dateFormats[format_2379].pattern + "' (length="+formatLength*2+")", 0);

      Date[] ret = new Date[2];
      synchronized (dateFormat)
      {
         dateFormat.setTimeZone(timeZone);
         ret[0] = dateFormat.parse(value2380.substring(0, formatLength));
         ret[1] = dateFormat.parse(value2380.substring(formatLength));
      }
      return ret;
   }

   /**
    * True only for a code from 1 to 719 that is mapped and whose pattern contains H. So 204 and
    * 713 give true, while 102 and unmapped codes give false.
    */
   public static boolean hasTime(int c507_2379)
   {
      return c507_2379 > 0 && c507_2379 < dateFormats.length && dateFormats[c507_2379] != null && dateFormats[c507_2379].hasTime;
   }

}
