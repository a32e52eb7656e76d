/*
 * Pairs a SimpleDateFormat with a regular expression built from the same pattern, so match can
 * check a string's shape before parse converts it. format and parse both work in the time zone
 * given at construction.
 */
package de.lornerio.edifact.message_def;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ReDateFormat
{
    private final Pattern re;
    private final DateFormat df;
    public final String dfPattern;
    public final String rePattern;


    public ReDateFormat(String pattern, TimeZone tz)
    {
        this.dfPattern = pattern;
        this.df = new SimpleDateFormat(pattern);
        this.df.setTimeZone(tz);
        
        // Each letter run becomes a digit range. Doubled letters are replaced before single ones,
        // so dd is not read as two single d, and dots and colons are escaped first. Example:
        // dd.MM.yyyy becomes [0123][0-9]\.[01][0-9]\.(19|20)[0-9][0-9], which needs a two-digit
        // day and month and a four-digit year starting with 19 or 20. Any other character is left
        // as it is and acts as regex syntax.
        this.rePattern =
            pattern
            .replace(".", "\\.")
            .replace(":", "\\:")
            .replace("dd", "[0123][0-9]")
            .replace("d", "[0123]?[0-9]")
            .replace("MM", "[01][0-9]")
            .replace("M", "[01]?[0-9]")
            .replace("yyyy", "(19|20)[0-9][0-9]")
            .replace("yy", "[0-9][0-9]")
            .replace("HH", "(([01][0-9])|(2[0123]))")
            .replace("H", "(([01]?[0-9])|(2[0123]))")
            .replace("mm", "[0-5][0-9]")
            .replace("m", "[0-5]?[0-9]")
            .replace("ss", "[0-5][0-9]")
            .replace("s", "[0-5]?[0-9]")
            ;
        
        try
        {
            this.re = Pattern.compile(this.rePattern);
        }
        catch (PatternSyntaxException e)
        {
            // A pattern whose leftover characters form bad regex syntax fails at construction, as
            // an unchecked exception that names the generated regex.
            throw new RuntimeException("Error in Pattern " + this.rePattern, e);
        }
    }
    
    public boolean match(String t)
    {
        return this.re.matcher(t).matches();
    }
    
    /**
     * SimpleDateFormat keeps mutable state, so format and parse share one lock per instance.
     */
    synchronized public String format(Date d)
    {
        return this.df.format(d);
    }
    
    synchronized public Date parse(String t) throws ParseException
    {
        try
        {
            return this.df.parse(t);
        }
        catch (ParseException e)
        {
            // The new exception names the input, the date pattern and the regex, but it keeps only
            // the error offset of the original.
            throw new ParseException("Could not parse '" + t + "' with pattern '" + this.dfPattern + "', RE: " + this.rePattern, e.getErrorOffset());
        }
    }
}
