/*
 * Declares what every content element offers: path and name queries, parent, index and level
 * lookup, binding to a segment container, a collection flag, and clearing its listeners.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.ISegmentContainer;
import de.lornerio.edifact.structure.data.IEDIFACT_FileData;

public interface IContent {

	String getPath();

	IContent[] getPathElements();

	void bindTo( ISegmentContainer newParentSegment, IEDIFACT_FileData ediFile) throws EdifactException;

	IDataFieldContainer getParent();

	int getParentIdx();

	int getLevel();

	String getName();

	boolean isCollection();

	void clearAllListeners();

}
