package de.lornerio.ecount.dataimport;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.util.ThrowableDiagnostics;

import java.io.File;

/**
 * Diese Schnittstelle stellt Methoden bereit, um Fehlermeldungen, die beim Konvertieren und Importieren von Dateien entstehen, zu behandeln.
 */
public interface ImportFileErrorHandler {
	/**
	 * initialize ErrorHandler
	 * 
	 * @param param Konfiguration des ErrorHandlers
	 */
	void initialize(TreeProperties param);

	/**
	 * diese Methode wird vor dem Import jeder Datei aufgerufen
	 * 
	 * @param inFile Importdatei
	 */
	void initializeImport(File inFile, String errorFileName, String sFormatName);

	/**
	 * diese Methode wird vor dem Import jeder Datei aufgerufen
	 * 
	 * @param inFile Importdatei
	 */
	void startImport(File inFile, String xmlValidation, String xmlType);

	/**
	 * diese Methode wird vor dem Import jeder Datei aufgerufen
	 * 
	 * @param inFile Importdatei
	 */
	void startImport(File inFile, String xmlValidation, String xmlType, String errorXMLInfos, String errorNameInfos);

	/**
	 * Fehlermeldung ausgeben 
	 * 
	 * @param message Text der Fehlermeldung
	 * @return true wenn der Fehler ignoriert werden kann, false wenn die Verarbeitung der Datei abgebrochen werden soll
	 */
	boolean onError(String message);
	
	/**
	 * Info-Meldung ausgeben 
	 * 
	 * @param message Text der Info
	 */
	boolean onInfoMessage(String message);
	
	/**
	 * Warnung ausgeben 
	 * 
	 * @param message Text der Warnung
	 */
	boolean onWarning(String message);

	/**
	 * Warnung ausgeben 
	 * 
	 * @param cause Throwable
	 */
	public boolean onWarning(ThrowableDiagnostics cause);

	/**
	 * Warnung ausgeben 
	 * 
	 * @param message Warnungsmeldung
	 * @param cause Auslöser der Warnung
	 */
	public boolean onWarning(String message, ThrowableDiagnostics cause);

	/**
	 * Fehlermeldung ausgeben 
	 * 
	 * @param cause ThrowableDiagnostics
	 * @return true wenn der Fehler ignoriert werden kann, false wenn die Verarbeitung der Datei abgebrochen werden soll
	 */
	boolean onError(ThrowableDiagnostics cause);

	/**
	 * Fehlermeldung ausgeben
	 * 
	 * @param message Fehlermeldung
	 * @param cause Auslöser des Fehlers
	 * @return true wenn der Fehler ignoriert werden kann, false wenn die Verarbeitung der Datei abgebrochen werden soll
	 */
	boolean onError(String message, ThrowableDiagnostics cause);

	/**
	 * Fehlermeldung ausgeben
	 * 
	 * @param message Fehlermeldung
	 * @return true wenn der Fehler ignoriert werden kann, false wenn die Verarbeitung der Datei abgebrochen werden soll
	 */
	public boolean onErrorMessage(String message);

	/**
	 * Debug-Meldung zur Laufzeit der Datei-Verarbeitung ausgeben
	 * 
	 * @param message Text der Meldung
	 * @param iLogLevel Log-Level der Meldung
	 */
	int onDebug(String message, int iLogLevel);

	/** Konvertierung erfolgreich abgeschlossen */
	void fileConvertOk();
	
	/** Konvertierung fehlgeschlagen */
	void fileConvertFailed(ThrowableDiagnostics cause);
	
	/** Import erfolgreich abgeschlossen */
	void fileImportOk();

	/** Import fehlgeschlagen */
	void fileImportFailed(ThrowableDiagnostics cause);

	/** Import-Prozess beendet */
	void processFinished();
	
	/**
	 * ErrorHandler schließen
	 */
	void close();
}
