package de.lornerio.util;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * <code>InputStream</code>, dessen close() den zugrunde liegenden Stream nicht schließt.
 */
public class UncloseableInputStream extends FilterInputStream {

  /**
   * Konstruktor.
   * 
   * @param in zugrunde liegender InputStream
   */
  public UncloseableInputStream(InputStream in) {
    super(in);
  }

  /**
   * close(). do nothing.
   */
  @Override
  public void close() {
    // der zugrunde liegende Stream bleibt bewusst offen
  }

}
