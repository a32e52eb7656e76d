package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Winter-to-summer switch: the source switches its clock at the end of the day, so the switch day
 * is written in winter time throughout. Read as local time, the values from 03:00 on come one hour
 * too early (they repeat the hour after the switch); they are moved one hour on until the day
 * ends. Calculated timestamps run on in real time and stay as they are.
 */
public class WS_DAY_END_PROCESSOR extends AbstractProcessStep implements LG_ProcessInOut {

	private static final long HOUR = WS_ZERO_FILLED_HANDLER.HOUR;

	private final TimeZone timeZone;
	private final Calendar calendar;
	private long switchInstant = -1;
	/** end of the switch day (next local midnight) while values are moved, else -1 */
	private long dayEnd = -1;
	private long lastTimestamp = -1;

	public WS_DAY_END_PROCESSOR(ConvertContext ctx) throws SetupException {
		this.timeZone = ctx.getTimeZone();
		this.calendar = Calendar.getInstance(timeZone);
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		if (nextValue.readTimestamp == null || nextValue.timestampCalculated || interval == null || interval.periode > 60) {
			return nextStep.nextValue(nextValue, interval);
		}
		long ts = nextValue.readTimestamp.getTime();
		long t = WS_ZERO_FILLED_HANDLER.findSwitch(timeZone, ts, false);
		if (t >= 0) {
			switchInstant = t;
		}
		if (dayEnd < 0 && switchInstant >= 0 && ts >= switchInstant && ts < switchInstant + HOUR
				&& lastTimestamp >= switchInstant && ts <= lastTimestamp) {
			// the hour after the switch comes again: from here on the source shows winter time
			calendar.setTimeInMillis(switchInstant);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			dayEnd = calendar.getTimeInMillis();
		}
		lastTimestamp = ts;
		if (dayEnd >= 0) {
			if (ts >= switchInstant && ts < dayEnd) {
				nextValue.readTimestamp = new Date(ts + HOUR);
			} else {
				dayEnd = -1;
			}
		}
		return nextStep.nextValue(nextValue, interval);
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		dayEnd = -1;
		lastTimestamp = -1;
		nextStep.timeSerieComplete();
	}
}
