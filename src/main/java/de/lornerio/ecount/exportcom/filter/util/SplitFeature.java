/*
 * Lists the criteria by which an export can be split into several files, each with a display text.
 * The get lookup maps a configuration string to a constant and falls back to NONE.
 */
package de.lornerio.ecount.exportcom.filter.util;

public enum SplitFeature {

    // @formatter:off

    BILANZKREIS("Bilanzkreis"),

    FILESIZE("Dateigröße (in KB)"),

    LIN("Linien"),

    NETZKONTO("Netzkonto"),

    ZPT("Zählpunkte"),

    NONE("None");

    // @formatter:on

    private final String name;

    SplitFeature( String name ) {
        this.name = name;
    }

    /**
     * Matches the exact constant name, case-sensitive, not the display text: "ZPT" gives ZPT, but
     * "zpt" or "Zählpunkte" gives NONE with a message on stderr. "NONE" is not a case either, so
     * it also prints the message before returning NONE.
     */
    public static SplitFeature get( String name ) {
        if (name == null || name.isEmpty()) {
            return NONE;
        }
        switch (name) {
            case "BILANZKREIS":
                return BILANZKREIS;
            case "FILESIZE":
                return FILESIZE;
            case "LIN":
                return LIN;
            case "NETZKONTO":
                return NETZKONTO;
            case "ZPT":
                return ZPT;
            default:
                System.err.println( name + " is currently not supported" );
                return NONE;
        }
    }

}
