package de.lornerio.edifact;

import de.lornerio.edifact.structure.IEDIMetaElement;

/**
 * Signals that the requested data element was not found in the data segment.
 * The meta element name is given but no data exists for this element,
 * e.g. because the data element was not requested in the segment de description
 */
public class NoSuchDataElementException extends NoSuchElementException
{

	/**
	 * constructor with source element and message
	 * @param source the meta element that is the source of this exception
	 * @param message an informational message for the developer
	 */
	public NoSuchDataElementException( IEDIMetaElement source, String message )
	{
		// Inherits the "ClassName at path: message" form of toString from the parent.
		super( source, message );
		fillInStackTrace();
	}
}
// class NoSuchDataElementException
