/*
 * Manages the listeners told when a message is complete. fireMessageComplete first notifies the
 * message descriptor, then every registered listener. Adds and removes made while an event is
 * being fired go into pending lists and are applied once the registered listeners have run. A flag
 * guards against firing again from inside a callback.
 */
package de.lornerio.edifact.structure.data;

import de.lornerio.edifact.EdifactException;
import de.lornerio.edifact.structure.MessageDescriptor;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Verwaltet die Event-Listener einer MessageData
 * 
 */
public class MessageEventManager {
	
	private final MessageDescriptor messageDesc;
	
	public MessageEventManager(MessageDescriptor messageDesc) {
		this.messageDesc = messageDesc;
	}
	
	/**
	 * Pending lists for changes made during firing, so the registered list is never changed while
	 * the for-each over it runs.
	 */
	private final Collection<MessageListener> messageListeners = new ArrayList<MessageListener>();
	private final Collection<MessageListener> addedMessageListeners = new ArrayList<MessageListener>();
	private final Collection<MessageListener> removedMessageListeners = new ArrayList<MessageListener>();

	public void addMessageListener(MessageListener l) {
		if (firingMessageEvent)
			addedMessageListeners.add(l);
		else
			messageListeners.add(l);
	}
	
	public void removeMessageListener(MessageListener l) {
		if (firingMessageEvent)
			removedMessageListeners.add(l);
		else
			messageListeners.remove(l);
	}
	
	private boolean firingMessageEvent = false;

	/**
	 * Throws instead of nesting when a listener completes a message again from inside its own
	 * callback.
	 */
	void fireMessageComplete(MessageData data) throws EdifactException {
		if (firingMessageEvent)
			throw new EdifactException("MessageEvent already firing");

		firingMessageEvent = true;
		try {
			messageDesc.fireMessageComplete(data);

			for (MessageListener l : messageListeners)
				l.messageComplete(data);

			// Listeners added during firing still get this event, one at a time; taking the first
			// element each round picks up listeners that those callbacks add in turn.
			while (!addedMessageListeners.isEmpty()) {
				MessageListener l = addedMessageListeners.iterator().next();
				l.messageComplete(data);
				messageListeners.add(l);
				addedMessageListeners.remove(l);
			}
			addedMessageListeners.clear();
			// Removals take effect only now, so a listener removed during firing has still
			// received this event.
			for (MessageListener l : removedMessageListeners)
				messageListeners.remove(l);
			removedMessageListeners.clear();

		} finally {
			// Reset in finally so an exception from a listener does not block every later event.
			firingMessageEvent = false;
		}
	}
	
}
