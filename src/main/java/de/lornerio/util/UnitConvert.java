/*
 * Converts a BigDecimal by a decimal shift between K and M prefixes and by a rate between types W
 * and P over a period, both fixed at construction.
 */
package de.lornerio.util;

import de.lornerio.ecount.config.EcountContext;

import java.math.BigDecimal;

public class UnitConvert {
  private static BigDecimal bd60 = new BigDecimal (60);

  /** Ermittelt Zehnerpotenz (Kilo/Mega) und Faktor zwischen Leistung und Arbeit je Periode
   */
  public UnitConvert (EcountContext ctx, char paramFromFactor,
                      char paramFromType, char paramToFactor,
                      char paramToType, int paramPeriode) {
    // K to M shifts three places left (1500 becomes 1.500), M to K three right; any other pair
    // leaves 0, meaning no shift.
    if ((paramFromFactor == 'K' || paramFromFactor == 'k') && 
        (paramToFactor == 'M' || paramToFactor == 'm'))
      nFactor = -3;
    else if ((paramFromFactor == 'M' || paramFromFactor == 'm') && 
             (paramToFactor == 'K' || paramToFactor == 'k'))
      nFactor = 3;

    try {
      // Period 15 gives 15/60 = 0.250000 for W to P and 60/15 = 4.000000 for P to W, rounded to
      // six places.
      if ((paramFromType == 'W' || paramFromType == 'w') && 
          (paramToType == 'P' || paramToType == 'p'))
        typeFactor = new BigDecimal (paramPeriode).divide (bd60, 6, BigDecimal.ROUND_HALF_UP);
      else if ((paramFromType == 'P' || paramFromType == 'p') && 
               (paramToType == 'W' || paramToType == 'w'))
        typeFactor = bd60.divide (new BigDecimal (paramPeriode), 6, 
                                  BigDecimal.ROUND_HALF_UP);
    } catch (Exception ex) {
      // A period of 0 throws ArithmeticException; it is only logged and typeFactor stays null, so
      // convert applies just the shift.
      ctx.getProtocol ().printError ("Ermittlung des Einheitenkonvertfaktors fehlgeschlagen: ", ex);
    } // of try - catch
  } // of UnitConvert (constructor)

  int nFactor = 0;
  BigDecimal typeFactor = null;

  public BigDecimal convert (BigDecimal value) {
    if (nFactor != 0)
      value = value.movePointRight (nFactor);
    if (typeFactor != null)
      value = value.multiply (typeFactor);
    return value;
  } // of convert
} // of class UnitConvert
