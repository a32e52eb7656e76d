package de.lornerio.edifact.xml;

import java.io.InputStream;
import java.net.URL;

import org.xml.sax.InputSource;

/**
 * Loads the DTDs of the EDIFACT XML formats from the class path: first next to this class
 * (de/lornerio/edifact/xml/), then from the common DTD library de/lornerio/xml/dtdlib/.
 */
public class DTDLoader {

  private static final String[] PATHS = { "de/lornerio/edifact/xml/", "de/lornerio/xml/dtdlib/" };

  private DTDLoader() {
  }

  /**
   * Returns the DTD with the given file name as input source, or null if no path holds it.
   *
   * @param name file name of the DTD, without a path
   * @param cl class loader to search; the loader of this class if null
   */
  public static InputSource getDTD(String name, ClassLoader cl) {
    if(name == null) {
      return null;
    }
    if(cl == null) {
      cl = DTDLoader.class.getClassLoader();
    }
    for(String path : PATHS) {
      URL url = cl.getResource(path + name);
      if(url != null) {
        InputStream is = cl.getResourceAsStream(path + name);
        if(is != null) {
          InputSource ret = new InputSource(is);
          ret.setSystemId(url.toExternalForm());
          return ret;
        }
      }
    }
    return null;
  }
}
