package de.lornerio.xml;

/**
 * Checked XMLException for an attribute whose value is invalid, as opposed to one of the wrong
 * type.
 */
public class InvalidAttributeException extends XMLException
{
  /**
   * use this, if the attribute is not valid
   */
  public InvalidAttributeException(Exception cause)
  {
      super(cause);
  }

  /**
   * use this, if the attribute is not valid
   */
  public InvalidAttributeException(String message)
  {
      super(message);
  }

  /**
   *  use this, if the attribute is not valid
   */
  public InvalidAttributeException(String message, Exception cause)
  {
      super(message, cause);
  }
}
