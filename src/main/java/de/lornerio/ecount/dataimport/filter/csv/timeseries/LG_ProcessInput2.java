package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.xml.PERIODE;

import java.io.IOException;

/**
 * One pipeline step. Values arrive in order, and timeSerieComplete closes each series.
 */
public interface LG_ProcessInput2 {
	/** process one value */
	boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException;
	/** finished last time serie. Implicitly flush all data. */
	void timeSerieComplete() throws ConvertException, IOException;
}
