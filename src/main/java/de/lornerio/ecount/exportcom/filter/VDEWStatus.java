/*
 * Maps ECOUNT status letters to VDEW status values through a static table filled once at class
 * load. E, V, G and F pass through unchanged. W, N, "?" and "-" map to the empty string. Lookups
 * are case-insensitive on the input.
 */
package de.lornerio.ecount.exportcom.filter;

import java.util.Hashtable;

/**
 * VDEW-Statuswerte von ECOUNT
 * 
 * 
 */
public class VDEWStatus {

    public static final String ECOUNT_W = "W";
    public static final String ECOUNT_E = "E";
    public static final String ECOUNT_V = "V";
    public static final String ECOUNT_G = "G";
    public static final String ECOUNT_F = "F";
    public static final String ECOUNT_N = "N";
    public static final String ECOUNT_FRAGE = "?";
    public static final String ECOUNT_STRICH = "-";

    public static final String VDEW_BLANK = " ";
    public static final String VDEW_E = "E";
    public static final String VDEW_V = "V";
    public static final String VDEW_G = "G";
    public static final String VDEW_F = "F";
    public static final String VDEW_LEER = "";

    /**
     * Hashtable is synchronized and rejects null keys; it is filled only in the static block
     * below.
     */
    static Hashtable<String, String> mappings = new Hashtable<String, String>(8);
    static {
        mappings.put(ECOUNT_W, VDEW_LEER);
        mappings.put(ECOUNT_E, VDEW_E);
        mappings.put(ECOUNT_V, VDEW_V);
        mappings.put(ECOUNT_G, VDEW_G);
        mappings.put(ECOUNT_F, VDEW_F);
        mappings.put(ECOUNT_N, VDEW_LEER);
        mappings.put(ECOUNT_FRAGE, VDEW_LEER);
        mappings.put(ECOUNT_STRICH, VDEW_LEER);
    }
    
    public static String getEcount2VDEWStatus(String pStatus) {
        
        // The input is upper-cased first, so "e" yields "E". A status missing from the table, such
        // as "X", yields null, unlike known codes without a VDEW flag, which yield "". A null
        // argument throws NullPointerException from toUpperCase.
        return mappings.get(pStatus.toUpperCase());
    }

}
