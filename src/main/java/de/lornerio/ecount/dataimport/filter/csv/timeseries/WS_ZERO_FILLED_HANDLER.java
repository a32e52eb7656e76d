package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.zone.ZoneOffsetTransition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Winter-to-summer switch: the hour 02:00-03:00 does not exist on that day. A source that still
 * delivers it (filled with zeros) gives a first hour after the switch that is too much: with read
 * timestamps the hour is then repeated, with calculated timestamps all later values are one hour
 * late. That hour is dropped when all its values are 0, and later calculated values are moved back.
 * <p>
 * As standard step (W_S_SWITCH_METHOD DEFAULT) only a repeated hour is dropped, since continuous
 * values are expected; with ZERO_FILLED the source is known to deliver the hour, so it is dropped
 * in a continuous series too.
 */
public class WS_ZERO_FILLED_HANDLER extends AbstractProcessStep implements LG_ProcessInOut {

	/** one hour in milliseconds */
	protected static final long HOUR = 60 * 60 * 1000;

	protected final TimeZone timeZone;
	/** true: continuous values are expected, only a repeated hour is dropped */
	private final boolean standard;
	/** false: the hour is dropped whatever its values are */
	private final boolean checkZero;

	/** values of the first hour after the switch, held back until it is clear whether they stay */
	private final List<LG_Value> block = new ArrayList<LG_Value>();
	private PERIODE blockPeriode = null;
	private long switchInstant = -1;
	/** read timestamp of the previous value (before any shift) */
	private long lastTimestamp = -1;
	/** shift for the calculated values after a dropped hour */
	private long shift = 0;

	public WS_ZERO_FILLED_HANDLER(ConvertContext ctx, boolean standard) throws SetupException {
		this(ctx, standard, true);
	}

	protected WS_ZERO_FILLED_HANDLER(ConvertContext ctx, boolean standard, boolean checkZero) throws SetupException {
		this.timeZone = ctx.getTimeZone();
		this.standard = standard;
		this.checkZero = checkZero;
	}

	/**
	 * The instant of the daylight-saving switch within two hours around the timestamp, or -1.
	 *
	 * @param toWinter true for the summer-to-winter switch, false for winter-to-summer
	 */
	static long findSwitch(TimeZone timeZone, long timestamp, boolean toWinter) {
		ZoneOffsetTransition tr = timeZone.toZoneId().getRules().nextTransition(Instant.ofEpochMilli(timestamp - 2 * HOUR));
		if (tr == null || tr.isOverlap() != toWinter) {
			return -1;
		}
		long t = tr.getInstant().toEpochMilli();
		return t <= timestamp + 2 * HOUR ? t : -1;
	}

	/** number of values in one hour, 0 when the period does not divide the hour */
	static int valuesPerHour(PERIODE p) {
		return (p != null && p.periode > 0 && p.periode <= 60 && 60 % p.periode == 0) ? 60 / p.periode : 0;
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		int n = valuesPerHour(interval);
		if (nextValue.readTimestamp == null || n == 0 || (blockPeriode != null && interval != blockPeriode)) {
			closeBlock(null);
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
			closeBlock(nextValue);
		}
		if (shift != 0) {
			if (ts == lastTimestamp + lPeriode) {
				lastTimestamp = ts;
				nextValue.readTimestamp = new Date(ts + shift);
				return nextStep.nextValue(nextValue, interval);
			}
			shift = 0;
		}
		long t = findSwitch(timeZone, ts, false);
		if (t >= 0 && lastTimestamp >= 0 && lastTimestamp < t && ts >= t && ts < t + HOUR) {
			// first value after the switch: hold back the hour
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
	 * Decides on the held-back hour when the value after it arrives (null at the end of the
	 * series) and passes the hour on unless it is dropped.
	 */
	private void closeBlock(LG_Value next) throws ConvertException, IOException {
		if (block.isEmpty()) {
			return;
		}
		PERIODE p = blockPeriode;
		long lPeriode = p.periode * 60000L;
		boolean complete = block.size() == valuesPerHour(p);
		long nextTs = next != null && next.readTimestamp != null ? next.readTimestamp.getTime() : -1;
		boolean repeated = nextTs == switchInstant;
		boolean continuous = nextTs == lastTimestamp + lPeriode;
		boolean drop = complete && (!checkZero || allZero()) && (repeated || (!standard && (continuous || next == null)));
		if (drop) {
			if (continuous && !repeated) {
				shift = -HOUR;
			}
		} else {
			for (LG_Value v : block) {
				nextStep.nextValue(v, p);
			}
		}
		block.clear();
		blockPeriode = null;
	}

	private boolean allZero() {
		for (LG_Value v : block) {
			BigDecimal value = v.getValue();
			if (value != null && value.signum() != 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		closeBlock(null);
		shift = 0;
		lastTimestamp = -1;
		nextStep.timeSerieComplete();
	}
}
