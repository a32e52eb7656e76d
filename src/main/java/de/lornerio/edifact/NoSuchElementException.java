package de.lornerio.edifact;

import de.lornerio.edifact.structure.IEDIMetaElement;

/**
 * the enclosing class for all exceptions that are related to
 * an undefined element
 */
public class NoSuchElementException extends EdifactException
{
	/**
	 * the source element that causes this exception
	 */
	public final IEDIMetaElement source;
	
	/**
	 * constructor with source element and message
	 * @param source the meta element that is the source of this exception
	 * @param message an informational message for the developer
	 */
	public NoSuchElementException( IEDIMetaElement source, String message )
	{
		// The parent constructor runs first, so a null source is only detected after the message
		// is set. In that case a NullPointerException is thrown and this exception is never
		// created.
		super( message );
		this.source = source;
		if( source == null )
		{
			throw new NullPointerException("source is null");
		}
		fillInStackTrace();
	}
	
	/**
	 * customized toString implementation
	 */
	@Override 
	public String	toString() 
	{
		String exClassName = getClass().getName();
		int lastDotIdx = exClassName.lastIndexOf('.');
		// Strips the package, e.g. "de.lornerio.edifact.NoSuchSegmentException" becomes
		// "NoSuchSegmentException". The check leaves a class name without a package unchanged.
		if( lastDotIdx > 0 )
		{
			exClassName = exClassName.substring(lastDotIdx+1);
		}
		return exClassName + " at " + source.getPathname() + ": " + getMessage();
	}
} //class NoSuchElementException
