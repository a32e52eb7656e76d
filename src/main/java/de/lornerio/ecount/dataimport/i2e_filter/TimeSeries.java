/*
 * One series of interval values for a channel, added one at a time with a status and an original
 * status and read back as an array or an iterator. The long timestamps mark the start of the
 * series, its first value and its end. The interval length and per-series properties such as unit
 * and transformer factor are read through accessors.
 */
package de.lornerio.ecount.dataimport.i2e_filter;

import java.math.BigDecimal;
import java.util.Iterator;

public interface TimeSeries {
	/**
	 * This Method adds one Value to the Series.
	 */
	public void addValue(BigDecimal val, String status, String origStatus);

	public Value[] getValues();
	public Iterator valuesIterator();

	public long getStartTimestamp();
	public long getFirstValueTimestamp();
	public long getEndTimestamp();

	// Value-Property-Accessors
	public int getIntervalMinutes();
	public void setUnit(String unit);
	public String getUnit();
	public void setForceImport(boolean forceImport);
	public boolean isForceImport();
	public void setScheduleVersion(BigDecimal scheduleVersion);
	public BigDecimal getScheduleVersion();
	public void setTransformerFactor(BigDecimal transformerFactor);
	public BigDecimal getTransformerFactor();
	public void setCounterChangeVersion(BigDecimal counterChangeVersion);
	public BigDecimal getCounterChangeVersion();
}
