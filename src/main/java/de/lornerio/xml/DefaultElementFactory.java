package de.lornerio.xml;

/**
 * Implementation of {@link ElementFactory}.
 * Creates a new created Element instance loaded from the given classloader and
 * named as "[elementPackage].[elementName]"
 */
public class DefaultElementFactory implements ElementFactory {

  private final String elementPackage;
  private final ClassLoader externalClassloader;

  /**
   * Creates a new instance with the given package name and the given external
   * classloader for creating empty new created element objects from.
   *
   * @param elementPackage      the element package
   * @param externalClassloader the external classloader
   */
  public DefaultElementFactory(final String elementPackage, final ClassLoader externalClassloader) {
    this.elementPackage = elementPackage;
    this.externalClassloader = externalClassloader;
  }

  /*
   * (non-Javadoc)
   * @see de.lornerio.xml.ElementFactory#newElementInstance(java.lang.String,
   * java.lang.String, java.lang.String)
   */
  @Override
  public Element newElementInstance(final String publicId, final String systemId, final String qName)
          throws XMLException {
    // publicId and systemId are not used; each call makes a fresh instance of the class named
    // after qName.
    return getElementInstance(elementPackage, qName, externalClassloader);
  }

  /**
   * Get a new empty element object instance of given element package, element name and
   * classloader.
   * Loads the class package name + element name from the given
   * classloader and creates a new instance from default constructor.
   *
   * @param elementPackage      the element package
   * @param elementName         the element name
   * @param elementResolver the element resolver
   * @return the element instance
   * @throws XMLException the xML exception
   */
  public static Element getElementInstance(final String elementPackage,
                                           final String elementName,
                                           final IXmlHandlerResolver elementResolver)
          throws XMLException {
    // The class name is the package plus the name returned by XmlDocument.validateElementName,
    // e.g. "a.b" and "Order" give "a.b.Order" when the name is returned unchanged.
    final String className = elementPackage + "." + XmlDocument.validateElementName(elementName);
    try {
      // Class.newInstance needs an accessible no-argument constructor; the cast sits inside the
      // try, so a class that is not an Element is wrapped too.
      return (Element) elementResolver.findElementClass(className).newInstance();
    } catch (Throwable t) {
      // Any Throwable, Errors included, becomes an XMLException naming the class.
      throw new XMLException("Error instantiating element class " + className, t);
    }
  }
  /**
   * Get a new empty element object instance of given element package, element name and
   * classloader.
   * Loads the class package name + element name from the given
   * classloader and creates a new instance from default constructor.
   *
   * @param elementPackage      the element package
   * @param elementName         the element name
   * @param externalClassloader the external classloader
   * @return the element instance
   * @throws XMLException the xML exception
   * @deprecated use method {@link #getElementInstance(String, String, IXmlHandlerResolver)} instead. 
   */
  @Deprecated
  public static Element getElementInstance(final String elementPackage,
                                           final String elementName,
                                           @SuppressWarnings("deprecation")
                                           final ClassLoader externalClassloader)
          throws XMLException {
    final String className = elementPackage + "." + XmlDocument.validateElementName(elementName);
    try {
      // Same as above, but the class is loaded directly from the class loader.
      return (Element) externalClassloader.loadClass(className).newInstance();
    } catch (Throwable t) {
      throw new XMLException("Error instantiating element class " + className, t);
    }
  }

}
