/*
 * Inserts generated values for missing intervals between consecutive timestamps of a series, then
 * forwards the real value. A gap is filled only when it is under 24 hours and an exact multiple of
 * the period. The fill status comes from the context, defaulting to "N" which fills zero,
 * otherwise the real value is repeated. timeSerieComplete clears the reference so no filling spans
 * two series.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

public class ValueFiller extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {
	private final ConvertContext ctx;
	private final LG_Value_Factory lgValueFactory;
	private long previousTimestamp = -1;

	public ValueFiller(ConvertContext ctx, LG_Value_Factory lgValueFactory) {
		this.ctx = ctx;
		this.lgValueFactory = lgValueFactory;
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException {
		long timestamp = nextValue.readTimestamp.getTime();
		// previousTimestamp is -1 initially and after each series reset, so the first value of a
		// series is never preceded by fills.
		if (previousTimestamp > 0 && intervalMinutes != null) {
			long lPeriode = intervalMinutes.periode * 60000;
			// the appropriate modulo condition ensures that the number of intervals is an integer
			// so if there are less than 24 hours between values we still fill
			// for this purpose the time difference in milliseconds is enough
			if (timestamp < 24 * 60 * 60 * 1000 + previousTimestamp && (timestamp - previousTimestamp) % lPeriode == 0) {
				for (long lTimestamp = previousTimestamp + lPeriode; lTimestamp < timestamp; lTimestamp += lPeriode) {
					final String status;
					// Status is resolved relative to the real value's row and column, once for
					// each filled interval.
					String filledStatus = ctx.getStatusFilled().getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx);
					BigDecimal value = null;
					if (filledStatus == null || filledStatus.length() <= 0)
						filledStatus = "N";
					status = filledStatus;
					// Status "N" fills zero; any other status repeats the real value's number.
					if (status.equals("N")) {
						value = BigDecimal.ZERO;
					} else {
						value = nextValue.getValue();
					}
					LG_Value fillValue = lgValueFactory.newLG_Value(nextValue, status, null, value);
					fillValue.readTimestamp = new Date(lTimestamp);
					nextStep.nextValue(fillValue, intervalMinutes);
				}
			}
		}
		// Recorded even when nothing was filled, so the next gap is measured from this value.
		previousTimestamp = timestamp;
		return nextStep.nextValue(nextValue, intervalMinutes);
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		previousTimestamp = -1;
		nextStep.timeSerieComplete();
	}
}
