/*
 * Parses sftp addresses through Url, defaulting the port to 22.
 */
package de.lornerio.util;

public class SFTPUrl extends Url {

  public SFTPUrl (String url) throws Exception {
    super ("sftp", url, 22);
  }
}
