package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.IEdifactDataElement;

/**
 * listener to predefined containers like record, segmentgroup or subdatafields
 * this listener is called with one additional parameter compared to ContainerListener
 */
public interface ContainerListener2 {
	/**
	 * called if container is started processing before the first data is processed
	 * @param container the container for which the listener was created
	 * @param data parsed segment data
	 * @throws EdifactException in case of error
	 */
	void containerStarted(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException;
	/**
	 * called if container is completely finished (e.g. parsing of a complete record)
	 * @param container the container for which the listener was created
	 * @param data parsed segment data
	 * @throws EdifactException in case of error
	 */
	void containerFinished(IDataFieldContainer container, IEdifactDataElement data) throws EdifactException;
}
