package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;

import java.io.IOException;

/**
 * Older form that takes the interval as plain minutes instead of a PERIODE.
 */
@Deprecated
public interface LG_ProcessInput {
	/** process one value */
	boolean nextValue(LG_Value nextValue, int intervalMinutes) throws ConvertException, IOException;
	/** finished last time serie. Implicitly flush all data. */
	void timeSerieComplete() throws ConvertException, IOException;
}
