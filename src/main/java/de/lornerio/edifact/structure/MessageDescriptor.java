/*
 * Describes one EDIFACT message type as a root segment container that carries its header
 * attributes, cache key and locator. It can write itself and its contents into a dictionary XML
 * element. It also sends message start and completion events to registered listeners. Listeners
 * added or removed during a fire are parked in side collections and merged afterwards, so the main
 * collection is not changed while it is iterated. Segment container listeners are adapted through
 * an identity-based wrapper, and the generic container fire methods route to the message events.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EDIFACT_Locator;
import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.data.ISegmentContainerData;
import de.lornerio.edifact.structure.data.MessageData;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.EDIFACT_DIRECTORY;
import de.lornerio.edifact.xml.EDIFACT_Dictionary.MESSAGE;
import de.lornerio.xml.XMLException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Descriptor of an edifact message.
 */
public class MessageDescriptor extends SegmentContainer
{
    public final String type;
    public final String descr;
    public final String date;
    public final String contrAgency;
    public final String release;
    public final String revision;
    public final String status;
    public final String version;
    public final IEdifactDictionary dictionary;

    private MessageDescriptorKey key;
    private EDIFACT_Locator locator;

    public MessageDescriptor(IEdifactDictionary dictionary, String type, String descr, String date, String contrAgency,
        String release, String revision, String status, String version)
    {
        // A message has no parent container, and its type serves as the container name.
        super(null, 1, type);
        this.type = type;
        this.descr = descr;
        this.date = date;
        this.contrAgency = contrAgency;
        this.release = release;
        this.revision = revision;
        this.status = status;
        this.version = version;
        this.dictionary = dictionary;
    }

    public String toString()
    {
        return "type=" + type + " contrAgency=" + contrAgency + " release=" + release + " revision=" + revision + " version=" + version;
    }

    /**
     * Writes out the content of a message description in xml form.
     */
    public void writeOutXML(EDIFACT_DIRECTORY ediDirElem, boolean writeDescriptions) throws XMLException
    {
        // All attributes are set before attributesComplete, and the children are written after it
        // and before elementComplete; the description is left out when writeDescriptions is false.
        MESSAGE msgElem = ediDirElem.addElem_MESSAGE();
        msgElem.setAtt_CONTR_AGENCY(this.contrAgency);
        msgElem.setAtt_DATE(this.date);
        if (writeDescriptions)
            msgElem.setAtt_DESCRIPTION(this.descr);
        msgElem.setAtt_RELEASE(this.release);
        msgElem.setAtt_REVISION(this.revision);
        msgElem.setAtt_STATUS(this.status);
        msgElem.setAtt_TYPE(this.type);
        msgElem.setAtt_VERSION(this.version);
        msgElem.attributesComplete();
        for (Iterator<IMessageContent> it = this.contents.iterator(); it.hasNext();)
            it.next().writeOutXML(msgElem);
        msgElem.elementComplete();
    }

    public String getPathName()
    {
        return type;
    }

    @Override
    public String getName()
    {
        return type;
    }

    /**
     * Main listener set; the two collections below hold additions and removals requested during a
     * fire, so iteration over this one is not disturbed.
     */
    private Collection<MessageListener> messageListeners = new Vector<MessageListener>();
    private Collection<MessageListener> addedMessageListeners = new Vector<MessageListener>();
    private Collection<MessageListener> removedMessageListeners = new Vector<MessageListener>();

    /**
     * During a fire the listener is queued, and it still receives the current event after the
     * existing listeners.
     */
    public void addMessageListener(MessageListener l)
    {
        if (firingMessageListenerEvent)
            addedMessageListeners.add(l);
        else
            messageListeners.add(l);
    }

    /**
     * During a fire the removal is deferred, so the listener still gets the current event and is
     * dropped only at the end.
     */
    public void removeMessageListener(MessageListener l)
    {
        if (firingMessageListenerEvent)
            removedMessageListeners.add(l);
        else
            messageListeners.remove(l);
    }

    /**
     * Guards against re-entrant firing: both fire methods set it and clear it in finally, and add
     * and remove read it to decide whether to queue.
     */
    private boolean firingMessageListenerEvent = false;

    /**
     * Fire events when the message starts.
     *
     * @param msgData
     *            The custom message data implementation.
     * @throws EdifactException
     *             can be thrown.
     */
    public void fireMessageStarted(MessageData msgData) throws EdifactException
    {
        // A callback that starts another message event on this descriptor gets this
        // RuntimeException, in either fire method.
        if (firingMessageListenerEvent)
            throw new RuntimeException("Message event already firing");
        firingMessageListenerEvent = true;
        try
        {
            for (Iterator<MessageListener> it = messageListeners.iterator(); it.hasNext();)
                it.next().messageStarted(msgData);
            // This loops because a newly added listener may add more: each batch is moved into the
            // main set and then notified until none remain queued. Example: listener A adds B
            // during the event, and B adds C, so B and then C are each called once.
            while (!addedMessageListeners.isEmpty())
            {
                MessageListener[] tmp = addedMessageListeners.toArray(new MessageListener[addedMessageListeners.size()]);
                messageListeners.addAll(addedMessageListeners);
                addedMessageListeners.clear();
                for (int i = 0; i < tmp.length; i++)
                    tmp[i].messageStarted(msgData);
            }
            // Removals apply only after all notifications, queued ones included, so a listener
            // added and removed in the same fire is notified and then dropped.
            if (!removedMessageListeners.isEmpty())
            {
                messageListeners.removeAll(removedMessageListeners);
                removedMessageListeners.clear();
            }
        }
        finally
        {
            // Reset in finally so an exception from a listener does not make later fires throw;
            // queued changes not yet applied remain queued.
            firingMessageListenerEvent = false;
        }
    }

    /**
     * Fire events when the message ends.
     *
     * @param msgData
     *            The custom message data implementation.
     * @throws EdifactException
     *             can be thrown.
     */
    public void fireMessageComplete(MessageData msgData) throws EdifactException
    {
        if (firingMessageListenerEvent)
            throw new RuntimeException("Message event already firing");
        firingMessageListenerEvent = true;
        try
        {
            // Same deferred add and remove handling as fireMessageStarted, applied to the
            // completion callback.
            for (Iterator<MessageListener> it = messageListeners.iterator(); it.hasNext();)
                it.next().messageComplete(msgData);
            while (!addedMessageListeners.isEmpty())
            {
                MessageListener[] tmp = addedMessageListeners.toArray(new MessageListener[addedMessageListeners.size()]);
                messageListeners.addAll(addedMessageListeners);
                addedMessageListeners.clear();
                for (int i = 0; i < tmp.length; i++)
                    tmp[i].messageComplete(msgData);
            }
            if (!removedMessageListeners.isEmpty())
            {
                messageListeners.removeAll(removedMessageListeners);
                removedMessageListeners.clear();
            }
        }
        finally
        {
            firingMessageListenerEvent = false;
        }
    }

    @Override
    public void addSegmentContainerListener(SegmentContainerListener l)
    {
        // A fresh wrapper is created on each call; its identity-based equals lets the matching
        // remove call find the earlier wrapper.
        addMessageListener(new SegmentContainerListenerWrapper(l));
    }

    @Override
    public void removeSegmentContainerListener(SegmentContainerListener l)
    {
        removeMessageListener(new SegmentContainerListenerWrapper(l));
    }

    @Override
    public void fireSegmentContainerStarted(ISegmentContainerData data) throws EdifactException
    {
        // The cast requires the container data to be MessageData; any other type fails with
        // ClassCastException.
        fireMessageStarted((MessageData) data);
    }

    @Override
    void fireSegmentContainerFinished(ISegmentContainerData data) throws EdifactException
    {
        fireMessageComplete((MessageData) data);
    }

    /**
     * Adapts a segment container listener to the message listener interface, mapping started to
     * starting and complete to finished.
     */
    private class SegmentContainerListenerWrapper implements MessageListener
    {
        final SegmentContainerListener wrappedListener;

        SegmentContainerListenerWrapper(SegmentContainerListener wrappedListener)
        {
            this.wrappedListener = wrappedListener;
        }

        public void messageStarted(MessageData message) throws EdifactException
        {
            wrappedListener.segmentContainerStarting(message);
        }

        public void messageComplete(MessageData message) throws EdifactException
        {
            wrappedListener.segmentContainerFinished(message);
        }

        @Override
        public boolean equals(Object o)
        {
            // Equal only when both wrap the very same listener object, not merely an equal one;
            // hashCode uses identityHashCode to stay consistent with this.
            return o instanceof SegmentContainerListenerWrapper
                && ((SegmentContainerListenerWrapper) o).wrappedListener == wrappedListener;
        }

        @Override
        public int hashCode()
        {
            return System.identityHashCode(wrappedListener);
        }
    }

    @Override
    public void clearListeners()
    {
        // Clears the base class listeners and all three message listener collections, including
        // pending additions and removals.
        super.clearListeners();
        addedMessageListeners.clear();
        messageListeners.clear();
        removedMessageListeners.clear();
    }

    public MessageDescriptorKey getKey()
    {
        return key;
    }

    public void setKey(MessageDescriptorKey key)
    {
        this.key = key;
    }

    public EDIFACT_Locator getLocator()
    {
        return locator;
    }

    public void setLocator(EDIFACT_Locator locator)
    {
        this.locator = locator;
    }

    /**
     * Has this message descriptor the locator information properly set?
     *
     * @return true, if locator information is properly set, otherwise false.
     */
    public boolean hasLocator()
    {
        return locator != null;
    }
}
