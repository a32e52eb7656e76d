/*
 * Time reference constants. Every constant uses the no-argument constructor, so each label equals
 * its constant name.
 */
package de.lornerio.ecount.obis;

public enum Zeitbezug {
  Unbekannt, Stundenwert, Stundenmittelwert, Tagesmittelwert, Monatsmittelwert;

  public final String name;

  private Zeitbezug() {
    this.name = name();
  }

  private Zeitbezug(String name) {
    this.name = name;
  }
}
