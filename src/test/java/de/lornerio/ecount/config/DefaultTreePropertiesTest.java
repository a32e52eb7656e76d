/*
 * Shows DefaultTreeProperties holding dotted keys as a tree. getProperties returns a view on one
 * branch that reads and writes the same tree, lookups ignore case, and name enumerations keep
 * insertion order. The second test has a node that holds both its own value and children.
 */
package de.lornerio.ecount.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Dotted keys and the sub-views the message handlers get through getProperties. */
class DefaultTreePropertiesTest
{
    @Test
    void subViewSharesTheTree()
    {
        // the way ORDERS_MessageHandler sets up the defaults of its sub-handlers
        TreeProperties defaults = new DefaultTreeProperties() {
            {
                setProperty("SCHEDL.FK_ID1", "SCHEDL;{ZPT_ID}", 0);
                setProperty("SCHEDL.FK_ID2", "{SENDER_ID}", 0);
                setProperty("NOMINT.FK_ID1", "NOMINT", 0);
            }
        };
        TreeProperties schedl = defaults.getProperties("SCHEDL");
        assertEquals("SCHEDL;{ZPT_ID}", schedl.getProperty("FK_ID1"));
        // The lookup ignores case, so fk_id2 finds FK_ID2.
        assertEquals("{SENDER_ID}", schedl.getProperty("fk_id2"));
        // The view only sees its own branch, so a full key from another branch is not found.
        assertNull(schedl.getProperty("NOMINT.FK_ID1"));
        assertEquals("x", schedl.getProperty("FK_ID3", "x"));
        // subPropertyNames lists only the direct children, in the order they were set.
        assertEquals(List.of("FK_ID1", "FK_ID2"), Collections.list(schedl.subPropertyNames()));

        schedl.setProperty("FK_ID3", "new", 0);
        // A write through the view lands in the parent tree as SCHEDL.FK_ID3, including in a
        // lookup written in lower case.
        assertEquals("new", defaults.getProperty("schedl.fk_id3"));
        assertEquals(List.of("SCHEDL", "NOMINT"), Collections.list(defaults.subPropertyNames()));
        // propertyNames walks depth-first and lists the branch nodes SCHEDL and NOMINT as well.
        assertEquals(List.of("SCHEDL", "SCHEDL.FK_ID1", "SCHEDL.FK_ID2", "SCHEDL.FK_ID3", "NOMINT", "NOMINT.FK_ID1"),
                Collections.list(defaults.propertyNames()));
    }

    @Test
    void nodeKeepsValueAndChildren()
    {
        TreeProperties prop = new DefaultTreeProperties(null, null);
        prop.setProperty("MSCONS.SENDER_ID", "cellValue(2,4)");
        prop.setProperty("MSCONS.SENDER_ID.TYPE", "cellValue(4,4)");
        assertEquals("cellValue(2,4)", prop.getProperty("MSCONS.SENDER_ID"));
        assertEquals("cellValue(4,4)", prop.getProperties("MSCONS.SENDER_ID").getProperty("TYPE"));
        assertTrue(prop.containsKey("mscons.sender_id.type"));
        assertFalse(prop.containsKey("MSCONS.RECEIVER_ID"));
        // A branch node that never got a value of its own returns null, even though it has
        // children.
        assertNull(prop.getProperty("MSCONS"));
    }
}
