/*
 * Typed view of an APERAK element. It has one setter per attribute, and each setter may reject its
 * value by throwing ElementFormatException. It also has a factory method for nested APERAK_RECORD
 * children. Callers set the header attributes here, then add records through addElem_APERAK_RECORD
 * and set each record's attributes on the returned object.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

public interface APERAK_Element extends Element {
  public void setAtt_DOC_REF(String att_DOC_REF) throws ElementFormatException;
  public void setAtt_MSG_TYPE(String att_MSG_TYPE) throws ElementFormatException;
  public void setAtt_DOC_REF_DATE(String att_DOC_REF_DATE) throws ElementFormatException;
  public void setAtt_VERSION(String att_VERSION) throws ElementFormatException;
  public void setAtt_RECEIVER_ID(String att_RECEIVER_ID) throws ElementFormatException;
  public void setAtt_RECEIVER_ID_TYPE(String att_RECEIVER_ID_TYPE)
    throws ElementFormatException;
  public void setAtt_SENDER_ID(String att_SENDER_ID) throws ElementFormatException;
  public void setAtt_SENDER_ID_TYPE(String att_SENDER_ID_TYPE)
    throws ElementFormatException;
  public void setAtt_SENDER_ANSP(String att_SENDER_ANSP) throws ElementFormatException;
  public void setAtt_SENDER_ANSP_MAIL(String att_SENDER_ANSP_MAIL)
    throws ElementFormatException;
  public void setAtt_SENDER_ANSP_TEL(String att_SENDER_ANSP_TEL)
    throws ElementFormatException;
  public void setAtt_SENDER_ANSP_TEL2(String att_SENDER_ANSP_TEL2)
    throws ElementFormatException;
  public void setAtt_SENDER_ANSP_FAX(String att_SENDER_ANSP_FAX)
    throws ElementFormatException;
  public void setAtt_SENDER_ANSP_MOB(String att_SENDER_ANSP_MOB)
    throws ElementFormatException;

  /**
   * Returns the new child element, whose attributes are then set through the returned
   * APERAK_RECORD_Element.
   */
  public APERAK_RECORD_Element addElem_APERAK_RECORD();
}
