/*
 * Pairs a SimpleDateFormat with a regular expression built from the same pattern. Callers can
 * check a string's shape with match and separately format or parse dates in a time zone that can
 * be changed. Format and parse are synchronized because SimpleDateFormat keeps mutable state
 * between calls.
 */
package de.lornerio.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class ReDateFormat {

	private final Pattern re;
	private final DateFormat df;
	
	public final String dfPattern;
	public final String rePattern;
	
	
	public ReDateFormat(final String dfPattern, final TimeZone tz){
		this.dfPattern = dfPattern;
		df = new SimpleDateFormat(dfPattern);
		df.setTimeZone(tz);
		
		// The replacements run in order, each two-letter token before its single letter. So
		// "dd.MM.yyyy" becomes "[0123][0-9]\.[01][0-9]\.(19|20)[0-9][0-9]". Pattern letters with
		// no replacement stay as literal regex text.
		rePattern = dfPattern.replace(".", "\\.").replace(":", "\\:").replace("dd", "[0123][0-9]").replace("d", "[0123]?[0-9]").replace("MM", "[01][0-9]").replace("M", "[01]?[0-9]").replace("yyyy", "(19|20)[0-9][0-9]").replace("yy", "[0-9][0-9]").replace("HH", "(([01][0-9])|(2[0123]))").replace("H", "(([01]?[0-9])|(2[0123]))").replace("mm", "[0-5][0-9]").replace("m", "[0-5]?[0-9]").replace("ss", "[0-5][0-9]").replace("s", "[0-5]?[0-9]");
		re = Pattern.compile(rePattern);
	}
	
	/**
	 * Überprüft, ob der gegebene String vollständig auf das Pattern passt
	 * @param t der zu prüfende String
	 * @return true, wenn der String passt
	 */
	public boolean match(final String t) {
		return this.re.matcher(t).matches();
	}
	
	public synchronized String format(final Date d) {
		return df.format(d);
	}
	
	public void updateTimeZone(final TimeZone timeZone) {
		df.setTimeZone(timeZone);
	}
	
	public synchronized Date parse(final String t) throws ParseException {
		try {
			return df.parse(t);
		} catch (final ParseException e) {
			// This rethrows with the input, the date pattern and the derived regex in the message,
			// and keeps the original error offset.
			throw new ParseException("Could not parse '"+t+"' with pattern '"+dfPattern+"', RE: "+rePattern,e.getErrorOffset());
		}
	}
	
}
