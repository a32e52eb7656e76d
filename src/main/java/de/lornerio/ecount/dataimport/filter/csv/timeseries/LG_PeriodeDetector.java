/*
 * Infers a time series' interval from the gaps between consecutive timestamps and passes each
 * value on with it. Values wait in waitingValues until two successive gaps in minutes agree;
 * PERIODE.getPeriode then resolves the interval and the held values go out in arrival order. After
 * that, or when a caller supplies a periode, values pass straight through, and timeSerieComplete
 * flushes what is held and resets the state for the next series.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Detect interval of timeseries implicitly by looking at the timestamps.
 */
public class LG_PeriodeDetector extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {
	/**
	 * Interval fixed for the current series; while null, values are held or passed on without one.
	 */
	private PERIODE currentPeriode = null;
	/**
	 * Gap in minutes between the last two timestamps, -1 while none has been measured.
	 */
	private int periodeCandidate = -1;
	private long prevTimestamp = -1;
	protected final Collection<LG_Value> waitingValues = new Vector<LG_Value>();
	private final ConvertContext ctx;

	public LG_PeriodeDetector(ConvertContext ctx) {
		this.ctx = ctx;
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException {
		if (intervalMinutes != null) {
			// A supplied interval fixes the series, so anything already held goes out first with
			// it and order is kept.
			if (currentPeriode == null) {
				writeOutValues(intervalMinutes);
			}
			LG_ProcessInput2 nextStep = this.nextStep;
			this.currentPeriode = intervalMinutes;
			return nextStep.nextValue(nextValue, intervalMinutes);
		}
		if (currentPeriode != null) {
			return this.nextStep.nextValue(nextValue, currentPeriode);
		}

		// no timestamp: flush waiting values and pass on without periode
		if (nextValue.readTimestamp == null) {
			writeOutValues(intervalMinutes);
			periodeCandidate = -1;
			return nextStep.nextValue(nextValue, intervalMinutes);
		}

		final long newTimestamp = nextValue.readTimestamp.getTime();
		// Example: readings at 00:00, 00:15 and 00:30 hold the first, set candidate 15 on the
		// second, and on the third the matching gap resolves the interval, flushes both and
		// forwards the third.
		if (prevTimestamp > 0) {
			// minutes elapsed between previous value and current value.
			int newPeriode = (int) ((newTimestamp - prevTimestamp) / (60 * 1000));
			// With reversed timestamps the series runs backwards, so negating turns a descending
			// 15-minute gap into 15.
			if (ctx.getReverseTimestamps()) {
				newPeriode = -newPeriode;
			}

			if (periodeCandidate > 0) {
				// normal case:
				if (periodeCandidate == newPeriode) {
					try {
						writeOutValues(currentPeriode = PERIODE.getPeriode(newPeriode));
					} catch (IntervalException e) {
						throw new ConvertException(e);
					}
					return nextStep.nextValue(nextValue, currentPeriode);
				} else {
					// 5 steps wait.
					if (waitingValues.size() > 5) {
						writeOutValues(intervalMinutes);
						return nextStep.nextValue(nextValue, intervalMinutes);
					} else {
						periodeCandidate = newPeriode;
						waitingValues.add(nextValue);
						this.prevTimestamp = newTimestamp;
					}
				}
			} else {
				// try periode
				periodeCandidate = newPeriode;
				waitingValues.add(nextValue);
				this.prevTimestamp = newTimestamp;
			}

		} else {
			waitingValues.add(nextValue);
			this.prevTimestamp = newTimestamp;
		}

		// False means the value was only held, not yet handed on.
		return false;
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		if (!waitingValues.isEmpty()) {
			try {
				writeOutValues(currentPeriode != null ? currentPeriode : PERIODE.getPeriode(periodeCandidate));
			} catch (IntervalException e) {
				throw new ConvertException(e);
			}
		}
		prevTimestamp = -1;
		currentPeriode = null;
		periodeCandidate = -1;
		nextStep.timeSerieComplete();
	}

	protected void writeOutValues(PERIODE intervalMinutes) throws ConvertException, IOException {
		for (Iterator<LG_Value> it = waitingValues.iterator(); it.hasNext();) {
			LG_Value element = it.next();
			nextStep.nextValue(element, intervalMinutes);
		}
		waitingValues.clear();
	}

}
