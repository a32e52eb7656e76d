/*
 * Carries one imported cell, identified by row and column, with its number, read and estimated
 * timestamps, flags and the strings of its source. Most fields are public and mutable and can be
 * changed in place; row, column, wandlerFaktor, scheduleVersion and einheit are fixed at
 * construction. Every constructor but the copy constructor funnels through the full one, whose
 * call to setValue caps the value at six decimal places.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import java.math.BigDecimal;
import java.util.Date;

public class LG_Value {
	public final int row, column;
	/**
	 * Assigning the field directly skips the rounding that setValue applies.
	 */
	@Deprecated
	public BigDecimal value;
	public BigDecimal brennwert = null;
	public BigDecimal zZahl = null;
	
	public Date readTimestamp = null;
	public boolean timestampCalculated = false;
	public Exception timestampException = null;
	public Date estimatedTimestamp = null;
	public String flag;
	public String flagOrig;
	public final String wandlerFaktor;
	
	public final String scheduleVersion;
	public final String einheit;
	
	public LG_Value(int row2, int column2, BigDecimal value2, Date readTimestamp2, boolean timestampCalculated2,
			Exception timestampException2, Date estimatedTimestamp2, String flag2, String flagOrig2,
			String wandlerFaktor2, String scheduleVersion2, String einheit2, BigDecimal brennwert2, BigDecimal zZahl2) {
		this.row = row2;
		this.column = column2;
		setValue(value2);
		this.readTimestamp = readTimestamp2;
		this.timestampCalculated = timestampCalculated2;
		this.timestampException = timestampException2;
		this.estimatedTimestamp = estimatedTimestamp2;
		this.flag = flag2;
		this.flagOrig = flagOrig2;
		this.wandlerFaktor = wandlerFaktor2;
		this.scheduleVersion = scheduleVersion2;
		this.einheit = einheit2;
		this.zZahl = zZahl2;
		this.brennwert = brennwert2;
	}

	/**
	 * Copies field by field without calling setValue, so the value keeps the template's scale; the
	 * Date and Exception references are shared, not cloned.
	 */
	public LG_Value(LG_Value template) {
		this.row = template.row;
		this.column = template.column;
		this.value = template.value;
		this.readTimestamp = template.readTimestamp;
		this.timestampCalculated = template.timestampCalculated;
		this.timestampException = template.timestampException;
		this.estimatedTimestamp = template.estimatedTimestamp;
		this.flag = template.flag;
		this.flagOrig = template.flagOrig;
		this.wandlerFaktor = template.wandlerFaktor;
		this.scheduleVersion = template.scheduleVersion;
		this.einheit = template.einheit;
		this.zZahl = template.zZahl;
		this.brennwert = template.brennwert;
	}

	/**
	 * Same as the full constructor with brennwert and zZahl left null.
	 */
	public LG_Value(int row, int column, BigDecimal value2, Date readTimestamp2, boolean timestampCalculated2,
			Exception timestampException2, Date estimatedTimestamp2, String flag2, String flagOrig2,
			String wandlerFaktor2, String scheduleVersion2, String einheit2) {
		this(row, column, value2, readTimestamp2, timestampCalculated2,
				timestampException2, estimatedTimestamp2, flag2, flagOrig2,
				wandlerFaktor2, scheduleVersion2, einheit2, null, null);
	}

	/**
	 * Flag-only entry: no value, timestamps or source strings.
	 */
	public LG_Value(int cnt, int index, String flag2, String flagOrig2) {
		this(cnt, index, null, null, false, null, null, flag2, flagOrig2, null, null, null, null, null);
	}

	public LG_Value(int row, int column, String flag2, BigDecimal bad, Date timestamp) {
		this(row, column, bad, timestamp, false, null, null, flag2, null, null, null, null, null, null);
	}

	public void setValue(BigDecimal value) {
		// Example: 1.23456789 has scale 8 and becomes 1.234568; 2.5 (scale 1) and null are kept
		// unchanged.
		this.value = value != null && value.scale() > 6 ? value.setScale(6, BigDecimal.ROUND_HALF_UP) : value;
	}
	public BigDecimal getValue() {
		return value;
	}
	
}
