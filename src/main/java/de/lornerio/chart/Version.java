package de.lornerio.chart;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Version {

    /**
     * getRevision returns the text between the first ':' and the closing character, trimmed.
     */
    private static final String cvs_revision = "$Revision: 4.0.2.29 $";
    public final static String cvs_date = "$Date: 2010/02/09 16:00:07 $";
    
    /**
     * Characters outside the quotes that are not pattern letters are matched literally, so the
     * whole "$Date: ... $" form must match.
     */
    private final static DateFormat revisionDateFormat = new SimpleDateFormat("'$Date: 'yyyy/MM/dd HH:mm:ss $");
    
    static {
        // the date in the version string is parsed as GMT
        revisionDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    
    public static String getRevision() {
        final String revision =
            cvs_revision.substring(cvs_revision.indexOf(":")+1, cvs_revision.length() -1);
        
        return revision.trim();
    }
    
    /**
     * Gets the revision date.
     * 
     * @return The revision date or <code>null</code> if it could not be parsed.
     */
    public static Date getRevisionDate() {
        if(cvs_date == null)
            return null;
        
        try {
            // If the text doesn't match the pattern, a ParseException is thrown and null is
            // returned.
            return revisionDateFormat.parse(cvs_date);
        } catch(ParseException e) {
            return null;
        }
    }
}
