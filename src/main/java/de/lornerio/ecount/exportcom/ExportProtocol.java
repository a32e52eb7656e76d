package de.lornerio.ecount.exportcom;

/**
 * Interface zum Protokollieren von Informationen
 */
public interface ExportProtocol
{
	/**
	 * Information in Log ausgeben
	 * @param message Protokoll-Meldung
	 */
	public void addInfo(String message);

	/**
	 * Warnung in Log ausgeben
	 * @param message Protokoll-Meldung
	 */
	public void addWarning(String message);

	/**
	 * Warnung in Log ausgeben
	 * @param message Protokoll-Meldung
	 * @param e Exception
	 */
	public void addWarning(String message, Throwable e);

	/**
	 * Fehler in Log ausgeben
	 * @param message Protokoll-Meldung
	 */
	public void addError(String message);

	/**
	 * Fehler in Log ausgeben
	 * @param message Protokoll-Meldung
	 * @param e Exception
	 */
	public void addError(String message, Throwable e);
}
