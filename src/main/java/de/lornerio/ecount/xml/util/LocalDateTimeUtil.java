/*
 * Formats Date values as dd.MM.yyyy, HH:mm and combined strings, and as whole-hour UTC offsets,
 * all in one time zone fixed at construction. fillLgWertTimestamp writes the start and end
 * attribute triples of an LG_WERT. The *2String helpers return null for null input.
 */
package de.lornerio.ecount.xml.util;

import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.xml.XMLException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class LocalDateTimeUtil {

	/**
	 * SimpleDateFormat is not thread-safe, so an instance should not be used by several threads at
	 * once without synchronization.
	 */
	private final SimpleDateFormat dateFormat;
	private final SimpleDateFormat timeFormat;
	private final SimpleDateFormat dateTimeFormat;
	public final TimeZone timezone;


	public LocalDateTimeUtil() {
		this(TimeZone.getDefault());
	}

	public LocalDateTimeUtil(TimeZone timezone) {
		super();
		// The assert only runs when assertions are enabled.
		assert timezone != null;
		this.timezone = timezone;
		this.dateFormat = new SimpleDateFormat("dd.MM.yyyy");
		this.dateFormat.setTimeZone(this.timezone);
		this.timeFormat = new SimpleDateFormat("HH:mm");
		this.timeFormat.setTimeZone(this.timezone);
		this.dateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
		this.dateTimeFormat.setTimeZone(this.timezone);
	}

	public void fillLgWertTimestamp(LG_WERT lgWert, Date from, Date to) throws XMLException {
		// A null bound leaves that side's attributes untouched.
		if(from != null) {
			lgWert.setAtt_START_DATUM(this.dateFormat.format(from));
			lgWert.setAtt_START_ZEIT(this.timeFormat.format(from));
			lgWert.setAtt_START_UTC_OFFSET(getOffset(from));
		}
		if(to != null) {
			lgWert.setAtt_END_DATUM(this.dateFormat.format(to));
			lgWert.setAtt_END_ZEIT(this.timeFormat.format(to));
			lgWert.setAtt_END_UTC_OFFSET(getOffset(to));
		}
	}

	public String getOffset(Date date){
		// The offset includes daylight saving for that instant: 3,600,000 ms gives "1", 7,200,000
		// gives "2"; integer division truncates, so a +5:30 zone yields "5".
		long dst = this.timezone.getOffset(date.getTime());
		if( dst != 0) {
			dst = dst / (60 * 60 * 1000);
		}
		return String.valueOf(dst);
	}

	public String date2String(Date date){
		if(date == null) {
			return null;
		}
		return this.dateFormat.format(date);
	}
	public String time2String(Date date){
		if(date == null) {
			return null;
		}
		return this.timeFormat.format(date);
	}
	public String dateTime2String(Date date){
		if(date == null) {
			return null;
		}
		return this.dateTimeFormat.format(date);
	}


}
