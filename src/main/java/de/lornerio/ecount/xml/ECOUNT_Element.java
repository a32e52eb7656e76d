/*
 * Common supertype of this package's elements, letting callers ask which ECOUNT_ElementType an
 * element was created as.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;

public interface ECOUNT_Element extends Element {

  public ECOUNT_ElementType getElementType();
}
