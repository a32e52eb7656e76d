/*
 * Creates a message-type handler bound to a given EDIFACT processing context.
 */
package de.lornerio.edifact;

import de.lornerio.edifact.messagetypeprocessor.IMessageTypeHandler;

public interface IMessageTypeHandlerFactory {

	public IMessageTypeHandler newInstance(IEdifactProcessContext context) throws EdifactException;

}
