/*
 * Writes the time series of all import channels into one CSV file, with one row per interval end
 * and, per channel, a value column plus an optional status column. exportData reads its settings
 * from the parameter fields that getParameters exposes. It then runs a first pass over every time
 * series to check units and interval lengths and to find the overall period. Next it primes one
 * pending value per channel, prints the optional header lines and merges the channels row by row
 * in timestamp order. nextValue advances a single channel, sharing three per-channel arrays with
 * exportData, and decodeStatus turns a status into cell text.
 */
package de.lornerio.ecount.dataimport.i2e_filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.util.FilterParamBool;
import de.lornerio.ecount.util.FilterParamInt;
import de.lornerio.ecount.util.FilterParameter;
import de.lornerio.ecount.util.LovVal;

import java.io.IOException;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class CSV_I2E_Filter implements Import2ExportFilter
{
	/**
	 * The choice is stored as a key such as "CRLF", and exportData turns it into the actual line
	 * break characters; the value list offers three keys.
	 */
	private final FilterParameter paramLineFeed = new FilterParameter("lineFeed", "Art des Zeilenumbruchs", //$NON-NLS-1$ //$NON-NLS-2$
		"CRLF", true, new LovVal[] { //$NON-NLS-1$
			new LovVal("CRLF", "DOS/Windows-Zeilenumbruch"), //$NON-NLS-1$ //$NON-NLS-2$
			new LovVal("LF", "Unix-Zeilenumbruch"), //$NON-NLS-1$ //$NON-NLS-2$
			new LovVal("CR", "Mac-Zeilenumbruch") //$NON-NLS-1$ //$NON-NLS-2$
		}, true, false);

	private final FilterParameter paramEncoding = new FilterParameter("encoding", "Zeichensatz", //$NON-NLS-1$ //$NON-NLS-2$
		"ISO8859-1"); //$NON-NLS-1$

	private final FilterParamBool paramTimeComment = new FilterParamBool("exportTimeComment", //$NON-NLS-1$
		"Soll ein Kommentarzeile mit dem Zeitraum ausgegeben werden?", true); //$NON-NLS-1$

	private final FilterParamBool paramExportStatus = new FilterParamBool("exportStatus", //$NON-NLS-1$
		"Soll der Status mit exportiert werden?", true); //$NON-NLS-1$

	private final FilterParamBool paramUnitLine = new FilterParamBool("exportUnitLine", //$NON-NLS-1$
		"Soll eine Zeile mit der Einheit ausgegeben werden?", true); //$NON-NLS-1$

	private final FilterParameter paramUnitHeader = new FilterParameter("Unit_Header", //$NON-NLS-1$
		"Zeilen-Header der Einheiten-Zeile", "Einheit:"); //$NON-NLS-1$ //$NON-NLS-2$

	private final FilterParamBool paramFK_ID1Line = new FilterParamBool("exportFK_ID1_Line", //$NON-NLS-1$
		"Soll eine Zeile mit den Metering Codes der Zählpunkte ausgegeben werden?", true); //$NON-NLS-1$

	private final FilterParameter paramFK_ID1Header = new FilterParameter("FKID1_Header", //$NON-NLS-1$
		"Zeilen-Header der FK_ID1-Zeile", "Zählpunkte:"); //$NON-NLS-1$ //$NON-NLS-2$

	private final FilterParamBool paramFK_ID2Line = new FilterParamBool("exportFK_ID2_Line", //$NON-NLS-1$
		"Soll eine Zeile mit den Obis Codes der Linien ausgegeben werden?", true); //$NON-NLS-1$

	private final FilterParameter paramFK_ID2Header = new FilterParameter("FKID2_Header", //$NON-NLS-1$
		"Zeilen-Header der FK_ID2-Zeile", "Datum/Zeit:"); //$NON-NLS-1$ //$NON-NLS-2$

	private final FilterParamBool paramCombinedMetObisUnitLine = new FilterParamBool(
		"exportCombinedMetObisUnitLine", //$NON-NLS-1$
		"Soll eine Zeile mit den Metering Code / Obis Codes und Einheit ausgegeben werden?", false); //$NON-NLS-1$

	private final FilterParameter paramCombinedMetObisUnitHeader = new FilterParameter(
		"CombinedMetObisUnitHeader", //$NON-NLS-1$
		"Header für kombinierte FKid/Einheit-Zeile", "Datum/Zeit:", false); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * exportData uses only the first character of this value, as the replacement for the '.' that
	 * BigDecimal.toString produces.
	 */
	private final FilterParameter paramDecimalSeparator = new FilterParameter("decimalSeparator", //$NON-NLS-1$
		"Dezimaltrennzeichen", ",", true, new LovVal[] { //$NON-NLS-1$
			new LovVal(",", "Komma (deutsch)"), //$NON-NLS-1$ //$NON-NLS-2$
			new LovVal(".", "Punkt (Englisch)") //$NON-NLS-1$ //$NON-NLS-2$
		}, true, false);

	/**
	 * The separator is printed exactly as stored, so the tab entry yields a tab-separated file.
	 */
	private final FilterParameter paramCSVSeparator = new FilterParameter("csvSeparator", //$NON-NLS-1$
		"CSV-Trennzeichen", ";", true, new LovVal[] { //$NON-NLS-1$
			new LovVal(";", "Semikolon"), //$NON-NLS-1$ //$NON-NLS-2$
			new LovVal(",", "Komma"), //$NON-NLS-1$ //$NON-NLS-2$
			new LovVal("\t", "Tabulator") //$NON-NLS-1$ //$NON-NLS-2$
		}, true, false);

	/**
	 * exportData only rounds values whose scale exceeds this number; values with fewer fraction
	 * digits keep their own scale and are not padded with zeros.
	 */
	private final FilterParamInt paramMaxPrecision = new FilterParamInt("maxPrecision", //$NON-NLS-1$
		"Maximale Anzahl Nachkommastellen", 6, 0, 20); //$NON-NLS-1$

	@Override
	public FilterParameter[] getParameters()
	{
		// Callers receive the settings in this array order, which differs from the field order;
		// encoding comes first.
		return new FilterParameter[] {
			paramEncoding,
			paramTimeComment,
			paramLineFeed,
			paramExportStatus,
			paramUnitLine,
			paramUnitHeader,
			paramFK_ID1Line,
			paramFK_ID1Header,
			paramFK_ID2Line,
			paramFK_ID2Header,
			paramCombinedMetObisUnitLine,
			paramCombinedMetObisUnitHeader,
			paramDecimalSeparator,
			paramCSVSeparator,
			paramMaxPrecision
		};
	}

	public CSV_I2E_Filter(EcountContext ctx)
	{

	}

	@Override
	public void exportData(I2E_FilterContext ctx) throws IOException, ConvertException
	{
		System.out.println("TODO: CSV_I2E_Filter.exportData"); //$NON-NLS-1$
		// The encoding parameter is passed as the charset name, so an unsupported name makes the
		// constructor throw UnsupportedEncodingException, an IOException. The finally block closes
		// the stream even when a ConvertException stops the export midway.
		PrintStream out = new PrintStream(ctx.createNewFile(ctx.getPreferredFilename()),
			false,
			paramEncoding.getValue());
		try
		{
		// CRLF also stays in effect when the stored key matches none of the three keys, compared
		// without regard to case.
		String lineFeed = "\r\n"; //$NON-NLS-1$
		String lfProp = paramLineFeed.getValue();
		if (lfProp.equalsIgnoreCase("crlf")) //$NON-NLS-1$
			lineFeed = "\r\n"; //$NON-NLS-1$
		else if (lfProp.equalsIgnoreCase("lf")) //$NON-NLS-1$
			lineFeed = "\n"; //$NON-NLS-1$
		else if (lfProp.equalsIgnoreCase("cr")) //$NON-NLS-1$
			lineFeed = "\r"; //$NON-NLS-1$
		boolean exportStatus = paramExportStatus.getBoolValue();

		// Only the first character counts; choosing '.' leaves the toString output untouched.
		char decimalSeparator = paramDecimalSeparator.getValue().charAt(0);
		int maxScale = paramMaxPrecision.getValueInt();
		String csvSep = paramCSVSeparator.getValue();

		out.print(
			"# Datum der Auswertung: " + new SimpleDateFormat("dd.MM.yyyy").format(new Date()) + lineFeed); //$NON-NLS-1$ //$NON-NLS-2$

		// -1 marks a bound not yet seen; the checks below treat any negative value as unset.
		long minTimestamp = -1;
		long maxTimestamp = -1;
		// 0 means no interval length seen yet. The first time series fixes it, and any later
		// series with another length aborts the export, for example 15 followed by 60 minutes.
		int periode = 0;

		ImportChannel[] channels = ctx.getEcountImportRoot().getChannels();
		for (int i = 0; i < channels.length; i++)
		{
			Iterator it = channels[i].timeSeriesIterator();
			String chUnit = null;
			while (it.hasNext())
			{
				TimeSeries ts = (TimeSeries) it.next();
				String unit = ts.getUnit();
				// A null unit resets the remembered unit, so the sequence "kWh", null, "kW"
				// passes: after null the comparison starts over with "kW".
				if (chUnit == null || unit == null)
					chUnit = unit;
				else if (chUnit.compareTo(unit) != 0)
					throw new ConvertException("Unterschiedlichen Einheiten in Linie: " + chUnit + " -> " + unit);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				long start = ts.getStartTimestamp();
				if (minTimestamp < 0 || start < minTimestamp)
					minTimestamp = start;
				long end = ts.getEndTimestamp();
				if (maxTimestamp < 0 || end > maxTimestamp)
					maxTimestamp = end;
				int tsInterval = ts.getIntervalMinutes();
				if (periode == 0)
				{
					periode = tsInterval;
				}
				else if (periode != tsInterval)
				{
					throw new ConvertException("cannot export multiple different interval lengths"); //$NON-NLS-1$
				}
			}
		}

		// Zeile mit dem Datum
		DateFormat lineDf = new SimpleDateFormat("dd.MM.yyyy HH:mm"); //$NON-NLS-1$

		// Per-channel cursor state that is shared with nextValue: the time series iterator, the
		// values iterator of the current series, and the pending value not yet printed. Index iCh
		// is also the column position.
		Iterator<TimeSeries>[] timeSeriesIterators = new Iterator[channels.length];
		Iterator<Value>[] valuesIterators = new Iterator[channels.length];
		Value[] currentValues = new Value[channels.length];
		long currentTimestamp = -1;
		String[] units = new String[channels.length];
		for (int iCh = 0; iCh < channels.length; iCh++)
		{
			timeSeriesIterators[iCh] = channels[iCh].timeSeriesIterator();
			// Only the first time series of each channel sets its unit, the first one with values its first value.
			// currentTimestamp ends as the earliest first interval end over all channels.
			if (timeSeriesIterators[iCh].hasNext())
			{
				TimeSeries ts = timeSeriesIterators[iCh].next();
				String unit = ts.getUnit();
				if (units[iCh] == null || unit == null)
					units[iCh] = unit;
				else if (units[iCh].compareTo(unit) != 0)
					throw new ConvertException("Unterschiedlichen Einheiten in Linie: " + units[iCh] + " -> " + unit);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				valuesIterators[iCh] = ts.valuesIterator();
				// Leading time series without values are skipped, so the first pending value comes
				// from the first series that has one.
				while (!valuesIterators[iCh].hasNext() && timeSeriesIterators[iCh].hasNext())
					valuesIterators[iCh] = timeSeriesIterators[iCh].next().valuesIterator();
				// A channel whose time series have no values keeps a null current value and
				// is skipped by the row loop.
				if (valuesIterators[iCh].hasNext())
				{
					currentValues[iCh] = valuesIterators[iCh].next();
					if (currentTimestamp < 0)
					{
						currentTimestamp = currentValues[iCh].getIntervalEnd();
					}
					else
					{
						long timestamp = currentValues[iCh].getIntervalEnd();
						if (timestamp < currentTimestamp)
							currentTimestamp = timestamp;
					}
				}
			}
		}

		// The period end is printed one millisecond earlier when it lies after the start, so an
		// exclusive end at midnight on the 1st shows as the last day of the previous month.
		if (paramTimeComment.getBoolValue())
		{
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy"); //$NON-NLS-1$
			out.print("# Zeitraum der Auswertung: " + //$NON-NLS-1$
				df.format(new Date(minTimestamp)) +
				" - " + //$NON-NLS-1$
				df.format(new Date((maxTimestamp > minTimestamp ? maxTimestamp - 1 : maxTimestamp))) + lineFeed);
		}

		// Each header row starts with its label cell. For every channel it then prints one cell
		// plus an extra separator when statuses are exported, which keeps its columns aligned with
		// the value and status columns of the data rows.
		if (paramFK_ID1Line.getBoolValue())
		{
			out.print(paramFK_ID1Header.getValue() + csvSep);
			for (int i = 0; i < channels.length; i++)
			{
				out.print(channels[i].getFremdKanID1() + csvSep);
				if (exportStatus)
					out.print(csvSep);
			}
			out.print(lineFeed);
		}
		if (paramUnitLine.getBoolValue())
		{
			out.print(paramUnitHeader.getValue() + csvSep);
			for (int i = 0; i < units.length; i++)
			{
				// String concatenation prints "null" for a channel without time series or with a
				// null unit.
				out.print(units[i] + csvSep);
				if (exportStatus)
					out.print(csvSep);
			}
			out.print(lineFeed);
		}
		if (paramFK_ID2Line.getBoolValue())
		{
			out.print(paramFK_ID2Header.getValue() + csvSep);
			for (int i = 0; i < channels.length; i++)
			{
				out.print(channels[i].getFremdKanID2() + csvSep);
				if (exportStatus)
					out.print(csvSep);
			}
			out.print(lineFeed);
		}

		if (paramCombinedMetObisUnitLine.getBoolValue())
		{
			out.print(paramCombinedMetObisUnitHeader.getValue() + csvSep);
			for (int i = 0; i < channels.length; i++)
			{
				// A cell reads like "A / B (kWh)", built from both channel IDs and the unit found
				// during priming.
				out.print(channels[i].getFremdKanID1() + " / " + channels[i].getFremdKanID2() + " (" + units[i] + ")" + csvSep);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				if (exportStatus)
					out.print(csvSep);
			}
			out.print(lineFeed);

		}
		// Merge loop over all channels: each row is the smallest pending interval end. Only
		// channels whose current value ends exactly at that timestamp print a value, the others print empty cells. The loop stops
		// when no channel has a value left, because nextTimestamp then stays -1.
		for (boolean first = true; currentTimestamp > 0; first = false)
		{
			// The line break is printed before each row except the first, so the file ends without
			// a line break after the last row.
			if (!first)
				out.print(lineFeed);
			out.print(lineDf.format(new Date(currentTimestamp)));
			long nextTimestamp = -1;
			for (int iCh = 0; iCh < channels.length; iCh++)
			{
				// Channels that are finished contribute empty cells.
				if (currentValues[iCh] == null)
				{
					out.print(csvSep);
					if (exportStatus)
						out.print(csvSep);
					continue;
				}
				long intEnd = currentValues[iCh].getIntervalEnd();
				// Worked example: channel A has values at 00:15 and 00:30, and channel B only at
				// 00:30. The first row, 00:15, prints A's value and an empty cell for B. The next
				// timestamp becomes min(00:30, 00:30) = 00:30, and that row prints both values.
				if (intEnd == currentTimestamp)
				{
					// Zeitstempel der Werte gleich
					out.print(csvSep);
					BigDecimal value = currentValues[iCh].getValue();
					// Rounding only lowers the scale. With maxScale 2, 1.23456 becomes 1.23 and
					// 1.235 becomes 1.24, while 1.2 stays 1.2.
					if (value.scale() > maxScale)
						value = value.setScale(maxScale, BigDecimal.ROUND_HALF_UP);
					String sValue = value.toString();
					// Only the '.' is swapped, so with a comma separator "12.50" becomes "12,50".
					if (decimalSeparator != '.')
						sValue = sValue.replace('.', decimalSeparator);
					out.print(sValue);
					if (exportStatus)
						out.print(csvSep + decodeStatus(currentValues[iCh].getStatus()));
					// nextValue moves past every value ending at or before this row. With values
					// at 00:15, 00:15 and 00:30, only the first 00:15 value is printed, and the
					// channel then waits at 00:30.
					nextValue(iCh, currentTimestamp, timeSeriesIterators, valuesIterators, currentValues);
				}
				else if (intEnd < currentTimestamp)
				{
					// This keeps the merge invariant that every pending value ends at or after the
					// current row.
					throw new ConvertException(
						"Invalid timestamp found " + lineDf.format(new Date(intEnd)) + //$NON-NLS-1$
							" < " + //$NON-NLS-1$
							lineDf.format(new Date(currentTimestamp)));
				}
				else
				{
					out.print(csvSep);
					if (exportStatus)
						out.print(csvSep);
				}
				// After nextValue the channel may be finished. Otherwise its new pending value
				// must end strictly later than this row; a series out of order aborts the export.
				if (currentValues[iCh] == null)
					continue;
				long timestamp = currentValues[iCh].getIntervalEnd();
				if (timestamp <= currentTimestamp)
				{
					throw new ConvertException(
						"Invalid timestamp found " + lineDf.format(new Date(timestamp)) + //$NON-NLS-1$
							" <= " + //$NON-NLS-1$
							lineDf.format(new Date(currentTimestamp)));
				}
				// The smallest pending interval end across all channels becomes the next row's
				// timestamp.
				if (nextTimestamp < 0 || timestamp < nextTimestamp)
					nextTimestamp = timestamp;
			}
			currentTimestamp = nextTimestamp;
		}
		}
		finally
		{
			out.close();
		}
	}

	/**
	 * Advances channel iCh until its pending value ends after currentTimestamp. When the current
	 * series is used up, it moves into the following time series and skips any that are empty.
	 * When nothing is left, it sets all three array entries for the channel to null, which the row
	 * loop treats as a finished channel.
	 */
	private void nextValue(int iCh, long currentTimestamp, Iterator<TimeSeries>[] timeSeriesIterators,
		Iterator<Value>[] valuesIterators, Value[] currentValues)
	{
		while (currentValues[iCh] != null && currentValues[iCh].getIntervalEnd() <= currentTimestamp)
		{
			if (!valuesIterators[iCh].hasNext())
			{
				// With no further time series, the channel is finished and prints empty cells from
				// now on.
				if (!timeSeriesIterators[iCh].hasNext())
				{
					timeSeriesIterators[iCh] = null;
					valuesIterators[iCh] = null;
					currentValues[iCh] = null;
				}
				else
				{
					TimeSeries ts = timeSeriesIterators[iCh].next();
					valuesIterators[iCh] = ts.valuesIterator();
					while (!ts.valuesIterator().hasNext() && timeSeriesIterators[iCh].hasNext())
					{
						ts = timeSeriesIterators[iCh].next();
						valuesIterators[iCh] = ts.valuesIterator();
					}
					// If the last time series reached is also empty, the channel ends as finished
					// instead of keeping a stale value.
					if (valuesIterators[iCh].hasNext())
						currentValues[iCh] = valuesIterators[iCh].next();
					else
					{
						timeSeriesIterators[iCh] = null;
						valuesIterators[iCh] = null;
						currentValues[iCh] = null;
					}
				}
			}
			else
				currentValues[iCh] = valuesIterators[iCh].next();
		}
	}

	private String decodeStatus(String inStatus)
	{
		// A missing status and "W" in either case both print as an empty status cell; every other
		// status is copied unchanged, for example "E" stays "E".
		if (inStatus == null || inStatus.equalsIgnoreCase("W")) //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		return inStatus;
	}

}
