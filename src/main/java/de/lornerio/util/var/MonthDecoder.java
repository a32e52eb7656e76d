/*
 * Produces a single date string. It takes today, shifts it by a number of months, moves it to the
 * first or last day of that month and formats it with the given pattern.
 */
package de.lornerio.util.var;

import de.lornerio.util.StringTools;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthDecoder implements IVariableDecoder {

	@Override
	public String[] decode(String[] parameters) throws VariableDecoderException {
		DateFormat df;
		try {
			df = new SimpleDateFormat(parameters[0]);
		} catch (Throwable t) {
			throw new VariableDecoderException("Invalid date format '" + parameters[0] + "' in MONTH function: " + t);
		}

		// The mode is required, and any value other than exactly FIRST or LAST, including a
		// difference in case, is rejected.
		if (parameters.length < 2 || StringTools.isNull(parameters[1])) {
			throw new VariableDecoderException("mode in MONTH function is missing (FIRST, LAST)");
		}

		boolean isFirst = false; // set to last by default
		final String mode = parameters[1];
		switch (mode) {
		case "FIRST":
			isFirst = true;
			break;
		case "LAST":
			isFirst = false;
			break;
		default:
			throw new VariableDecoderException("Invalid mode in MONTH function: " + mode);
		}

		int addMonth = 0;
		// The month offset is read only when exactly three parameters are passed; otherwise no
		// shift is applied.
		if (parameters.length == 3) {
			try {
				addMonth = Integer.parseInt(parameters[2]);
			} catch (Throwable t) {
				throw new VariableDecoderException("Invalid start offset '" + parameters[2] + "' in MONTH function: " + t);
			}
		}

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		if (addMonth != 0) {
			cal.add(Calendar.MONTH, addMonth);
		}

		if (isFirst) {
			cal.set(Calendar.DATE, 1);
		} else {
			// Set after the month shift so the maximum matches the target month, e.g. 29 when the
			// shift lands in February of a leap year.
			cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
		}

		String formatted = df.format(cal.getTime());
		return new String[] { formatted };
	}

	@Override
	public String[] getDefaultParameters() {
		return new String[] { "dd.MM.yyyy", "FIRST", "0" };
	}
}
