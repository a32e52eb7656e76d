/*
 * Holds the module version string, which getRevision returns unchanged.
 */
package de.lornerio.ecount.insrpt;

/**
 * Package version
 */
public class Version
{
  public final static String MODULE_VERSION = "2.0.0";

  public static String getRevision()
  {
    return MODULE_VERSION;
  }
}
