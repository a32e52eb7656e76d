/*
 * Checked exception whose message and public field both carry the given license name.
 */
package de.lornerio.ecount;

public class LicenseException extends Exception
{
    public final String licenseName;
    
    public LicenseException (String licenseName)
    {
        super (licenseName);
        this.licenseName = licenseName;
    }
}
