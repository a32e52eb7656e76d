/*
 * Stores one measured value of a time series together with its interval bounds in epoch
 * milliseconds. TimeSeriesImpl.addValue creates each instance with the previous value's end as its
 * start, so consecutive values share a bound.
 */
package de.lornerio.ecount.dataimport.i2e_filter.impl;

import de.lornerio.ecount.dataimport.i2e_filter.Value;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds a single value of a time series.
 */
public class ValueImpl implements Value {	
	
	/**
	 * Bounds are fixed at construction, while value and both status strings can be replaced later.
	 */
	private final long intervalStartTimestamp;
	private final long intervalEndTimestamp;	
	private BigDecimal value;
	private String status;
	private String origStatus;
		
	public ValueImpl(long startTimestamp, 
					long endTimestamp,					
					BigDecimal value,
					String status,
					String origStatus) {
		this.intervalStartTimestamp = startTimestamp;
		this.intervalEndTimestamp = endTimestamp;		
		this.value = value;
		this.status = status;
		this.origStatus = origStatus;
	}


	/**
	 * Builds a new Date from the stored long on every call, so a caller changing the returned Date
	 * leaves this value's interval unchanged.
	 */
	public Date getIntervalStartDate() {
		return new Date(this.intervalStartTimestamp);
	}

	public long getIntervalStart() {
		return this.intervalStartTimestamp;
	}

	public Date getIntervalEndDate() {
		return new Date(this.intervalEndTimestamp);
	}

	public long getIntervalEnd() {
		return this.intervalEndTimestamp;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrigStatus() {
		return origStatus;
	}

	public void setOrigStatus(String origStatus) {
		this.origStatus = origStatus;
	}
}
