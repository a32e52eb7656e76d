/*
 * Attribute accessors shared by AdresseElement and Adresse2Element; ID and NAS_ID can also be read
 * as BigDecimal. It does not extend Element, so implementations get their element behaviour from
 * elsewhere.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.ElementFormatException;
import de.lornerio.xml.XMLException;

import java.math.BigDecimal;

public interface AdresseElementBase {

  
	public String getAtt_ID();
	public void setAtt_ID(String attId) throws ElementFormatException;
	public BigDecimal getAtt_ID$BigDecimal();
  
  
	public String getAtt_NAS_ID();
	public BigDecimal getAtt_NAS_ID$BigDecimal();
	
  
  public String getAtt_TYP();
  
  
  public String getAtt_KLASSE();
  
  
  public void setAtt_TYP(String attTyp) throws ElementFormatException;
  
  
  public void setAtt_KLASSE(String attKlasse) throws ElementFormatException;
  
  
  public void setAtt_NAS_ID(String attNasId) throws ElementFormatException;
  
  
  /**
   * Both completion hooks can fail with XMLException, so callers must handle errors at these
   * points as well as in the setters.
   */
  public void attributesComplete() throws XMLException;
  public void elementComplete() throws XMLException;
}
