package de.lornerio.util;

import java.util.Locale;

/**
 * Extention from SynchronizedDateFormat for UTC.
 */
public class UtcDateFormat extends SynchronizedDateFormat {

  private static final long serialVersionUID = 1L;

  /**
   * A date format which formats and parses dates in UTC.
   * 
   * @param pattern the pattern.
   */
  public UtcDateFormat(String pattern) {
    // The German locale fixes month and day names independent of the JVM default.
    super(pattern, Locale.GERMANY);
    super.setTimeZone(FixedTimezone.getUTC());
  }
}
