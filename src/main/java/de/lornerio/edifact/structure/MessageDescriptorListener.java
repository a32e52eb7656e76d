package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactException;

/**
 * Interface for a listener that wants to be informed about new message descriptors.
 */
public interface MessageDescriptorListener
{
    /**
     * Called when a new message descriptor was found.
     *
     * @param messageDescriptor
     *            The found message descriptor.
     * @throws EdifactException
     *             can be thrown.
     */
    public void onNewMessageDescriptor(MessageDescriptor messageDescriptor) throws EdifactException;
}
