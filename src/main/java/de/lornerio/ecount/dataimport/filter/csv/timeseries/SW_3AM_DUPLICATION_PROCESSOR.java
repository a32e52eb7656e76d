package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Summer-to-winter switch: the source delivers the hour 02:00-03:00 only once, with the values of
 * both hours added up. The values are split evenly between the summer-time hour and a newly
 * created winter-time hour; calculated timestamps after that hour move on by one hour.
 */
public class SW_3AM_DUPLICATION_PROCESSOR extends AbstractProcessStep implements LG_ProcessInOut {

	private static final long HOUR = WS_ZERO_FILLED_HANDLER.HOUR;
	private static final BigDecimal TWO = new BigDecimal(2);

	protected final TimeZone timeZone;
	protected final LG_Value_Factory lgValueFactory;

	private final List<LG_Value> block = new ArrayList<LG_Value>();
	private PERIODE blockPeriode = null;
	private long switchInstant = -1;
	private long lastTimestamp = -1;
	private long shift = 0;

	public SW_3AM_DUPLICATION_PROCESSOR(ConvertContext ctx, LG_Value_Factory lgValueFactory) throws SetupException {
		this.timeZone = ctx.getTimeZone();
		this.lgValueFactory = lgValueFactory;
	}

	/**
	 * Value of each of the two hours, made from the value delivered for the 3 o'clock hour.
	 */
	protected BigDecimal hourValue(BigDecimal deliveredValue) {
		return deliveredValue != null ? deliveredValue.divide(TWO) : null;
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		int n = WS_ZERO_FILLED_HANDLER.valuesPerHour(interval);
		if (nextValue.readTimestamp == null || n == 0 || (blockPeriode != null && interval != blockPeriode)) {
			closeBlock();
			shift = 0;
			lastTimestamp = -1;
			return nextStep.nextValue(nextValue, interval);
		}
		long ts = nextValue.readTimestamp.getTime();
		long lPeriode = interval.periode * 60000L;
		if (!block.isEmpty()) {
			if (block.size() < n && ts == lastTimestamp + lPeriode) {
				block.add(nextValue);
				lastTimestamp = ts;
				return false;
			}
			boolean complete = block.size() == n;
			closeBlock();
			if (complete && ts == lastTimestamp + lPeriode) {
				// calculated timestamps: the values after the hour continue after the second hour
				shift = switchInstant + HOUR - ts;
			}
		}
		if (shift != 0) {
			if (ts == lastTimestamp + lPeriode) {
				lastTimestamp = ts;
				nextValue.readTimestamp = new Date(ts + shift);
				return nextStep.nextValue(nextValue, interval);
			}
			shift = 0;
		}
		long t = WS_ZERO_FILLED_HANDLER.findSwitch(timeZone, ts, true);
		if (t >= 0 && lastTimestamp >= 0 && lastTimestamp < t - HOUR && ts >= t - HOUR && ts < t + HOUR) {
			// first value of the 3 o'clock hour
			switchInstant = t;
			blockPeriode = interval;
			block.add(nextValue);
			lastTimestamp = ts;
			return false;
		}
		lastTimestamp = ts;
		return nextStep.nextValue(nextValue, interval);
	}

	/**
	 * Passes the held-back hour on: once in summer time and once, as new values, in winter time.
	 * An incomplete hour is passed on unchanged.
	 */
	private void closeBlock() throws ConvertException, IOException {
		if (block.isEmpty()) {
			return;
		}
		PERIODE p = blockPeriode;
		if (block.size() == WS_ZERO_FILLED_HANDLER.valuesPerHour(p)) {
			long lPeriode = p.periode * 60000L;
			List<LG_Value> second = new ArrayList<LG_Value>(block.size());
			long ts = switchInstant - HOUR;
			for (LG_Value v : block) {
				BigDecimal value = hourValue(v.getValue());
				LG_Value copy = lgValueFactory.newLG_Value(v, null, null, value);
				copy.readTimestamp = new Date(ts + HOUR);
				second.add(copy);
				v.setValue(value);
				v.readTimestamp = new Date(ts);
				ts += lPeriode;
			}
			block.addAll(second);
		}
		for (LG_Value v : block) {
			nextStep.nextValue(v, p);
		}
		block.clear();
		blockPeriode = null;
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		closeBlock();
		shift = 0;
		lastTimestamp = -1;
		nextStep.timeSerieComplete();
	}
}
