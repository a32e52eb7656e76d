package de.lornerio.ecount.exportcom;

import de.lornerio.ecount.config.TreeProperties;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * getEdifactId may fail with SQLException, which ExportFileDescriptorImpl rethrows as
 * ExportException. generateUnbRef declares no checked exception.
 */
public interface I_EdifactUnbGenerator
{
	/**
	 * neu hochgezählte ID für edifact ID bereit stellen
	 */
	BigDecimal getEdifactId() throws SQLException;
	
	/**
	 * gibt UNB_REF in der Form <ID>-<unb> zurück<br>
	 * @param fixedUNB_REF optionale mitgeladene UNB_REF, falls nicht null, wird direkt diese verwendet<br>
	 * + setzt {@link ExportFileDescriptor#setUnbRefReply(String)}
	 */
	String generateUnbRef(ExportFileDescriptor efd, String fixedUNB_REF, TreeProperties properties);

}
