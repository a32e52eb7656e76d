/*
 * Produces a reference date shifted from the current time by fixed amounts of years, months, days,
 * hours and minutes. The same shift is applied in two ways: on a Berlin-zone Calendar for the Date
 * result, and on a ZonedDateTime for the zoned result. The fields are applied in a fixed order,
 * largest unit first, and zero offsets are skipped.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.FixedTimezone;

import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;

/**
 * RefDate implementation with a given date offset.
 */
public class RefDateOffset extends RefDate {
	
	private final int offsetYear;
	private final int offsetMonth;
	private final int offsetDays;
	private final int offsetHour;
	private final int offsetMin;
	/**
	 * A single Calendar is reused for every call, which is why getSysDate is synchronized; without
	 * the lock, concurrent calls would overwrite each other's time.
	 */
	private final Calendar cal = Calendar.getInstance(FixedTimezone.getBerlin());
	
	public RefDateOffset(int offsetYear, int offsetMonth, int offsetDays, int offsetHour, int offsetMin) {
		this.offsetYear = offsetYear;
		this.offsetMonth = offsetMonth;
		this.offsetDays = offsetDays;
		this.offsetHour = offsetHour;
		this.offsetMin = offsetMin;
	}

    @Override
    public synchronized Date getSysDate() {
        // The calendar is reset to the current time first, so earlier calls do not add up.
        cal.setTimeInMillis(System.currentTimeMillis());
        if(offsetYear != 0) {
            cal.add(Calendar.YEAR, offsetYear);
        }
        if(offsetMonth != 0) {
        	cal.add(Calendar.MONTH, offsetMonth);
        }
        if(offsetDays != 0) {
            // The order matters at month ends. From 31 January with offsetMonth 1 and offsetDays
            // 1, the month step gives the last day of February, and the day step then gives 1
            // March.
            cal.add(Calendar.DAY_OF_YEAR,offsetDays);
        }
        if(offsetHour != 0) {
        	cal.add(Calendar.HOUR_OF_DAY, offsetHour);
        }
        if(offsetMin != 0) {
        	cal.add(Calendar.MINUTE, offsetMin);
        }
        return cal.getTime();
    }

	@Override
	public ZonedDateTime getDate() {
		// Unlike getSysDate, this starts from the system default zone rather than the Berlin
		// calendar, and it needs no lock because each plus call returns a new object.
		ZonedDateTime now = ZonedDateTime.now();
		if(offsetYear != 0) {
			now = now.plusYears(offsetYear);
		}
		if(offsetMonth != 0) {
			now = now.plusMonths(offsetMonth);
		}
		if(offsetDays != 0) {
			now = now.plusDays(offsetDays);
		}
		if(offsetHour != 0) {
			now = now.plusHours(offsetHour);
		}
		if(offsetMin != 0) {
			now = now.plusMinutes(offsetMin);
		}
		return now;
	}
}
