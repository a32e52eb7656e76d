package de.lornerio.edifact.structure_v1;

import de.lornerio.edifact.EdifactException;

/**
 * Signals that the segment being examined does not comply
 * with the dictionaries view in it.
 * Thrown <b>anywhere</b> where a format error in the EDIFACT
 * document is discovered (including the dictionaries itself).
 */
public class InvalidSegmentException extends EdifactException
{
    /**
     * Creates an <code>InvalidSegmentException</code> with the
     * specified detail message.
     * @param s the detail message.
     */
    public InvalidSegmentException(String s) {
        // Only the detail message is kept; this constructor takes no cause.
        super( s);
    }

}
