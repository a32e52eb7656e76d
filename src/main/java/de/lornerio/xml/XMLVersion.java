/*
 * Exposes the module version string both as a public constant and through getRevision.
 */
package de.lornerio.xml;

public class XMLVersion
{
  public static final String MODULE_VERSION = "4.107.0";

  public static String getRevision()
  {
    return MODULE_VERSION;
  }
}

/* end of XMLVersion.java */
