/*
 * Base class for ORDRSP message writers. It turns hourly load-profile XML entries into
 * time-stamped interval values, and it closes each message with a DTM date range.
 * extractLineValues walks the LG_WERT entries of each LASTGANG. For each entry it derives UTC
 * start and end times, widens a caller-supplied min/max pair and adds LineValue entries to a set,
 * optionally merging adjacent equal values. messageComplete writes messageMinMaxTimestamp as the
 * message's range, so that array must be filled before the call, or both dates are the epoch.
 */
package de.lornerio.ecount.ordrsp;

import de.lornerio.ecount.xml.LASTGANG;
import de.lornerio.ecount.xml.LG_WERT;
import de.lornerio.edifact.AbstractEdiMsg_Writer;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.EdifactXMLDataException;
import de.lornerio.edifact.gui.ConvertException;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;
import de.lornerio.util.UtcDateFormat;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

public abstract class Abstract_ORDRSP_Writer extends AbstractEdiMsg_Writer
{
	protected static TimeZone timeZoneUTC = TimeZone.getTimeZone("UTC");

	/**
	 * Parses a date and a time joined by one space, e.g. "01.02.2020 06:00", as UTC.
	 */
	protected static final DateFormat dateFormatUTC = new UtcDateFormat("dd.MM.yyyy HH:mm");

	/**
	 * One hour in milliseconds (3,600,000); every extracted value spans exactly one such interval.
	 */
	protected static final long lHour = 60 * 60 * 1000;

	/**
	 * Index 0 holds the earliest start and index 1 the latest end; 0 counts as not yet set.
	 */
	protected long[] messageMinMaxTimestamp =  new long[2];

	public Abstract_ORDRSP_Writer(IEDIFACT_FileData ediFile) {
		super(ediFile);
	}

	public void messageComplete() throws EdifactException
	{
		// Writes qualifier Z01 with format 719, running from the earliest start to the latest end;
		// msgData is dropped afterwards, so this must be the last call for the current message.
		dtmUtil.setDateRange2(msgData.addSegment("DTM"), "Z01", 719, new Date(messageMinMaxTimestamp[0]), new Date(messageMinMaxTimestamp[1]), timeZoneUTC);
		msgData.messageComplete();
		msgData = null;
	}

	/**
	 * Each LG_WERT is an end-stamped hour, a start-stamped hour or, with no date, the hour right
	 * after the previous entry. minMaxTimestamp is widened in place. With combineEqual,
	 * back-to-back hours with equal values become one LineValue. Otherwise each entry gives its
	 * own LineValue.
	 */
	protected void extractLineValues(Set<LineValue> targetSet, LASTGANG[] tlp, long[] minMaxTimestamp, boolean combineEqual) throws ConvertException, EdifactException
	{
		long currentStartTimestamp = -1;
		long currentEndTimestamp = -1;
		BigDecimal currentValue = null;
		for(int i = 0; i < tlp.length; i++)
		{
			String per = tlp[i].getAtt_PERIODE();
			// Only hourly periods are accepted; a missing or other period aborts the whole
			// extraction.
			if(per == null || !per.equals("60"))
				throw new EdifactXMLDataException(tlp[i], "Ungültige Periode " + per + "; nur 60 erlaubt");
			// Reset for each LASTGANG, so an undated entry can only follow a dated one in the same
			// profile.
			long lStartTimestamp = -1;
			long lEndTimestamp = -1;
			LG_WERT[] wert = tlp[i].getElems_LG_WERT();
			for(int iWert = 0; iWert < wert.length; iWert++)
			{
				try
				{
					String sDate = wert[iWert].getAtt_END_DATUM();
					if(sDate != null)
					{
						String sTime = wert[iWert].getAtt_END_ZEIT();
						// Example: end time 06:00 with offset 1 becomes 05:00 UTC, and the start
						// becomes 04:00.
						lEndTimestamp = dateFormatUTC.parse(sDate + " " + sTime).getTime();
						// shift by the given UTC offset in hours
						String sDST = wert[iWert].getAtt_END_UTC_OFFSET();
						if(sDST != null)
							lEndTimestamp -= lHour * Integer.parseInt(sDST);

						lStartTimestamp = lEndTimestamp - lHour;
					}
					else
					{
						sDate = wert[iWert].getAtt_START_DATUM();
						if(sDate != null)
						{
							String sTime = wert[iWert].getAtt_START_ZEIT();
							lStartTimestamp = dateFormatUTC.parse(sDate + " " + sTime).getTime();
							String sDST = wert[iWert].getAtt_START_UTC_OFFSET();
							if(sDST != null)
								lStartTimestamp -= lHour * Integer.parseInt(sDST);

							lEndTimestamp = lStartTimestamp + lHour;
						}
						else
						{
							// An undated entry takes the previous end as its start; a first entry
							// without a date is rejected.
							if(lEndTimestamp > 0)
							{
								lStartTimestamp = lEndTimestamp;
								lEndTimestamp = lStartTimestamp + lHour;
							}
							else
							   throw new EdifactXMLDataException(wert[iWert], "Kein Zeitstempel vorhanden");
						}
					}
					// A stored minimum of 0 or below is treated as unset and is replaced by any
					// start.
					if(minMaxTimestamp[0] <= 0 || lStartTimestamp < minMaxTimestamp[0])
						minMaxTimestamp[0] = lStartTimestamp;
					if(lEndTimestamp > minMaxTimestamp[1])
						minMaxTimestamp[1] = lEndTimestamp;
				}
				catch(NumberFormatException e)
				{
				   throw new EdifactXMLDataException(wert[iWert], e.toString());
				}
				catch(ParseException e)
				{
				   throw new EdifactXMLDataException(wert[iWert], e.toString());
				}

				// BigDecimal.equals also compares scale, so 1.0 and 1.00 do not merge below.
				BigDecimal value = wert[iWert].getValue$BigDecimal();
				LineValue lineValue = null;
				if(combineEqual)
				{
					// Example: hourly values 5, 5, 7 from 00:00 give 00:00–02:00 with 5, then
					// 02:00–03:00 with 7. A run is only emitted once a different one begins; the
					// first entry always starts a run because currentValue is still null.
					if(lStartTimestamp == currentEndTimestamp && value.equals(currentValue))
					{
						currentEndTimestamp = lEndTimestamp;
					}
					else
					{
						if(currentValue != null)
							lineValue = new LineValue(currentStartTimestamp, currentEndTimestamp, currentValue);
						currentStartTimestamp = lStartTimestamp;
						currentEndTimestamp = lEndTimestamp;
						currentValue = value;
					}
				}
				else
				{
					lineValue = new LineValue(lStartTimestamp, lEndTimestamp, value);
				}

				if(lineValue != null)
					if(!targetSet.add(lineValue))
						throw new ConvertException("Doppelter Zeitstempel " + new Date(lineValue.endTimestamp) + " mit Wert " + lineValue.value);
			}
		}

		// Flushes the last open run, which the loop never emits itself.
		if(combineEqual && currentValue != null)
		{
			LineValue lineValue = new LineValue(currentStartTimestamp, currentEndTimestamp, currentValue);
			if(!targetSet.add(lineValue))
				throw new ConvertException("Doppelter Zeitstempel " + new Date(lineValue.endTimestamp) + " mit Wert " + lineValue.value);
		}
	}

	/**
	 * Joins the elements with ", "; an empty collection gives an empty string.
	 */
	protected static String toString(Collection c)
	{
		StringBuilder sb = new StringBuilder();
		for(Iterator<String> it = c.iterator(); it.hasNext();)
		{
			sb.append(it.next());
			if(it.hasNext())
				sb.append(", ");
		}
		return sb.toString();
	}


	/**
	 * Ordered only by endTimestamp; start and value play no part in compareTo.
	 */
	protected class LineValue implements Comparable<LineValue>
	{
	   public final long startTimestamp;
	   public final long endTimestamp;
	   public final BigDecimal value;

	   public LineValue(long startTimestamp, long endTimestamp, BigDecimal value)
	   {
	   	this.startTimestamp = startTimestamp;
	   	this.endTimestamp = endTimestamp;
	   	this.value = value;
	   }

	   public int compareTo(LineValue other)
	   {
	   	if(this.endTimestamp < other.endTimestamp)
	   		return -1;
	   	if(this.endTimestamp > other.endTimestamp)
	   		return 1;
	   	return 0;
	   }
	}
}
