/*
 * Wraps SimpleDateFormat so that formatting and parsing through the overridden methods lock the
 * instance's own monitor, letting threads share one formatter for these calls; every constructor
 * just passes its arguments to the superclass.
 */
package de.lornerio.util;

import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Threadsicheres {@link SimpleDateFormat}: Formatieren und Parsen sind synchronisiert.
 */
public class SynchronizedDateFormat extends SimpleDateFormat {

  private static final long serialVersionUID = 1L;

  public SynchronizedDateFormat() {
    super();
  }

  public SynchronizedDateFormat(String pattern) {
    super(pattern);
  }

  public SynchronizedDateFormat(String pattern, DateFormatSymbols formatSymbols) {
    super(pattern, formatSymbols);
  }

  public SynchronizedDateFormat(String pattern, Locale locale) {
    super(pattern, locale);
  }

  /**
   * DateFormat's one-argument format(Date) routes through this method, so locking here also covers
   * that form.
   */
  @Override
  public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
    return super.format(date, toAppendTo, pos);
  }

  @Override
  public synchronized Date parse(String text, ParsePosition pos) {
    return super.parse(text, pos);
  }

  /**
   * DateFormat.parse(String) calls parse(String, ParsePosition); Java monitors are reentrant, so
   * the nested synchronized call does not block.
   */
  @Override
  public synchronized Date parse(final String source) throws ParseException {
    return super.parse(source);
  }

  @Override
  public synchronized Object parseObject(String source, ParsePosition pos) {
    return super.parseObject(source, pos);
  }

  @Override
  public synchronized Object parseObject(String source) throws ParseException {
    return super.parseObject(source);
  }


}
