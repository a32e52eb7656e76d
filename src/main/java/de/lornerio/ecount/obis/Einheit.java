/*
 * Measurement units, each carrying its display symbol, which toString returns instead of the
 * constant name.
 */
package de.lornerio.ecount.obis;

public enum Einheit {
  Unbekannt(null),
  kW("kW"),
  kWh("kWh"),
  kWhh("kWh/h"),
  kvar("kvar"),
  kvarh("kvarh"),
  m3("m\u00B3"),
  m3h("m\u00B3/h"),
  kWhm3("kWh/m\u00B3"),
  none("none"),
  C("\u00B0C"),
  bar("bar"),
  kg("kg"),
  kgh("kg/h"),
  kgm3("kg/m\u00B3"),
  mol("Mol-%"),
  mgSm3("mg/m\u00B3"),
  Kh("K/h"),
  Wm2("W/m\u00B2"),
  ms("m/s"),
  kj_mol("kJ/mol"),
  TonneGJ("t/GJ");
  public final String einheit;
  private Einheit(String einheit) {
    this.einheit = einheit;
  }
  
  @Override
  public String toString() {
    return einheit;
  }
}
