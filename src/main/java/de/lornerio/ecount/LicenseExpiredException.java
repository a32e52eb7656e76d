/*
 * License exception for an expired license; the deprecated no-argument constructor leaves the
 * license name null.
 */
package de.lornerio.ecount;

public class LicenseExpiredException extends LicenseException
{
    /**
     * @deprecated must provide license name
     */
    @Deprecated
    public LicenseExpiredException ()
    {
        super(null);
    }
    
    public LicenseExpiredException (String licenseName)
    {
        super (licenseName);
    }
}
