/*
 * Creates LG_Value objects for the time-series steps; only the row, column and flag variant builds
 * an instance, while channel keys and template copies return null.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;

import java.io.IOException;
import java.math.BigDecimal;

public class DefaultLgValueFactory implements LG_Value_Factory {

	@Override
	public Comparable createChannelKey(LG_Value value) throws ConvertException {
		return null;	// deaktiviert
	}
	
	@Override
	public LG_Value newLG_Value(int row, int column, String flag, String flagOrig) throws ConvertException, IOException {
		return new LG_Value(row, column, flag, flagOrig);
	}
	
	@Override
	public LG_Value newLG_Value(LG_Value template, String flag, String flagOrig, BigDecimal value) throws ConvertException {
		return null; // deaktiviert
	}

}
