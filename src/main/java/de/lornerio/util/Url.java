package de.lornerio.util;

/**
 * Speichert eine Netzwerkverbindungsbeschreibung zu einer Url, die durch lokale
 * Dateiverwaltungen verwendet werden kann.
 */
public abstract class Url {
  protected final String longProtocol;
  public String szHost = null;
  public String szUser = null;
  public String szPassword = null;
  public String szPath = null;
  public int nPort;

  public Url (String protocol, String url, int defaultPort) throws Exception {
    nPort = defaultPort;
    longProtocol = protocol + "://";
    if (url.toLowerCase ().startsWith (longProtocol)) {
      int startLength = longProtocol.length ();
      String szAddress = url.substring (startLength, url.length ());
      int nAuthEnd = szAddress.indexOf ('/');
      // Only the last '@' before the first '/' ends the user part, so the password and the path
      // may both contain '@': in a:b@c@h/p the user info is a:b@c.
      int nAtIndex = nAuthEnd > -1 ? szAddress.lastIndexOf ('@', nAuthEnd) : szAddress.lastIndexOf ('@');
      if (nAtIndex > -1) {
        String szUserInfo = szAddress.substring (0, nAtIndex);
        int nColonIndex = szUserInfo.indexOf (':');
        if (nColonIndex > -1) {
          szUser = szUserInfo.substring (0, nColonIndex);
          szPassword = szUserInfo.substring (nColonIndex + 1, szUserInfo.length ());
        } // of if
        else
          szUser = szUserInfo;
        // In the user name a first '*' becomes '@' and a second one ':', e.g. a*b*c gives a@b:c; a
        // sole '*' at index 0 is kept.
        if (szUser.lastIndexOf ('*') > 0) {
          szUser = szUser.substring (0, szUser.indexOf ('*')) + "@"
              + szUser.substring (szUser.indexOf ('*') + 1, szUser.length ());
          if (szUser.lastIndexOf ('*') > 0) {
            szUser = szUser.substring (0, szUser.indexOf ('*')) + ":"
                + szUser.substring (szUser.indexOf ('*') + 1, szUser.length ());
          } // of if
        }  // of if
        szAddress = szAddress.substring (nAtIndex + 1, szAddress.length ());
      } // of if
      int nSlashIndex = szAddress.indexOf ('/');
      if (nSlashIndex > -1) {
        // A lone trailing '/' leaves szPath null; otherwise it holds everything after the first
        // '/', without that slash.
        if (nSlashIndex < szAddress.length () - 1)
          szPath = szAddress.substring (nSlashIndex + 1, szAddress.length ());
        szAddress = szAddress.substring (0, nSlashIndex);
      } // of if
      int nColonIndex = szAddress.indexOf (':');
      if (nColonIndex > -1) {
        try {
          // An empty or non-numeric port, as in host: or host:ab, fails here and is rethrown as a
          // checked Exception.
          nPort = Integer.parseInt (szAddress.substring (nColonIndex + 1, szAddress.length ()));
        } catch (NumberFormatException ex) {
          throw new Exception ("Hostname bzw. Port ungueltig" , ex);
        } // of try - catch
        szAddress = szAddress.substring (0, nColonIndex);
      } // of if
      szHost = szAddress;
    } // of if
    else
      throw new Exception ("No valide " + protocol + " address: " + url);
  } // of Url (constructor)

  @Override
  public String toString () {
    // The password is shown only as *** so it never appears in the text.
    return longProtocol
        + (szUser != null ? szUser + (szPassword != null ? ":***" : "") + "@" : "")
        + szHost + (szPath != null ? "/" + szPath : "");
  } // of toString

} // of class Url
