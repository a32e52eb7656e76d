/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.invoic;

/**
 * Programm-Version des Moduls.
 */
public class Version
{

    private static final String MODULE_VERSION = "5.0.0";


    public static String getRevision()
    {
        return MODULE_VERSION;
    }

    
}
