package de.lornerio.edifact;

import de.lornerio.edifact.structure.SegmentContainer;

/**
 * Signals that the requested segment group was not found in the data.
 * The segment group name is given but no data
 * exists for this meta element even though it is mandatory
 */
public class NoSuchSegmentGroupException extends NoSuchElementException
{

	/**
	 * constructor with source element and message
	 * @param source the meta element that is the source of this exception
	 * @param message an informational message for the developer
	 */
	public NoSuchSegmentGroupException( SegmentContainer source, String message )
	{
		// Requires a non-null source, and the parent builds toString from its path.
		super( source, message );
		fillInStackTrace();
	}

} // NoSuchSegmentGroupException
