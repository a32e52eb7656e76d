/*
 * Base for chained processing steps: each step holds one successor, which receives the values and
 * the end-of-series signal. The two nextValue overloads translate between a PERIODE and a minute
 * count, with null and 0 meaning no interval, and each delegates to the other, so a subclass
 * overrides one of them. Successors of the minute-based input type are wrapped, so subclasses call
 * the PERIODE form on nextStep.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.xml.IntervalException;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;

public abstract class AbstractProcessStep implements LG_ProcessInput, LG_ProcessOutput, LG_ProcessInOut {
	
	/**
	 * Null until setNextStep or setNextStep2 is called; only one of them may be called, once per
	 * step.
	 */
	protected LG_ProcessInput2 nextStep = null;

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
		return nextValue(nextValue, (interval != null) ? interval.periode : 0);
	}
	
	@Override
	public boolean nextValue(LG_Value nextValue, int intervalMinutes) throws ConvertException, IOException {
		try {
			// A non-positive minute count becomes a null PERIODE; an IntervalException from
			// PERIODE.getPeriode is rethrown as ConvertException.
			return nextValue(nextValue, (intervalMinutes > 0) ? PERIODE.getPeriode(intervalMinutes) : null);
		} catch (IntervalException e) {
			throw new ConvertException(e);
		}
	}
	
	@Override
	public void setNextStep(LG_ProcessInput nextStep) {
		// A second call throws, so an existing successor cannot be replaced.
		if (this.nextStep != null)
			throw new RuntimeException("Process step already has a successor");
		this.nextStep = new LG_ProcessInputWrapper(nextStep);
	}
	
	@Override
	public void setNextStep2(LG_ProcessInput2 nextStep) {
		if (this.nextStep != null)
			throw new RuntimeException("Process step already has a successor");
		this.nextStep = nextStep;
	}
	
	/**
	 * Adapts a minute-based LG_ProcessInput to LG_ProcessInput2, passing a null PERIODE on as 0
	 * minutes.
	 */
	private class LG_ProcessInputWrapper implements LG_ProcessInput2 {
		
		final LG_ProcessInput pi;
		
		LG_ProcessInputWrapper(LG_ProcessInput pi) {
			this.pi = pi;
		}

		@Override
		public boolean nextValue(LG_Value nextValue, PERIODE interval) throws ConvertException, IOException {
			return pi.nextValue(nextValue, (interval != null) ? interval.periode : 0);
		}
		
		@Override
		public void timeSerieComplete() throws ConvertException, IOException {
			pi.timeSerieComplete();
		}

	}

}
