/*
 * Typed view of the root element. It reads CMA_ID, adds EXPORT_ECOUNT, IMPORT_ERROR and MD5HASH
 * children, and reads back the IMPORT_ERROR child and the MD5HASH text, where either read may
 * throw XMLException.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.Element;
import de.lornerio.xml.XMLException;

public interface ECOUNT_ROOT_Element extends Element {

	public String getAtt_CMA_ID();

	public EXPORT_ECOUNT_Element addElem_EXPORT_ECOUNT();

	public IMPORT_ERROR_Element getIMPORT_ERROR() throws XMLException;

	public IMPORT_ERROR_Element addElem_IMPORT_ERROR();

	public Element addElem_MD5HASH();

	public String getValue_MD5HASH() throws XMLException;

}
