/*
 * Handler factory that uses a DefaultElementHandler unless a custom handler is passed in.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.DefaultElementHandler;
import de.lornerio.xml.DefaultElementHandlerFactory;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

import java.io.InputStream;

public class ECOUNT_ElementHandlerFactory extends DefaultElementHandlerFactory {
  
  public ECOUNT_ElementHandlerFactory () {
    super(new DefaultElementHandler());
  }
  public ECOUNT_ElementHandlerFactory (ElementHandler custom_handler) {
    super(custom_handler);
  }
  
  /**
   * Every entity resolves to the bundled ecount.dtd beside this class, whatever public or system
   * name is requested; if that resource is absent, getResourceAsStream returns null.
   */
  @Override
  public InputStream resolveEntity(String publicName, String systemName) throws XMLException {
    return this.getClass().getResourceAsStream("ecount.dtd");
  }
}
