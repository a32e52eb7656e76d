/*
 * Builds UNB references of at most 14 characters from an optional prefix, an id and a per-id file
 * count. The constructor's mode string picks the encoding. It is either a base-36 id and base-36
 * counter joined by '-', or a decimal id followed by a letter counter. Fill mode left-pads with
 * '0' up to the length budget, and an overlong result loses prefix characters, with a warning sent
 * to prt.
 */
package de.lornerio.util;

import java.math.BigDecimal;

/**
 * UNB-Ref Generator, maximal 14 Stellen inkl. Prefix.<br>
 * ALPHA_NUM = EAU-ID alphanumerisch (0..9, A-Z) mit alphanumerischem Zähler-Anhang, getrennt durch '-' <br>
 * ALPHA_NUM_FILL = wie ALPHA_NUM, links mit '0' aufgefüllt <br>
 * sonst: EAU-ID numerisch mit alphabetischem Zähler-Anhang; "_FILL" im Parameter füllt auf
 */
public class UnbRefGenerator {

  static final String DELIMETER_EAU_EAUCONTER = "-";

  static final int MAX_LENGTH = 14;

  private static final char[] alphaChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

  private static final char[] alphaNumChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

  private final Protocol prt;

  private boolean generateAlphaNumEauId = false;

  private boolean fill = false;

  private final String prefixFirstEAU;

  public UnbRefGenerator(final Protocol prt) {
    this(prt, null);
  }

  public UnbRefGenerator(final Protocol prt, final String unbEauIdGeneration) {
    this(prt, unbEauIdGeneration, "A");
  }

  /**
   * A null or unrecognised mode gives the numeric, unfilled form; any mode containing "_FILL"
   * other than the two alphanumeric names only turns on filling.
   */
  public UnbRefGenerator(final Protocol prt, final String unbEauIdGeneration, final String prefixFirstEAU) {
    this.prt = prt;
    this.prefixFirstEAU = prefixFirstEAU;
    if ("ALPHA_NUM".equals(unbEauIdGeneration)) {
      generateAlphaNumEauId = true;
    } else if ("ALPHA_NUM_FILL".equals(unbEauIdGeneration)) {
      generateAlphaNumEauId = true;
      fill = true;
    } else if (StringTools.contains(unbEauIdGeneration, "_FILL")) {
      fill = true;
    }
  }

  /**
   * generateUnbReferenzEcount().
   * 
   * @param pPrefix prefix
   * @param eauId eauId
   * @param countEdiFilesByEAU Anzahl EDIs je EAU
   */
  public String generateUnbReferenzEcount(

      final String pPrefix,
      final BigDecimal eauId,
      final int countEdiFilesByEAU) {

    final String prefix = StringTools.notNull(pPrefix);
    String unb = null;

    if (generateAlphaNumEauId) {
      final String eau = generateAlphaNum(eauId.longValue());
      if (countEdiFilesByEAU > 0) {
        // Example: eauId 100 encodes as "2S" (2*36+28) and count 37 as "11", giving "2S-11".
        final String countAppendix = generateAlphaNum(countEdiFilesByEAU);
        unb = eau + DELIMETER_EAU_EAUCONTER + countAppendix;
      } else {
        unb = eau;
      }
    } else {
      final String eau = eauId.toString();
      if (countEdiFilesByEAU > 0) {
        // The letters act as base-26 digits with 'A' as zero: count 1 gives "B" and 27 gives "BB",
        // so id 4711 with count 1 yields "4711B", and with count 0 it yields "4711A" under the
        // default prefixFirstEAU.
        final String countAppendix = generateAlpha(countEdiFilesByEAU);
        unb = eau + countAppendix;
      } else {
        unb = eau + prefixFirstEAU;
      }
    }

    if (fill) {
      final StringBuilder sb = new StringBuilder(unb);
      // The zeros go between the prefix and the id, so prefix plus unb reach exactly MAX_LENGTH:
      // prefix "X" and "4711B" get 8 zeros.
      for (int i = MAX_LENGTH - sb.length() - prefix.length(); i > 0; i--) {
        sb.insert(0, '0');
      }
      unb = sb.toString();
    }

    if (unb.length() + prefix.length() > MAX_LENGTH) {
      // The start of the prefix is kept and the id part stays whole: prefix "ABCDEFGHIJ" with
      // "4711B" becomes "ABCDEFGHI4711B".
      final String shortedUnbRef = prefix.substring(0, MAX_LENGTH - unb.length()) + unb;
      prt.printWarning("UNB-Ref " + prefix + unb + " is too long, cutting to " + shortedUnbRef);
      return shortedUnbRef;
    }
    return prefix + unb;
  }


  private String generateAlpha(final long id) {
    return encode(alphaChars, id);
  }

  private String generateAlphaNum(final long id) {
    return encode(alphaNumChars, id);
  }

  /**
   * Digits are emitted most significant first; a value of zero or less produces an empty string.
   */
  private String encode(final char[] chars, long value) {
    final StringBuilder sb = new StringBuilder();

    while (value > 0) {
      sb.insert(0, chars[(int) (value % chars.length)]);
      value = value / chars.length;
    }

    return sb.toString();
  }

}
