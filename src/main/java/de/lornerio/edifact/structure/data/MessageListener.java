package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactException;

/**
 * Interface fÃ¼r die On-The-Fly-Validierung
 * 
 */
public interface MessageListener {
	
	/**
	 * Diese Methode muss aufgerufen werden nachdem die Felder einer Meldung bearbeitet wurden
	 * @param data
	 * 		Das EDIFACT-Daten einer Nachricht
	 * @throws EdifactException	
	 * 			my be thrown if the visitor had a critical error which should be handled by the outside
	 */
	public void messageComplete(MessageData data)
			throws EdifactException;
}
