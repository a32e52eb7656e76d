/*
 * Gas measurement quantities, each with a display label held in the name field. Constants given a
 * string use it as their label, and the others fall back to their own constant name. The in method
 * tests whether this constant appears among the given candidates. toString is not overridden, so
 * it returns the constant name, not the label.
 */
package de.lornerio.ecount.obis;

public enum GasMessGroesse {
  Unbekannt, Betriebsvolumen, BetriebsvolumenTemperatur("Betriebsvolumen temperaturkompensiert"), Normvolumen("Normvolumen gemessen"), NormvolumenUmgewertet("Normvolumen umgewertet"), Energiewert,
  ZZahl("Z-Zahl"), KZahl("K-Zahl"), KZahlKorrekturfaktor("K-Zahl-Korrekturfaktor F’korr"), Brennwert, Masse, Temperatur, Absolutdruck,
  Betriebsdichte, Normdichte, StickstoffN2("Stickstoff N2"), WasserstoffH2("Wasserstoff H2"), SauerstoffO2("Sauerstoff O2"), HeliumHE("Helium HE"), ArgonAR("Argon AR"),
  KohlenstoffmonoxidCO("Kohlenstoffmonoxid CO"), KohlenstoffdioxidCO2("Kohlenstoffdioxid CO2"), MethanCH4("Methan CH4"), EthenC2H4("Ethen C2H4"), EthanC2H6("Ethan C2H6"),
  PropenC3H6("Propen C3H6"), PropanC3H8("Propan C3H8"), iButanC4H10("i-Butan i-C4H10"), nButanC4H10("n-Butan n-C4H10"), neoPentanC5H12("neo-Pentan neo-C5H12"),
  iPentanC5H12("i-Pentan i-C5H12"), nPentanC5H12("n-Pentan n-C5H12"), HexanC6H14("Hexan C6H14"), HexanC6H14shareHigherHydrocarbons("Hexan C6H14 (share higher hydrocarbons)"),
  HexanC6H14p("Hexan C6H14 +"), HeptanC7H18("Heptan C7H16"), OktanC8H18("Oktan C8H18"), NonanC9H20("Nonan C9H20"), DekanC10H22("Dekan C10H22"),
  TetrahydrothiophenC4H8S("Tetrahydrothiophen C4H8S"), Referenzdruck, Referenztemperatur, Wobbeindex("Wobbeindex 0 °C"), untererWobbeindex("Wobbeindex 0 °C (unterer)"), Methanzahl,
  Gesamtschwefel, Schwefelwasserstoff, Mercaptane, TaupunktWasser("Taupunkt f. Wasser bei Betriebsbedingungen"), TaupunktKohlenwasserstoffe("Taupunkt für Kohlenwasserstoffe"),
  HeizwertHiN("Heizwert Hi,n"), MolarerBrennwert("molarer Brennwert Hsm"), MolarerHeizwert("molarer Heizwert Him"), CO2_Emissionsfaktor("CO2-Emissionsfaktor ECO2");
  
  /**
   * This field sits beside the inherited name() method. name() still returns the identifier, such
   * as ZZahl, while this field holds Z-Zahl.
   */
  public final String name;
  
  private GasMessGroesse() {
    this.name = name();
  }
  
  private GasMessGroesse(String name) {
    this.name = name;
  }
  
  /**
   * Identity comparison suffices for enum constants. With no arguments the loop never runs and
   * false is returned.
   */
  public boolean in(GasMessGroesse ...mg) {
    for(GasMessGroesse lMg:mg) {
      if(lMg == this) return true;
    }
    return false;
  }
}
