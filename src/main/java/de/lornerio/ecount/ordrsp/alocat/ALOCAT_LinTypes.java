/*
 * A registry of LIN segment-group types (DE1087) for each ALOCAT version, filled once by the
 * static initializer through addType. Each call records the type's display name, an optional
 * second name and its code. getAlocatLineTypes returns the name-to-code map for a version.
 * getLinTypes returns the code-to-name map for a version, falling back to an older registered
 * version. linTypeAssignments5_add holds two extra code-to-name entries that are kept apart from
 * the per-version maps.
 */
package de.lornerio.ecount.ordrsp.alocat;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ALOCAT_LinTypes {
  private static final Log log = LogFactory.getLog(ALOCAT_LinTypes.class);

  /**
   * For each version, maps the display name, the second name and the code itself to the code.
   * "SLPsyn", "SLP" and "09G" therefore all map to "09G".
   */
  static final Map<ALOCAT_VER, Properties> alocatLinTypes=new HashMap<ALOCAT_VER, Properties>();
  /**
   * Sorted names from every version. A name registered for several versions is stored once.
   */
  static final Set<String> allLinTypes = new TreeSet<String>();

  /**
   * Mapping: Typ-Key zu Typ-Value je ALOCAT-Version
   */
  private static final Map<ALOCAT_VER, Properties> linTypeAssignments = new HashMap<ALOCAT_VER, Properties>();
  
  /**
   * Mapping: Typ-Key zu Typ-Value (fuer ALOCAT5 - muss immer dazu)
   */
  static final Properties linTypeAssignments5_add = new Properties();

  /**
   * LIN-SG8-Typen pflegen
   * DE1087
   */
  static {    
    // Each call registers one code for exactly the listed versions. Comma-joined codes such as
    // "14G,12G" are kept as a single combined key, not split.
    addType("09G", "SLPsyn", "SLP",
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("14G", "RLMmT", "RLM",
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("14G,12G", "RLM-Band", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("15G", "SLPana", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("16G", "SON", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    addType("17G", "RLMNEV", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    addType("18G", "RLMoT", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("19G", "FGAS", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    addType("20G", "NKP", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    
    addType("21G", "BioGasPhy", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    
    // The version lists differ per type: 22G ends at V5_5, 23G and 24G exist only in V5_3 and
    // V5_4, and 25G starts at V5_6. A version missing from a list simply lacks that type.
    addType("22G", "BioGasSon", null,
        ALOCAT_VER.V5_1, ALOCAT_VER.V5_2, ALOCAT_VER.V5_3, ALOCAT_VER.V5_4, ALOCAT_VER.V5_5
        );
    
    addType("23G", "RLM\u00fcberposD-2", null,
        ALOCAT_VER.V5_3, ALOCAT_VER.V5_4
        );    
    addType("24G", "RLM\u00fcbernegD-2", null,
        ALOCAT_VER.V5_3, ALOCAT_VER.V5_4
        );    
    addType("25G", "EntryH2Phys", null,
        ALOCAT_VER.V5_6, ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );

    //nur ABRW
    addType("14G,11G", "RLMmT-ABRW", null,
        ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );    
    addType("17G,11G", "RLMNEV-ABRW", null,
        ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    addType("18G,11G", "RLMoT-ABRW", null,
        ALOCAT_VER.V5_7, ALOCAT_VER.V5_8, ALOCAT_VER.V5_9, ALOCAT_VER.V5_10,
        ALOCAT_VER.V5_11
        );
    
    //bis V5_11
    addType("09G,10G", "SLPsynErsatzwert", null,
        ALOCAT_VER.V5_9, ALOCAT_VER.V5_10, ALOCAT_VER.V5_11
        );
    addType("15G,10G", "SLPanaErsatzwert", null,
        ALOCAT_VER.V5_9, ALOCAT_VER.V5_10, ALOCAT_VER.V5_11
        );
    
    // These two entries are not written to any per-version map or to allLinTypes. Callers must
    // merge them in themselves.
    linTypeAssignments5_add.setProperty("10G", "SLPers");
    linTypeAssignments5_add.setProperty("12G", "TB");
  }
  
  
  /**
   * A later call with the same name or code for a version overwrites the earlier Properties value,
   * so the order of calls in the static block matters.
   */
  private static final void addType(String code, String name, String name2, ALOCAT_VER... versions) {
    allLinTypes.add(name);

    for (ALOCAT_VER v : versions) {
      {
        Properties pTypes = alocatLinTypes.get(v);
        if (pTypes == null) {
          pTypes = new Properties();
          alocatLinTypes.put(v, pTypes);
        }
        
        pTypes.setProperty(name, code); //Anzeigetext DE1087 auf Codes
        if (name2 != null) {
          pTypes.setProperty(name2, code); 
        }
        // Because the code also maps to itself, a lookup by display name, by second name or by the
        // code all yield the code.
        pTypes.setProperty(code, code);
      }

      {
        Properties pLinTypeAssignments = linTypeAssignments.get(v);
        if (pLinTypeAssignments == null) {
          pLinTypeAssignments = new Properties();
          linTypeAssignments.put(v, pLinTypeAssignments);
        }
        // The reverse map keeps only the primary name. name2 never appears as a value here.
        pLinTypeAssignments.setProperty(code, name);
      }
    }
  }

  
  /**
   * ALOCAT-Linien-Typen
   */
  public static Properties getAlocatLineTypes(ALOCAT_VER alocatVer) {
    // Returns null for a version that no addType call listed.
    return alocatLinTypes.get(alocatVer);
  }
  
  /**
   * LIN-Typen-Zuordnung (LIN-Typ als Code). Ist fuer die Version nichts
   * gepflegt, wird die naechstaeltere gepflegte Version verwendet.
   * 
   * @return keys: LIN-Typ-Code, values: LIN-Typ-Bezeichnung
   */
  public static Properties getLinTypes(ALOCAT_VER alocatVer) {
    // For an unregistered version, the loop walks the enum constants from last declared to first.
    // It starts at the requested one and returns the first map found among it and the constants
    // declared before it. Null is returned if none has a map, or if alocatVer is null, because
    // versionFound then never becomes true.
    Properties result = linTypeAssignments.get(alocatVer);
    if (result == null) {
      log.error("Keine LIN-Typen gepflegt f\u00fcr ALOCAT-Version " + alocatVer);
      // Arrays.asList wraps the fresh array returned by values(), so reversing it leaves the
      // enum's own order untouched.
      List<ALOCAT_VER> allVersions = Arrays.asList(ALOCAT_VER.values());
      Collections.reverse(allVersions);
      boolean versionFound = false;
      for (ALOCAT_VER v : allVersions) {
        if (!versionFound && v == alocatVer) {
          versionFound = true;
        }
        if (versionFound) {
          result = linTypeAssignments.get(v);
          if (result != null) {
            return result;
          }
        }
      }
    }
    return result;
  }
}
