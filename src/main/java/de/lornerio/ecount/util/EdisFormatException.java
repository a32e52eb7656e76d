package de.lornerio.ecount.util;

/**
 * Fehler, der beim Einlesen von EDIS-Dateien auftritt.
 */
public class EdisFormatException extends RuntimeException {

	public EdisFormatException( String msg ) {
		super(msg);
	}
}
