/*
 * Builds a context in a temporary folder, adds a text group holding only one text, and asks a
 * resource numbered past it for its texts. The plain text is the resource's own default, and the
 * error text puts the group and the number padded to five digits in front of it.
 */
package de.lornerio.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.lornerio.application.impl.DefaultApplicationContext;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A text missing from its group falls back to the resource's default text. */
class TextResourceTest
{
    @Test
    void missingTextGivesTheDefaultText(@TempDir File dir)
    {
        DefaultApplicationContext ctx = new DefaultApplicationContext("test", dir, dir, dir, dir, 60000);
        // The context is shut down in finally, so it ends even when an assertion fails.
        try
        {
            ITextResources tr = ctx.getTexts();
            tr.addResources("DEMO", new String[] {"Eins"});
            TextResource missing = new TextResource("DEMO", 2, "Zwei");
            assertEquals("Zwei", missing.getText(tr));
            assertEquals("DEMO00002: Zwei", missing.getErrorText(tr));
        }
        finally
        {
            ctx.shutdown();
        }
    }
}
