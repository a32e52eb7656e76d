package de.lornerio.edifact.messagetypeprocessor;

import de.lornerio.edifact.EdifactException;

/**
 * Interface for a listener which will be called if no {@link MessageTypeProcessor} was found for
 * a message. Such a listener can be attached to a {@link MessageTypeManager} by using
 * {@link MessageTypeManager#addErrorHandler(MessageTypeErrorHandler)}.
 * 
 * @see MessageTypeManager
 */
public interface MessageTypeErrorHandler {

    /**
     * Called when the {@link MessageTypeManager} can not find a {@link MessageTypeProcessor} for a message type.
     * 
     * @param msgMatchRec the message match record which was used in vain.
     */
	void noMessageTypeFound(MessageMatchRecord msgMatchRec) throws EdifactException;
}
