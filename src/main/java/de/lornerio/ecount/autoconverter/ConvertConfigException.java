/*
 * A checked exception that only passes a message and a cause to Exception through the four
 * standard constructors.
 */
package de.lornerio.ecount.autoconverter;

public class ConvertConfigException extends Exception 
{

	public ConvertConfigException() 
	{
	}

	public ConvertConfigException(String message) 
	{
		super(message);
	}

	public ConvertConfigException(Throwable cause) 
	{
		super(cause);
	}

	public ConvertConfigException(String message, Throwable cause) 
	{
		super(message,cause);
	}

}
