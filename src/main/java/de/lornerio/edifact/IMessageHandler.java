package de.lornerio.edifact;

import de.lornerio.ecount.config.TreeProperties;
import de.lornerio.edifact.structure.MessageDescriptor;

/**
 * Nachrichtentyp spezifischer Binder
**/
public interface IMessageHandler {

	/**
	 * Registriert die benötigten Listener an der Nachrichtenstruktur.
	 *
	 * @param messageStructure MessageDescriptor des MessageHandler
	 * @throws EdifactException
	 */
	public void initListeners(final MessageDescriptor messageStructure) throws EdifactException;

	/**
	 * Ergänzt bzw. bereinigt die übergebenen Properties.
	 * Standardmäßig ohne Wirkung.
	 *
	 * @param prop Aktuelle Properties bzw. Eigenschaften
	 */
	default public void setPropertiesComplete(final TreeProperties prop) {
	}

}
