package de.lornerio.edifact.structure;

import de.lornerio.edifact.structure.data.MessageData;

/**
 * interface for an object receiving message-started and message-complete events
 */
 public interface MessageListener{
      /**
       * Called when parsing of a message begins.
       */
      void messageStarted(MessageData message)
        throws de.lornerio.edifact.EdifactException;
		
      /**
       * Called when the message is complete.
       */
      void messageComplete(MessageData message)
         throws de.lornerio.edifact.EdifactException;
}
