package de.lornerio.xml;

/**
 * Checked XMLException raised when a string cannot be mapped into an element value, such as a date
 * not matching dd.MM.yyyy.
 */
public class ElementFormatException extends XMLException
{
	/**
	 * used for mapping string values into element values.
	 * @param cause the original cause
	 */
	public ElementFormatException(Exception cause)
	{
		super(cause);
	}

	
	/**
	 * used for mapping string values into element values.
	 * @param message the error message
	 */
	public ElementFormatException(String message)
	{
		super(message);
	}
	
	
	/**
	 * used for mapping string values into element values.
	 * @param message the error message
	 * @param cause the original cause of the exception
	 */
	public ElementFormatException(String message, Exception cause)
	{
		super(message, cause);
	}
	
}
