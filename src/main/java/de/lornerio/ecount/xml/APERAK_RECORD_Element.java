/*
 * Typed view of one record nested under an APERAK element, obtained from
 * APERAK_Element.addElem_APERAK_RECORD; it offers only attribute setters, each of which may reject
 * a value with ElementFormatException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface APERAK_RECORD_Element extends Element {
  public void setAtt_ERR_CODE(String att_ERR_CODE) throws ElementFormatException;
  public void setAtt_SEG_NR(String att_SEG_NR) throws ElementFormatException;
  public void setAtt_UNH_REF(String att_UNH_REF) throws ElementFormatException;
  public void setAtt_UNB_REF(String att_UNB_REF) throws ElementFormatException;
  public void setAtt_TEXT(String att_TEXT) throws ElementFormatException;
}
