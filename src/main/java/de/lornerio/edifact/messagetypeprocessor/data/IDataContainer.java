/*
 * Data element backed by a container definition that can be told its element is complete or have
 * its stored data cleared.
 */
package de.lornerio.edifact.messagetypeprocessor.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.messagetypeprocessor.IDataFieldContainer;

public interface IDataContainer extends IDataElement {
	public IDataFieldContainer getMetaContainer();
	
	public void elementComplete() throws EdifactException;
	
	public void clearData();
}
