/*
 * Rounds each value's timestamp to the nearest multiple of its period within the hour, in Berlin
 * time, and forwards every value; periods outside 1 to 60 minutes abort conversion with an
 * exception.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimestampRounder extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {
	/**
	 * One calendar reused for every value, so its field state carries over between calls.
	 */
	private final Calendar cal = Calendar.getInstance(Locale.GERMANY);

	public TimestampRounder() {
		cal.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval)
			throws ConvertException, IOException {
		// A null result means no change, so the value keeps its original Date.
		Date rounded = roundTimestamp(nextValue.readTimestamp, interval.periode);
		if (rounded != null)
			nextValue.readTimestamp = rounded;
		return nextStep.nextValue(nextValue, interval);
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		nextStep.timeSerieComplete();
	}

	private Date roundTimestamp(Date readTimestamp, int periode) throws ConvertException {
		if (readTimestamp == null)
			return readTimestamp;
		if (periode > 0 && periode <= 60) {
			cal.setTime(readTimestamp);
			int minutes = cal.get(Calendar.MINUTE);
			if (minutes % periode != 0) {
				// Offset within the hour in ms. Example: period 15 at 10:08:30 gives 510000,
				// modulo 900000 stays 510000, twice that is at least 900000 so 390000 ms are added
				// to reach 10:15; at 10:07 twice 420000 is below 900000, so it drops to 10:00.
				long lMillis = cal.get(Calendar.MILLISECOND)
						+ cal.get(Calendar.SECOND) * 1000
						+ cal.get(Calendar.MINUTE) * 60000;
				long lPeriode = periode * 60000;
				long lMod = lMillis % lPeriode;
				if (lMod * 2 >= lPeriode)
					cal.add(Calendar.MILLISECOND, (int) (lPeriode - lMod));
				else
					cal.add(Calendar.MILLISECOND, -(int) lMod);
				return cal.getTime();
			} else {
				// Minute already on the grid: seconds and milliseconds are truncated, not rounded,
				// so 10:15:40 becomes 10:15:00.
				boolean changed = false;
				if (cal.get(Calendar.SECOND) != 0) {
					cal.set(Calendar.SECOND, 0);
					changed = true;
				}
				if (cal.get(Calendar.MILLISECOND) != 0) {
					cal.set(Calendar.MILLISECOND, 0);
					changed = true;
				}
				if (changed)
					return cal.getTime();
				else
					return null;
			}
		}
		// Reached for a zero, negative or above-60 period.
		throw new ConvertException("Runden von Zeitstempeln vorerst nur bis Periode 60 m\u00f6glich");
	}
}
