/*
 * Buffers a run of timestamped values that share one period and passes them on to the next step,
 * repairing timestamps where a jump fits a day-counter slip or a daylight-saving hour shift.
 * nextValue compares each read timestamp with the previous one plus the period. An on-time value
 * lets the buffer flow on. A first deviation of a known kind records a problem state and keeps the
 * expected time as the reference, and a later on-time value makes correctTimestamps rewrite the
 * buffered timestamps in even steps before writeOutValues flushes them. Gaps that cannot be
 * explained produce a warning and flush the buffer, and timeSerieComplete flushes and resets the
 * reference before forwarding completion.
 */
package de.lornerio.ecount.dataimport.filter.csv.timeseries;

import de.lornerio.ecount.dataimport.filter.ConvertException;
import de.lornerio.ecount.dataimport.filter.SetupException;
import de.lornerio.ecount.dataimport.filter.csv.ConvertContext;
import de.lornerio.ecount.dataimport.filter.csv.DataReader;
import de.lornerio.ecount.dataimport.filter.csv.Resources;
import de.lornerio.ecount.xml.PERIODE;
import de.lornerio.util.Protocol;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.TimeZone;

public class TimestampCorrector extends AbstractProcessStep implements LG_ProcessInput2, LG_ProcessOutput2 {
	/**
	 * Problem codes held in currentProblem; writeOutValues resets it to NO_PROBLEM after every
	 * flush.
	 */
	protected static final int NO_PROBLEM = 0;
	protected int currentProblem = NO_PROBLEM;
	private static final int DAY_BACK_PROBLEM = 1;
	private static final int DAY_FORWARD_PROBLEM = 2;
	private static final int DST_START_PROBLEM = 3;
	private static final int DST_END_PROBLEM = 4;
	/**
	 * Values held back until their timestamps are confirmed or corrected; all of them belong to
	 * prevPeriode.
	 */
	protected final Collection<LG_Value> waitingValues = new ArrayList<>();

	private DateFormat prtDateTimeFormat;

	private final Protocol prt;
	private final boolean bUseDST;
	private final boolean bWarning_ValueDistance;
	private final DataReader dataReader;
	private final TimeZone timeZone;
	private final Calendar checkCalendar;
	/**
	 * Reference time the next value should follow, -1 before the first value; after a detected
	 * jump it holds the expected rather than the read time, so later values are measured against
	 * the corrected sequence.
	 */
	private long prevDate = -1;
	private PERIODE prevPeriode = null;
	/**
	 * Expected timestamp at which a DST problem was first seen; further irregularities are
	 * tolerated only within one hour after it.
	 */
	private long dstProblemStart = -1;

	public TimestampCorrector(ConvertContext ctx) throws SetupException {
		this(ctx.getDataReader(), ctx.getProtocol(), ctx.getTimeZone(), ctx.getValueDistanceWarning());
	}

	public TimestampCorrector(DataReader dataReader, Protocol prt, TimeZone timeZone, boolean bWarning_ValueDistance)
			throws SetupException {
		this.dataReader = dataReader;
		this.prt = prt;
		this.timeZone = timeZone;
		this.bWarning_ValueDistance = bWarning_ValueDistance;
		checkCalendar = Calendar.getInstance(timeZone);
		// Without daylight time in the zone, hour jumps are never treated as DST problems.
		bUseDST = timeZone.useDaylightTime();
		if (prt.canPrint(9))
			prt.printDebug("Initialized common timestamp corrector with timezone offset " + timeZone.getRawOffset()
					+ " and " + (bUseDST ? "" : "not ") + "using daylight time", 9);
	}

	@Override
	public boolean nextValue(LG_Value nextValue, PERIODE intervalMinutes) throws ConvertException, IOException {
		// Values lacking a timestamp or period bypass correction, but the buffer is flushed first
		// so the order of values is kept.
		if (nextValue.readTimestamp != null && intervalMinutes != null) {
			long newTimestamp = nextValue.readTimestamp.getTime();
			if (!waitingValues.isEmpty()) {
				// A change of period ends the buffered run: it is flushed with the old period and
				// this value starts a new buffer.
				if (intervalMinutes != prevPeriode) {
					writeOutValues(prevPeriode);
				} else {
					// Example: prevDate 10:00 and a 15-minute period give an expected 10:15,
					// 900000 ms later.
					long estimatedTimestamp = prevDate + intervalMinutes.periode * 60000;
					if (newTimestamp == estimatedTimestamp) {
						// An on-time value after a recorded problem confirms the sequence, so the
						// buffered timestamps are rewritten before flushing.
						if (currentProblem != NO_PROBLEM)
							correctTimestamps();
						writeOutValues(prevPeriode);
					} else {
						switch (currentProblem) {
						// Only one day jump per run can be repaired; any further deviation ends
						// the run with a warning.
						case DAY_BACK_PROBLEM:
						case DAY_FORWARD_PROBLEM:
							printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
							writeOutValues(prevPeriode);
							break;
						default:
							// the check for a new day problem is tested first, then the check for a dst problem
							long timeDiff = newTimestamp - estimatedTimestamp;
							checkCalendar.setTimeInMillis(estimatedTimestamp);
							int hour = checkCalendar.get(Calendar.HOUR_OF_DAY);
							int minute = checkCalendar.get(Calendar.MINUTE);
							// Evaluated in the configured zone: only an expected midnight can
							// start a day problem.
							if (hour == 0 && minute == 0) {
								// then we have a problem with a new day started before we expected it
								if (currentProblem != NO_PROBLEM) {
									printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
									writeOutValues(prevPeriode);
								} else {
									checkCalendar.setTimeInMillis(newTimestamp);
									hour = checkCalendar.get(Calendar.HOUR_OF_DAY);
									minute = checkCalendar.get(Calendar.MINUTE);
									// The read timestamp must also be at midnight, meaning the
									// date was off while the time of day followed the period.
									if (hour == 0 && minute == 0) {
										if (timeDiff < 0) {
											// time difference of at most one day plus one hour
											if (timeDiff + (1440 * 60000) + 60 * 60000 >= 0) {
												// Only the reference moves to the expected time; the
												// value keeps its read timestamp until
												// correctTimestamps rewrites it.
												currentProblem = DAY_BACK_PROBLEM;
												newTimestamp = estimatedTimestamp;
											} else {
												printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
												writeOutValues(prevPeriode);
											}
										} else {
											if (timeDiff < (1440 * 60000) + 60 * 60000) {
												currentProblem = DAY_FORWARD_PROBLEM;
												newTimestamp = estimatedTimestamp;
											} else {
												printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
												writeOutValues(prevPeriode);
											}
										}

									} else {
										printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
										writeOutValues(prevPeriode);
									}
								}
							} else {
								switch (currentProblem) {
								case NO_PROBLEM:
									// A DST problem needs an exact jump of +1 h, -1 h or -2 h at a
									// time other than midnight.
									if (bUseDST && (timeDiff == 60 * 60 * 1000 || timeDiff == -60 * 60 * 1000
											|| timeDiff == -120 * 60 * 1000)) {
										// Compares DST status at midnight of the expected day and
										// at the following midnight; a difference means the zone
										// switches on that day.
										checkCalendar.set(Calendar.HOUR_OF_DAY, 0);
										checkCalendar.set(Calendar.MINUTE, 0);
										boolean startDayDst = timeZone.inDaylightTime(checkCalendar.getTime());
										checkCalendar.add(Calendar.DAY_OF_YEAR, 1);
										boolean endDayDst = timeZone.inDaylightTime(checkCalendar.getTime());
										if (startDayDst != endDayDst) {
											dstProblemStart = estimatedTimestamp;
											// Being in daylight time at the start of the day means
											// the day leaves it, hence an end problem; otherwise
											// it is a start problem.
											if (startDayDst) {
												currentProblem = DST_END_PROBLEM;
											} else {
												currentProblem = DST_START_PROBLEM;
											}
											newTimestamp = estimatedTimestamp;
										} else {
											printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
											writeOutValues(prevPeriode);
										}
									} else {
										printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
										writeOutValues(prevPeriode);
									}
									break;
								case DST_START_PROBLEM:
								case DST_END_PROBLEM:
									// Once an hour has passed since the first DST deviation, the
									// switch can no longer explain a new gap.
									if (estimatedTimestamp >= dstProblemStart + 60 * 60 * 1000) {
										printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
										writeOutValues(prevPeriode);
									} else {
										// additional problems within the dst problem hour?
										// we accept only +1 hour, -1 hour, -2 hour ...
										// and we do not change the dstProblemState
										if (timeDiff == 60 * 60 * 1000 || timeDiff == -60 * 60 * 1000
												|| timeDiff == -120 * 60 * 1000) {
											newTimestamp = estimatedTimestamp;
										}
									}
									break;
								default:
									printUnsolvableProblemWarning(nextValue, estimatedTimestamp);
									writeOutValues(prevPeriode);
								}
							}
						}
					}
				}
			}
			// Every timestamped value is buffered, also right after a flush; returning false
			// signals it was not forwarded yet.
			waitingValues.add(nextValue);
			prevDate = newTimestamp;
			prevPeriode = intervalMinutes;
			return false;
		}
		if (!waitingValues.isEmpty())
			writeOutValues(prevPeriode);
		return nextStep.nextValue(nextValue, intervalMinutes);
	}

	/**
	 * Warns only when distance warnings are enabled, filling the resource template with value,
	 * sheet, row, column, expected and found time.
	 */
	private void printUnsolvableProblemWarning(LG_Value value, long estimatedTimestamp) {
		if (bWarning_ValueDistance) {
			String sheet = (dataReader != null) ? dataReader.getCurrentSheetName() : "-unknown-";
			String expectedTimestamp = formatDate(new Date(estimatedTimestamp));
			String foundTimestamp = formatDate(value.readTimestamp);
			String msg = MessageFormat.format(Resources.TIMESTAMP_CORRECTOR, value.getValue(), sheet, value.row,
					value.column, expectedTimestamp, foundTimestamp);
			prt.printWarning(msg);
		}
	}

	/**
	 * Rewrites buffered timestamps to even steps from the first buffered value's read time.
	 * Example: with a 15-minute period, values at 23:30 and 23:45 followed by one read as 00:00 of
	 * the same date get that one moved to 00:00 of the next day.
	 */
	private void correctTimestamps() {
		if (prevPeriode == null)
			return;
		long currentTimestamp = -1;
		for (LG_Value value : waitingValues) {
			long timestamp = (value.readTimestamp.getTime());
			if (currentTimestamp < 0) {
				currentTimestamp = timestamp;
			} else {
				long estimatedTimestamp = currentTimestamp + prevPeriode.periode * 60000;
				if (timestamp != estimatedTimestamp) {
					Date newTimestamp = new Date(estimatedTimestamp);
					// Debug output only for shifts over five seconds, so tiny drifts are corrected
					// silently.
					if (prt.canPrint(9) && Math.abs(timestamp - estimatedTimestamp) > 5000) {
						String sheet = (dataReader != null) ? dataReader.getCurrentSheetName() : "-unknown-";
						String from = formatDate(value.readTimestamp);
						String to = formatDate(newTimestamp);
						String msg = MessageFormat.format(Resources.TIMESTAMP_CORRECTOR_INFO, value.getValue(), sheet,
								value.row, value.column, from, to);
						prt.printDebug(msg, 9);
					}
					value.readTimestamp = newTimestamp;
				}
				// The chain continues from the corrected time, not the read one.
				currentTimestamp = estimatedTimestamp;
			}
		}
	}

	@Override
	public void timeSerieComplete() throws ConvertException, IOException {
		// Only day problems are repaired at series end; a pending DST problem is flushed
		// unchanged.
		if (currentProblem == DAY_BACK_PROBLEM || currentProblem == DAY_FORWARD_PROBLEM)
			correctTimestamps();
		writeOutValues(prevPeriode);
		// Clears the reference so the next series starts fresh; currentProblem was already reset
		// by writeOutValues.
		prevDate = -1;
		prevPeriode = null;
		nextStep.timeSerieComplete();
	}

	/**
	 * Forwards buffered values in arrival order with the given period, then empties the buffer and
	 * clears the problem state.
	 */
	protected void writeOutValues(PERIODE intervalMinutes) throws ConvertException, IOException {
		for (LG_Value value : waitingValues) {
			nextStep.nextValue(value, intervalMinutes);
		}
		waitingValues.clear();
		currentProblem = NO_PROBLEM;
	}

	/**
	 * Formats a timestamp for protocol output. Format is: dd.MM.yyyy HH.mm XXX
	 *
	 * @param date the timestamp to be formatted
	 * @return the formatted date string
	 */
	private String formatDate(Date date) {
		// Created on first use and formats in the JVM default zone, as no zone is set on it.
		if (prtDateTimeFormat == null)
			prtDateTimeFormat = new SimpleDateFormat("dd.MM.yyyy HH.mm XXX");
		return prtDateTimeFormat.format(date);
	}
}
