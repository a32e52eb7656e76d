/*
 * Maps an OBIS code to an alternative code using a configured list of replacement rules plus an
 * optional fixed rule. The fixed rule applies either to every subscription type or only to the
 * "LG" type. The constructor reads both settings from two property trees, and the filter tree
 * takes precedence. setAboArt records the current subscription type, which getAltObis(String) then
 * uses. The first matching list rule is applied, and an active fixed rule may then rewrite that
 * result again.
 */
package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.Config;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.util.EdisKennzeichen;
import de.lornerio.ecount.util.ObisReplacer;
import de.lornerio.util.Protocol;
import de.lornerio.util.StringTools;

import java.util.Collection;

public class ObisFilter {

    /**
     * Property key used both as the on/off flag in the filter properties and as the name of the
     * subtree holding mapping rules in both property trees.
     */
    private static final String OBIS_MAPPING = "ObisMapping";

    private Collection<ObisReplacer> obisReplacers = null;

    private ObisReplacer rule_9_29 = null;

    private final boolean onlyLG;

    private boolean isLG = false;

    /**
     * Builds a filter from a ready rule list only: the fixed rule stays null and onlyLG is false,
     * so getAltObis returns the first matching rule's replacement.
     */
    public ObisFilter(Collection<ObisReplacer> obisRepList) {
        this.obisReplacers = obisRepList;
        onlyLG = false;
    }

    /**
     * Konstruktor
     */
    public ObisFilter(TreeProperties filterProp, TreeProperties exportProps, Protocol prt) {
        // The mapping list is loaded unless the filter properties explicitly switch ObisMapping
        // off, because the flag defaults to true when absent.
        if (Config.getBool(filterProp.getProperty(OBIS_MAPPING), true)) {
            obisReplacers = ObisReplacer.loadObisRecode(exportProps.getProperties(OBIS_MAPPING),
                    filterProp.getProperties(OBIS_MAPPING), prt);
        }

        // The filter tree value wins and the export tree value is the fallback. The plain flag
        // activates the fixed rule for all types; only when it is off is the _LG variant read,
        // which activates the rule with onlyLG set.
        boolean OBIS_AUTO_CHANGE_MAPPING_29 = Config.getBool(filterProp.getProperty(
                "OBIS_AUTO_CHANGE_MAPPING_29", exportProps
                        .getProperty("OBIS_AUTO_CHANGE_MAPPING_29")), false);
        if (!OBIS_AUTO_CHANGE_MAPPING_29) {
            OBIS_AUTO_CHANGE_MAPPING_29 = Config.getBool(filterProp.getProperty(
                    "OBIS_AUTO_CHANGE_MAPPING_29_LG", exportProps
                            .getProperty("OBIS_AUTO_CHANGE_MAPPING_29_LG")), false);
            if (OBIS_AUTO_CHANGE_MAPPING_29) {
                onlyLG = true;
            } else {
                onlyLG = false;
            }
        } else {
            onlyLG = false;
        }

        if (OBIS_AUTO_CHANGE_MAPPING_29) {
            try {
                rule_9_29 = new ObisReplacer(new EdisKennzeichen(1, -3, -3, 9, -3, -3),
                        new EdisKennzeichen(-3, -3, -3, 29, 0, -3));
            } catch (Throwable t) {
                // A failure building the rule is only logged, leaving rule_9_29 null so the filter
                // behaves as if both flags were off.
                prt.printError("Error in OBIS_AUTO_CHANGE_MAPPING_29 config", t);
            }
        }
    }

    /**
     * liefert einen alternativen Obis-Code
     *
     * @param obis
     *            Obis-Code
     * @return der alternative obis-code oder null, wenn keiner gefunden wurde
     */
    public String getAltObis(String obis) {
        return getAltObis(obis, isLG);
    }

    /**
     * liefert einen alternativen Obis-Code
     *
     * @param obis
     *            Obis-Code
     * @return der alternative obis-code oder null, wenn keiner gefunden wurde
     */
    public String getAltObis(String obis, boolean isLG) {
        String ret = null;
        if (StringTools.isNotNull(obis)) {
            try {
                // The fixed rule counts as active when it exists and either onlyLG is false or the
                // caller reports LG; with no list and no active rule the code is never parsed and
                // null is returned.
                if (obisReplacers != null || !(rule_9_29 == null || onlyLG && !isLG)) {
                    EdisKennzeichen ek = new EdisKennzeichen(obis, -3, -3, -3, -3, null, false);

                    if (obisReplacers != null) {
                        for (ObisReplacer or : obisReplacers) {
                            if (or.match(ek)) {
                                // Without a fixed rule the first match is final; with one, the
                                // rewritten code is kept in ek and ret so the fixed rule is tried
                                // on the already rewritten code.
                                if (rule_9_29 == null) {
                                    return or.replace(ek);
                                }
                                ek = or.replaceObis(ek);
                                ret = ek.toString();
                                break;
                            }
                        }
                    }

                    if (!(rule_9_29 == null || onlyLG && !isLG) && rule_9_29.match(ek)) {
                        return rule_9_29.replace(ek);
                    }
                }
            } catch (Throwable e) {}
        }
        // Holds null when nothing matched, or the list replacement when the fixed rule was active
        // but did not match; any exception above is swallowed and also ends here with ret as it
        // stood.
        return ret;
    }

    public boolean hasRules() {
        return obisReplacers != null && !obisReplacers.isEmpty();
    }

    /**
     * Takes effect only in onlyLG mode: a null type or "LG" in any letter case enables the fixed
     * rule for later getAltObis(String) calls, and any other type disables it.
     */
    public void setAboArt(String abo_art) {
        if (onlyLG)
            isLG = abo_art == null || abo_art.equalsIgnoreCase(XMLExportConstants.ABOART_LG);
    }
}
