/*
 * Adds an ADRESSE attribute to the AdresseElementBase accessors, plus ADR_PARAM children that are
 * added one at a time and read back together as an array.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.ElementFormatException;

public interface Adresse2Element extends AdresseElementBase {

  public String getAtt_ADRESSE();
  public void setAtt_ADRESSE(String attAdresse) throws ElementFormatException;

  public AdrParamElement addElem_ADR_PARAM();
  public AdrParamElement[] getElems_ADR_PARAM();
}
