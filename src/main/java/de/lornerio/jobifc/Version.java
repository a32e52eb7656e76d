/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.jobifc;

public class Version {

    /* VersionNumber */
    public static final String MODULE_VERSION =   "4.2.0";


    /* RepositoryLabel */
    public static String getRevision()
    {
        return MODULE_VERSION ;
    }

}
