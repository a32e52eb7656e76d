/*
 * Holds back all values of a series on a stack and emits them in reverse order when the series
 * ends or the period changes, then signals completion downstream.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;
import java.util.Stack;

public class TimestampReverser extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {
	private final Stack<LG_Value> currentValues = new Stack<>();
	private PERIODE currentIntervalMinutes = null;

	public TimestampReverser(ConvertContext ctx) throws SetupException {
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException {
		// A period change, compared by reference, flushes the stacked values with the old period
		// and sends timeSerieComplete downstream; on the first value with a non-null period this
		// flush is empty but still forwards completion.
		if (intervalMinutes != currentIntervalMinutes) {
			timeSerieComplete();
			currentIntervalMinutes = intervalMinutes;
		}
		currentValues.push(nextValue);
		return false;
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		// Popping returns the last pushed value first, so a series arriving with descending
		// timestamps leaves ascending.
		while (!currentValues.isEmpty()) {
			LG_Value nextValue = currentValues.pop();
			nextStep.nextValue(nextValue, currentIntervalMinutes);
		}
		nextStep.timeSerieComplete();
	}
}
