package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Summer-to-winter switch: the source delivers the day in summer-time order and appends the
 * second 02:00-03:00 hour (2b) at the end of the day. The values from the switch to the end of the
 * day are held back; the last hour of them is put back at the switch and the hours between follow
 * it: calculated timestamps move on by one hour, a read summer-time 02:xx hour moves back by one.
 */
public class SW_DAY_END_INSERT_2b extends AbstractProcessStep implements LG_ProcessInOut {

	private static final long HOUR = WS_ZERO_FILLED_HANDLER.HOUR;

	private final TimeZone timeZone;
	private final Calendar calendar;

	private final List<LG_Value> buffer = new ArrayList<LG_Value>();
	private PERIODE bufferPeriode = null;
	private long switchInstant = -1;
	private long dayEnd = -1;

	public SW_DAY_END_INSERT_2b(ConvertContext ctx) throws SetupException {
		this.timeZone = ctx.getTimeZone();
		this.calendar = Calendar.getInstance(timeZone);
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		int n = WS_ZERO_FILLED_HANDLER.valuesPerHour(interval);
		if (nextValue.readTimestamp == null || n == 0 || (bufferPeriode != null && interval != bufferPeriode)) {
			flush();
			return nextStep.nextValue(nextValue, interval);
		}
		long ts = nextValue.readTimestamp.getTime();
		if (!buffer.isEmpty()) {
			if (ts >= switchInstant && ts < dayEnd) {
				buffer.add(nextValue);
				return false;
			}
			flush();
		}
		long t = WS_ZERO_FILLED_HANDLER.findSwitch(timeZone, ts, true);
		if (t >= 0 && ts >= t && ts < t + HOUR) {
			switchInstant = t;
			calendar.setTimeInMillis(t);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			dayEnd = calendar.getTimeInMillis();
			bufferPeriode = interval;
			buffer.add(nextValue);
			return false;
		}
		return nextStep.nextValue(nextValue, interval);
	}

	/**
	 * Puts the last hour of the held-back values at the switch, the others after it, and passes all
	 * on in time order.
	 */
	private void flush() throws ConvertException, IOException {
		if (buffer.isEmpty()) {
			return;
		}
		PERIODE p = bufferPeriode;
		int n = WS_ZERO_FILLED_HANDLER.valuesPerHour(p);
		if (buffer.size() > n) {
			long lPeriode = p.periode * 60000L;
			List<LG_Value> hour2b = new ArrayList<LG_Value>(buffer.subList(buffer.size() - n, buffer.size()));
			List<LG_Value> rest = new ArrayList<LG_Value>(buffer.subList(0, buffer.size() - n));
			long ts = switchInstant;
			for (LG_Value v : hour2b) {
				v.readTimestamp = new Date(ts);
				ts += lPeriode;
			}
			for (LG_Value v : rest) {
				long vts = v.readTimestamp.getTime();
				if (v.timestampCalculated) {
					v.readTimestamp = new Date(vts + HOUR);
				} else if (vts < switchInstant + HOUR) {
					v.readTimestamp = new Date(vts - HOUR);
				}
			}
			buffer.clear();
			for (LG_Value v : rest) {
				if (v.readTimestamp.getTime() < switchInstant) {
					buffer.add(v);
				}
			}
			buffer.addAll(hour2b);
			for (LG_Value v : rest) {
				if (v.readTimestamp.getTime() >= switchInstant) {
					buffer.add(v);
				}
			}
		}
		for (LG_Value v : buffer) {
			nextStep.nextValue(v, p);
		}
		buffer.clear();
		bufferPeriode = null;
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		flush();
		nextStep.timeSerieComplete();
	}
}
