/*
 * Expands one DATE variable into the set of formatted dates between a start and an end day offset
 * from a reference date. decode parses and checks each parameter in order, optionally turns
 * working-day offsets into calendar-day offsets, then steps through the range on the shared
 * calendar field, skipping weekends when asked. transformWorkingDayIndex moves that same field, so
 * every use begins by setting its time to the reference date.
 */
package de.lornerio.util.var;

import de.lornerio.util.GermanCalendar;
import de.lornerio.util.GermanDateFormat;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Decode variable function DATE(Format,Start,End,Width,Modifier,RefDate).
 * <p>
 * <b>Example:</b> "FDS-${date(ddMMyyyy,-7,0,1,W)}.txt"
 */
public class DateDecoder implements IVariableDecoder {

	private final Calendar cal = new GermanCalendar();

	@Override
	public String[] decode(String[] parameters) throws VariableDecoderException {
		DateFormat df;
		try {
			df = new GermanDateFormat(parameters[0]);
		} catch (Throwable t) {
			throw new VariableDecoderException("Invalid date format '" + parameters[0] + "' in DATE function: " + t);
		}

		int startOffset;
		try {
			startOffset = Integer.parseInt(parameters[1]);
		} catch (Throwable t) {
			throw new VariableDecoderException("Invalid start offset '" + parameters[1] + "' in DATE function: " + t);
		}

		int endOffset;
		try {
			endOffset = Integer.parseInt(parameters[2]);
		} catch (Throwable t) {
			throw new VariableDecoderException("Invalid end offset '" + parameters[2] + "' in DATE function: " + t);
		}

		if (endOffset < startOffset) {
			throw new VariableDecoderException("End offset '" + parameters[2] + "' less than start offset in DATE function");
		}

		int stepWidth;
		try {
			stepWidth = Integer.parseInt(parameters[3]);
		} catch (Throwable t) {
			throw new VariableDecoderException("Invalid step width '" + parameters[3] + "' in DATE function: " + t);
		}

		if (stepWidth < 1) {
			throw new VariableDecoderException("Step width '" + parameters[3] + "' less than 1 in DATE function");
		}

		boolean workingDays = false;
		boolean indexInWorkingDays = false;
		// W is checked first, so a modifier containing both letters only skips weekends and keeps
		// calendar-day offsets; a null modifier includes every day.
		if (parameters[4] != null) {
			if (parameters[4].indexOf('W') >= 0) {
				workingDays = true;
			} else if (parameters[4].indexOf('w') >= 0) {
				workingDays = true;
				indexInWorkingDays = true;
			}
		}

		// Without a sixth parameter the reference is the current time; a given reference date must
		// match the same pattern used for output.
		Date refDate = new Date();
		if (parameters[5] != null) {
			try {
				refDate = df.parse(parameters[5]);
			} catch (Throwable t) {
				throw new VariableDecoderException("Invalid ref date '" + parameters[5] + "' in DATE function: " + t);
			}
		}

		if (indexInWorkingDays) {
			startOffset = transformWorkingDayIndex(refDate, startOffset);
			endOffset = transformWorkingDayIndex(refDate, endOffset);
		}

		// The hash set drops dates that format to the same string, and the returned array has no
		// defined order.
		Set<String> result = new HashSet<>();
		for (int i = startOffset; i <= endOffset; i += stepWidth) {
			cal.setTime(refDate);

			if (i != 0) {
				cal.add(Calendar.DAY_OF_YEAR, i);
			}

			if (workingDays) {
				switch (cal.get(Calendar.DAY_OF_WEEK)) {
				case Calendar.SUNDAY:
				case Calendar.SATURDAY:
					continue;
				default:
					// no op
				}
			}

			result.add(df.format(cal.getTime()));
		}

		return result.toArray(new String[result.size()]);
	}

	@Override
	public String[] getDefaultParameters() {
		return new String[] { "dd.MM.yyyy", "0", "0", "1", null, null };
	}

	/**
	 * Converts an offset counted in working days into an offset counted in calendar days.
	 */
	private int transformWorkingDayIndex(Date refDate, int idx) {
		int step = 0;
		if (idx < 0) {
			step = -1;
		} else if (idx > 0) {
			step = 1;
		} else {
			return idx;
		}

		// Walks away from the reference one day at a time; each weekend day passed pushes the
		// target one further, and the walk stops when it reaches the target. Example: a Friday
		// with idx 1 gives Saturday (idx 2), Sunday (idx 3), then Monday at i 3, so 3 is returned.
		int i = step;
		while (true) {
			cal.setTime(refDate);
			cal.add(Calendar.DAY_OF_YEAR, i);
			switch (cal.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
			case Calendar.SATURDAY:
				idx += step;
				// no default
			}

			if (idx == i) {
				return idx;
			}

			i += step;
		}
	}

}
