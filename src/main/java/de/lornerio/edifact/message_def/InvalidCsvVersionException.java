/*
 * Unchecked exception for a rejected CSV version string, which is kept both in the message and in
 * the public versionString field.
 */
package de.lornerio.edifact.message_def;

public class InvalidCsvVersionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public final String versionString;
    
    public InvalidCsvVersionException(String versionString)
    {
        super("Invalid CSV version: " + versionString);
        this.versionString = versionString;
    }
}
