/*
 * Holds the module version string; getRevision returns that same constant.
 */
package de.lornerio.ecount.reqdoc;

public class Version {
    public static final String MODULE_VERSION = "4.3.0";
    
    public static String getRevision() {
        return MODULE_VERSION;
    }   
}
