package de.lornerio.util;

import java.sql.Timestamp;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.TimeZone;

/**
 * Converts date/time from formats {@link Timestamp} <=> {@link Date} <=> String.
 * Format Timestamp <=> String is "dd.MM.yyyy HH:mm:ss".
 * Format Date <=> String is "dd.MM.yyyy HH:mm"
 *
 * Hint: To compare two instances of {@link Date} use method {@link Date#compareTo(Date)}.
 */
public class DateUtil {
	/**
	 * Ermittelt den Differenzcharakter zwischen dem Berliner Winterbeginn
	 * und Sommerbeginn.
	 *
	 * Beim Sommerbeginn wird die Uhr von der letzten Sekunde
	 * vor 2.00 auf 3.00 gestellt. Dabei bleibt die 2.xx-Zeit aus.
	 *
	 * Beim Winterbeginn wird die Uhr von der letzten Sekunde
	 * vor 2.xx auf 1.xx gestellt. Dabei gibt es die 2.xx-Zeit doppelt.
	 *
	 * @return 0 für den Tag an dem die Uhr vom Sommer- zum Winterbeginn
	 * umgestellt wird (25 Std.), 1 für den Tag an dem die Uhr vom Winter-
	 * zum Sommerbeginn umgestellt wird (23 Std.), sonst -1
	 */
	private final static TimeZone checkWinterSummer;
    static {
    	checkWinterSummer = FixedTimezone.getBerlin();
    }

	public final static int
		UMSCHALTTAG_SOMMER_ZU_WINTER = 0,
		UMSCHALTTAG_WINTER_ZU_SOMMER = 1,
		KEIN_UMSCHALTTAG = -1;

	/**
	 * Compares only the daylight-saving state at the two instants. A span that covers both yearly
	 * changes returns KEIN_UMSCHALTTAG. For a day in which the clocks go forward, midnight to the
	 * next midnight returns 1.
	 */
	public static int isTimeChangeDate(Date fromDate, Date tillDate) {
		boolean beforeInSummer = checkWinterSummer.inDaylightTime(fromDate);
		boolean nextInSummer = checkWinterSummer.inDaylightTime(tillDate);
		if (!beforeInSummer && nextInSummer) {
			return UMSCHALTTAG_WINTER_ZU_SOMMER;
		}
		if (beforeInSummer && !nextInSummer) {
			return UMSCHALTTAG_SOMMER_ZU_WINTER;
		}
		return KEIN_UMSCHALTTAG;
	}

	/**
	 * Applies the default zone id of this JVM.
	 */
	public final static ZoneId DEFAULT_ZONE = ZoneId.systemDefault();	
	
	/**
	 * Applies always to "Europe/Berlin" for CET/CEST.
	 */	
	public final static ZoneId ZONE_ID_BERLIN = ZoneId.of("Europe/Berlin");	

	
	public final static ZoneId ZONE_UTC =  ZoneId.of("UTC");
	
	/**
	 * Has no zone. It is only used with LocalDateTime values, so no zone conversion happens when
	 * formatting.
	 */
	private final static DateTimeFormatter format_304 = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
	/**
	 * The zone only matters for ZonedDateTime.parse in getZonedDateTime. For LocalDateTime values,
	 * formatting and parsing here ignore it, and the caller's ZoneId decides.
	 */
	private final static DateTimeFormatter format_303 = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(DEFAULT_ZONE);
	private final static DateTimeFormatter format_102 = DateTimeFormatter.ofPattern("dd.MM.yyyy");
	private final static DateTimeFormatter format_610 = DateTimeFormatter.ofPattern("yyyyMM");	
	private final static DateTimeFormatter format_time = DateTimeFormatter.ofPattern("HH:mm").withZone(DEFAULT_ZONE);

	/**
	 * X accepts offsets such as "+00", "+0130" or "Z".
	 */
	private final static DateTimeFormatter format_yyyyMMddHHmmssX = DateTimeFormatter.ofPattern("uuuuMMddHHmmssX");

	private final static DateTimeFormatter format_HHmm_berlin = DateTimeFormatter.ofPattern("HHmm").withZone(ZONE_ID_BERLIN);
	
	private final static DateTimeFormatter format_yyMMdd_berlin = DateTimeFormatter.ofPattern("yyMMdd").withZone(ZONE_ID_BERLIN);
	private final static DateTimeFormatter format_yyyyMMdd_berlin = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE_ID_BERLIN);
	private final static DateTimeFormatter format_ddMMyyyyHHmm_berlin = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm").withZone(ZONE_ID_BERLIN);		
	private final static DateTimeFormatter format_yyyyMMddHHmmss_berlin = DateTimeFormatter.ofPattern("uuuuMMddHHmmss").withZone(ZONE_ID_BERLIN);
	
	private final static DateTimeFormatter format_HHmm_utc = DateTimeFormatter.ofPattern("HHmm").withZone(ZONE_UTC);
	private final static DateTimeFormatter format_yyMMdd_utc = DateTimeFormatter.ofPattern("yyMMdd").withZone(ZONE_UTC);
	private final static DateTimeFormatter format_yyyyMMdd_utc = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(ZONE_UTC);
	
	/**
	 * Converts to UTC before printing, so the offset always comes out as "+00". For example, 10:15
	 * at +02:00 prints as ...0815+00.
	 */
	private final static DateTimeFormatter format_yyyyMMddHHmmss_utc = new DateTimeFormatterBuilder().appendPattern("uuuuMMddHHmmss").appendOffset("+HH:MM","+00").toFormatter().withZone(ZONE_UTC);
	private final static DateTimeFormatter format_yyyyMMddHHmm_utc = new DateTimeFormatterBuilder().appendPattern("uuuuMMddHHmm").appendOffset("+HH:MM","+00").toFormatter().withZone(ZONE_UTC);
	
	/**
	 * Erzeugt einen String im Format "dd.MM.yyyy HH:mm" aus dem Date-Wert.
	 */
	public static String dateTime2String(Date date) {
		return _dateTime2String(date, DEFAULT_ZONE);
	}

	/**
	 * Erzeugt ein Date aus dem String-Wert.
	 * @throws DateTimeException falls der String nicht in einem Datum konvertiert werden kann.
	 */
	public static Date string2DateTime(String str) {
		return _string2Format303(str, DEFAULT_ZONE);
	}
	
	/**
	 * Erzeugt einen String im Format "dd.MM.yyyy HH:mm" in Zeit/Zonen von Berlin aus dem Date-Wert.
	 */
	public static String dateTime2StringBerlin(Date date) {
		return _dateTime2String(date, ZONE_ID_BERLIN);
	}

	public static String dateTime2StringBerlin(Timestamp ts) {
		if (ts == null) return null;
		return _dateTime2String(new Date(ts.getTime()), ZONE_ID_BERLIN);
	}
	
	/**
	 * Erzeugt einen String im Format "dd.MM.yyyy" in Zeit/Zonen von Berlin aus dem Date-Wert.
	 */	
	public static String date2StringBerlin(Date date) {
		return _dateString(date, ZONE_ID_BERLIN);
	}

	/**
	 * Erzeugt einen String im Format "dd.MM.yyyy HH:mm:ss" aus dem Timestamp-Wert.
	 */	
	public static String timestamp_ddMMyyyyyHHmmss(Timestamp timestamp) {
		if (timestamp == null) return null;
		return format_304.format(timestamp.toLocalDateTime());
	}
	
	private static String _dateString(Date date, ZoneId zoneId) {
		if (date != null) {
			LocalDate localDate = date.toInstant().atZone(zoneId).toLocalDate();
			return format_102.format(localDate);
		}
		return null;
	}
	
	/**
	 * Erzeugt ein Date aus dem String-Wert.
	 * @throws DateTimeException falls der String nicht in einem Datum konvertiert werden kann.
	 */
	public static Date string2DateTimeBerlin(String str) {
		return _string2Format303(str, ZONE_ID_BERLIN);
	}
	
	public static Date string2DateBerlin(String str) {
		return _string2Format102(str, ZONE_ID_BERLIN);
	}
	
	/**
	 * The string length selects the format: 6 yyyyMM, 10 dd.MM.yyyy, 16 dd.MM.yyyy HH:mm, 19
	 * dd.MM.yyyy HH:mm:ss. Any other length returns null. A matching length with bad content
	 * throws DateTimeException.
	 */
	public static Timestamp string2TimesampBerlin(String str) {
		if (str != null) {
			Date x = null;
			int length = str.length();
			switch (length) {
				case 6: x = _string2Format610(str, ZONE_ID_BERLIN); break;
				case 10: x = _string2Format102(str, ZONE_ID_BERLIN); break;
				case 16: x = _string2Format303(str, ZONE_ID_BERLIN); break;
				case 19: x = _string2Format304(str, ZONE_ID_BERLIN); break;
			}
			if (x != null) 
				return new Timestamp(x.getTime());
		}
		return null;
	}
	
	
	private static Date _string2Format610(String str, ZoneId zoneId) {
		if (str != null) {
			try {
				TemporalAccessor x = format_610.parse(str);
				// yyyyMM has no day; start at the first of the month
				LocalDate date = YearMonth.from(x).atDay(1);
				return Date.from(date.atStartOfDay(zoneId).toInstant());
			} catch (DateTimeParseException e) {
				throw new DateTimeException("Invalid date format " + str + " , must be yyyyMM", e); 
			}
		}
		return null;
	}	
	
	private static String _dateTime2String(Date date, ZoneId zoneId) {
		if (date != null) {
			// The conversion to zoneId happens here. Formatting the resulting LocalDateTime then
			// prints these fields unchanged.
			LocalDateTime localDateTime = date.toInstant().atZone(zoneId).toLocalDateTime();
			return format_303.format(localDateTime);
		}
		return null;
	}
	
	private static Date _string2Format303(String str, ZoneId zoneId) {
		if (str == null)
			return null;
		try {
			TemporalAccessor x = format_303.parse(str);
			LocalDateTime from = LocalDateTime.from(x);
			// atZone moves a time in the spring gap forward by the gap, so 02:30 becomes 03:30. In
			// the autumn overlap it takes the earlier offset.
			return Date.from(from.atZone(zoneId).toInstant());	
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + " , must be dd.MM.yyyy HH:mm", e); 
		}
	}
	
	private static Date _string2Format304(String str, ZoneId zoneId) {
		if (str == null)
			return null;
		try {
			TemporalAccessor x = format_304.parse(str);
			LocalDateTime from = LocalDateTime.from(x);
			return Date.from(from.atZone(zoneId).toInstant());	
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + " , must be dd.MM.yyyy HH:mm:ss", e); 
		}
	}

	private static Date _string2Format102(String str, ZoneId zoneId) {
		if (str == null)
			return null;
		try {
			TemporalAccessor x = format_102.parse(str);
			LocalDate date = LocalDate.from(x);
			return Date.from(date.atStartOfDay(zoneId).toInstant());				
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + " , must be dd.MM.yyyy", e); 
		}
	}
	
	
	/**
	 * Erzeugt aus dem String (Format "dd.MM.yyyy HH:mm") eine {@link ZonedDateTime}.
	 * 
	 * @throws DateTimeParseException
	 */
	public static ZonedDateTime getZonedDateTime(String dateTime) {
		// An empty string returns null. Bad input throws DateTimeParseException, which is a
		// subclass of DateTimeException. The result carries DEFAULT_ZONE from format_303.
		if (dateTime == null || dateTime.isEmpty())
			return null;
		return ZonedDateTime.parse(dateTime,format_303);
	}
	
	/**
	 * Erzeugt aus dem String (Format "dd.MM.yyyy HH:mm") eine {@link ZonedDateTime} in Berliner Zeit.
	 * 
	 * @throws DateTimeException
	 */	
	public static ZonedDateTime getZonedDateTimeBerlin(String str) {
		if (str == null || str.isEmpty())
			return null;
		try {
			return ZonedDateTime.parse(str, format_ddMMyyyyHHmm_berlin);
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + " , must be dd.MM.yyyy HH:mm", e);
		}
	}

	/**
	 * Erzeugt aus dem {@link Date}-Wert eine {@link ZonedDateTime}-Instanz.
	 */
	public static ZonedDateTime getZonedDateTime(Date date) {
		if (date != null)
			return date.toInstant().atZone(DEFAULT_ZONE);
		return null;
	}
	
	/**
	 * Erzeugt aus dem {@link Date}-Wert eine {@link ZonedDateTime}-Instanz in Berliner Zeit.
	 */
	public static ZonedDateTime getZonedDateTimeBerlin(Date date) {
		if (date != null)
			return date.toInstant().atZone(ZONE_ID_BERLIN);
		return null;
	}	
	
	/**
	 * Ermittelt den String-Wert eines Timestamps im Format "HH:mm" (Wanduhrzeit lokal).
	 * @param time Der zu wandelnde Timestamp.
	 * @return Die String-Darstellung der Wanduhrzeit.
	 */
	public static String time2String(Date time) {
		if (time == null) return null;
		LocalDateTime x = time.toInstant().atZone(DEFAULT_ZONE).toLocalDateTime();		
		return format_time.format(x);
	}
	
	/**
	 * yyMMdd for UTC
	 */
	public static String formatUTC_yyMMdd(ZonedDateTime date) {	
		// The formatter zone converts the instant, so the date can differ from the input's own
		// date. For example, 00:30 at +01:00 prints the previous day in UTC. A null date throws.
		return format_yyMMdd_utc.format(date);		
	}
	
	/**
	 * yyMMdd for Berlin
	 */
	public static String formatBerlin_yyMMdd(ZonedDateTime date) {	
		return format_yyMMdd_berlin.format(date);		
	}
	
	/**
	 * HHmm for UTC
	 */
	public static String formatUTC_HHmm(ZonedDateTime date) {	
		return format_HHmm_utc.format(date);		
	}
	
	/**
	 * HHmm for Berlin
	 */
	public static String formatBerlin_HHmm(ZonedDateTime date) {	
		return format_HHmm_berlin.format(date);		
	}	
	
	/**
	 * yyyyMMdd for Berlin
	 */
	public static String formatBerlin_yyyyMMdd(ZonedDateTime date) {	
		return format_yyyyMMdd_berlin.format(date);		
	}

	/**
	 * yyyyMMddHHmmss for Berlin
	 */
	public static String formatBerlin_yyyyMMddHHmmss(ZonedDateTime date) {
		if (date == null) return null;
		return format_yyyyMMddHHmmss_berlin.format(date);		
	}
	
	public static String formatBerlin_ddMMyyyyHHmm(Timestamp ts) {
		if (ts == null) return null;
		// The instant of the Timestamp is shown in Berlin wall-clock time, independent of the JVM
		// zone.
		return format_ddMMyyyyHHmm_berlin.format(ts.toInstant());		
	}
	

	/**
	 * yyyyMMdd for UTC
	 */
	public static String formatUTC_yyyyMMdd(ZonedDateTime date) {	
		return format_yyyyMMdd_utc.format(date);		
	}	
	
	/**
	 * uuuuMMddHHmmss+hh:mm/+00
	 */
	public static String formatUTC_yyyyMMddHHmmssX(ZonedDateTime date) {
		if (date == null) return null;
		return format_yyyyMMddHHmmss_utc.format(date);		
	}
	
	/**
	 * uuuuMMddHHmm+hh:mm/+00
	 */
	public static String formatUTC_yyyyMMddHHmmX(ZonedDateTime date) {
		if (date == null) return null;
		return format_yyyyMMddHHmm_utc.format(date);		
	}

	
	/**
	 * yyyyMMdd
	 * 
	 * @return if str is null then returns null 
	 * @throws DateTimeException if str is provided and is invalid
	 */
	public static ZonedDateTime parseBerlin_yyyyMMdd(String str) {
		if (str != null && !str.isEmpty()) {
			try {
				// The date carries no time, so the formatter zone plays no part. The day then
				// starts at midnight Berlin time.
				LocalDate x = LocalDate.parse(str,format_yyyyMMdd_berlin);
				return x.atStartOfDay(ZONE_ID_BERLIN);
			} catch (DateTimeParseException e) {
				throw new DateTimeException("Invalid date format " + str + " , must be yyyyMMdd", e); 
			}
		}
		return null;
	}	
	

	/**
	 * uuuuMMddHHmmssX
	 * 
	 * @return if str is null then returns null 
	 * @throws DateTimeException if str is provided and is invalid
	 */
	public static ZonedDateTime parse_yyyyMMddHHmmssX(String str) {
		if (str == null) return null;
		try {
			// The result keeps the offset from the text. An empty string throws here, unlike
			// parseBerlin_yyyyMMdd, which returns null.
			return ZonedDateTime.parse(str, format_yyyyMMddHHmmssX);
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + " , must be yyyyMMddHHmmssX", e); 
		}
	}	
	
	/**
	 * yyyyMMddHHmmss in Zeit/Zonen von Berlin
	 * 
	 * @return if str is null then returns null
	 * @throws DateTimeException if str is provided and is invalid
	 */
	public static ZonedDateTime parseBerlin_yyyyMMddHHmmss(String str) {
		if (str == null) return null;
		try {
			// The text has no offset, so the formatter zone makes it Berlin wall-clock time.
			return ZonedDateTime.parse(str, format_yyyyMMddHHmmss_berlin);
		} catch (DateTimeParseException e) {
			throw new DateTimeException("Invalid date format " + str + ", must be yyyyMMddHHmmss", e); 
		}
	}
	
	
	public static void main(String[] args) {
		
		System.out.println("<< Beispiel RFF+AUU aus UTILMD >>");
		System.out.println("-----------------------------------");
		
		String rff_auu = "20100608090156?+00";
		// The pattern has no literal for '?', so it is removed before parsing.
		rff_auu = rff_auu.replace("?", "");
		ZonedDateTime auu = parse_yyyyMMddHHmmssX(rff_auu);
		System.out.println(auu);		
		System.out.println(formatBerlin_yyyyMMddHHmmss(auu));
		
		// This local variable hides the static field of the same name. It has no zone and takes
		// the offset from the text. So a parses as 03:48:43Z and b as 03:48:43+01:00, which is
		// 02:48:43 UTC.
		DateTimeFormatter format_yyyyMMddHHmmss_berlin = DateTimeFormatter.ofPattern("yyyyMMddHHmmssX");
		
		System.out.println(format_yyyyMMddHHmmss_berlin.format(ZonedDateTime.now()));
		
		String a = "20131101034843+00";
		String b = "20131101034843+01";
		
		ZonedDateTime aa = ZonedDateTime.parse(a, format_yyyyMMddHHmmss_berlin);
		ZonedDateTime bb = ZonedDateTime.parse(b, format_yyyyMMddHHmmss_berlin);
		
		System.out.println("UTC: " + aa + " : " + formatBerlin_yyyyMMddHHmmss(aa));
		System.out.println("Berlin: " + bb + " : " + formatBerlin_yyyyMMddHHmmss(bb));
		

		
		// Prints the hour of the same instant three ways: in now's own zone, in UTC, and in
		// Berlin.
		DateTimeFormatter dfHourNoTimezone = DateTimeFormatter.ofPattern("HHmm");
		DateTimeFormatter dfHour = DateTimeFormatter.ofPattern("HHmm").withZone(ZONE_UTC);
		DateTimeFormatter dfHourBerlin = DateTimeFormatter.ofPattern("HHmm").withZone(ZONE_ID_BERLIN);
		
		
		ZonedDateTime now = ZonedDateTime.now();
		
		System.out.println(dfHourNoTimezone.format(now));
		System.out.println(dfHour.format(now));
		System.out.println(dfHourBerlin.format(now));
				
	}
}
