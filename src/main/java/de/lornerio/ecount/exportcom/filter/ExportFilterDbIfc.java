package de.lornerio.ecount.exportcom.filter;

import de.lornerio.ecount.xml.EXPORT_AUFTRAG;
import de.lornerio.xml.XMLException;

import java.sql.SQLException;

/**
 * Returned by FilterCapabilities.getExportFilterDbIfc, whose default is null, meaning no extra
 * database loading.
 */
public interface ExportFilterDbIfc {

	/**
	 * if child Handler of ECOUNT or ECOUNTEXPORT-Handler wants to load additional informations from database
	 * 
	 * @param exportAuftrag root-element of the tree
	 * @throws SQLException on database access
	 * @throws XMLException at parsing the XML-file
	 */
	public void selectFromEcount(EXPORT_AUFTRAG exportAuftrag) throws SQLException, XMLException;
}
