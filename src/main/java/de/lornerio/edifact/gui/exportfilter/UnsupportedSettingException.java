package de.lornerio.edifact.gui.exportfilter;

import de.lornerio.edifact.EdifactException;

/**
 * Wird geworfen, wenn mittels der Konfiguration unzulässige Werte für Einstellungen
 * wie Zeichensatzcodierung der Ausgabedateien impliziert werden.
 *
 */
public class UnsupportedSettingException extends EdifactException
{
	/**
	 * Carries only a message that describes the rejected setting; no cause is attached.
	 */
	public UnsupportedSettingException(String message) {
		super(message);
	}
}
