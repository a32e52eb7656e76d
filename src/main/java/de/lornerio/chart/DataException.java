package de.lornerio.chart;

import java.io.IOException;

/**
 * Ausnahme-Probleme in Verbindung mit Daten.
 */
public class DataException extends IOException {

  /** Fehlercode wenn keine Profile gefunden wurden */
  public static final int ERR_NO_PROFILES_FOUND = 0;

  /** Fehlercode wenn zumindest ein Daten-Array fehlt */
  public static final int ERR_NO_DATA_FOUND = 1;

  /** Fehlercode wenn die Daten-Arrays(!) nicht alle dieselbe Laenge haben */
  public static final int ERR_INVALID_DATA_LENGTH = 2;

  /** Fehlercode wenn Wertereihen nicht vorhanden sind */
  public static final int ERR_VALUES_NULL = 3;

  /** Fehlercode wenn Zeitpunkte nicht vorhanden sind */
  public static final int ERR_TIMESTAMPS_NULL = 4;

  /** Fehlercode wenn die Mittelungsperiode ungueltig ist */
  public static final int ERR_INVALID_PERIODE = 5;

  /**
   * These codes carry no description; callers tell them apart only by value.
   */
  public static final int ERR_INVALID_FIRST_TIMESTAMP = 6;
  public static final int ERR_INVALID_TIMESTAMP = 7;

  /**
   * Holds one of the ERR_ constants. Because this class extends IOException, handlers for
   * IOException also receive it.
   */
  public final int errorCode;

  /**
   * Konstruktor, dem man den Fehlercode zuweisen kann.
   * @param errCode interner Fehlercode
   * @param msg Zusatzinformation
   */
  public DataException(int errCode, String msg) {
    super(msg);
    errorCode = errCode;
  }
}
