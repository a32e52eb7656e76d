package de.lornerio.util;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/**
 * <code>OutputStream</code>, dessen close() den zugrunde liegenden Stream nicht schließt.
 */
public class UnclosableOutputStream extends FilterOutputStream  {

  /**
   * Konstruktor.
   * 
   * @param out zugrunde liegender OutputStream
   */
  public UnclosableOutputStream(OutputStream out) {
    super(out);
  }

  /**
   * close(). do nothing.
   */
  @Override
  public void close() {
    // der zugrunde liegende Stream bleibt bewusst offen
  }

}
