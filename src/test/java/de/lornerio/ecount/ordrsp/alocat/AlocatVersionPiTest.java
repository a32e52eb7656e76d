/*
 * Tests ALOCAT_VER lookup by version string and by date, and the check identifier ALOCAT_PI picks
 * from message type, clearing number, version and role.
 */
package de.lornerio.ecount.ordrsp.alocat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Date;

import org.junit.jupiter.api.Test;

import de.lornerio.edifact.EdifactException;

/** ALOCAT version lookup and the check identifier the writers derive from type, clearing number and role. */
class AlocatVersionPiTest
{
    @Test
    void versionByStringAndByDate() throws Exception
    {
        // getVersion answers null for an unknown string, while fromString throws on an empty
        // string unless its flag is true.
        assertEquals(ALOCAT_VER.V5_10, ALOCAT_VER.getVersion("5.10"));
        assertNull(ALOCAT_VER.getVersion("5.99"));
        assertEquals(ALOCAT_VER.V5_1, ALOCAT_VER.fromString("5.1", false));
        assertNull(ALOCAT_VER.fromString("", true));
        assertThrows(EdifactException.class, () -> ALOCAT_VER.fromString("", false));
        assertThrows(EdifactException.class, () -> ALOCAT_VER.fromCode("4.0", true));

        // validFrom is an epoch millisecond value: one millisecond before the start of V5_10 still
        // maps to V5_9, and epoch 0 maps to V5_1.
        assertEquals(ALOCAT_VER.V5_9, ALOCAT_VER.getCurrent(new Date(ALOCAT_VER.V5_10.validFrom - 1)));
        assertEquals(ALOCAT_VER.V5_10, ALOCAT_VER.getCurrent(new Date(ALOCAT_VER.V5_10.validFrom)));
        assertEquals(ALOCAT_VER.V5_1, ALOCAT_VER.getCurrent(new Date(0)));
        // The ranges join up: V5_10 ends at the same instant V5_11 begins.
        assertEquals(ALOCAT_VER.V5_11.validFrom, ALOCAT_VER.V5_10.validTo);
    }

    @Test
    void piFromTypeClearingNumberVersionAndRole()
    {
        assertEquals("70011", ALOCAT_PI.get("X2G", "CL-1", ALOCAT_VER.V5_7, "ZSO").getRFF_Z13());
        // A blank clearing number does not give 70011 as "CL-1" does; it gives PI_70002.
        assertEquals(ALOCAT_PI.PI_70002, ALOCAT_PI.get("X2G", " ", ALOCAT_VER.V5_7, "ZSO"));
        assertEquals(ALOCAT_PI.PI_70005, ALOCAT_PI.get("X4G", null, ALOCAT_VER.V5_8, "ZSO"));
        // With no clearing number, the role picks the identifier: ZSO gives 70005 and ZSH gives
        // 70006.
        assertEquals(ALOCAT_PI.PI_70006, ALOCAT_PI.get("X4G", null, ALOCAT_VER.V5_8, "ZSH"));
        // the clearing entries of X4G start with 5.10
        assertEquals(ALOCAT_PI.PI_70006, ALOCAT_PI.get("X4G", "CL-1", ALOCAT_VER.V5_9, "ZSH"));
        assertEquals(ALOCAT_PI.PI_70021, ALOCAT_PI.get("X4G", "CL-1", ALOCAT_VER.V5_10, "MR"));
        // A combination with no entry yields null instead of throwing.
        assertNull(ALOCAT_PI.get("X1G", null, ALOCAT_VER.V5_6, "ZSO"));
        assertNull(ALOCAT_PI.get("X9G", null, ALOCAT_VER.V5_11, "ZSO"));
        // Gives the NAD qualifier ZET for the identifier that type XBG gets at version 5.10 with
        // role MR.
        assertEquals("ZET", ALOCAT_Helper.getSG39_NAD_3035(ALOCAT_PI.get("XBG", null, ALOCAT_VER.V5_10, "MR"), ALOCAT_VER.V5_10, true));
    }
}
