/*
 * Unchecked exception for a rejected message version string, which is kept both in the message and
 * in the public versionString field.
 */
package de.lornerio.edifact.message_def;

public class InvalidVersionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;
    
    public final String versionString;
    
    public InvalidVersionException(String versionString)
    {
        super("Invalid version: " + versionString);
        this.versionString = versionString;
    }
}
