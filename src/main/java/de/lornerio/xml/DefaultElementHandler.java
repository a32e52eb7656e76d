package de.lornerio.xml;

/**
 * Implementation of {@link ElementHandler} without doing anything in all methods.
 */
public class DefaultElementHandler implements ElementHandler {

  /* (non-Javadoc)
   * @see de.lornerio.xml.ElementHandler#handleElementAttributes(de.lornerio.xml.Element)
   */
  @Override
  public void handleElementAttributes(final Element element) throws InvalidElementException {
  }

  /* (non-Javadoc)
   * @see de.lornerio.xml.ElementHandler#handleElement(de.lornerio.xml.Element)
   */
  @Override
  public void handleElement(final Element element) throws InvalidElementException {
  }

  /* (non-Javadoc)
   * @see de.lornerio.xml.ElementHandler#close()
   */
  @Override
  public void close() {
  }

}
