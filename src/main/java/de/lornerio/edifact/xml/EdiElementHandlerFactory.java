/*
 * Element handler factory that resolves external entities, such as DTDs, from resources stored
 * beside this class.
 */
package de.lornerio.edifact.xml;

import de.lornerio.xml.DefaultElementHandlerFactory;
import de.lornerio.xml.ElementHandler;
import de.lornerio.xml.XMLException;

import java.io.InputStream;

public class EdiElementHandlerFactory extends DefaultElementHandlerFactory
{
  public EdiElementHandlerFactory(ElementHandler xmlHandler)
  {
    super(xmlHandler);
  }


  public InputStream resolveEntity(String publicId, String systemId)
                                                         throws XMLException
  {
    // Keeps only the last path segment: "dtd/edifact.dtd" becomes "edifact.dtd". The name is then
    // loaded relative to this class's package, and a missing resource yields null from
    // getResourceAsStream.
    int i = systemId.lastIndexOf('/');
    if (i >= 0)
    {
      systemId = systemId.substring(i + 1);
    }

    return EdiElementHandlerFactory.class.getResourceAsStream(systemId);
  }
}
