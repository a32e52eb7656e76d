package de.lornerio.ecount.dataimport.xml;

/**
 * Checked exception that carries only a detail message; no constructor takes a cause.
 */
public class AddFileException extends Exception
{
	
	
	/**
	 * Constructs an <code>AddFileException</code> with the specified
	 * detail message.
	 * A detail message is a <code>String</code> that describes 
	 * this particular exception.
	 * 
	 * @param message the String that contains a detailed message
	 */
	public AddFileException(String message)
	{
		super(message);
	}


}
