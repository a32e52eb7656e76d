/*
 * Declares selectFromEcount, which may throw SQLException or XMLException, and a close method.
 */
package de.lornerio.ecount.xml;

import de.lornerio.xml.XMLException;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface EcountExportInterface {
	public void selectFromEcount(EDIFACT edifact, BigDecimal subsystemId, String formatProgramm) throws SQLException, XMLException;
	public void close();
}
