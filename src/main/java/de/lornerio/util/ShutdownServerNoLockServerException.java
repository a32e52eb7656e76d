/*
 * Signals a lock file with no live server behind it; the startup listener then deletes that file.
 */
package de.lornerio.util;

public class ShutdownServerNoLockServerException extends ShutdownServerException
{
    public ShutdownServerNoLockServerException(final String message)
    {
        super(message);
    }
}
