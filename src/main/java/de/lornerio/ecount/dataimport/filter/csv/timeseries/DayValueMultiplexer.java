/*
 * Collects timed values into one array per calendar day in the context time zone, fills gaps so
 * each slot of the day holds a value, and passes the day's values on in slot order. A change of
 * interval or a timestamp outside the buffered day flushes the current day first.
 * timeSerieComplete flushes and pads the last day before passing completion on. Values without a
 * timestamp or interval bypass the buffer. Fill values come from the LG_Value_Factory, either zero
 * with the STATUS_FILLED flag or as copies of a neighbouring value.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.DateUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DayValueMultiplexer extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {

	private final ConvertContext ctx;
	private final TimeZone timeZone;
	private final Calendar calendar;
	/**
	 * True when a STATUS_FILLED property is configured; then gap slots get value zero and that
	 * property's field value as flag instead of copying a neighbour.
	 */
	private final boolean fillDummyValues;
	
	/**
	 * One slot per interval of the buffered day; null while no day is buffered.
	 */
	private LG_Value currentDaysValues[] = null;
	private PERIODE currentPeriode = null;
	/**
	 * Slot after the last one written; gap filling starts here.
	 */
	private int nextValueIdx = 0;
	/**
	 * Epoch milliseconds: start is midnight plus one interval, end is the next midnight, both slot
	 * end times.
	 */
	private long lCurrentDayStart = -1;
	private long lCurrentDayEnd = -1;
	private long lPeriode = -1;
	
	private final LG_Value_Factory lgValueFactory;

	public DayValueMultiplexer(ConvertContext ctx, LG_Value_Factory lgValueFactory) throws SetupException {
		this.ctx = ctx;
		timeZone = ctx.getTimeZone();
		calendar = Calendar.getInstance(timeZone);
		this.lgValueFactory = lgValueFactory;
		fillDummyValues = ctx.getProp_STATUS_FILLED().isValid();
	}
	
	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException {
		if ((nextValue.readTimestamp == null) || (intervalMinutes == null)) {
			// Flushes the partial day without padding before passing the untimed value straight
			// on, so output order is kept.
			writeOutValues(false);
			return nextStep.nextValue(nextValue, intervalMinutes);
		}
			
		// Tageswertbildung nötig
		
		long timestamp = nextValue.readTimestamp.getTime();
		// The buffered day is padded to full length and emitted before the new value starts
		// another day.
		if ((this.currentDaysValues != null) && ((currentPeriode != intervalMinutes) || (lCurrentDayStart > timestamp) || (lCurrentDayEnd < timestamp))) {
			writeOutValues(true);
		}
		
		if (this.currentDaysValues == null) {
			this.currentPeriode = intervalMinutes;
			this.lPeriode = intervalMinutes.periode * 60000;
			
			// Subtracting one millisecond puts a timestamp of exactly midnight into the previous
			// day, as timestamps mark interval ends.
			calendar.setTime(new Date(timestamp-1));
			calendar.set(Calendar.HOUR_OF_DAY,0);
			calendar.set(Calendar.MINUTE,0);
			calendar.set(Calendar.SECOND,0);
			calendar.set(Calendar.MILLISECOND,0);
			
			final Date dCurrentDayStart = calendar.getTime();
			lCurrentDayStart = dCurrentDayStart.getTime() + lPeriode;
			
			calendar.add(Calendar.DAY_OF_YEAR,1);
			this.lCurrentDayEnd = calendar.getTime().getTime();
			
			this.nextValueIdx = 0;
			// Example with 15 minutes: start 00:15, end next 00:00, (86,400,000 - 900,000) /
			// 900,000 + 1 = 96 slots; a 23- or 25-hour day from the calendar addition gives 92 or
			// 100.
			this.currentDaysValues = new LG_Value[(int) ((lCurrentDayEnd - lCurrentDayStart) / lPeriode)+1];
		}
		
		// Timestamps before the first slot end, e.g. 00:05 with 15 minutes, go to slot 0; 24:00
		// maps to 23h45m / 15m = slot 95.
		final int targetIdx = (timestamp < lCurrentDayStart) ? 0 : (int) ((timestamp - lCurrentDayStart) / lPeriode);
		
		if (targetIdx >= currentDaysValues.length) {
			throw new RuntimeException("Internal error targetIdx out of range ("+targetIdx+"): "+
					"lCurrentDayStart="+DateUtil.dateTime2StringBerlin(new Date(lCurrentDayStart))+", "+
					"lCurrentDayEnd="+DateUtil.dateTime2StringBerlin(new Date(lCurrentDayEnd))+", "+
					"timestamp="+DateUtil.dateTime2StringBerlin(new Date(timestamp)) + " "+
					"[TimeZone=Europe/Berlin]");
		}
		if (targetIdx < 0) {
			throw new ConvertException("Internal error targetIdx out of range ("+targetIdx+"): "+
					"lCurrentDayStart="+DateUtil.dateTime2StringBerlin(new Date(lCurrentDayStart))+", "+
					"lCurrentDayEnd="+DateUtil.dateTime2StringBerlin(new Date(lCurrentDayEnd))+", "+
					"timestamp="+DateUtil.dateTime2StringBerlin(new Date(timestamp)) + ", "+
					"Periode="+(lPeriode/60000)+ " "+
					"[TimeZone=Europe/Berlin]");
		}
		
		// Example: slot 0 is written and a value for slot 3 arrives, so slots 1 and 2 get
		// timestamps start+15 and start+30 minutes and this value's flag and value, unless dummy
		// filling is on.
		if (nextValueIdx < targetIdx) {
			String filledFlag = (fillDummyValues) ?
					ctx.getProp_STATUS_FILLED().getFieldValueRelativeTo(nextValue.row, nextValue.column, ctx) :
					nextValue.flag;
			long fillTimestamp = lCurrentDayStart + nextValueIdx * lPeriode;
			while(nextValueIdx < targetIdx) {
				LG_Value fillValue = lgValueFactory.newLG_Value(nextValue, filledFlag, nextValue.flagOrig, fillDummyValues ? BigDecimal.ZERO : nextValue.getValue());
				fillValue.readTimestamp = new Date(fillTimestamp);
				currentDaysValues[nextValueIdx++] = fillValue;
				fillTimestamp += lPeriode;
			}
		} else if (nextValueIdx > targetIdx) {
			// The value then replaces that slot and nextValueIdx moves back to just after it.
			ctx.getProtocol().printWarning("Wertüberschneidung bei Blatt "+ctx.getDataReader().getCurrentSheetName()+" Zeile "+nextValue.row+" Spalte "+nextValue.column);
		}
		
		currentDaysValues[targetIdx] = nextValue;
		nextValueIdx = targetIdx + 1;
		if (targetIdx >= currentDaysValues.length) {
			writeOutValues(false);
		}
			
		// Values are passed on only when a day is flushed.
		return false;
	}
	
	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		// Pads and emits the last buffered day before signalling the end to the successor.
		writeOutValues(true);
		nextStep.timeSerieComplete();
	}
	
	private void writeOutValues(boolean finishDay) throws ConvertException, IOException {
		if ((currentDaysValues != null) && (nextValueIdx > 0)) {
			// Padding repeats the last written value, or zero with the STATUS_FILLED flag, up to
			// the last slot, with timestamps continuing at the interval.
			if (finishDay && (nextValueIdx < currentDaysValues.length)) {
				LG_Value lastValue = currentDaysValues[nextValueIdx-1];
				String filledFlag = (fillDummyValues) ?
						ctx.getProp_STATUS_FILLED().getFieldValueRelativeTo(lastValue.row, lastValue.column, ctx) :
						lastValue.flag;
				long fillTimestamp = lCurrentDayStart + nextValueIdx * lPeriode;
				while(nextValueIdx < currentDaysValues.length) {
					LG_Value nextValue = lgValueFactory.newLG_Value(lastValue, filledFlag, lastValue.flagOrig, fillDummyValues ? BigDecimal.ZERO : lastValue.getValue());
					nextValue.readTimestamp = new Date(fillTimestamp);
					currentDaysValues[nextValueIdx++] = nextValue;
					fillTimestamp += lPeriode;
				}
			}
		
			int i=0;
			// Emission stops at the first empty slot, so without padding only the contiguous
			// prefix is passed on.
			while((i<currentDaysValues.length) && (currentDaysValues[i] != null)) {
				nextStep.nextValue(currentDaysValues[i],currentPeriode);
				i++;
			}
			
			// Clearing the buffer makes the next timed value start a new day.
			currentDaysValues = null;
		}
	}

}
