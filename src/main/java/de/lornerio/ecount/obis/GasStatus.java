/*
 * Gas value statuses, each with a German label that toString returns instead of the constant name.
 */
package de.lornerio.ecount.obis;

public enum GasStatus {
  Unbekannt("unbekannt"), ungestoert("ungestört"), gestoert("gestört"), gesamt("gesamt"), vorlaeufig("vorläufig"), endgueltig("endgültig");
  
  public final String name;
  
  private GasStatus(String name) {
    this.name = name;
  }
  
  @Override
  public String toString() {
    return name;
  }
}
