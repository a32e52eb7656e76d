/*
 * A handler that is initialized with a matched processor and its match record, and then supplies a
 * data viewer.
 */
package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.MessageDataViewer;

public interface IMessageTypeHandler {
	void initialize( MessageTypeProcessor msgTypPrc, MessageMatchRecord matchRecord ) throws EdifactException;
	MessageDataViewer getDataViewer();
}
