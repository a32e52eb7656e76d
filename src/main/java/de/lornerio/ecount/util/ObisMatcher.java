/*
 * Compares a candidate identifier with a stored pattern field by field and returns false at the
 * first mismatch; a null pattern accepts every candidate.
 */
package de.lornerio.ecount.util;

public class ObisMatcher {

  final EdisKennzeichen matchObis;
  
  public ObisMatcher(final EdisKennzeichen matchObis) {
    this.matchObis = matchObis;
  }
  
  // a value of -3 in matchObis matches any value
  public boolean match(final EdisKennzeichen obis) {
    if (matchObis == null)
      return true;
    // A pattern medium of 1 also accepts a candidate medium of 0 or below; for example, pattern 1
    // matches 0 but not 2.
    if (matchObis.medium != -3) {
      if (obis.medium != matchObis.medium) {
        if (obis.medium > 0 || matchObis.medium != 1) {
          return false;
        }
      }
    }
    if (matchObis.kanal != -3 && obis.kanal != matchObis.kanal) {
      return false;
    }
    if (matchObis.messgroesse != -3
        && obis.messgroesse != matchObis.messgroesse) {
      return false;
    }
    if (matchObis.messart != -3
        && obis.messart != matchObis.messart) {
      return false;
    }
    if (matchObis.tarif != -3 && obis.tarif != matchObis.tarif) {
      return false;
    }
    if (matchObis.rueckstellung != -3
        && obis.rueckstellung != matchObis.rueckstellung) {
      return false;
    }
    return true;
  }

}
