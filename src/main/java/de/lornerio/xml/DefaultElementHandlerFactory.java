package de.lornerio.xml;

import java.io.InputStream;

/**
 * Implementation of {@link ElementHandlerFactory}.
 * Uses a given instance of an {@link ElementHandler} and a given classloader
 * for resolving entities from.
 * Entities are resolved as resources from the classloader by first trying the path
 * "de/lornerio/xml/dtdlib/", then "com/lornerio/xml/dtdlib/" and
 * last getting from "META-INF/<entityname>".
 */
public class DefaultElementHandlerFactory implements ElementHandlerFactory {

  private final ElementHandler handler;
  private final ClassLoader externalClassloader;

  /**
   * Creates a new instance for the given {@link ElementHandler} for creation and
   * the uses the classloader from the given {@link ElementHandler}.
   *
   * @param handler the handler
   */
  public DefaultElementHandlerFactory(final ElementHandler handler) {
    // The handler must not be null, since its class supplies the loader.
    this(handler, handler.getClass().getClassLoader());
  }

  /**
   * Creates a new instance for the given {@link ElementHandler} for creation and
   * the given classloader.
   *
   * @param handler             the handler
   * @param externalClassloader the External Classloader
   */
  public DefaultElementHandlerFactory(final ElementHandler handler, final ClassLoader externalClassloader) {
    this.handler = handler;
    this.externalClassloader = externalClassloader;
  }

  /* (non-Javadoc)
   * @see de.lornerio.xml.ElementHandlerFactory#getHandlerInstance(java.lang.String, java.lang.String)
   */
  @Override
  public ElementHandler getHandlerInstance(final String publicId, final String systemId) throws XMLException {
    // The same handler instance is shared by every document, whatever the ids.
    return handler;
  }

  /* (non-Javadoc)
   * @see de.lornerio.xml.ElementHandlerFactory#resolveEntity(java.lang.String, java.lang.String)
   */
  @Override
  public InputStream resolveEntity(final String publicName, final String systemName) throws XMLException {
    // Only the system name is used for the lookup.
    return resolveEntity(systemName, externalClassloader);
  }

  /**
   * Resolve entity as resource from the given classloader by first trying the path
   * "de/lornerio/xml/dtdlib/", then "com/lornerio/xml/dtdlib/" and last getting from
   * "META-INF/<entityname>".
   *
   * @param qName the q name
   * @param externalClassloader the classloader
   * @return the InputStream of the entity name
   * @throws XMLException the xML exception
   */
  public static InputStream resolveEntity(String qName, final ClassLoader externalClassloader) throws XMLException {
    // Only the part after the last slash is kept, e.g. "dtd/order.dtd" becomes "order.dtd"; a
    // single slash at index 0 is not removed.
    final int lastSlash = qName.lastIndexOf('/');
    if (lastSlash > 0) {
      qName = qName.substring(lastSlash + 1);
    }
    InputStream ret = externalClassloader.getResourceAsStream("de/lornerio/xml/dtdlib/" + qName);
    if (ret == null) {
      ret = externalClassloader.getResourceAsStream("com/lornerio/xml/dtdlib/" + qName);
      if (ret == null) {
        ret = externalClassloader.getResourceAsStream("META-INF/" + qName);
      }
    }
    // Null when none of the three locations has the resource; the caller must handle that.
    return ret;
  }
}
