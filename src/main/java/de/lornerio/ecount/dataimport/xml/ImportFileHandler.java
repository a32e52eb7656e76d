package de.lornerio.ecount.dataimport.xml;

import java.math.BigDecimal;

/**
 * Gives access to the numeric ID of the file currently being read.
 */
public interface ImportFileHandler
	{
	/**
	 * Liefert die ID der gerade eingelesenen Datei.
	 */
	BigDecimal getCurrentIFI_ID();

	}
