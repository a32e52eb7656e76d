package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.time.Instant;
import java.time.zone.ZoneOffsetTransition;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Summer-to-winter switch: the source switches its clock at the end of the day, so the switch day
 * is written in summer time throughout. Read as local time, the values from the switch on come
 * one hour too late; they are moved back until the day ends. Calculated timestamps run on in real
 * time and stay as they are.
 */
public class SW_DAY_END_PROCESSOR extends AbstractProcessStep implements LG_ProcessInOut {

	private static final long HOUR = WS_ZERO_FILLED_HANDLER.HOUR;

	private final TimeZone timeZone;
	private final Calendar calendar;
	private long switchInstant = -1;
	private long dayEnd = -1;

	public SW_DAY_END_PROCESSOR(ConvertContext ctx) throws SetupException {
		this.timeZone = ctx.getTimeZone();
		this.calendar = Calendar.getInstance(timeZone);
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		if (nextValue.readTimestamp == null || nextValue.timestampCalculated || interval == null || interval.periode > 60) {
			return nextStep.nextValue(nextValue, interval);
		}
		long ts = nextValue.readTimestamp.getTime();
		ZoneOffsetTransition tr = timeZone.toZoneId().getRules().previousTransition(Instant.ofEpochMilli(ts + 1));
		long t = (tr != null && tr.isOverlap()) ? tr.getInstant().toEpochMilli() : -1;
		if (t >= 0 && t != switchInstant) {
			switchInstant = t;
			calendar.setTimeInMillis(t);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			dayEnd = calendar.getTimeInMillis();
		}
		if (switchInstant >= 0 && ts >= switchInstant && ts < dayEnd) {
			nextValue.readTimestamp = new Date(ts - HOUR);
		}
		return nextStep.nextValue(nextValue, interval);
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		nextStep.timeSerieComplete();
	}
}
