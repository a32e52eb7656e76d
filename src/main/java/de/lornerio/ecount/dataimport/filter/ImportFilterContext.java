package de.lornerio.ecount.dataimport.filter;

import de.lornerio.ecount.config.EcountContext;
import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.ecount.dataimport.ImportFileDescriptor;
import de.lornerio.ecount.dataimport.xml.ecountimport.ECOUNT_IMPORT;
import de.lornerio.ecount.xml.ECOUNT_DATEN;
import de.lornerio.jobifc.StatusLogHandle;
import de.lornerio.util.Protocol;

import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Passed to every processData call. It supplies the protocol, the properties and the target
 * document of the current import file.
 */
public interface ImportFilterContext {
	void addFileError(String text);
	void addFileWarning(String text);
	/**
	 * EcountImportFilter4 calls this once per processData to obtain its target document.
	 */
	ECOUNT_DATEN initECOUNT_DATEN() throws ConvertException;
	/**
	 * EcountImportFilter calls this once per processData to obtain its target document.
	 */
	ECOUNT_IMPORT initECOUNT_IMPORT() throws ConvertException;
	/** Fügt einen neuen InputStream in der Verarbeitungsreihenfolge
	 * hinter dem Eintrag ein, der <code>statusLog</code> entspricht
	 * @param statusLog
	 * @param fname - Bezeichnung des Streams
	 * @param stream - Inhalt der Datei
	 * @throws ConvertException
	 */
	void forwardTo(StatusLogHandle statusLog, String fname, InputStream stream)
		throws ConvertException;
	
	/** Fügt einen neuen InputStream in der Verarbeitungsreihenfolge
	 * hinter dem Eintrag ein, der <code>statusLog</code> entspricht.
	 * Setzt die gespeicherte TreeProperties statt der aktuellen, die übergeben wird
	 * @param statusLog
	 * @param fname - Bezeichnung des Streams
	 * @param stream - Inhalt der Datei
	 * @throws ConvertException
	 */
	void forwardTo(StatusLogHandle statusLog, String fname, InputStream stream, TreeProperties proptree)
		throws ConvertException;
	
	ImportFileDescriptor getFileDescriptor();
	String getFormat();
	
	EcountContext getContext();
	Protocol getProtocol();
	TreeProperties getProperties();
	/**
	 * NoImportFileException is a SetupException and thus a ConvertException, so a catch of
	 * ConvertException also catches it.
	 */
	BigDecimal getCurrentIFI_ID() throws NoImportFileException;
	void setArchiveTargetDir(String targetDir);

}
