/*
 * Plain exception holding only a message text, which is passed to the base class.
 */
package de.lornerio.edifact;

public class UnsupportedMessageTypeException extends EdifactException
{
  public UnsupportedMessageTypeException( String message )
  {
    super( message );
  }
}
