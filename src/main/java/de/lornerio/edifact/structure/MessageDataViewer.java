package de.lornerio.edifact.structure;

import java.io.PrintStream;

/**
 * Interface for a class that IS ABLE to print out the content of a message.
 */
public interface MessageDataViewer
{
    /**
     * Writes a readable dump of the message content to the given stream.
     */
    public void printOut(PrintStream outStream);
}
