/*
 * Exposes the module version; getRevision returns the constant "5.0.0".
 */
package de.lornerio.ecount.remadv;

public class Version
{
    public final static String MODULE_VERSION = "5.0.0";
    
    public static String getRevision()
    {
        return MODULE_VERSION ;
    }
}
