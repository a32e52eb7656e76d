package de.lornerio.ecount.dataimport.i2e_filter.impl;

import de.lornerio.ecount.dataimport.i2e_filter.DataConversionException;
import de.lornerio.ecount.dataimport.i2e_filter.TimeSeries;
import de.lornerio.ecount.dataimport.i2e_filter.Value;
import de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL;
import de.lornerio.ecount.dataimport.xml.ecountimport.WERT;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Holds a times series (a so called Online-Tageslastprofil)
 * and provides accessors to its properties:
 * <code>startTimestamp</code> as a long,
 * <code>firstValueTimestamp</code> as a long,
 * <code>endTimestamp</code> as a long,
 * <code>intervalMinutes</code> representing the value interval in minutes,
 * <code>unit</code> representing metric unit,
 * <code>forceImport</code> signalling whether the data import shall be forced,
 * <code>scheduleVersion</code> of the used load schedule,
 * <code>transformerFactor</code> for meter connection,
 * <code>counterChangeVersion</code> representing number of meter replacements.
 */
public class TimeSeriesImpl implements TimeSeries {

	private final long startTimestamp;
	/**
	 * Advances by one interval per addValue, so it always equals startTimestamp + values.size() *
	 * intervalMinutes in ms.
	 */
	private long currentEndTimestamp = 0; //end = start+num_values*interval_minutes
	private int intervalMinutes = 0;
	private final Collection values = new Vector();//<Value>
	
	/**
	 * Parses the measurement begin as if it were UTC, so the zone's raw offset can be subtracted
	 * afterwards.
	 */
	private final static DateFormat dateTimeFormatUTC = new SimpleDateFormat("dd.MM.yyyy HH:mm");
	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm");	
	private final static TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");
	private final static TimeZone timeZoneBerlin = TimeZone.getTimeZone("Europe/Berlin");
	private final TimeZone timeZone;
	static {
		dateTimeFormatUTC.setTimeZone(timeZoneUTC);
	}
	
	private String unit;
	private boolean forceImport;
	private BigDecimal scheduleVersion;
	private BigDecimal transformerFactor;
	private BigDecimal counterChangeVersion; 
	
	
	/**
	 * Constructor for a concrete {@link de.lornerio.ecount.dataimport.xml.ecountimport.TAGESLASTPROFIL} JAXB Element
	 * @param tlp the load profile element to convert
	 * @throws DataConversionException if interval, time zone or measurement begin cannot be parsed
	 */
	public TimeSeriesImpl(TAGESLASTPROFIL tlp) throws DataConversionException {
		try {
			// A missing or non-numeric PERIODE ends up as a DataConversionException. A number
			// outside 1, 5, 10, 15, 30 and 60 instead throws an unchecked RuntimeException from
			// getPrevPeriode.
			this.intervalMinutes = Integer.parseInt(tlp.getAtt_PERIODE());
			
			String sTimeZone = tlp.getAtt_ZEITZONE();
			if (sTimeZone!=null) {
				// Only 0 (UTC) and 1 (Europe/Berlin) are accepted, with or without a leading "+".
				if (sTimeZone.startsWith("+"))
					sTimeZone = sTimeZone.substring(1);
			    switch (Integer.parseInt(sTimeZone)) {
			        case 0:
						this.timeZone = timeZoneUTC;
						break;
			        case 1:
						this.timeZone = timeZoneBerlin;
			        	break;
			        default:
			        	throw new DataConversionException("Invalid timezone: "+sTimeZone);
			    }
			}
			else { 
				this.timeZone = timeZoneBerlin; //Null => Default
			}
			timeFormat.setTimeZone(this.timeZone);
			
			// The wall-clock time is turned into an instant. Example: "00:00" with zone 1 gives
			// 23:00 UTC of the previous day.
			long timestamp = dateTimeFormatUTC.parse(tlp.getAtt_MESSBEGINN()).getTime()
						   - this.timeZone.getRawOffset();
			
			// Y, E (the day summer time ends), AB or BE subtract the DST savings: 1 h for Berlin,
			// 0 for UTC. Any other non-null flag means standard time, and the automatic check
			// below is skipped.
			String dst = tlp.getAtt_DST();
			if (dst != null) {
				if (dst.equalsIgnoreCase("Y") ||
					dst.equalsIgnoreCase("E") ||
					dst.equalsIgnoreCase("AB")||
					dst.equalsIgnoreCase("BE")) {
					
					timestamp -= this.timeZone.getDSTSavings();
				}
			}
			else if (this.timeZone.inDaylightTime(new Date(timestamp))) { 
				//falls kein dst, prüfe, ob die Zeit im Sommerzeitenbereich liegt:
				timestamp -= this.timeZone.getDSTSavings(); 
			}
			
			//the series starts one interval before the measurement begin
			this.startTimestamp = this.currentEndTimestamp = getPrevPeriode(timestamp);
			
		}
		catch (NumberFormatException nfe) {
			throw new DataConversionException(nfe.toString());
		}
		catch (ParseException pe) {
			throw new DataConversionException(pe.toString());
		}
		
		// These run outside the try, so their failures are not wrapped in DataConversionException.
		this.setUnit(tlp.getAtt_EINHEIT());
		
		this.setScheduleVersion(tlp.getAtt_FAHRPLAN_VERSION$BigDecimal());
		this.setForceImport(ConvertUtil.string2Bool(tlp.getAtt_FORCE_IMPORT()));
		this.setTransformerFactor(tlp.getAtt_WANDLERFAKTOR$BigDecimal());
		this.setCounterChangeVersion(tlp.getAtt_ZAEHLER_WECHSEL_VERSION$BigDecimal());

		
		// Values are appended in document order, each covering the next consecutive interval.
		WERT[] werte = tlp.getElems_WERT();
		for (int i = 0; i < werte.length; i++) {
			this.addValue(werte[i].getValue$BigDecimal(),
					      werte[i].getAtt_FLAG(),  //Flag
					      werte[i].getAtt_FLAG_ORIG()); 		//Flag
		}
	}
	
	/*
	 * Constructor for a new, empty series
	 */
	
	public TimeSeriesImpl(Date firstValueTimestamp, 
					  int intervalMinutes,
					  TimeZone timeZone) {
		// The start is shifted back one interval, as in the other constructor.
		// intervalMinutes is not checked here, so an unsupported value only fails on the first
		// addValue.
		this.startTimestamp = this.currentEndTimestamp = firstValueTimestamp.getTime() - intervalMinutes * 60 * 1000L;
		this.intervalMinutes = intervalMinutes;
		this.timeZone = timeZone;
	}

	/*
	 * Public interface
	 */
	
	public void addValue(BigDecimal value, String status, String origStatus) {
		// Each value starts where the previous one ended, so the series has no gaps or overlaps.
		// Value and status are stored as passed, even if null.
		long startTimestamp = this.currentEndTimestamp;
		this.currentEndTimestamp = getNextPeriode(startTimestamp);
		this.values.add(new ValueImpl(startTimestamp,
										this.currentEndTimestamp,
										value,
										status,
										origStatus));
	}		

	public Value[] getValues() {
		// Returns a copy-array, whereas valuesIterator walks the live collection.
		return (Value[])this.values.toArray(new Value[this.values.size()]);
	}
	
	public Iterator valuesIterator() {
		return this.values.iterator();
	}	
		
	public long getStartTimestamp() {
		return this.startTimestamp;
	}

	public long getFirstValueTimestamp() {
		// For the TAGESLASTPROFIL constructor this equals the parsed measurement begin.
		return this.getNextPeriode(this.startTimestamp); //plus interval
	}
	
	public long getEndTimestamp() {
		return this.currentEndTimestamp;
	}
	
	public int getIntervalMinutes() {
		return this.intervalMinutes;
	}
		
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return this.unit;
	}
	
	public void setForceImport(boolean forceImport) {
		this.forceImport = forceImport;
	}
	
	public boolean isForceImport() {
		return this.forceImport;
	}
	
	public void setScheduleVersion(BigDecimal scheduleVersion) {
		this.scheduleVersion = scheduleVersion;
	}
	
	public BigDecimal getScheduleVersion() {
		return this.scheduleVersion;
	}
	
	public void setTransformerFactor(BigDecimal transformerFactor) {
		this.transformerFactor = transformerFactor;
	}
	
	public BigDecimal getTransformerFactor() {
		return this.transformerFactor;
	}
	
	public void setCounterChangeVersion(BigDecimal counterChangeVersion) {
		this.counterChangeVersion = counterChangeVersion;
	}
	
	public BigDecimal getCounterChangeVersion() {
		return this.counterChangeVersion;
	}
	
	
	/*
	 * Private interface
	 */	
	
	private long getPrevPeriode(long timestamp) {
		// Example: 15 minutes gives 60*15*1000 = 900000 ms. Supported intervals must be kept in
		// sync with getNextPeriode.
		switch (intervalMinutes) {
			case 1:
				return timestamp - (60*1000);
			case 5:
				return timestamp - (60*5*1000);
			case 10:
				return timestamp - (60*10*1000);
			case 15:
				return timestamp - (60*15*1000);
			case 30:
				return timestamp - (60*30*1000);
			case 60:
				return timestamp - (60*60*1000);
			default:
				throw new RuntimeException("Unsupported interval: "+intervalMinutes);
		}
	}

	private long getNextPeriode(long timestamp) {
		switch (intervalMinutes) {
			case 1:
				return timestamp + (60*1000);
			case 5:
				return timestamp + (60*5*1000);
			case 10:
				return timestamp + (60*10*1000);
			case 15:
				return timestamp + (60*15*1000);
			case 30:
				return timestamp + (60*30*1000);
			case 60:
				return timestamp + (60*60*1000);
			default:
				throw new RuntimeException("Unsupported interval: "+intervalMinutes);
		}
	}

}
