/*
 * Builds, once at class load, lookup tables between three-character line codes and line type names
 * for the IMBNOT message versions. The static block passes every pairing through addLineType. That
 * method fills a global code-to-name table and a global name-to-code table, plus one such pair of
 * tables for each version it is given. getLineCode2Types and getLineType2Code return the table for
 * the requested version, or the global one if that version was never named in any pairing. Later
 * pairings overwrite earlier ones, so the order of the calls decides what the global tables hold.
 */
package de.lornerio.ecount.ordrsp.imbnot;

import static de.lornerio.ecount.ordrsp.imbnot.IMBNOT_VER.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

class IMBNOT_LinTypes
{
    /**
     * Global code-to-name table for all versions; a code added more than once keeps the last name,
     * e.g. ZZ5 maps to BIOFLEX because that pairing follows the AbsFlexBio one.
     */
    static final Properties linCode2Type;
    /**
     * Global name-to-code table; it keeps every name ever added, so both AbsFlexBio and BIOFLEX
     * resolve here even though they belong to different versions.
     */
    static final Properties lineType2Code;

    /**
     * Per-version tables, created by addLineType the first time a version is named; a version
     * never named has no entry, which triggers the fallback in the getters.
     */
    static final Map<IMBNOT_VER, Properties> lineCode2TypeProps;
    static final Map<IMBNOT_VER, Properties> lineType2CodeProps;

    static
    {
        // All four tables must exist before the first addLineType call below, since that method
        // writes into them.
        linCode2Type = new Properties();
        lineType2Code = new Properties();
        lineCode2TypeProps = new HashMap<IMBNOT_VER, Properties>();
        lineType2CodeProps = new HashMap<IMBNOT_VER, Properties>();


        addLineType("ZZ1", "BKSald", V54, V55, V56, V57, V57a);
        addLineType("ZZ2", "BKSaldnach", V54, V55, V56, V57, V57a);
        addLineType("ZZ3", "UeTol", V54, V55, V56, V57, V57a);
        addLineType("ZZ4", "UeTolnach", V54, V55, V56, V57, V57a);
        addLineType("ZZ5", "AbsFlexBio", V54, V55);
        addLineType("ZZ5", "BIOFLEX", V56, V57, V57a); 
        addLineType("ZZ6", "EndSaldBio", V54, V55);
        // Pairings without versions go only into the global tables, so a version that has its own
        // table, such as V56, does not resolve ZZ7 at all.
        addLineType("ZZ7", "RLMTol");
        addLineType("ZZ8", "RLMToleff");
        addLineType("ZZ9", "BKSALDSTRUKT");
        addLineType("ZX7", "BKTol", V54, V55, V56, V57, V57a); 
        addLineType("ZX8", "BKTolnach", V54, V55, V56, V57, V57a); 
        addLineType("ZZA", "BKSALDAE");
        addLineType("ZZA", "BKSALDAbr", V56, V57, V57a); 
        
        addLineType("ZZB", "RLMTolnach");
        addLineType("ZZB", "BKSALDAbrnach", V56, V57, V57a); 
        addLineType("ZZC", "BKSALDSTRUKTnach");
        addLineType("ZZC", "KONVUMLnach", V56, V57, V57a); 
        
        addLineType("ZZD", "KonvertHzuL", V54, V55, V56, V57, V57a);
        addLineType("ZZE", "KonvertLzuH", V54, V55, V56, V57, V57a);
        addLineType("ZZF", "SaldNetz", V54, V55); 
        addLineType("ZZF", "NKSALD0", V56, V57, V57a); 
        
        addLineType("ZZG", "BIOABRSALD", V55, V56, V57, V57a); 
        
        // BIOFLEX is paired with ZZ5 and here with ZZH; the per-version tables keep these apart
        // (V55 maps BIOFLEX to ZZH, V56 maps it to ZZ5), but in the global name-to-code table this
        // later call wins and leaves BIOFLEX mapped to ZZH.
        addLineType("ZZH", "BIOFLEX", V55); 
        addLineType("ZZH", "BIOFLEXMAX", V56, V57, V57a); 
        addLineType("ZZI", "BIOFLEXRAHMEN", V55); 
        addLineType("ZZI", "BIOFLEXSALD", V56, V57, V57a); 
        addLineType("ZZJ", "BIOUeBERTR", V55); 
        addLineType("ZZJ", "BIOUEBERTR", V56, V57, V57a); 
        addLineType("ZZK", "BIOKONVHL", V55, V56, V57, V57a); 
        addLineType("ZZL", "BIOKONVLH", V55, V56, V57, V57a); 
        
        addLineType("ZZM", "BKRLMDIF", V55, V56, V57, V57a); 
        addLineType("ZZN", "BKRLMDIFnach", V55, V56, V57, V57a); 
        
        addLineType("ZZO", "NKSALD1", V56, V57, V57a); 
        
        addLineType("ZZP", "BKKUM", V56, V57, V57a); 
        addLineType("ZZQ", "BKKUMnach", V56, V57, V57a); 
        addLineType("ZZR", "BKFLEX", V56, V57, V57a); 
        addLineType("ZZS", "BKFLEXnach", V56, V57, V57a); 
        addLineType("ZZT", "SLPUMLnach", V56, V57, V57a); 
        addLineType("ZZU", "RLMUMLnach", V56, V57, V57a); 
        
        addLineType("ZZX", "SPUMLnach", V57a); 
        
    }


    /**
     * Returns the shared table itself, not a copy, so any change a caller makes affects every
     * later lookup for that version.
     */
    protected static Properties getLineCode2Types( IMBNOT_VER version )
    {
        Properties props = lineCode2TypeProps.get(version);
        return props != null ? props : linCode2Type;
    }

    protected static Properties getLineType2Code( IMBNOT_VER version )
    {
        Properties props = lineType2CodeProps.get(version);
        return props != null ? props : lineType2Code;
    }

    /**
     * Each call overwrites an earlier value for the same code or name, both globally and in the
     * tables of every listed version; with no versions given the loop does nothing and only the
     * global tables change.
     */
    private static void addLineType( String code, String name, IMBNOT_VER... versions )
    {
        linCode2Type.setProperty(code, name);
        lineType2Code.setProperty(name, code);
        lineType2Code.setProperty(code, code);  //to also allow lookup of type, when code is passed

        if( versions != null )
        {
            for( IMBNOT_VER v : versions )
            {
                Properties codeToTypeProps = lineCode2TypeProps.get(v);
                if( codeToTypeProps == null )
                {
                    codeToTypeProps = new Properties();
                    lineCode2TypeProps.put( v, codeToTypeProps);
                }
                codeToTypeProps.setProperty(code, name);

                Properties typeToCodeProps = lineType2CodeProps.get(v);
                if( typeToCodeProps == null )
                {
                    typeToCodeProps = new Properties();

                    lineType2CodeProps.put( v, typeToCodeProps);
                }
                typeToCodeProps.setProperty(name, code);
                typeToCodeProps.setProperty(code, code);  //to also allow lookup of type, when code is passed
            }
        }
    }


}
