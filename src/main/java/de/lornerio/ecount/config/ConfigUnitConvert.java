/*
 * Reads unit-renaming rules from a text file once, in the constructor, and then answers lookups
 * through convert. Lines of the form global.<src> = <dest> fill one shared map, and lines of the
 * form ds:<name>.<src> = <dest> fill a separate map for each datasource. convert looks in the
 * datasource's map first, then in the global map, and otherwise returns the unit unchanged. The
 * maps are filled only during construction.
 */
package de.lornerio.ecount.config;

import de.lornerio.util.BOMInputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Konfigurationsklasse für die Einheiten-Umrechungen
 *
 * erwartet wird eine Konfigurationsdatei mit dem folgenden beispielhaften Inhalt
 *
 * global.<srcUnit> = <destUnit> - globale von ds unabhängige Mapping-Regel
 * ds:<ds>.<srcUnit> = <destUnit>   - dataSource spezifische Mapping-Regel
 * <ds>: lowlevel name einer Datasource wie z.B. ebase
 * ...
 * global.kg = g
 * ds:ebase.g = kg
 * ...
 */
public class ConfigUnitConvert {
    
    private final static Logger log = LoggerFactory.getLogger(ConfigUnitConvert.class);

    /**
     * Stays null until the first global rule is read, so convert has to null-check it.
     */
    private Map<String,String> globalUnitMapping;
    /**
     * Keyed by the datasource name with the "ds:" prefix removed.
     */
    private Map<String,Map<String,String>> unitMappings = new HashMap<String,Map<String,String>>();
    
    public ConfigUnitConvert(File importUnitconvertProperties, Charset defaultCharset) throws FileNotFoundException, IOException {
        init(importUnitconvertProperties, defaultCharset);
    }
    
    private void init(File file, Charset defaultCharset) throws FileNotFoundException, IOException {
        try (
            BOMInputStream bis = new BOMInputStream(new FileInputStream(file));
        ) {
            // If the stream reports no charset, the caller's default is used.
            Charset charset = bis.getCharset();
            if (charset == null) {
                charset = defaultCharset;
            }
            try(
                BufferedReader reader = new BufferedReader(new InputStreamReader(bis, charset));
            ) {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Only lines that are exactly empty or begin with # are skipped, so a line
                    // made only of spaces reaches the format check and is logged as an error.
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }

                    // Splits at the first dot, e.g. "ds:ebase.g = kg" gives prefix "ds:ebase" and
                    // rule "g = kg", so a datasource name cannot contain a dot.
                    int index = line.indexOf(".");
                    if (index > -1) {
                        String datasource = line.substring(0, index);
                        String mapping = line.substring(index + 1);
                        String[] parts = mapping.split("=");
                        // Requires exactly one "=". Note that "kg =" splits to a single part
                        // because trailing empty strings are dropped, and such lines are skipped
                        // without any log entry.
                        if (parts != null && parts.length == 2) {
                            String key = parts[0].trim();
                            String value = parts[1].trim();
                            // The prefix is not trimmed, so " global.kg = g" falls through to the
                            // error branch.
                            if ("global".equals(datasource)) {
                                if (null == globalUnitMapping) {
                                    globalUnitMapping = new HashMap<String, String>();
                                }
                                globalUnitMapping.put(key, value);
                                if (log.isDebugEnabled()) {
                                    log.debug("set globalmapping: " + key + "->" + value);
                                }
                            }
                            else if (datasource.startsWith("ds:")) {
                                String ds = datasource.substring(3);
                                // A repeated key for the same datasource, or in the global map,
                                // overwrites the earlier value.
                                Map<String,String> map = unitMappings.get(ds);
                                if (log.isDebugEnabled()) {
                                    log.debug("set mapping for " + ds + ": " + key + "->" + value);
                                }
                                if (null == map) {
                                    map = new HashMap<String,String>();
                                    map.put(key, value);
                                    unitMappings.put(ds, map);
                                }
                                else {
                                    map.put(key, value);
                                }
                            }
                            else {
                                log.error("invalide format for import.unitconvert: " + line);
                            }
                        }
                    }
                    else {
                        log.error("invalide format for import.unitconvert: " + line);
                    }
                }
            }
        }
    }
    
    /**
     * Performs a single lookup with no chaining. With the example rules, convert("g", "ebase")
     * gives "kg", while convert("kg", "ebase") finds no ebase rule and gives "g" from the global
     * map. An unmapped unit is returned as-is, so callers cannot tell a mapped unit from an
     * unmapped one.
     */
    public String convert(String sourceUnit, String datasource) {
        if (null == sourceUnit) {
            return null;
        }
        
        String result = null;
        if (null != datasource) {
            Map<String, String> map = unitMappings.get(datasource);
            if (null != map) {
                result = map.get(sourceUnit);
            }
        }
        if (null == result && null != globalUnitMapping) {
            result = globalUnitMapping.get(sourceUnit);
        }
        
        if (null != result) {
            if (log.isDebugEnabled()) {
                log.debug("unit-mapping: " + sourceUnit + " to " + result + ((null != datasource) ? " datasource=" + datasource : ""));
            }
            return result;
        }
        else {
            return sourceUnit;
        }
    }
    
}
