/*
 * An ftp Url whose setProxy rewrites the user to user@host[:port] and points host and port at the
 * proxy.
 */
package de.lornerio.util;

public class FTPUrl extends Url {

  public FTPUrl(String url) throws Exception {
    super("ftp", url, 21);
  }

  public void setProxy(String pHost, int pPort) {
    this.szUser += "@" + this.szHost;
    if (this.nPort != 21) this.szUser += ":" + this.nPort;
    this.szHost = pHost;
    this.nPort = pPort;
  }

}
