/*
 * Checked exception that ShutdownServer raises for startup, probe and socket failures.
 */
package de.lornerio.util;

public class ShutdownServerException extends Exception
{
    public ShutdownServerException(final String message)
    {
        super(message);
    }
}
