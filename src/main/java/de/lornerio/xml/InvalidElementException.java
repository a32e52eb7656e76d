package de.lornerio.xml;

/**
 * Checked XMLException for subelements that are incorrect or missing, as opposed to a bad
 * attribute.
 */
public class InvalidElementException extends XMLException
{
  /**
   * use this, if subelements are incorrect or missing
   */
  public InvalidElementException(Exception cause)
  {
      super(cause);
  }

  /**
   * use this, if subelements are incorrect or missing
   */
  public InvalidElementException(String message)
  {
      super(message);
  }

  /**
   * use this, if subelements are incorrect or missing
   */
  public InvalidElementException(String message, Exception cause)
  {
      super(message, cause);
  }
}
