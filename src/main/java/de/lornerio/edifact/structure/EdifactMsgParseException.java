/*
 * Builds a parse error message, prefixed with "At <pathname>: " when a container path is given.
 */
package de.lornerio.edifact.structure;

import de.lornerio.edifact.EdifactParseException;

public class EdifactMsgParseException extends EdifactParseException
{
    public EdifactMsgParseException(SegmentContainerPath path, String message)
    {
        super((path != null ? ("At " + path.getPathname() + ": ") : "") + message);
    }
}
