package de.lornerio.chart;

import java.util.Hashtable;
import java.util.Properties;

/**
 * A plain holder with public fields. Everything except mainProperties is null until a caller fills
 * it.
 */
public class DataInitializer {
  public ProfileSetting[] profiles = null;       // Profile ueber die Statistiken
  public double[][] values = null;        // Matrix die fuer gewisse Zeitpunkte die Ergebnisse enthaelt
  public long[]     timestamps = null;    // Timestamp fuer die Zeitpunkte die ueber die Daten erfasst wurden
  /**
   * Stays -1 until a caller assigns a period.
   */
  public int        periode = -1;         // Wert der Standard-Mittelungsperiode

  public Properties[] profileProperties = null;
  /**
   * The reference is final, but the properties themselves remain mutable.
   */
  public final Properties mainProperties = new Properties();

  /** Gueltigkeitszeitraeume */
  public Hashtable tariffs;

  /** Vergleichsdaten fuer einen anderen Zeitraum */
  public DataInitializer compareData = null;

}
