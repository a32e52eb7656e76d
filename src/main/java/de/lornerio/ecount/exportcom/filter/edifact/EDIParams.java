/*
 * Reads EDIFACT export settings from a property tree once, in the constructor, and afterwards
 * answers status and date-source questions from them. Each status setting becomes a set of
 * strings. A setting rejected by StringTools.isNotNull leaves its set null, and the matching query
 * then answers false or null. IGNORE_STATUS is split into tokens, while STATUS20 and STATUSZ18 are
 * split into single characters. Only the gas-quality flag can change after construction, through
 * its setter.
 */
package de.lornerio.ecount.exportcom.filter.edifact;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.StringTools;

import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class EDIParams {
    private Set<String> ignoreStatus = null;
    private Set<String> status20 = null;
    private Set<String> statusZ18 = null;
    private static final String STATUS_20 = "20";
    private static final String STATUS_Z18 = "Z18";
    
    private boolean isGasBeschaffenheit = false;
    
    private boolean isVonSourceDTM9;
    private boolean isVonSourceDTM60;
    private boolean use_102_DTM9;
    
    public EDIParams(TreeProperties prop) {
        String sIgnoreStatus = prop.getProperty("IGNORE_STATUS");
        
        if (StringTools.isNotNull(sIgnoreStatus)) {
            ignoreStatus = new TreeSet<String>();
            // Comma and space are both delimiters, and runs of them produce no empty tokens, so
            // "A, B" yields exactly A and B.
            StringTokenizer st = new StringTokenizer(sIgnoreStatus, ", ");
            while (st.hasMoreTokens()) {
                ignoreStatus.add(st.nextToken());
            }
        }
        
        status20  = extractStatusMapping(prop.getProperty("STATUS20"));
        statusZ18 = extractStatusMapping(prop.getProperty("STATUSZ18"));
        
        //default VON
        if ("VON".equalsIgnoreCase(prop.getProperty("SOURCE_DTM_9", "VON"))) {
            isVonSourceDTM9 = true;
        } else {
            isVonSourceDTM9 = false;
        }
        if ("VON".equalsIgnoreCase(prop.getProperty("SOURCE_DTM_60", "VON"))) {
            isVonSourceDTM60 = true;
        } else {
            isVonSourceDTM60 = false;
        }
        
        // false is passed as the fallback for a missing CHECK_DTM9_102.
        use_102_DTM9 = Config.getBool(prop.getProperty("CHECK_DTM9_102"), false);
    }
    
    /**
     * Every character except a comma becomes its own entry, so "A,BC" gives {A, B, C} and a space
     * would be kept as an entry; an unset mapping returns null rather than an empty set.
     */
    private Set<String> extractStatusMapping(String statusMapping) {
        Set<String> x = null;
        
        if (StringTools.isNotNull(statusMapping)) {
            x = new TreeSet<String>();
            for (char c : statusMapping.toCharArray()) {
                if (',' != c) {
                    x.add(String.valueOf(c));
                }
            }
        }
        
        return x;
    }
    
    public boolean isGasBeschaffenheit() {
        return isGasBeschaffenheit;
    }

    public void setGasBeschaffenheit(boolean isGasBeschaffenheit) {
        this.isGasBeschaffenheit = isGasBeschaffenheit;
    }

    public boolean ignoreStatus(String ecStatus) {
        if (ignoreStatus != null) {
            return ignoreStatus.contains(ecStatus) ? true : false;
        } else {
            return false;
        }
    }
    
    /**
     * Despite the name, the result is the code "20" or null, not a boolean; a null set always
     * gives null.
     */
    public String isStatus20(String ecStatus) {
        if (status20 != null) {
            if (status20.contains(ecStatus)) {
                return STATUS_20;
            }
        }
        
        return null;
    }
    
    public String isStatusZ18(String ecStatus) {
        if (statusZ18 != null) {
            if (statusZ18.contains(ecStatus)) {
                return STATUS_Z18;
            }
        }
        
        return null;        
    }

    public boolean isVonSourceDTM9() {
        return isVonSourceDTM9;
    }
    
    public boolean isVonSourceDTM60() {
        return isVonSourceDTM60;
    }

    public boolean isUse_102_DTM9() {
        return use_102_DTM9;
    }
}
