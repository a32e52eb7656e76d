package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

/**
 * listener to predefined containers like record, segmentgroup or subdatafields
 */
public interface ContainerListener {
	/**
	 * called if container is started processing before the first data is processed
	 * @param container the container for which the listener was created
	 * @throws EdifactException in case of error
	 */
	void containerStarted(IDataFieldContainer container) throws EdifactException;
	/**
	 * called if container is completely finished (e.g. parsing of a complete record)
	 * @param container the container for which the listener was created
	 * @throws EdifactException in case of error
	 */
	void containerFinished(IDataFieldContainer container) throws EdifactException;
}
