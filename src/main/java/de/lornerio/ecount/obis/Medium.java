/*
 * Media constants pairing a numeric code with a one-letter id; Unbekannt uses -1 and X.
 */
package de.lornerio.ecount.obis;

public enum Medium {
  Strom(1, "S"), Gas(7,"G"), Waerme(6,"F"), Wasser(8,"W"), Unbekannt(-1,"X");
  public final int iMedium;
  public final String rmea_id;
  Medium(int medium, String rmea_id) {
    this.iMedium = medium;
    this.rmea_id = rmea_id;
  }
}
