package de.lornerio.edifact;

import de.lornerio.edifact.structure.SegmentContainer;

/**
 * Signals that the requested segment was not found in the data.
 * The segment name (or meta element name respectively) is given but no data
 * exists for this meta element even though it is mandatory
 */
public class NoSuchSegmentException extends NoSuchElementException
{

	/**
	 * constructor with source element and message
	 * @param source the meta element that is the source of this exception
	 * @param message an informational message for the developer
	 */
	public NoSuchSegmentException( SegmentContainer source, String message )
	{
		// Requires a non-null source, since the parent constructor rejects null with a
		// NullPointerException.
		super( source, message );
		fillInStackTrace();
	}

} // class NoSuchSegmentException
