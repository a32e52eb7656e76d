/*
 * Checks, without parsing, how MSCONS messages are classified: BGM code to MSCONS_TYPE, version,
 * check identifier and BGM to MSCONS_PI, and what MSCONS_RULES accepts once a PI is set.
 */
package de.lornerio.ecount.mscons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import de.lornerio.ecount.config.DefaultTreeProperties;
import de.lornerio.ecount.util.MEDIENART;

/** How MSCONS import and export classify a message: file type, check identifier and the PI rules. */
class MsconsTypePiTest
{
    @Test
    void typeFollowsBgmAndFixesTheApplicationReference()
    {
        // The mapping goes from the BGM 1001 code; both 7 and null map to TL.
        assertEquals(MSCONS_TYPE.BK, MSCONS_TYPE.getFromDe1001("Z39"));
        assertEquals(MSCONS_TYPE.TEP, MSCONS_TYPE.getFromDe1001("Z20"));
        assertEquals(MSCONS_TYPE.GAS_BES, MSCONS_TYPE.getFromDe1001("Z21"));
        assertEquals(MSCONS_TYPE.TL, MSCONS_TYPE.getFromDe1001("7"));
        assertEquals(MSCONS_TYPE.TL, MSCONS_TYPE.getFromDe1001(null));
        // A type also fixes the UNB application reference, as ZST does with VL.
        assertEquals("VL", MSCONS_TYPE.ZST.appRef);
        assertTrue(MSCONS_TYPE.SLP.isTL);
        assertFalse(MSCONS_TYPE.LG.isTL);
    }

    @Test
    void piDependsOnVersionAndBgm()
    {
        // The same identifier 13016 gives a different constant for each BGM and version.
        assertEquals(MSCONS_PI.P13016_270, MSCONS_PI.get(MSCONS_Version.MSCONS_2_3, "13016", "270"));
        assertEquals(MSCONS_PI.P13016_Z42, MSCONS_PI.get(MSCONS_Version.MSCONS_2_3b, "13016", "Z42"));
        // a BGM the identifier does not know still gives the identifier, for the BGM check to report
        assertEquals(MSCONS_PI.P13008_7, MSCONS_PI.get(MSCONS_Version.MSCONS_2_4b, "13008", "Z06"));
        // An identifier the version does not know gives null.
        assertNull(MSCONS_PI.get(MSCONS_Version.MSCONS_2_4a, "13027", "Z49"));
        assertNull(MSCONS_PI.get(MSCONS_Version.MSCONS_2_2b, "13008", "7"));
        // only the versions before the identifiers have a generally valid one
        assertEquals(MSCONS_PI.PS, MSCONS_PI.get(MSCONS_Version.MSCONS_2_2b, null, "Z16"));
        assertNull(MSCONS_PI.get(MSCONS_Version.MSCONS_2_3, null, "Z16"));
        // The overload taking a version string resolves 2.4a; an unknown string gives null.
        assertEquals(MSCONS_PI.P13003_Z39, MSCONS_PI.get("2.4a", "13003", "Z39"));
        assertNull(MSCONS_PI.get("9.9", "13003", "Z39"));

        // The reverse lookup returns the identifier as a string, and null for 2.2b, whose messages
        // carry none.
        assertEquals("13003", MSCONS_PI.get(MSCONS_Version.MSCONS_2_3, MSCONS_TYPE.BK));
        assertEquals("13011", MSCONS_PI.get(MSCONS_Version.MSCONS_2_4b, MSCONS_TYPE.PS));
        assertNull(MSCONS_PI.get(MSCONS_Version.MSCONS_2_2b, MSCONS_TYPE.TL));
        // The identifier derived from subscription type VD, application reference VL and gas as
        // medium.
        assertEquals(MSCONS_PI.P13017_7, MSCONS_PI.get(MSCONS_Version.MSCONS_2_4b, null, "VD", "VL", null, MEDIENART.GAS));
        assertEquals("EM", MSCONS_PI.P13019_Z41.getUNB0026());
        assertTrue(MSCONS_PI.isStorno(MSCONS_PI.P13006_STORNO_Z42));
    }

    @Test
    void rulesCheckBgmStatusAndDecimalPlaces()
    {
        // Rules for version 2.4b; the checks below only use the PI set on the rules.
        MSCONS_Settings settings = new MSCONS_Settings(new DefaultTreeProperties(), true, false);
        settings.setVersion(MSCONS_Version.MSCONS_2_4b);
        MSCONS_RULES rules = new MSCONS_RULES(null, settings);

        // The storno PI accepts BGM Z42 and the STORNO status.
        rules.setPI(MSCONS_PI.P13006_STORNO_Z42);
        rules.checkAgainsBGM("Z42");
        rules.checkBGM_1225(MSCONS_STATUS.STORNO);
        assertThrows(IllegalArgumentException.class, () -> rules.checkBGM_1225(MSCONS_STATUS.ORIGINAL));

        rules.setPI(MSCONS_PI.P13008_7);
        // Mismatches are thrown as IllegalArgumentException, not collected.
        assertThrows(IllegalArgumentException.class, () -> rules.checkAgainsBGM("Z06"));
        assertThrows(IllegalArgumentException.class, () -> rules.checkBGM_1225(MSCONS_STATUS.STORNO));

        // The maximum number of decimal places depends on both version and PI: 4, 5, 6 and 3 here.
        assertEquals(4, MSCONS_RULES.getMaxScale(MSCONS_Version.MSCONS_2_4b, MSCONS_PI.P13007_Z21));
        assertEquals(5, MSCONS_RULES.getMaxScale(MSCONS_Version.MSCONS_2_3c, MSCONS_PI.P13011_Z16));
        assertEquals(6, MSCONS_RULES.getMaxScale(MSCONS_Version.MSCONS_2_2b, MSCONS_PI.PS));
        assertEquals(3, MSCONS_RULES.getMaxScale(MSCONS_Version.MSCONS_2_4b, MSCONS_PI.P13008_7));
    }
}
