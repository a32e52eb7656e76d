/*
 * Describes LIN elements, which carry four FK_ID attributes and a group attribute and can add
 * LIN_IDENT children.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.ElementFormatException;

/**
 * Schnittstelle fuer LIN-Elemente.
 */
public interface LinElement extends Element {

	/**
	 * All setters may throw ElementFormatException; of the FK_ID attributes only FK_ID2 can be
	 * read back.
	 */
	public void setAtt_FK_ID1(String id1) throws ElementFormatException;
	
	public void setAtt_FK_ID2(String id2) throws ElementFormatException;
	
	public void setAtt_FK_ID3(String id3) throws ElementFormatException;
	
	public void setAtt_FK_ID4(String id4) throws ElementFormatException;
	
	public void setAtt_GRP_MERKMAL(String grp) throws ElementFormatException;
	
	public LinIdentElem addElem_LIN_IDENT();
	
	public String getAtt_FK_ID2();
}
