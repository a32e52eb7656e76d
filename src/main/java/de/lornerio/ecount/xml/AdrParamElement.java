/*
 * Typed view of an ADR_PARAM element exposing only its NAME attribute, whose setter may reject a
 * value.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface AdrParamElement extends Element {

  public String getAtt_NAME();

  public void setAtt_NAME(String attName) throws ElementFormatException;
}
