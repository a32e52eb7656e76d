package de.lornerio.application.impl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Entity Resolver, der die mitgelieferten DTD-Quellen aus dem Klassenpfad benutzt
 * und
 * nur falls diese fehlen über die System-ID nach den Quellen sucht.
 *
 */

public class DataSourceEntityResolver implements EntityResolver {
  public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
    int lastSlash = systemId.lastIndexOf('/');

    // Only the file name is used to find the DTD beside this class, e.g. a/b/foo.dtd looks up
    // foo.dtd.
    String dtdName = (lastSlash >= 0) ? systemId.substring(lastSlash + 1) : systemId;

    // If no copy exists beside this class, the system id itself is opened as a URL.
    InputStream is = DataSourceEntityResolver.class.getResourceAsStream(dtdName);
    if (is == null) {
      // Not found => open the system id
      is = (new URL(systemId)).openStream();
    }

    InputSource ret = new InputSource(is);
    ret.setPublicId(publicId);
    ret.setSystemId(systemId);
    return ret;
  }
}
