package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactErrorHandler;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.SegmentLayoutDescriptor;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.util.Date;

/**
 * Data Model des EDIFACT-File
 *
 */
public interface IEDIFACT_FileData extends IEdifactDataElement, ISegmentContainerData, ISegmentCodec
{
	/**
	 * True once no more messages may follow: after setUNZ in EDIFACT_MemoryFileData, after
	 * fileComplete in EDIFACT_OutputStream, and never in EDIFACT_OutputFile.
	 */
	public boolean isClosed();
	
	/**
	 * Liefert den Inhalt (Werte der Daten-Elemente) des Segmentes <code>UNB</code>
	 * aus dem EDIFACT-File.
	 *
	 * @return Segment UNB
	 */
	public SegmentData getUNB();

	/**
	 * Liefert den Inhalt (Werte der Daten-Elemente) des Segmentes <code>UNZ</code>
	 *
	 * @return Segment UNZ
	 */
	public SegmentData getUNZ();

	/**
	 * Eine <code>message</code> wird in das EDIFACT-File eingefügt.
	 *
	 * @param message EDIFACT-Nachricht zum Einfügen
	 * @param validate boolean: soll die Nachricht validiert werden?
	 * @throws EdifactException wenn die Nachricht nicht eingefügt werden kann
	 */
	public void addMessage(MessageData message, boolean validate) throws EdifactException;

	/**
	 * Eine neue Nachricht wird im EDIFACT-File erstellt und das File wird erweitert
	 * <p>
	 * Beispiele für msgType, msgVersion, msgRelease
	 * <code>
	 * <pre>
	 *          |			| Typ 	| Version	| Release	| Verband	
	 * UNH+1+APERAK:D:10A:UN:20065'	| APERAK	| D	| 10A	| UN	
	 * UNH+1+COMDIS:D:11B:UN:G'		| COMDIS	| D	| 11B	| UN	
	 * UNH+1+ALEGRN:D:02B:UN'		| ALEGRN	| D	| 02B	| UN	
	 * </pre>
	 * </code>
	 *
	 * @param msgType Typ der Nachricht
	 * @param msgVersion Version der Nachricht
	 * @param msgRelease Release der Nachricht
	 * @return Referenz zur erstellten Nachricht
	 * @throws EdifactException wenn die Nachricht nicht erstellt werden kann
	 * @throws IOException wenn ein IO-Fehler aufgetreten ist
	 */
	public OutputMessageData addMessage(String msgType, String msgVersion, String msgRelease) throws EdifactException, IOException;

	/**
	 * Liefert Nachrichten aus dem EDIFACT-File.
	 * @return Messages in dem File
	 */
	public MessageData[] getMessages();

	/**
	 * Liefert die Nachricht mit Index idx aus dem EDIFACT-File.
	 * @param idx Index der Nachricht
	 * @return Nachricht mit Index idx
	 */
	public MessageData getMessageAt(int idx);
	
	/**
	 * Liefert die Anzahl der Nachrichten in diesem File.
	 * @return die Anzahl der Nachrichten im File
	 */
	public int getMessageCount();

	/**
	 * Liefert ErrorHandler zur Behandlung der Exceptions
	 * @return ErrorHandler
	 */
	public EdifactErrorHandler getErrorHandler();
	
	/**
	 * Setzt den ErrorHandler für dieses File.
	 *
	 * @param errorHandler Error-Handler
	 */
	public void setErrorHandler(EdifactErrorHandler errorHandler);
	
	/**
	 * EDIFACT_OutputStream hands null as the filename to the base class, and EDIFACT_OutputFile
	 * uses "EDIFACT" when none is given.
	 */
	public String getFilename();
	
	/**
	 * @param filename neuer Dateiname des EdifactFiles
	 */
	public void setFilename(String filename);
	
	/**
	 * Das Datum des Segmentes <code>UNB</code> wird gesetzt.
	 *
	 * @param date Datum
	 * @throws EdifactException wenn das Datum nicht gesetzt werden kann
	 */
	@Deprecated
	public void setCreationDate(Date date) throws EdifactException;

	/**
	 * Das Datum und Uhrzeit des Segmentes <code>UNB</code> wird gesetzt.
	 *
	 * @param date Datum und Uhrzeit
	 * @param isUTC boolean: ist das Datum-Uhr in UTC-Zeit gegeben?
	 * @throws EdifactException wenn das Datum nicht gesetzt werden kann
	 */
	public void setCreationDate(ZonedDateTime date, boolean isUTC) throws EdifactException;

	/**
	 * Absenderbezeichnung, Absenderteilnehmerbezeichnungsqualifier und Rückadresse werden
	 * im Segment <code>UNB</code> des Files gesetzt.
	 * @param absenderBezeichnung Bezeichnung des Absenders
	 * @param teilnehmerbezeichnungQual Bezeichnungsqualifier des Teilnehmers des Absenders
	 * @param rueckAdresse Rückadresse des Absenders
	 * @throws EdifactException wenn die Werte nicht gesetzt werden können
	 */
	public void setSender(String absenderBezeichnung, String teilnehmerbezeichnungQual, String rueckAdresse) throws EdifactException;

	/**
	 * Empfängerbezeichnung, Empfängerteilnehmerbezeichnungsqualifier und Weiterleitungsadresse werden
	 * im Segment <code>UNB</code> des Files gesetzt.
	 * @param empfaengerBezeichnung Bezeichnung des Empfängers
	 * @param teilnehmerbezeichnungQual Bezeichnungsqualifier des Teilnehmers des Empfängers
	 * @param forwardAddress Weiterleitungsadresse des Empfängers
	 * @throws EdifactException wenn die Werte nicht gesetzt werden können
	 */
	public void setReceiver(String empfaengerBezeichnung, String teilnehmerbezeichnungQual, String forwardAddress) throws EdifactException;

	/**
	 * Test-Indikator wird im Segment <code>UNB</code> des Files gesetzt.
	 * @param test boolean: Interchange for testing oder Interchange in production
	 * @throws EdifactException wenn der Wert nicht gesetzt werden kann
	 */
	public void setTest(boolean test) throws EdifactException;

	/**
	 * Anforderung des Bestätigungscodes wird im Segment <code>UNB</code> des Files gesetzt.
	 * @param contrl boolean: Request for interchange acknowledgement oder nicht
	 * @throws EdifactException wenn der Wert nicht gesetzt werden kann
	 */
	public void setRequestContrl(boolean contrl) throws EdifactException;
	
	/**
	 * Deaktiviert die Ausgabe des Segmentes <code>UNA</code>.
	 * @throws EdifactException wenn die Ausgabe nicht deaktiviert werden kann
	 */
	public void disableUNA() throws EdifactException;

	/**
	 * @return Segment-LayoutDescriptor des Segmentes <code>UNH</code>
	 */
	public SegmentLayoutDescriptor getSegmentLayoutUNH();
}
