/*
 * Translates between UNB party identification code names and the EDIFACT code values of data
 * elements DE3055 and DE0007. Each static set groups the spellings of one code: its name, its
 * aliases and its numeric codes. The encoders test the sets in a fixed order and return one code
 * value, with "ZZZ" as the fallback. The decoders return a PartyCodes constant, or hand back any
 * unmatched input unchanged.
 */
package de.lornerio.edifact.util;

import java.util.Set;
import java.util.TreeSet;

/**
 * Utility to rewrite identification codes.
 */
public class IdUtil {
    /**
     * Membership tests are exact and case-sensitive, so "de" matches no set; every set is built
     * once by buildSet and only read afterwards.
     */
    private static final Set<String> CODES_DE = buildSet("DE", "131");   // Deutscher Sender

    private static final Set<String> CODES_ISO = buildSet("ISO", "5");

    /**
     * Both "9" (DE3055) and "14" (DE0007) are here, so either numeric form decodes to ILN.
     */
    private static final Set<String> CODES_ILN = buildSet("ILN", "9", "14", "GS1");  // EAN

    private static final Set<String> CODES_EIC = buildSet("EIC", "305");    // EIC
    private static final Set<String> CODES_EDIGAS = buildSet("EDIGAS", "EDIGA", "EDIG@S", "321", "501");
    private static final Set<String> CODES_VDEW = buildSet("VDEW", "BDEW", "293", "500", "ZZ");
    private static final Set<String> CODES_DVGW = buildSet("DVGW", "332", "502", "ZGW");
    private static final Set<String> CODES_ZSO = buildSet("ZSO");

    /**
     * Get DE3055 value of an UNB identification code
     * @param type UNB identification code
     * @return DE3055 value
     */
    public static String encodeDe3055(String type) {
        // The null check must come first, because TreeSet.contains(null) throws
        // NullPointerException under natural ordering.
        if (type == null) {
            return "ZZZ";
        } else if (CODES_ISO.contains(type)) {
            return "5";
        } else if (CODES_ILN.contains(type)) {
            return "9";
        } else if (CODES_DE.contains(type)) {
            return "131";
        } else if (CODES_VDEW.contains(type)) {
            return "293";
        } else if (CODES_EIC.contains(type)) {
            return "305";
        } else if (CODES_EDIGAS.contains(type)) {
            return "321";
        } else if (CODES_DVGW.contains(type)) {
            return "332";
        } else if (CODES_ZSO.contains(type)) {
            return "ZSO";
        } else {
            return "ZZZ";
        }
    }

    /**
     * Get UNB identification code of an UNB DE3055 value
     * @param type DE3055 value
     * @return UNB identification code
     */
    public static String decodeDe3055(String type) {
        if (type == null) {
            return null;
        } else if (CODES_ILN.contains(type)) {
            return PartyCodes.ILN;
        } else if (CODES_VDEW.contains(type)) {
            return PartyCodes.VDEW;
        } else if (CODES_EIC.contains(type)) {
            return PartyCodes.EIC;
        } else if (CODES_EDIGAS.contains(type)) {
            return PartyCodes.EDIGAS;
        } else if (CODES_DVGW.contains(type)) {
            return PartyCodes.DVGW;
        } else if (CODES_ZSO.contains(type)) {
            return PartyCodes.ZSO;
        } else {
            // No branch tests CODES_ISO or CODES_DE, so decodeDe3055("5") returns "5" and
            // decodeDe3055("131") returns "131".
            return type;
        }
    }

    /**
     * Get DE0007 value of an UNB identification code
     * @param type UNB identification code
     * @return DE0007 value
     */
    public static String encodeDe0007(String type) {
        if (type == null) {
            return "ZZZ";
        } else if (CODES_EIC.contains(type)) {
            return "ZZZ";
        } else if (CODES_VDEW.contains(type)) {
            return "500";
        } else if (CODES_EDIGAS.contains(type)) {
            return "501";
        } else if (CODES_DVGW.contains(type)) {
            return "502";
        } else if (CODES_ILN.contains(type)) {
            return "14";
        } else if (CODES_ZSO.contains(type)) {
            return "ZSO";
        } else {
            // ISO and DE names also end here, for example encodeDe0007("DE") gives "ZZZ".
            return "ZZZ";
        }
    }

    /**
     * Get UNB identification code of an UNB DE0007 value
     * @param type DE0007 value
     * @return UNB identification code
     */
    public static String decodeDe0007(String type) {
        if (type == null) {
            return null;
        } else if (CODES_EIC.contains(type)) {
            return PartyCodes.EIC;
        } else if (CODES_VDEW.contains(type)) {
            return PartyCodes.VDEW;
        } else if (CODES_EDIGAS.contains(type)) {
            return PartyCodes.EDIGAS;
        } else if (CODES_DVGW.contains(type)) {
            return PartyCodes.DVGW;
        } else if (CODES_ILN.contains(type)) {
            return PartyCodes.ILN;
        } else if (CODES_ZSO.contains(type)) {
            return PartyCodes.ZSO;
        } else {
            return type;
        }
    }

    /**
     * The TreeSet drops duplicate arguments.
     */
    private static Set<String> buildSet(final String... values) {
        Set<String> ret = new TreeSet<String>();
        for (final String s : values) {
            ret.add(s);
        }
        return ret;
    }
}
