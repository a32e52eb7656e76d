package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Summer-to-winter switch: the source delivers the values of the double hour in pairs with the
 * same local timestamp [02:15,02:15,...,03:00,03:00]. The first value of each pair belongs to the
 * summer-time hour and is moved back by one hour, the second to the winter-time hour. The pairs
 * are passed on in time order. A value at the switch instant that no twin follows (local 02:00,
 * read as winter time) ends the last summer-time interval and is moved back by one hour as well.
 * Used instead of the TimestampCorrector.
 */
public class SW_PAIR_HANDLER extends AbstractProcessStep implements LG_ProcessInOut {

	private static final long HOUR = WS_ZERO_FILLED_HANDLER.HOUR;

	private final TimeZone timeZone;

	/** value held back, as it may be the first of a pair */
	private LG_Value pending = null;
	private PERIODE pendingPeriode = null;

	private final List<LG_Value> firsts = new ArrayList<LG_Value>();
	private final List<LG_Value> seconds = new ArrayList<LG_Value>();
	private PERIODE pairPeriode = null;

	public SW_PAIR_HANDLER(ConvertContext ctx) throws SetupException {
		this.timeZone = ctx.getTimeZone();
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		int n = WS_ZERO_FILLED_HANDLER.valuesPerHour(interval);
		if (pairPeriode != null) {
			if (interval != pairPeriode || nextValue.readTimestamp == null) {
				throw new ConvertException(Resources.SW_PAIR_NOT_COMPLETE);
			}
			long ts = nextValue.readTimestamp.getTime();
			long lPeriode = interval.periode * 60000L;
			if (seconds.size() < firsts.size()) {
				if (ts != firsts.get(firsts.size() - 1).readTimestamp.getTime()) {
					throw new ConvertException(MessageFormat.format(Resources.SW_PAIR_MISSING, nextValue.row));
				}
				seconds.add(nextValue);
				if (seconds.size() == n) {
					writePairs();
				}
				return false;
			}
			if (ts != firsts.get(firsts.size() - 1).readTimestamp.getTime() + lPeriode) {
				throw new ConvertException(MessageFormat.format(Resources.SW_PAIR_TIMESTAMP_ERROR, nextValue.row));
			}
			firsts.add(nextValue);
			return false;
		}
		if (pending != null) {
			LG_Value prev = pending;
			PERIODE prevPeriode = pendingPeriode;
			pending = null;
			pendingPeriode = null;
			if (interval == prevPeriode && nextValue.readTimestamp != null
					&& nextValue.readTimestamp.getTime() == prev.readTimestamp.getTime()) {
				// a pair starts
				pairPeriode = interval;
				firsts.add(prev);
				seconds.add(nextValue);
				if (seconds.size() == n) {
					writePairs();
				}
				return false;
			}
			passOn(prev, prevPeriode);
		}
		if (nextValue.readTimestamp != null && n > 0) {
			long ts = nextValue.readTimestamp.getTime();
			long t = WS_ZERO_FILLED_HANDLER.findSwitch(timeZone, ts, true);
			if (t >= 0 && ts >= t && ts <= t + HOUR) {
				pending = nextValue;
				pendingPeriode = interval;
				return false;
			}
		}
		return nextStep.nextValue(nextValue, interval);
	}

	/** passes on a held-back value that no twin followed */
	private void passOn(LG_Value v, PERIODE p) throws ConvertException, IOException {
		long ts = v.readTimestamp.getTime();
		if (ts == WS_ZERO_FILLED_HANDLER.findSwitch(timeZone, ts, true)) {
			v.readTimestamp = new Date(ts - HOUR);
		}
		nextStep.nextValue(v, p);
	}

	private void writePairs() throws ConvertException, IOException {
		PERIODE p = pairPeriode;
		pairPeriode = null;
		for (LG_Value v : firsts) {
			v.readTimestamp = new Date(v.readTimestamp.getTime() - HOUR);
			nextStep.nextValue(v, p);
		}
		for (LG_Value v : seconds) {
			nextStep.nextValue(v, p);
		}
		firsts.clear();
		seconds.clear();
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		if (pairPeriode != null) {
			throw new ConvertException(Resources.SW_PAIR_NOT_COMPLETE);
		}
		if (pending != null) {
			LG_Value prev = pending;
			pending = null;
			passOn(prev, pendingPeriode);
			pendingPeriode = null;
		}
		nextStep.timeSerieComplete();
	}
}
