package de.lornerio.edifact.gui.event;

import de.lornerio.ecount.gui_ifc.I_ApplicationService;

import java.io.File;

/**
 * Dieses Interface verbindet den Kontext einer Applikation mit dem
 * Ausführungskontext eines {@link Action}-Objektes. Die Methoden dieses
 * Interfaces können von den Actions verwendet werden. Dieses Interface soll
 * nicht direkt (über {@link #getContext()}) verwendet werden, um Abhängigkeiten
 * von der ausführenen Applikation zu vermeiden.
 * 
 */
public interface I_ActionContext {
	/**
	 * liefert das Arbeitsverzeichnis der Anwendung
	 */
	public File getCurrentDir();

	/**
	 * setzt das Arbeitsverzeichnis der Anwendung
	 * 
	 * @param dir
	 *            Arbeitsverzeichnis der Anwendung. Wenn {@code dir} null ist,
	 *            wird das Standardverzeichnis aus
	 *            {@link I_ApplicationService#getWorkingDir()} verwendet.
	 */
	public void setCurrentDir(File dir);

	/**
	 * gibt den Applikations-Context zurück.
	 */
	public I_ApplicationService getContext();
}
