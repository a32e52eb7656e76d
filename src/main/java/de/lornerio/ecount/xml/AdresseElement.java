/*
 * Variant of AdresseElementBase adding BENUTZER, PASSWORT and OVERWRITE attributes and a text
 * value, each readable as a String and settable, where any setter may throw
 * ElementFormatException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.ElementFormatException;

public interface AdresseElement extends AdresseElementBase {
  
  public String getAtt_BENUTZER();
  public void setAtt_BENUTZER(String attBenutzer) throws ElementFormatException;

  public String getAtt_PASSWORT();
  public void setAtt_PASSWORT(String attPasswort) throws ElementFormatException;

  public void setAtt_OVERWRITE(String attOverwrite) throws ElementFormatException;
  public String getAtt_OVERWRITE();

  public void setValue(String value) throws ElementFormatException;
  public String getValue();
  
}
