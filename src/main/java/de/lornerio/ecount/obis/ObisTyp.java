/*
 * Value types, each with a display label that toString returns. Labels mostly match constant names
 * but may add umlauts, hyphens or a parenthesised suffix.
 */
package de.lornerio.ecount.obis;

public enum ObisTyp {
  Lastgang("Lastgang"), Zaehlerstand("Zählerstand"), Zaehlerstandsdifferenz("Zählerstandsdifferenz"), Energiemenge("Energiemenge"), ZZahl("Z-Zahl"), Brennwert("Brennwert"),
  Maximum("Maximum"), Kumulativmaximum("Kumulativmaximum"), Unbekannt("Unbekannt"), Gasbeschaffenheit("Gasbeschaffenheit"), Profilschar("Profilschar"),
  BilanzierteMenge("Bilanzierte Menge (MMMA)"), Allokationsliste("Allokationsliste (MMMA)");

  public final String name;
  
  private ObisTyp(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
