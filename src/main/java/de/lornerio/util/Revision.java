package de.lornerio.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

/**
 * Provide RCS / CVS revision strings.
 */
public class Revision
{

  /**
   * Revision version of this class.
   */
  public static final String cvs_revision = "$Revision: 4.0.2.1 $";

  /**
   * Revision Date of this class.
   */
  public static final String cvs_date = "$Date: 2008-04-28 16:42:58 $";

  /**
   * Char sequence that indicates that a revision string is a CVS revision.
   */
  private static String revisionHeader = "$Revision: ";

  /**
   * Extracts a revision number from a RCS / CVS String.
   * @param cvs_revision A RCS / CVS revision string with leading "$Revision: ".
   * @return Revision number of the string.
   */
  public static String getRevision(String cvs_revision)
  {
    /* check if the input string is really a RCS / CVS revision string */
    if(cvs_revision.startsWith(Revision.revisionHeader))
    {
      /* extract revision and return it */
      return cvs_revision.substring(Revision.revisionHeader.length(),cvs_revision.length() -1).trim();
    }
    else
      /* input string is not a RCS / CVS revision string just return it */
      return cvs_revision;
  }

  /**
   * Determine if the revision #1 is >= revision #2.
   * @param revision1 first revision string
   * @param revision2 second revision string
   * @return true if revision#1 >= revision#2
   */
  public static boolean isRevisionGreaterOrEqual(String revision1, String revision2)
  {
    // Werden Revisionsstrings uebergeben, muss der Revisionsstring sauber
    // rausgezogen werden
    if (revision1.startsWith(revisionHeader))
    {
      revision1 = getRevision(revision1);
    }
    if (revision2.startsWith(revisionHeader))
    {
      revision2 = getRevision(revision2);
    }

    int startPos1 = 0; // Position, ab der der naechste Segment-Vergleich startet
    int startPos2 = 0; // dito fuer den 2. String
    // indexOf yields -1 when a revision has no dot; the "> 0" tests below then take the rest of
    // the string as the last segment.
    int dotIdx1 = revision1.indexOf('.');
    int dotIdx2 = revision2.indexOf('.');

    do
    {
      String s1 = (dotIdx1 > 0) ? revision1.substring(startPos1, dotIdx1) : revision1.substring(startPos1);
      String s2 = (dotIdx2 > 0) ? revision2.substring(startPos2, dotIdx2) : revision2.substring(startPos2);

      int cmp = (s1.length() != s2.length()) ? s1.length() - s2.length() : s1.compareTo(s2);
      if (cmp > 0)
      {
        // Versions-String #1 ist in den betrachteten Segmenten groesser
        return true;
      }
      else if (cmp < 0)
      {
        return false;
      }
      else
      {
        // Versionsegment gleich -> naechste Versionssegmente betrachten
        startPos1 = dotIdx1 + 1;
        startPos2 = dotIdx2 + 1;
        // startPos is 0 only when the previous dot index was -1, meaning the last segment was just
        // compared; the dot index then stays -1 and the loop ends.
        if (startPos1 > 0)
        {
          dotIdx1 = revision1.indexOf('.', startPos1);
        }
        if (startPos2 > 0)
        {
          dotIdx2 = revision2.indexOf('.', startPos2);
        }
      }
    }
    while(startPos1 > 0 && startPos2 > 0);

    // Reached when every compared segment was equal and either revision has no further segment;
    // revision #2 must not have segments left over.
    return startPos2 == 0;
  }

  /**
   * The quoted "$Date: " prefix and the trailing " $" must appear literally in the parsed string.
   */
  private static final DateFormat revisionDateFormat = new GermanDateFormat("'$Date: 'yyyy/MM/dd HH:mm:ss $");
  static
  {
    // Runs once when the class loads, so every parse reads the date and time as GMT.
    revisionDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  /**
   * Extrahiert das Datum einer Revision aus einem RCS / CVS String
   * @param revisionDate RCS / CVS Datumsstring
   * @return Datum oder <code>null</code>, falls kein Datum rausgezogen werden kann.
   */
  public static Date getRevisionDate(String revisionDate)
  {
    if (revisionDate == null)
    {
      return null;
    }
    try
    {
      // DateFormat.parse reads from the start of the string and may leave trailing text unread.
      // Dates written with dashes, as in cvs_date, are read like those with slashes.
      return revisionDateFormat.parse(revisionDate.replace('-', '/'));
    }
    catch (ParseException e)
    {
      // Unparsable input yields null, the same as null input.
      return null;
    }
  }
}
