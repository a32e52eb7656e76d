package de.lornerio.edifact.util;

import de.lornerio.ecount.database.mapping.LovEntry;

import java.util.Collection;

/**
 * The name constants are the values IdUtil's decoders return. BDEW and ALL are never returned
 * there.
 */
public interface PartyCodes {

    public static final String VDEW = "VDEW";
    public static final String BDEW = "BDEW";
    public static final String ILN = "ILN";
    public static final String DVGW = "DVGW";
    public static final String EIC = "EIC";
    public static final String EDIGAS = "EDIGAS";
    public static final String ZSO = "ZSO";
    public static final String ALL = "ALL";

    /**
     * Creates a codelist on the base of the given IDs
     * @param ids the IDs
     * @return the codelist
     */
    public Collection<LovEntry> buildCodelist(String[] ids);

}
